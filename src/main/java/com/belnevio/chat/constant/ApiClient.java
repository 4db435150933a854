/*
 * Sends every server request as a GET to API_BASE_URL plus an endpoint path, with the arguments as
 * query parameters. Each request is tagged with this client, so cancelRequests affects only
 * requests made through the same ApiClient object. Calls whose reply the app parses go through
 * parsed, which turns the body into a bean with GsonUtils and hands it to an HttpCallback. The
 * other calls pass the raw reply text to a StringCallback.
 */
package com.belnevio.chat.constant;

import com.belnevio.chat.bean.HomeUserBean;
import com.belnevio.chat.bean.MateItemBean;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.UserManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

// the app's calls to its server; each request is tagged with this client, see cancelRequests()
public class ApiClient {

    /**
     * Every endpoint goes through here, so the base URL and the cancel tag are set in one place
     * for all calls.
     */
    private GetBuilder get(String api) {
        return OkHttpUtils.get().url(Constants.API_BASE_URL + api).tag(this);
    }

    // hands the body, parsed into type, to the caller's callback
    static <T> Callback<T> parsed(final Class<T> type, final HttpCallback cb) {
        return new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as text and maps it with Gson. A body that cannot be parsed
                // as type throws here instead of reaching onResponse.
                return GsonUtils.getGson().fromJson(response.body().string(), type);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cb.onError(e);
            }

            @Override
            public void onResponse(T response, int id) {
                cb.onSuccess(response);
            }
        };
    }

    public void login(String nickname, String iconUrl, String openId, String platform, String gender, StringCallback cb) {
        get(Constants.API_MEMBER_REGISTER).addParams("nickName", nickname).addParams("headShow", iconUrl).addParams("openId", openId)
                .addParams("platform", platform).addParams("sex", gender).build().execute(cb);
    }

    public void updateUserInfo(String sex, String age, String userId, String sexOrientation, String hobby, String sign, String constellation, StringCallback cb) {
        get(Constants.API_EDIT_USER_INFO).addParams("userId", userId).addParams("sex", sex).addParams("age", age).addParams("sexOrientation", sexOrientation)
                .addParams("hobby", hobby).addParams("stateMassage", sign).addParams("constellation", constellation).build().execute(cb);
    }

    /**
     * page and size are sent as text; the reply is one page parsed as HomeUserBean.
     */
    public void getUsers(int page, int size, String sex, HttpCallback cb) {
        get(Constants.API_USER_LIST_NEW).addParams("page", "" + page).addParams("pagesize", "" + size).addParams("sex", sex).build()
                .execute(parsed(HomeUserBean.class, cb));
    }

    /**
     * Same endpoint as getUsers, filtered by keyword instead of sex.
     */
    public void getUserList(int page, int size, String keyword, HttpCallback cb) {
        get(Constants.API_USER_LIST_NEW).addParams("page", "" + page).addParams("pagesize", "" + size).addParams("keyword", keyword).build()
                .execute(parsed(HomeUserBean.class, cb));
    }

    // date offers, with the state of the logged-in user's bookings
    public void getYueHuiList(int pageSize, int page, HttpCallback cb) {
        get(Constants.API_GET_YUE_HUI_LIST).addParams("page", "" + page).addParams("pagesize", "" + pageSize)
                .addParams("userId", "" + UserManager.getUserId()).build().execute(parsed(MateItemBean.class, cb));
    }

    public void checkSelfAreaOpen(String userId, StringCallback cb) {
        get(Constants.API_GET_IS_OPEN_SP).addParams("userId", userId).build().execute(cb);
    }

    public void openSelfArea(String userId, StringCallback cb) {
        get(Constants.API_SP_CUT_GOLD).addParams("userId", userId).build().execute(cb);
    }

    public void signIn(String userId, StringCallback cb) {
        get(Constants.API_CHECK_IN).addParams("userId", userId).build().execute(cb);
    }

    /**
     * Parsed as a UserDetailBean, the same shape getUserDetail returns.
     */
    public void receiveFreeCoin(String userId, HttpCallback cb) {
        get(Constants.API_GET_ONE_GOLD).addParams("userId", userId).build().execute(parsed(UserDetailBean.class, cb));
    }

    public void getUserDetail(String userId, HttpCallback cb) {
        get(Constants.API_USER_INFO).addParams("userId", userId).build().execute(parsed(UserDetailBean.class, cb));
    }

    public void getRandomUsers(StringCallback cb) {
        get(Constants.API_RANDOM_TEN_ROBOT).build().execute(cb);
    }

    /**
     * The userId is appended to the endpoint path rather than sent as a parameter, so
     * API_ROND_USER_ID must end where the id belongs.
     */
    public void sendFirstMessage(String userId, StringCallback cb) {
        get(Constants.API_ROND_USER_ID + userId).build().execute(cb);
    }

    public void addYueHui(String userId, int yueHuiId, StringCallback cb) {
        get(Constants.API_ADD_YUE_HUI).addParams("userId", userId).addParams("yueHuiId", "" + yueHuiId).build().execute(cb);
    }

    /**
     * Uses a literal endpoint name rather than a Constants entry. It is still resolved against
     * API_BASE_URL by get.
     */
    public void publishYueHui(String userId, String price, String contents, StringCallback cb) {
        get("publishYueHui").addParams("userId", userId).addParams("price", price).addParams("contents", contents).build().execute(cb);
    }

    public void cancelRequests() {
        // Drops only requests tagged with this instance. Requests from other ApiClient objects,
        // and from ServiceRequest, which tags with itself, keep running.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
