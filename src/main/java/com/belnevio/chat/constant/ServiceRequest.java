/*
 * Fetches the customer service contacts from URL_SERVICE_JSON and reuses ApiClient.parsed to hand
 * them to cb as a ServiceBean.
 */
package com.belnevio.chat.constant;

import com.belnevio.chat.bean.ServiceBean;
import com.belnevio.chat.utils.HttpCallback;
import com.zhy.http.okhttp.OkHttpUtils;

// the customer service contacts (service.json)
public class ServiceRequest {

    public void requestService(HttpCallback cb) {
        OkHttpUtils.get().url(Constants.URL_SERVICE_JSON).tag(this).build().execute(ApiClient.parsed(ServiceBean.class, cb));
    }
}
