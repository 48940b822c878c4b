/*
 * Robolectric tests of the global coins page, child 1 of the trend pager. The first test checks
 * that each interval segment (1h, 24h, 7d) loads its own first row with 20 coins, and that
 * scrolling brings 19 more. While signed out, a follow tap must open the login screen. After
 * sign-in, follow and unfollow swap the row's buttons. The second test makes the next page fail
 * and expects a toast, then a reload. It also checks that an offline pull-to-refresh opens the
 * header and then closes it. The row helpers return a blank view for rows that are not laid out,
 * so waits can poll without null checks.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvo.bitcoinnew.ui.activity.LoginActivity;

import org.junit.Test;

public class J13GlobalCoinsTest extends AppTestBase {

    @Test
    public void globalCoinsPagedTwentyPerIntervalAndFollowChangesTheRow() {
        HomeActivity home = launchApp();
        View global = openGlobalPage(home);
        RecyclerView list = global.findViewById(R.id.global_recyclerView);
        ViewGroup segments = global.findViewById(R.id.time_segmentView);
        waitFor("the 1h page", () -> "0.52%".equals(text(list, 0, R.id.tv_change_percent)));
        assertEquals("BTC", text(list, 0, R.id.tv_code_name));
        // The adapter counts one item beyond the coin rows, so 20 coins give an item count of 21.
        assertEquals(20, list.getAdapter().getItemCount() - 1);
        settle(); // the page loads twice (initData and the tab's select); both answers come first
        segments.getChildAt(1).performClick();
        waitFor("the 24h page", () -> "-1.23%".equals(text(list, 0, R.id.tv_change_percent)));
        segments.getChildAt(2).performClick();
        waitFor("the 7d page", () -> "5.40%".equals(text(list, 0, R.id.tv_change_percent)));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // 20 rows from the first page plus 19 from the next page give 39.
        waitFor("the next page", () -> list.getAdapter().getItemCount() - 1 == 39);
        list.scrollToPosition(0);
        settle();

        // Signed out, a follow tap opens the login screen.
        row(list, 1).findViewById(R.id.btnAttention).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000002");
        // Picking the 1h segment again reloads the rows now that a user is signed in; the user's
        // coin in row 0 must then show its cancel button.
        segments.getChildAt(0).performClick();
        waitFor("the user's coin marked", () -> "0.52%".equals(text(list, 0, R.id.tv_change_percent)) && shown(list, 0, R.id.btnCancel));
        row(list, 1).findViewById(R.id.btnAttention).performClick();
        waitFor("ETH followed", () -> shown(list, 1, R.id.btnCancel) && !shown(list, 1, R.id.btnAttention));
        row(list, 0).findViewById(R.id.btnCancel).performClick();
        waitFor("BTC unfollowed", () -> shown(list, 0, R.id.btnAttention) && !shown(list, 0, R.id.btnCancel));
    }

    @Test
    public void failedLoadsEndTheRefreshAndTheFooterAsksAgain() {
        HomeActivity home = launchApp();
        View global = openGlobalPage(home);
        RecyclerView list = global.findViewById(R.id.global_recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() - 1 == 20);
        settle();
        // One reload of its own, after the page's two first loads, so paging starts from page 2.
        ((ViewGroup) global.findViewById(R.id.time_segmentView)).getChildAt(1).performClick();
        waitFor("the 24h page", () -> "-1.23%".equals(text(list, 0, R.id.tv_change_percent)));
        settle();
        ViewGroup refresh = global.findViewById(R.id.trend_global_refresh_layout);

        failNextPageThenRetry(list);
        assertEquals("服务器错误(503)", lastToast());
        waitFor("the next page", () -> list.getAdapter().getItemCount() - 1 == 39);

        list.scrollToPosition(0);
        settle();
        // try/finally brings the server back online even when an assertion fails.
        server.setOffline(true);
        try {
            pullDown(refresh);
            // The header is the refresh layout's first child. A height above 0 means it opened,
            // and a return to 0 means the failed refresh was ended.
            assertTrue("the header opens", refresh.getChildAt(0).getLayoutParams().height > 0);
            waitFor("the refresh to end", () -> refresh.getChildAt(0).getLayoutParams().height == 0);
        } finally {
            server.setOffline(false);
        }
    }

    /** Taps the Trend tab, then its global page. */
    private static View openGlobalPage(HomeActivity home) {
        home.findViewById(R.id.tabMenu).findViewWithTag(2).performClick();
        waitFor("the trend tab", () -> home.findViewById(R.id.trend_tab) != null);
        ((TabLayout) home.findViewById(R.id.trend_tab)).getTabAt(1).select();
        return ((ViewPager) home.findViewById(R.id.trend_viewPager)).getChildAt(1);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A missing holder yields a new blank View whose findViewById finds none of these ids, so
        // shown gives false and text gives null instead of throwing.
        return holder == null ? new View(list.getContext()) : holder.itemView;
    }

    private static boolean shown(RecyclerView list, int position, int id) {
        View view = row(list, position).findViewById(id);
        return view != null && view.isShown();
    }

    private static String text(RecyclerView list, int position, int id) {
        TextView view = row(list, position).findViewById(id);
        // null never equals the expected strings, so a wait on a row that is not laid out simply
        // keeps polling.
        return view == null ? null : view.getText().toString();
    }
}
