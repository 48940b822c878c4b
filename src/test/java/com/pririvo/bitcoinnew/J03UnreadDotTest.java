/*
 * Checks the dot on tab 3: it stays hidden for a signed-out user and appears once a signed-in
 * user's data has come back.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class J03UnreadDotTest extends AppTestBase {

    @Test
    public void signedInUserWithUnreadMessagesGetsTheDotOnTab3() {
        View signedOutDot = dot(launchApp());
        settle();
        assertFalse(signedOutDot.isShown());

        signIn("13800000001");
        // The dot is read from a new home screen started after signIn, and waitFor gives the
        // server's answer time to arrive.
        View dot = dot(launchApp());
        waitFor("the unread dot", dot::isShown);
    }

    private static View dot(HomeActivity home) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabMenu)).getChildAt(0);
        return tabs.getChildAt(3).findViewById(R.id.dot_icon);
    }
}
