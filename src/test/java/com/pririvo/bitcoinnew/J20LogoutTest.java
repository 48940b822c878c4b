/*
 * Signs out from the user info screen. Confirming the dialog must clear the account, close the
 * screen and show a success toast. Once Mine resumes, it must show the signed-out header and the
 * login buttons again.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pririvo.bitcoinnew.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class J20LogoutTest extends AppTestBase {

    @Test
    public void confirmedLogoutClearsTheProfileAndMineShowsNotLoggedIn() {
        signIn("13800000001");
        HomeActivity home = openMine();
        waitFor("the profile", () -> shows(home, "链上老王"));
        click(home, R.id.m_change_profile);
        Activity info = followStartedActivity(home);
        settle();

        click(info, R.id.m_info_logout_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's message is checked before confirming, so the enter button cannot be pressed
        // on some other dialog.
        assertEquals("确定退出登录吗？", ((TextView) confirm.findViewById(R.id.msg)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_simple_enter).performClick();
        waitFor("the logout", info::isFinishing);
        assertEquals("退出成功", lastToast());
        assertFalse(AccountUtils.isLoggedIn());

        // Back on Mine: the home screen resumes.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Mine is paused and resumed by hand, as on returning to it, because its header is only
        // checked after onResume.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        settle();
        assertTrue(shows(home, "未登录"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_login_layout).getVisibility());
    }
}
