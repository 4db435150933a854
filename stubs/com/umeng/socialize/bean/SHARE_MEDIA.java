// Stand-in for Umeng social login (a sign-in service, not rebuilt): the platforms one can sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
