/*
 * Robolectric test of global search, which opens from three places: the home icon, the flash tab
 * and the trend tab. Each of them opens GlobalSearchActivity with its own tab selected, 0, 1 or 2.
 * While the server is offline, a search toasts the server's error. Online, the search lists
 * articles for a hot keyword, flash items for typed text, and coins in pages of 20. The private
 * helpers read the selected tab, press Enter in the search box, rebind the first row after
 * changing its data, and return the adapter's result list.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.ui.activity.GlobalSearchActivity;

import java.util.List;

import org.junit.Test;

public class J11SearchTest extends AppTestBase {

    @Test
    public void searchIconsChooseTheTabAndKeywordsListResultsPagedTwenty() {
        HomeActivity home = launchApp();
        waitFor("the home page", () -> home.findViewById(R.id.iv_search) != null);
        click(home, R.id.iv_search);
        GlobalSearchActivity articles = (GlobalSearchActivity) followStartedActivity(home);
        // The home icon opens the articles tab, index 0.
        assertEquals(0, tab(articles));
        // Offline, each search tells the server's message.
        server.setOffline(true);
        // key_one is a keyword button, so the article search needs no typing.
        click(articles, R.id.key_one);
        waitFor("the failed search", () -> "服务器错误(503)".equals(lastToast()));
        server.setOffline(false);
        click(articles, R.id.key_one);
        waitFor("the articles found by the hot keyword", () -> rows(articles).size() == 2);
        assertEquals("比特币减半前夜：矿工在想什么", rows(articles).get(0).getTitle());
        // A row bound again to a result with no cover (media type 2) or no read count keeps
        // neither from the result it showed before.
        RecyclerView.ViewHolder article = rebind(articles, () -> rows(articles).get(0).getMedias().get(0).setType("2"));
        // Media type "2" means no cover, so the rebound row must clear the image from its earlier
        // bind.
        assertNull(((ImageView) article.itemView.findViewById(R.id.iv_news)).getDrawable());

        // The bottom menu's items are found by their integer tags: tag 1 opens the flash tab and
        // tag 2 opens the trend tab.
        home.findViewById(R.id.tabMenu).findViewWithTag(1).performClick();
        waitFor("the flash tab", () -> home.findViewById(R.id.flash_btn_search) != null);
        click(home, R.id.flash_btn_search);
        GlobalSearchActivity flash = (GlobalSearchActivity) followStartedActivity(home);
        assertEquals(1, tab(flash));
        // Enter with an empty box must only toast the prompt, before any keyword is typed.
        enter(flash);
        assertEquals("请输入要所搜的关键字！", lastToast());
        type(flash, R.id.search_edit, "比特币");
        server.setOffline(true);
        enter(flash);
        waitFor("the failed search", () -> "服务器错误(503)".equals(lastToast()));
        server.setOffline(false);
        enter(flash);
        waitFor("the flash items found", () -> rows(flash).size() == 2);
        assertEquals("比特币全网算力创出新高", rows(flash).get(0).getContent());
        RecyclerView.ViewHolder item = rebind(flash, () -> rows(flash).get(0).setView_nums(""));
        // An empty read count must show as "0" after the rebind, not the count from the earlier
        // result.
        assertEquals("0", ((TextView) item.itemView.findViewById(R.id.tv_article_read_count)).getText().toString());

        home.findViewById(R.id.tabMenu).findViewWithTag(2).performClick();
        waitFor("the trend tab", () -> home.findViewById(R.id.trend_tab) != null);
        ((View) home.findViewById(R.id.trend_tab).getParent()).findViewById(R.id.iv_search).performClick();
        GlobalSearchActivity coins = (GlobalSearchActivity) followStartedActivity(home);
        assertEquals(2, tab(coins));
        type(coins, R.id.search_edit, "coin");
        enter(coins);
        waitFor("the first page of coins", () -> rows(coins).size() == 20);
        RecyclerView list = coins.findViewById(R.id.global_recyclerView);
        failNextPageThenRetry(list);
        // The first page gives 20 coins and the retried next page brings 1 more, for 21.
        waitFor("the next page of coins", () -> rows(coins).size() == 21);
    }

    private static int tab(GlobalSearchActivity search) {
        // Returns the index of the selected tab in the search screen's TabLayout.
        return ((TabLayout) search.findViewById(R.id.global_search_tab)).getSelectedTabPosition();
    }

    private static void enter(GlobalSearchActivity search) {
        // Only ACTION_DOWN is dispatched for Enter. settle then lets the resulting work run before
        // the caller checks anything.
        search.findViewById(R.id.search_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /** Changes the first result, then binds the row that shows it again, as a recycled row is. */
    private static RecyclerView.ViewHolder rebind(GlobalSearchActivity search, Runnable change) {
        RecyclerView list = search.findViewById(R.id.global_recyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        change.run();
        // Binding the same holder again at position 0 copies what a recycled row goes through; the
        // caller then checks that nothing from the earlier bind remains.
        list.getAdapter().bindViewHolder(row, 0);
        return row;
    }

    private static List<GlobalSearchEntity> rows(GlobalSearchActivity search) {
        RecyclerView list = search.findViewById(R.id.global_recyclerView);
        // Returns the adapter's data list itself, so a change made through it, as in rebind, is
        // what the next bind shows.
        return ((BaseQuickAdapter<GlobalSearchEntity, ?>) list.getAdapter()).getData();
    }
}
