/*
 * Robolectric test of the encyclopedia column, the third home tab. It selects the tab and waits
 * until three entries appear in the page's list. It then taps the second entry and checks that
 * BaseWebViewActivity starts with that entry's page URL on the mock server and its title as the
 * share title.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pririvo.bitcoinnew.base.activity.BaseWebViewActivity;

import java.util.Arrays;

import org.junit.Test;

public class J07EncyclopediaColumnTest extends AppTestBase {

    @Test
    public void entriesListAndATapOpensTheEntryPage() {
        HomeActivity home = launchApp();
        TabLayout columns = home.findViewById(R.id.home_tab);
        waitFor("the home columns", () -> columns.getTabCount() == 3);
        columns.getTabAt(2).select();
        ViewPager pages = home.findViewById(R.id.vp_noscroll);
        View page = ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView();
        ListView entries = page.findViewById(R.id.lv_baike);
        waitFor("the entries", () -> texts(page).containsAll(Arrays.asList("什么是比特币", "什么是区块链", "什么是挖矿")));

        // performItemClick takes the child view, the position and the id. Position 1 is the second
        // entry, so the URL ends in /baike/2.html and the share title is "什么是区块链".
        entries.performItemClick(entries.getChildAt(1), 1, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url() + "/baike/2.html", opened.getStringExtra("web_url"));
        assertEquals("什么是区块链", opened.getStringExtra("share_title"));
    }
}
