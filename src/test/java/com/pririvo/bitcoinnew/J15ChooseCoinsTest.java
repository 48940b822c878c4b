/*
 * Robolectric test of the coin choice screen. With a user who follows one coin, the add view on
 * the own list opens it. There, 20 coins are listed, with BTC selected "1", ETH "0", and a mark
 * image beside the code. Tapping ETH follows it and tapping BTC unfollows it. The own list on the
 * trend page must then hold only ETH.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;

import java.util.List;

import org.junit.Test;

public class J15ChooseCoinsTest extends AppTestBase {

    @Test
    public void chooseScreenMarksFollowedCoinsAndATapFollowsOrUnfollows() {
        signIn("13800000002");
        HomeActivity home = launchApp();
        home.findViewById(R.id.tabMenu).findViewWithTag(2).performClick();
        waitFor("the trend tab", () -> home.findViewById(R.id.trend_viewPager) != null);
        View custom = ((ViewPager) home.findViewById(R.id.trend_viewPager)).getChildAt(0);
        // One coin on the own list shows that the user's data has loaded before the choice screen
        // opens.
        waitFor("the user's coin", () -> coins(custom.findViewById(R.id.custom_recyclerView)).size() == 1);
        custom.findViewById(R.id.img_add_view).performClick();

        RecyclerView list = followStartedActivity(home).findViewById(R.id.custom_select_recyclerView);
        // The wait also covers the holder at position 1, which the taps below need.
        waitFor("the coins", () -> coins(list).size() == 20 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("BTC", coins(list).get(0).getCode_name());
        assertEquals("1", coins(list).get(0).getSelected());
        assertEquals("0", coins(list).get(1).getSelected());
        ImageView mark = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_img);
        waitFor("the mark", () -> mark.getDrawable() != null);
        settle();
        assertTrue("the coin code beside its mark", list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_code_name).getWidth() > 0);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("ETH followed", () -> "1".equals(coins(list).get(1).getSelected()));
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("BTC unfollowed", () -> "0".equals(coins(list).get(0).getSelected()));
        // The own list sits in the home activity behind the choice screen, so its change shows
        // that the choice screen's taps reached it.
        waitFor("the own list told", () -> {
            List<TrendCommonEntity> now = coins(custom.findViewById(R.id.custom_recyclerView));
            return now.size() == 1 && now.get(0).getCode_name().equals("ETH");
        });
    }

    private static List<TrendCommonEntity> coins(RecyclerView list) {
        // Returns the adapter's live data list, so each call sees the current selections.
        return ((BaseQuickAdapter<TrendCommonEntity, ?>) list.getAdapter()).getData();
    }
}
