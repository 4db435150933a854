// Stand-in for Umeng social login (a sign-in service, not rebuilt): no platform app is asked. The
// profile is this machine's user on the chosen platform; it arrives on the main thread (onStart, then
// onComplete) under the keys the platform's profile uses.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String user = System.getProperty("user.name");
                String id = platform.name().toLowerCase() + "_" + user;
                Map<String, String> data = new HashMap<>();
                boolean weibo = platform == SHARE_MEDIA.SINA;
                data.put(weibo ? "name" : "screen_name", user);
                data.put(weibo ? "iconurl" : "profile_image_url", "");
                data.put(weibo ? "uid" : "openid", id);
                data.put("gender", "");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** No platform app was started, so there is no answer to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
