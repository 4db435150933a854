// Stand-in for Umeng social login (a sign-in service, not rebuilt): sign-in settings. The stand-in asks
// no platform for authorisation, so the setting changes nothing.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
