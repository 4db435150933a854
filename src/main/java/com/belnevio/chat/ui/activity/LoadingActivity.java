/*
 * After a three-second delay, mHandler routes the user; if no city is stored it first asks for
 * coarse location and, on a grant, starts the shared location service with mLocationListener.
 * Routing reads "real_user_info": empty leads to startLoginOrGuide, otherwise to MainActivity, and
 * the splash finishes itself on every path. The listener writes the city into "spf_city" and stops
 * the service, so once a city is stored later starts skip the request. Permission results are
 * passed to PermissionUtil, whose callback then does the routing.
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
import com.belnevio.chat.constant.Constants;
import com.belnevio.chat.service.LocationService;
import com.belnevio.chat.utils.PermissionUtil;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;

/**
 * Splash screen. After a delay it routes to the guide (on the first start), to login or to
 * MainActivity, asking for location permission first when no city is stored.
 */
public class LoadingActivity extends BaseActivity {

    private static final String TAG = "LoadingActivity";
    private static final int REQUEST_CODE = 100;
    private final int permissionRequestCode = 127;

    private String mCity;
    /**
     * Taken from the application object only after the permission is granted, so it stays null
     * when permission was denied or a city was already stored.
     */
    private LocationService locationService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void loadData() {
        // The only trigger for routing; message 1 arrives after 3000 ms unless onDestroy removes
        // it first.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // locate the city first if none is stored yet
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("spf_city", ""))) {
                // Routing happens right after the grant without waiting for a location fix; the
                // city arrives later through mLocationListener.
                PermissionUtil.requestPermissions(LoadingActivity.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted(String permission) {
                                if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    locationService = ((MApplication) getApplication()).locationService;
                                    locationService.registerListener(mLocationListener);
                                    locationService.start();
                                }
                                // Login or guide is started before finish, MainActivity after it,
                                // but both paths close the splash without a transition animation.
                                if (TextUtils.isEmpty(SpUtil.getInstance().getString("real_user_info", ""))) {
                                    startLoginOrGuide();
                                    LoadingActivity.this.finish();
                                    LoadingActivity.this.overridePendingTransition(0, 0);
                                } else {
                                    LoadingActivity.this.finish();
                                    MainActivity.start(LoadingActivity.this);
                                    LoadingActivity.this.overridePendingTransition(0, 0);
                                }
                            }

                            @Override
                            public void onDenied(String permission) {
                                // On denial a toast is shown and the app goes on without a city.
                                if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    ToastUtils.show("需要定位权限...");
                                }
                                if (TextUtils.isEmpty(SpUtil.getInstance().getString("real_user_info", ""))) {
                                    startLoginOrGuide();
                                } else {
                                    MainActivity.start(LoadingActivity.this);
                                }
                                LoadingActivity.this.finish();
                                LoadingActivity.this.overridePendingTransition(0, 0);
                            }
                        });
            } else {
                // The same routing as in the permission callbacks, used when a city is already
                // stored.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("real_user_info", ""))) {
                    startLoginOrGuide();
                    LoadingActivity.this.finish();
                    LoadingActivity.this.overridePendingTransition(0, 0);
                } else {
                    LoadingActivity.this.finish();
                    MainActivity.start(LoadingActivity.this);
                    LoadingActivity.this.overridePendingTransition(0, 0);
                }
            }
        }
    };

    // the first start shows the guide once; its last page opens login
    private void startLoginOrGuide() {
        // The flag defaults to true when it was never stored and is set to false before the guide
        // opens, so the guide appears once even if it is left early.
        if (SpUtil.getInstance().getBoolean(Constants.SP_FIRST_GUIDE, true)) {
            SpUtil.getInstance().put(Constants.SP_FIRST_GUIDE, false);
            GuideActivity.start(LoadingActivity.this);
        } else {
            LoginActivity.start(LoadingActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a splash left before its delay routes nowhere
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Kept in a field so the same instance can be unregistered from inside its own callback.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes with a server error or without a city are ignored and the listener stays
            // registered for the next one. The 市 suffix is dropped, e.g. "北京市" is stored as "北京".
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError && bdLocation.getCity() != null) {
                SpUtil.getInstance().put("spf_city", bdLocation.getCity().replace("市", ""));
                // Unregistering and stopping after the first usable fix means the city is written
                // once per run.
                if (locationService != null) {
                    locationService.unregisterListener(mLocationListener);
                    locationService.stop();
                }
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so PermissionUtil can call the onGranted or onDenied callback given
        // in mHandler.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
