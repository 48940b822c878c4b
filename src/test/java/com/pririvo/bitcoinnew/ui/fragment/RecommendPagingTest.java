/*
 * Launches the app, takes the RecommendFragment at page 0 of the home pager, and watches the
 * params of its article requests on the server. Page 1 fills 10 rows, and scrolling to the end
 * asks for page 2. The page-2 answer brings the list to 12 rows, and the next scroll asks for page
 * 3. Page 3 comes back empty and shows the no-more-data text. A further load-more request asks for
 * page 3 again, not page 4.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pririvo.bitcoinnew.AppTestBase;
import com.pririvo.bitcoinnew.HomeActivity;
import com.pririvo.bitcoinnew.R;

import org.junit.Test;

/** The page RecommendFragment asks for moves on only after an answer with articles. */
public class RecommendPagingTest extends AppTestBase {
    private static final String ARTICLES = "/cms/content.php?a=article index";

    @Test
    public void pageAdvancesOnlyAfterANonEmptyAnswer() {
        HomeActivity home = launchApp();
        ViewPager pages = home.findViewById(R.id.vp_noscroll);
        waitFor("the home columns", () -> pages.getAdapter() != null);
        RecommendFragment recommend = (RecommendFragment) pages.getAdapter().instantiateItem(pages, 0);
        RecyclerView list = recommend.getView().findViewById(R.id.rv_recommend);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("page 1", () -> rows.getData().size() == 10);

        Runnable toTheEnd = () -> list.scrollToPosition(rows.getItemCount() - 1);
        assertEquals(2, pageAsked(toTheEnd));
        waitFor("page 2", () -> rows.getData().size() == 12);
        assertEquals(3, pageAsked(toTheEnd));
        waitFor("the empty answer", () -> texts(list).contains("没有更多数据了"));
        assertEquals(12, rows.getData().size());
        // Called directly rather than by scrolling, so the page number comes from the fragment's
        // own counter. That counter stays at 3 because the empty answer did not advance it.
        assertEquals("after an empty answer", 3, pageAsked(recommend::onLoadMoreRequested));
    }

    /** The page the fragment asks for after the move. */
    private static int pageAsked(Runnable move) {
        // lastParams returns the object stored for the last call, and each request stores a newly
        // parsed one. A new call is therefore detected by identity, and a repeat request for the
        // same page still counts.
        JsonObject before = server.lastParams(ARTICLES);
        move.run();
        waitFor("the request", () -> server.lastParams(ARTICLES) != before);
        return server.lastParams(ARTICLES).get("page").getAsInt();
    }
}
