/*
 * Stand-in for the Umeng share SDK's platform descriptor returned by SHARE_MEDIA.toSnsPlatform(),
 * which is not served. mPlatform is the platform.
 */
package com.umeng.socialize.bean;

public class SnsPlatform {
    public final SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
    }
}
