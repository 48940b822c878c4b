/*
 * Covers the Mine header for a signed-in user: the profile's name, the review and message
 * counters, and the avatar loaded through Glide. The messages are read on another screen, and
 * pulling the header down then fetches the profile again and hides the message badge. A last pass
 * with no network and an unreachable server checks that a fresh Mine screen still shows the name
 * kept with the signed-in profile.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class J18MineHeaderTest extends AppTestBase {

    /**
     * Builds a downward drag at x 100 from y 20 to y 500: one down, two moves and an up, all
     * stamped with the same time.
     */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 120},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void headerShowsTheProfileRefreshesAndFallsBackOnTheCache() {
        signIn("13800000001");
        HomeActivity home = openMine();
        TextView messages = home.findViewById(R.id.m_message_count);
        waitFor("the profile", () -> shows(home, "链上老王"));
        assertEquals("1", ((TextView) home.findViewById(R.id.m_review_count)).getText().toString());
        assertEquals("1", messages.getText().toString());
        ImageView avatar = home.findViewById(R.id.iv_user_avatar);
        // The avatar only counts as loaded once Glide has set its drawable, not while the view
        // holds some other image.
        waitFor("the avatar", () -> avatar.getDrawable() instanceof GlideDrawable);

        // The messages are read elsewhere; pulling the header down fetches the profile again.
        click(home, R.id.m_message_center);
        followStartedActivity(home);
        settle();
        // The pull happens after the message center has opened, so the refreshed profile reports
        // no unread messages and the badge hides.
        pull(home.findViewById(R.id.ming_refresh_layout));
        waitFor("the badge to go", () -> messages.getVisibility() == View.GONE);

        // Offline, a new start shows the name kept with the signed-in profile.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reports the device as offline. The server URL is also pointed at
        // port 9 on localhost, so any request that still goes out fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        String url = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://127.0.0.1:9");
        try {
            HomeActivity offline = openMine();
            assertTrue(shows(offline, "链上老王"));
        } finally {
            // The finally block puts the server URL back even if the assertion fails, so later
            // tests reach the test server.
            System.setProperty("app.server.url", url);
        }
    }
}
