package com.pririvo.bitcoinnew;

/**
 * 权限相关的常量配置
 */
public final class PermissionConstants {

    /**
     * 小米推送权限
     */
    public static final class MiPushPermission {

        /**
         * 小米推送权限
         */
        public static final String PERMISSION_MIPUSH_RECEIVE = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
    }
}
