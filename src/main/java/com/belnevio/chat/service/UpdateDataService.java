package com.belnevio.chat.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belnevio.chat.constant.UserDbHelper;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.bean.RandomUserBean;
import com.belnevio.chat.bean.UserSqlBean;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.utils.DateHelper;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.SessionTracker;
import com.belnevio.chat.utils.RandomUtil;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.ui.activity.ReceivePhoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 随机生成数据
 */
public class UpdateDataService extends Service {

    private static final String TAG = "UpdateDataService";
    private ApiClient userApi;
    private UserDbHelper userDbHelper;

    private static final int MSG_NOTIFY_MESSAGE = 1;

    private static final int MSG_NOTIFY_PAY = 2;
    private static final int MSG_NOTIFY_ADD_GIRL = 3;

    private final int initialDelayMs = 60 * 1000;
    private final int repeatDelayMs = 120 * 1000;

    private SessionTracker sessionTracker = new SessionTracker();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NOTIFY_MESSAGE:
                    userApi.sendFirstMessage("" + UserManager.getUserDetail().getUser().getId(), new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            SpUtil.getInstance().put("spf_first_message", false);
                            LogUtils.logError(TAG, "response=" + response);
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            e.printStackTrace();
                        }
                    });
                    break;
                case MSG_NOTIFY_ADD_GIRL:
                    if (!ReceivePhoneActivity.isShowing && !UserManager.getUserDetail().getUser().getIsVip().equals("1") && randomUserId > 0) {
                        launchCount++;
                        Intent intent = new Intent(UpdateDataService.this, ReceivePhoneActivity.class);
                        intent.putExtra("arg_id", randomUserId);
                        intent.putExtra("arg_head_url", headUrl);
                        intent.putExtra("arg_name", nickname);
                        intent.putExtra("arg_count", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    stopScheduler();
                    break;
                case MSG_NOTIFY_PAY:
                    if (!UserManager.getUserDetail().getUser().getIsVip().equals("1")) {
                        Intent intent = new Intent();
                        intent.setAction("com.refresh.img");
                        sendOrderedBroadcast(intent, null);
                    } else {
                        handler.removeMessages(MSG_NOTIFY_PAY);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    private String headUrl;
    private String nickname;
    private int randomUserId;

    Runnable vipCheckTask = new Runnable() {
        public void run() {
            if (!UserManager.getUserDetail().getUser().getIsVip().equals("1")) {
                Intent intent = new Intent();
                intent.setAction("com.show.lookme.dialog");
                sendOrderedBroadcast(intent, null);
            } else {
                handler.removeCallbacks(vipCheckTask);
                return;
            }
            handler.postDelayed(this, repeatDelayMs);
        }
    };

    Runnable dataSyncTask = new Runnable() {
        public void run() {
            try {
                handler.postDelayed(this, repeatDelayMs);
                System.out.println("do...");
                userApi.getRandomUsers(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            handleResponse(response, id);
                        } catch (Exception e) {
                            // an answer that can't be read is skipped like a failed one; the task runs again
                            e.printStackTrace();
                        }
                    }

                    private void handleResponse(String response, int id) {
                        JsonArray array = new JsonParser().parse(response).getAsJsonArray();
                        final List<UserSqlBean> users = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject object = array.get(i).getAsJsonObject();
                            int userId = object.get("id").getAsInt();
                            String headShow = object.get("headShow").getAsString();
                            String nickName = object.get("nickName").getAsString();
                            String sex = object.get("sex").getAsString();
                            String age = object.get("age").getAsString();
                            String isVip = object.get("isVip").getAsString();
                            String isLv = object.get("isLv").getAsString();
                            String isCrown = object.get("isCrown").getAsString();
                            String isDiamond = object.get("isDiamond").getAsString();
                            UserSqlBean user = new UserSqlBean(userId, headShow, nickName, age, sex, isCrown, isLv, isDiamond, isVip, new Date().getTime());
                            users.add(user);
                        }

                        userDbHelper.queryAll(new UserDbHelper.UserDbCallback<List<UserSqlBean>>() {
                            @Override
                            public void onResult(List<UserSqlBean> userSqlBeans) {
                                int realNum = 0;
                                int randomDbNum = RandomUtil.randomInt(4, 6);

                                for (int i = 0; i < users.size(); i++) {
                                    UserSqlBean userSqlbean = users.get(i);
                                    if (!containsUser(userSqlbean.getUserId(), userSqlBeans) && realNum < randomDbNum) {
                                        userSqlbean.save();
                                        realNum++;
                                    }
                                }
                                //更新关注量
                                int fansNum = RandomUtil.randomInt(1, 3);//1-3
                                int apiFansNum = SpUtil.getInstance().get("spf_fans_num", 0);
                                int total = apiFansNum + fansNum;
                                SpUtil.getInstance().put("spf_fans_num", total);

                                int visitNum = SpUtil.getInstance().get("sdf_vistor_num", 0) + realNum;
                                SpUtil.getInstance().put("sdf_vistor_num", visitNum);

                                long currentTimeMillis = new Date().getTime();

                                SpUtil.getInstance().put("spf_last_time", currentTimeMillis);

                                Intent intent = new Intent();
                                intent.setAction("com.refresh.num");
                                sendOrderedBroadcast(intent, null);

                                if (!UserManager.getUserDetail().getUser().getIsVip().equals("1")) {
                                    SpUtil.getInstance().put("spf_me_img_visiable", true);
                                    SpUtil.getInstance().put("spf_me_tab_visiable", true);
                                }

                                //注销定时器
                                handler.removeCallbacks(dataSyncTask);
                            }
                        });
                    }


                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        //下次在进行检查
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");

            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        userApi = new ApiClient();
        userDbHelper = new UserDbHelper();

        sessionTracker.start("" + UserManager.getUserDetail().getUser().getId());

        long lastTime = SpUtil.getInstance().get("spf_last_time", 0L);
        if (lastTime == 0) {
            handler.postDelayed(dataSyncTask, initialDelayMs);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                boolean sameDay = DateHelper.isToday(format.format(lastTime));
                if (!sameDay) {
                    //隔天后第一次探测随机，
                    handler.postDelayed(dataSyncTask, initialDelayMs);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (SpUtil.getInstance().get("spf_first_message", true)) {
            handler.sendEmptyMessageDelayed(MSG_NOTIFY_MESSAGE, 3 * 60 * 1000);
        }

        handler.sendEmptyMessageDelayed(MSG_NOTIFY_PAY, 5 * 60 * 1000);


        handler.postDelayed(vipCheckTask, repeatDelayMs);
        startScheduler();
    }

    private int launchCount = 0;

    public ScheduledExecutorService scheduler;

    public void startScheduler() {
        fetchRandomUser(1);
        if (scheduler == null)
            scheduler = Executors.newScheduledThreadPool(2);

        try {
            if (launchCount == 0) {
                scheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        //1分钟以后执行。
                        handler.sendEmptyMessage(MSG_NOTIFY_ADD_GIRL);
                    }
                }, 1, RandomUtil.randomInt(3, 6), TimeUnit.MINUTES);
            } else {
                scheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MSG_NOTIFY_ADD_GIRL);
                    }
                }, RandomUtil.randomInt(3, 6), RandomUtil.randomInt(3, 6), TimeUnit.MINUTES);
            }
        } catch (Exception e) {

        }
    }

    public void stopScheduler() {
        try {
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdownNow();
            }
        } catch (Exception e) {

        }
        scheduler = null;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScheduler();
        sessionTracker.stop("" + UserManager.getUserDetail().getUser().getId());
        if (dataSyncTask != null)
            handler.removeCallbacks(dataSyncTask);
        dataSyncTask = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public UpdateDataService getService() {
            return UpdateDataService.this;
        }
    }

    /**
     * 检查数据记录是否已经存在
     * 是否存在本地数据库
     */
    private boolean containsUser(int userId, List<UserSqlBean> savedUsers) {
        boolean contain = false;
        for (int i = 0; i < savedUsers.size(); i++) {
            UserSqlBean user = savedUsers.get(i);
            if (userId == user.getUserId()) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 获取随机用户信息
     */
    private void fetchRandomUser(int num) {

        OkHttpUtils.get()
                .url("http://api.server.example/cgi/api.ashx/getRondUserInfo")
                .addParams("num", "" + num)
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                    }

                    private void handleResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        RandomUserBean userBean = GsonUtils.fromJson(response, RandomUserBean.class);
                        if (userBean != null && userBean.getData() != null && !userBean.getData().isEmpty()) {
                            RandomUserBean.DataBean dataBean = userBean.getData().get(0);
                            nickname = dataBean.getNickName();
                            headUrl = dataBean.getHeadShow();
                            randomUserId = dataBean.getId();
                        }
                    }
                });
    }
}
