/*
 * Robolectric tests of the recommended column, the first page of the home pager. The first test
 * waits for ten rows plus the banner and marquee text. Scrolling to the end must then bring two
 * more rows. Tapping a row greys its title and starts InfoWebViewActivity with the article's URL
 * on the mock server. The grey must still show after a pull-to-refresh reloads the first page. The
 * second test makes the next-page load fail, and expects the server's error as a toast and then
 * the two rows after the retry.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;

import org.junit.Test;

public class J06RecommendedArticlesTest extends AppTestBase {

    @Test
    public void articlesComeInPagesUnderTheBannerAndAReadRowGreys() {
        HomeActivity home = launchApp();
        ViewPager pages = home.findViewById(R.id.vp_noscroll);
        waitFor("the home columns", () -> pages.getAdapter() != null);
        View page = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView();
        RecyclerView list = page.findViewById(R.id.rv_recommend);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 rows; the later wait for 12 shows the next page adds 2 to them
        // rather than replacing them.
        waitFor("the first page", () -> rows.getData().size() == 10);
        waitFor("banner and marquee", () -> texts(page).contains("一文读懂区块链分片")
                && texts(page).contains("BTC 短线拉升，一小时涨幅超过 1%"));

        // Scrolling to the last adapter position is what should ask for the next page.
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor("the next page", () -> rows.getData().size() == 12);

        // The list goes back to the top and settles so the holder at position 1 exists;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(0);
        settle();
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title_news);
        assertEquals("比特币减半前夜：矿工在想什么", title.getText().toString());
        int grey = ContextCompat.getColor(home, R.color.color_B4C2CF);
        // The colour differs from grey before the tap, so the equality checked after the tap
        // proves the tap changed it.
        assertNotEquals(grey, title.getCurrentTextColor());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_news).performClick();
        assertEquals(grey, title.getCurrentTextColor());
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "/article/1.html", article.getStringExtra("web_url"));

        // After the refresh the rows are bound again from page one's data, so the grey on the new
        // holder has to survive that rebind.
        pullDown(page.findViewById(R.id.refresh_layout));
        waitFor("the first page again", () -> rows.getData().size() == 10);
        TextView rebound = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title_news);
        assertEquals(grey, rebound.getCurrentTextColor());
    }

    @Test
    public void aFailedNextPageSaysSoAndATapAsksAgain() {
        HomeActivity home = launchApp();
        ViewPager pages = home.findViewById(R.id.vp_noscroll);
        waitFor("the home columns", () -> pages.getAdapter() != null);
        RecyclerView list = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView().findViewById(R.id.rv_recommend);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("the first page", () -> rows.getData().size() == 10);

        failNextPageThenRetry(list);
        assertEquals("服务器错误(503)", lastToast());
        waitFor("the next page", () -> rows.getData().size() == 12);
    }
}
