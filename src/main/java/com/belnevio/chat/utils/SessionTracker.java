/*
 * start and stop send a GET to the online or offline endpoint, with the user id as the userId
 * parameter. The requests run asynchronously. The response body is ignored, and a failure is only
 * logged with the endpoint's name.
 */
package com.belnevio.chat.utils;

import com.belnevio.chat.constant.Constants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Tells the server when the user comes online (start) and goes offline (stop).
 */
public class SessionTracker {

    public void start(String userId) {
        report(Constants.API_ONLINE, userId);
    }

    public void stop(String userId) {
        report(Constants.API_UNONLINE, userId);
    }

    private void report(final String api, String userId) {
        OkHttpUtils.get().url(Constants.API_BASE_URL + api).addParams("userId", userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // api is final so that this callback can name the endpoint in the log.
                LogUtils.logError("SessionTracker", api + ": " + e);
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }
}
