/*
 * Robolectric test of the daily sign-in icon on the home screen. Signed out, a tap must show the
 * "please log in" toast and no dialog. Signed in, the first tap shows a success dialog. A second
 * tap on the same day must only toast the server's message and open no new dialog.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class J08DailySignInTest extends AppTestBase {

    @Test
    public void signIconSignsInOncePerDayAndAsksToLoginFirst() {
        HomeActivity home = launchApp();
        click(home, R.id.iv_sgin);
        waitFor("the login toast", () -> ShadowToast.getLatestToast() != null);
        // The toast carries a custom view, so its text is read from R.id.tv_Toast.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_Toast);
        assertEquals("请先登录", toastText.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        signIn("13800000001");
        click(home, R.id.iv_sgin);
        waitFor("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog signed = ShadowDialog.getLatestDialog();
        assertTrue(texts(signed.getWindow().getDecorView()).contains("签到成功"));
        signed.findViewById(R.id.iv_close_dialog).performClick();

        click(home, R.id.iv_sgin);
        waitFor("the server's message", () -> "今日已签到，明天再来吧".equals(lastToast()));
        // assertSame on the latest dialog proves the third tap opened no new one.
        assertSame("no second dialog", signed, ShadowDialog.getLatestDialog());
    }
}
