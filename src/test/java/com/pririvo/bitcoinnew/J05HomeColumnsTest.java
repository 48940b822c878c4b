/*
 * Robolectric tests of the home screen's column tabs. The first test launches the app and waits
 * for three tabs, then selects each one. For each tab it checks the title, the pager page that
 * becomes current, the fragment class behind that page and a known first row in its view. The
 * second test builds a three-column index from JSON and passes it to HomeFragment's private
 * setupPages by reflection. It checks that the column with template type 3 gets no tab, which
 * leaves two tabs.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.lang.reflect.Method;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririvo.bitcoinnew.entity.IndexEntity;
import com.pririvo.bitcoinnew.ui.fragment.EncyclopediasFragment;
import com.pririvo.bitcoinnew.ui.fragment.HomeFragment;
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
        // The columns are walked from last to first, so every selection moves the pager away from
        // the page it showed before.
        for (int column = titles.length - 1; column >= 0; column--) {
            // This copy of the loop variable is effectively final, which lets the lambda below
            // capture it.
            int i = column;
            columns.getTabAt(i).select();
            settle();
            assertEquals(titles[i], columns.getTabAt(i).getText());
            assertEquals(i, pages.getCurrentItem());
            // The adapter is asked for its page object at position i, and that object is cast to a
            // Fragment so its class and view can be checked.
            Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, i);
            assertEquals(templates[i], page.getClass());
            waitFor("the rows of column " + titles[i], () -> texts(page.getView()).contains(firstRows[i]));
        }
    }

    @Test
    public void aColumnOfAnotherTemplateGetsNoTab() throws Exception {
        HomeActivity home = launchApp();
        TabLayout columns = home.findViewById(R.id.home_tab);
        waitFor("the home columns", () -> columns.getTabCount() == 3);
        List<IndexEntity> index = new Gson().fromJson("[{'column_id':1,'title':'推荐','template_type':1},"
                + "{'column_id':9,'title':'专题','template_type':3},{'column_id':3,'title':'百科','template_type':2}]",
                new TypeToken<List<IndexEntity>>() {}.getType());
        // setupPages is private, so it is reached by reflection and made accessible. It is invoked
        // on the fragment in the content container.
        Method setupPages = HomeFragment.class.getDeclaredMethod("setupPages", List.class);
        setupPages.setAccessible(true);
        setupPages.invoke(home.getSupportFragmentManager().findFragmentById(R.id.contentView), index);
        settle();
        // Of the template types 1, 3 and 2, only the column with type 3 is dropped, so "百科" moves
        // from tab index 2 to index 1.
        assertEquals(2, columns.getTabCount());
        assertEquals("百科", columns.getTabAt(1).getText());
    }
}
