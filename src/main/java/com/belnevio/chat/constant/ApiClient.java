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

    private GetBuilder get(String api) {
        return OkHttpUtils.d().url(Constants.API_BASE_URL + api).tag(this);
    }

    // hands the body, parsed into type, to the caller's callback
    static <T> Callback<T> parsed(final Class<T> type, final HttpCallback cb) {
        return new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response, int id) throws Exception {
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
        get(Constants.API_MEMBER_REGISTER).a("nickName", nickname).a("headShow", iconUrl).a("openId", openId)
                .a("platform", platform).a("sex", gender).build().b(cb);
    }

    public void updateUserInfo(String sex, String age, String userId, String sexOrientation, String hobby, String sign, String constellation, StringCallback cb) {
        get(Constants.API_EDIT_USER_INFO).a("userId", userId).a("sex", sex).a("age", age).a("sexOrientation", sexOrientation)
                .a("hobby", hobby).a("stateMassage", sign).a("constellation", constellation).build().b(cb);
    }

    public void getUsers(int page, int size, String sex, HttpCallback cb) {
        get(Constants.API_USER_LIST_NEW).a("page", "" + page).a("pagesize", "" + size).a("sex", sex).build()
                .b(parsed(HomeUserBean.class, cb));
    }

    public void getUserList(int page, int size, String keyword, HttpCallback cb) {
        get(Constants.API_USER_LIST_NEW).a("page", "" + page).a("pagesize", "" + size).a("keyword", keyword).build()
                .b(parsed(HomeUserBean.class, cb));
    }

    // date offers, with the state of the logged-in user's bookings
    public void a(int pageSize, int page, HttpCallback cb) {
        get(Constants.API_GET_YUE_HUI_LIST).a("page", "" + page).a("pagesize", "" + pageSize)
                .a("userId", "" + UserManager.getUserId()).build().b(parsed(MateItemBean.class, cb));
    }

    public void checkSelfAreaOpen(String userId, StringCallback cb) {
        get(Constants.API_GET_IS_OPEN_SP).a("userId", userId).build().b(cb);
    }

    public void openSelfArea(String userId, StringCallback cb) {
        get(Constants.API_SP_CUT_GOLD).a("userId", userId).build().b(cb);
    }

    public void signIn(String userId, StringCallback cb) {
        get(Constants.API_CHECK_IN).a("userId", userId).build().b(cb);
    }

    public void receiveFreeCoin(String userId, HttpCallback cb) {
        get(Constants.API_GET_ONE_GOLD).a("userId", userId).build().b(parsed(UserDetailBean.class, cb));
    }

    public void getUserDetail(String userId, HttpCallback cb) {
        get(Constants.API_USER_INFO).a("userId", userId).build().b(parsed(UserDetailBean.class, cb));
    }

    public void getRandomUsers(StringCallback cb) {
        get(Constants.API_RANDOM_TEN_ROBOT).build().b(cb);
    }

    public void sendFirstMessage(String userId, StringCallback cb) {
        get(Constants.API_ROND_USER_ID + userId).build().b(cb);
    }

    public void addYueHui(String userId, int yueHuiId, StringCallback cb) {
        get(Constants.API_ADD_YUE_HUI).a("userId", userId).a("yueHuiId", "" + yueHuiId).build().b(cb);
    }

    public void publishYueHui(String userId, String price, String contents, StringCallback cb) {
        get("publishYueHui").a("userId", userId).a("price", price).a("contents", contents).build().b(cb);
    }

    public void cancelRequests() {
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
