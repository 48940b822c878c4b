/*
 * Drives phone-number sign-in from the Mine tab and checks the order of its checks. An empty
 * number, a malformed number and a missing SMS request are each refused with a toast, and nothing
 * signs in. Only after the send button has started its countdown does the code the server issued
 * for that number sign the user in. That closes the login screen and puts the masked number in the
 * Mine header.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvo.bitcoinnew.utils.AccountUtils;

import org.junit.Test;

public class J16PhoneLoginTest extends AppTestBase {

    @Test
    public void phoneAndSmsCodeSignInAndMineShowsTheUser() {
        HomeActivity home = openMine();
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        click(home, R.id.bt_phone_login);
        Activity login = followStartedActivity(home);

        click(login, R.id.tv_send);
        assertEquals("请输入手机号", lastToast());
        // Seven digits fail the format check, so the next toast is about a wrong number rather
        // than an empty one.
        type(login, R.id.edt_login_phonenumber, "1390000");
        click(login, R.id.tv_login);
        assertEquals("请输入正确的手机号！", lastToast());
        type(login, R.id.edt_login_phonenumber, "13900000016");
        type(login, R.id.edt_login_identcode, "123456");
        // A well-formed number and a code are still refused while no code has been requested, and
        // the user stays signed out.
        click(login, R.id.tv_login);
        assertEquals("请获取短信验证码", lastToast());
        assertFalse(AccountUtils.isLoggedIn());

        TextView send = login.findViewById(R.id.tv_send);
        click(login, R.id.tv_send);
        waitFor("the countdown", () -> send.getText().toString().endsWith("秒后重发"));
        // The send button stays disabled while its text counts down, so a second request cannot be
        // made during the countdown.
        assertFalse(send.isEnabled());
        type(login, R.id.edt_login_identcode, server.lastSmsCode("13900000016"));
        click(login, R.id.tv_login);
        waitFor("the login", login::isFinishing);

        assertEquals("13900000016", AccountUtils.getProfile().getPhone());
        assertFalse(AccountUtils.getProfile().getToken().isEmpty());
        // The header masks the middle of the number: 13900000016 keeps its first two and last two
        // digits and shows as 13****16.
        waitFor("the user on Mine", () -> shows(home, "13****16"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_login_layout).getVisibility());
    }
}
