package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.pririvo.bitcoinnew.ui.fragment.EncyclopediasFragment;
import com.pririvo.bitcoinnew.ui.fragment.RecommendFragment;

import org.junit.Test;

public class J05HomeColumnsTest extends AppTestBase {

    @Test
    public void eachColumnGetsATabAndThePageOfItsTemplate() {
        HomeActivity home = launchApp();
        TabLayout columns = home.findViewById(R.id.home_tab);
        ViewPager pages = home.findViewById(R.id.vp_noscroll);
        waitFor("the home columns", () -> columns.getTabCount() == 3);

        String[] titles = {"推荐", "行业", "百科"};
        Class<?>[] templates = {RecommendFragment.class, RecommendFragment.class, EncyclopediasFragment.class};
        String[] firstRows = {"比特币减半前夜：矿工在想什么", "监管沙盒试点扩容", "什么是比特币"};
        for (int column = titles.length - 1; column >= 0; column--) {
            int i = column;
            columns.getTabAt(i).select();
            settle();
            assertEquals(titles[i], columns.getTabAt(i).getText());
            assertEquals(i, pages.getCurrentItem());
            Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, i);
            assertEquals(templates[i], page.getClass());
            waitFor("the rows of column " + titles[i], () -> texts(page.getView()).contains(firstRows[i]));
        }
    }
}
