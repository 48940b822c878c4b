/*
 * Stand-in for the Umeng share SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), which is
 * not served. Only the platforms the callers name.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SMS;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
