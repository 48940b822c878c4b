/*
 * Robolectric test of a signed-in user's own coin list, child 0 of the trend pager. It waits for
 * the followed coins ETH, BTC and BCH, with ETH in the pinned state. It then pins BCH, unpins ETH,
 * and unfollows coins until none are left. Finally it checks that the empty view's button opens
 * CustomSelectActivity. Order is read from the adapter data through codes, and row buttons are
 * reached through button.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.ui.activity.CustomSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class J14OwnCoinsTest extends AppTestBase {

    @Test
    public void ownCoinsPinUnpinCancelAndEmptyViewOpensTheChoice() {
        // The sign-in comes before launch, so the list's first load is already for this user.
        signIn("13800000001");
        HomeActivity home = launchApp();
        home.findViewById(R.id.tabMenu).findViewWithTag(2).performClick();
        waitFor("the trend tab", () -> home.findViewById(R.id.trend_viewPager) != null);
        View custom = ((ViewPager) home.findViewById(R.id.trend_viewPager)).getChildAt(0);
        RecyclerView list = custom.findViewById(R.id.custom_recyclerView);
        waitFor("the followed coins, pinned first", () -> codes(list).equals(Arrays.asList("ETH", "BTC", "BCH")));
        waitFor("the pinned row", () -> button(list, 0, R.id.btnCancelTop).isShown());

        button(list, 2, R.id.btnToTop).performClick();
        // Pinning BCH puts it on top, ahead of the already pinned ETH.
        waitFor("BCH pinned on top", () -> codes(list).equals(Arrays.asList("BCH", "ETH", "BTC")));
        // settle between taps lets the reordered rows be laid out, because button reads a holder
        // with no null check.
        settle();
        button(list, 1, R.id.btnCancelTop).performClick();
        // Unpinned, ETH moves below BTC and lands last.
        waitFor("ETH unpinned", () -> codes(list).equals(Arrays.asList("BCH", "BTC", "ETH")));
        settle();
        button(list, 1, R.id.btnCancel).performClick();
        waitFor("BTC no longer followed", () -> codes(list).equals(Arrays.asList("BCH", "ETH")));

        settle();
        button(list, 0, R.id.btnCancel).performClick();
        waitFor("BCH no longer followed", () -> codes(list).equals(Arrays.asList("ETH")));
        settle();
        button(list, 0, R.id.btnCancel).performClick();
        waitFor("no coin followed", () -> codes(list).isEmpty());
        settle();
        custom.findViewById(R.id.btn_goAttention).performClick();
        assertEquals(CustomSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (TrendCommonEntity coin : ((BaseQuickAdapter<TrendCommonEntity, ?>) list.getAdapter()).getData()) {
            codes.add(coin.getCode_name());
        }
        return codes;
    }

    private static View button(RecyclerView list, int position, int id) {
        // The row at this position must already be laid out, or the holder is null and this
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
