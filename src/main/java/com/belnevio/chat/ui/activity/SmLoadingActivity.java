/*
 * Splash screen that waits three seconds and then routes the user. If the stored VIP flag is false
 * it goes to SmHomeActivity; otherwise it goes to LoginActivity or MainActivity, depending on
 * whether stored user info is empty. When no city is stored yet, it first requests coarse location
 * permission through PermissionUtil. On grant, it starts the application's LocationService with a
 * listener that saves the city, then unregisters and stops the service. The delayed message is
 * posted in initData and removed in onDestroy, and permission results are passed to PermissionUtil
 * from onRequestPermissionsResult.
 */
package com.belnevio.chat.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belnevio.chat.MApplication;
import com.belnevio.chat.R;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.PermissionUtil;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.service.LocationService;

public class SmLoadingActivity extends BaseActivity {
    private static final String TAG = "LoadingActivity";
    private final int REQUEST_CODE = 127;
    private static final int DEFAULT_VALUE = 100;
    private String pendingCity;
    private LocationService locationService;

    // Runs after the splash delay: asks for location if no city is stored yet, then routes by VIP state
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // An empty or missing stored city triggers the permission request before routing;
            // otherwise routing happens at once.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("spf_city", ""))){
                PermissionUtil.requestPermissions(SmLoadingActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
                            // The location service is taken from the application object. The
                            // listener is registered before start so that fixes from this start
                            // reach it.
                            locationService = ((MApplication) getApplication()).locationService;
                            locationService.registerListener(locationListener);
                            locationService.start();
                        }

                        // Routing does not wait for a location fix; the city is written whenever
                        // the listener receives one.
                        if (!SpUtil.getInstance().getBoolean("SPF_SM_VIP", false)){
                            finish();
                            SmHomeActivity.start(SmLoadingActivity.this);
                        }else{
                            if (TextUtils.isEmpty(SpUtil.getInstance().getString("real_user_info", ""))){
                                LoginActivity.start(SmLoadingActivity.this);
                                finish();
                                // Passing 0 for both animations suppresses the transition between
                                // this screen and the next.
                                overridePendingTransition(0, 0);
                            }else{
                                MainActivity.start(SmLoadingActivity.this);
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
                            ToastUtils.show("需要定位权限...");
                        }
                        // the sign-up goes on without a city
                        if (!SpUtil.getInstance().getBoolean("SPF_SM_VIP", false)){
                            finish();
                            SmHomeActivity.start(SmLoadingActivity.this);
                        }else{
                            if (TextUtils.isEmpty(SpUtil.getInstance().getString("real_user_info", ""))){
                                LoginActivity.start(SmLoadingActivity.this);
                            }else{
                                MainActivity.start(SmLoadingActivity.this);
                            }
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                });
            } else {
                if (!SpUtil.getInstance().getBoolean("SPF_SM_VIP", false)){
                    finish();
                    SmHomeActivity.start(SmLoadingActivity.this);
                }else{
                    if (TextUtils.isEmpty(SpUtil.getInstance().getString("real_user_info", ""))){
                        LoginActivity.start(SmLoadingActivity.this);
                        finish();
                        overridePendingTransition(0, 0);
                    }else{
                        MainActivity.start(SmLoadingActivity.this);
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            }
        }
    };

    /**
     * Saves the first usable city and then detaches itself, so the service runs only until one
     * good fix arrives.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes, fixes typed as server errors and fixes without a city are ignored. The
            // listener stays registered, so a later fix can still fill the city.
            if (location == null || location.getLocType() == BDLocation.TypeServerError || location.getCity() == null)
                return;
            // Every occurrence of the character 市 is removed before storing. The key is the same
            // spf_city that the handler checks, so the next launch skips the permission request.
            SpUtil.getInstance().putString("spf_city", location.getCity().replace("市", ""));
            // locationService is assigned only in onGranted, so it is null unless permission was
            // granted.
            if (locationService != null) {
                locationService.unregisterListener(locationListener);
                locationService.stop();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_loading;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The message's what value of 1 is not read by handleMessage; only the 3000 ms delay
        // matters.
        handler.sendEmptyMessageDelayed(1, 3 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps the routing from running after the activity is
        // destroyed, for example when the user leaves before the three seconds pass.
        handler.removeCallbacksAndMessages(null);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SmLoadingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionUtil after the platform's own handling.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
