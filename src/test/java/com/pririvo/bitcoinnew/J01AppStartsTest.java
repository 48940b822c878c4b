/*
 * Checks that the launcher activity starts the application and shows the four bottom tabs, the
 * three home column titles and HomeFragment in the content area.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.pririvo.bitcoinnew.base.BitApplication;
import com.pririvo.bitcoinnew.ui.fragment.HomeFragment;

import org.junit.Test;

public class J01AppStartsTest extends AppTestBase {

    @Test
    public void launcherShowsFourTabsAndTheHomeColumns() {
        HomeActivity home = launchApp();
        assertTrue(BitApplication.getAppContext() != null);
        TabLayout columns = home.findViewById(R.id.home_tab);
        // The columns are filled later, so the test waits for three tabs before it looks for their
        // titles.
        waitFor("the home columns", () -> columns.getTabCount() == 3);

        for (String tab : new String[] {"首页", "快讯", "行情", "我的", "推荐", "行业", "百科"}) {
            assertTrue(tab, shows(home, tab));
        }
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentView) instanceof HomeFragment);
    }
}
