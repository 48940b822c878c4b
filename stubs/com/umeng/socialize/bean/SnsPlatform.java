/*
 * Stand-in for the Umeng share SDK's platform descriptor returned by SHARE_MEDIA.toSnsPlatform(),
 * which is not served. Field f is the platform, as the callers read it.
 */
package com.umeng.socialize.bean;

public class SnsPlatform {
    public final SHARE_MEDIA f;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.f = platform;
    }
}
