package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pririvo.bitcoinnew.ui.fragment.EncyclopediasFragment;
import com.pririvo.bitcoinnew.ui.fragment.HomeFragment;
import com.pririvo.bitcoinnew.ui.fragment.RecommendFragment;

import org.junit.Test;

public class J01AppStartsTest extends AppTestBase {

    @Test
    public void launcherShowsFourTabsAndTheHomeColumns() {
        HomeActivity home = launchApp();
        TabLayout columns = home.findViewById(R.id.home_tab);
        waitFor("the home columns", () -> columns.getTabCount() == 3);

        for (String tab : new String[] {"首页", "快讯", "行情", "我的", "推荐", "行业", "百科"}) {
            assertTrue(tab, shows(home, tab));
        }
        ViewPager pages = home.findViewById(R.id.vp_noscroll);
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentView);
        assertTrue(homeFragment.isVisible());
        assertTrue(pages.getAdapter().instantiateItem(pages, 0) instanceof RecommendFragment);
        assertTrue(pages.getAdapter().instantiateItem(pages, 2) instanceof EncyclopediasFragment);
        assertEquals(3, pages.getAdapter().getCount());
    }
}
