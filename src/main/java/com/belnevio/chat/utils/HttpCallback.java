package com.belnevio.chat.utils;

import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request callback with the answer parsed by Gson into the subclass's type argument
 * (new HttpCallback<Pay_message>() {...}); used raw, it gets the body String.
 */
public abstract class HttpCallback<T> extends Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(Exception e);

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type target = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (target != String.class) {
                return GsonUtils.getGson().fromJson(body, target);
            }
        }
        return (T) body;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(e);
    }

    @Override
    public void onResponse(T response, int id) {
        onSuccess(response);
    }
}
