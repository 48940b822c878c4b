/*
 * Checks that Contact us on Mine depends on sign-in. Signed out, it starts the login screen;
 * signed in, it opens a page showing the title and the contact texts.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pririvo.bitcoinnew.ui.activity.LoginActivity;

import org.junit.Test;

public class J25ContactUsTest extends AppTestBase {

    @Test
    public void contactUsShowsTheTitleAndTheContactTexts() {
        HomeActivity home = openMine();
        click(home, R.id.m_feed_back);
        // getNextStartedActivity takes this intent off the queue, so the later follow sees only
        // the screen started after sign-in.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000002");
        click(home, R.id.m_feed_back);
        Activity contact = followStartedActivity(home);
        assertTrue(shows(contact, "联系我们"));
        assertTrue(shows(contact, "联系方式"));
        assertTrue(shows(contact, "如有问题或建议，请发邮件与我们联系"));
    }
}
