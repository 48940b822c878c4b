/*
 * Keeps the current account profile as one JSON string in shared preferences under a single key,
 * using the PREFS and GSON instances inherited from AppPrefs; a missing or empty value reads back
 * as an empty profile.
 */
package com.pririvo.bitcoinnew.utils;

import android.text.TextUtils;

import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.entity.ProfileEntity;

/**
 * 当前账户工具, 封装当前账户信息的存取操作.
 */
public class AccountUtils implements AppPrefs {
    /**
     * 获取当前账户信息.
     * @return 当前账户信息
     */
    public static ProfileEntity getProfile(){
        String info = PREFS.getString("custom_account", "");
        return TextUtils.isEmpty(info) ? new ProfileEntity(): GSON.fromJson(info, ProfileEntity.class);
    }

    /**
     * 保存当前账户信息.
     * @param entity 当前账户实体, 可为 null
     */
    public static void saveProfile(ProfileEntity entity){
        // A null entity is ignored, which leaves any stored profile unchanged.
        if(entity != null)
            PREFS.edit().putString("custom_account", GSON.toJson(entity)).apply();
    }

    /**
     * Logged in means the stored profile has a non-empty login state, so after clearProfile this
     * reports false.
     */
    public static boolean isLoggedIn() {
        String loginState = getProfile()==null?"":getProfile().getLoginState();
        return !TextUtils.isEmpty(loginState);
    }

    /**
     * 清除当前账户信息，不保存空信息，直接清掉
     */
    public static void clearProfile(){
        PREFS.edit().remove("custom_account").apply();
    }
}
