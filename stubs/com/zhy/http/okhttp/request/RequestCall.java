// Stand-in for okhttputils: runs a built request asynchronously and hands the result to the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        OkHttpUtils.getInstance().client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final Object result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancelled call gets no callback at all, here or in error(),
                            // whereas okhttputils reports a cancelled call through onError with an
                            // IOException.
                            if (!call.isCanceled()) callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    error(call, e);
                } finally {
                    response.close();
                }
            }

            private void error(final Call call, final Exception e) {
                OkHttpUtils.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) callback.onError(call, e, 0);
                    }
                });
            }
        });
    }
}
