/*
 * Checks WeChat sign-in from the Mine tab. The platform info the Umeng API hands back is set in
 * advance, so no real WeChat exchange takes place. After the confirm dialog, the saved profile
 * takes its nickname and avatar link from that map and gets a token, and the Mine header shows the
 * nickname.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class J17WeChatLoginTest extends AppTestBase {

    @Test
    public void weChatSignInFromMineSavesTheProfile() {
        Map<String, String> info = new HashMap<>();
        info.put("screen_name", "微信老张");
        info.put("openid", "wx-openid-17");
        info.put("iconurl", server.url() + "/static/wx17.png");
        // This is set before the tap so the login flow reads this map; the avatar link points at
        // the test server.
        UMShareAPI.setPlatformInfo(info);

        HomeActivity home = openMine();
        click(home, R.id.bt_wx_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_simple_enter).performClick();
        waitFor("the WeChat login", AccountUtils::isLoggedIn);

        assertEquals("微信登录成功", lastToast());
        assertEquals("微信老张", AccountUtils.getProfile().getNickname());
        assertEquals(info.get("iconurl"), AccountUtils.getProfile().getHeadimgurl());
        assertFalse(AccountUtils.getProfile().getToken().isEmpty());
        waitFor("the user on Mine", () -> shows(home, "微信老张"));
    }
}
