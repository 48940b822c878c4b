/*
 * Walks the four bottom tabs from last to first, checking that each one shows its own fragment
 * alone in the content area. Then it checks the back key: from Mine, the first back returns to
 * Home, the second shows the press-again toast and keeps the activity open, and the third finishes
 * it.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.pririvo.bitcoinnew.ui.fragment.FlashNewsFragment;
import com.pririvo.bitcoinnew.ui.fragment.HomeFragment;
import com.pririvo.bitcoinnew.ui.fragment.TrendFragment;
import com.pririvo.bitcoinnew.ui.fragment.UserFragment;

import org.junit.Test;

public class J02TabsAndBackKeyTest extends AppTestBase {

    @Test
    public void tabsShowTheirPagesAndBackReturnsThenExits() {
        HomeActivity home = launchApp();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabMenu)).getChildAt(0);
        Class<?>[] pages = {HomeFragment.class, FlashNewsFragment.class, TrendFragment.class, UserFragment.class};
        // Going from the last tab to the first ends with Home shown.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            settle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shownPage(home)));
        }

        // Tab 3 is Mine, so the first back below starts from a page other than Home.
        tabs.getChildAt(3).performClick();
        back(home);
        assertTrue(shownPage(home) instanceof HomeFragment);
        assertFalse(home.isFinishing());
        back(home);
        assertEquals(home.getString(R.string.press_the_exit_again_text), lastToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    private static void back(HomeActivity home) {
        // settle runs after each key so that the toast and any fragment change are applied before
        // the asserts.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The one tab page shown in the content area. */
    private static Fragment shownPage(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.contentView && f.isVisible()) {
                // Fails when more than one visible fragment sits in the content area; returns null
                // when none does.
                assertTrue("two pages shown", shown == null);
                shown = f;
            }
        }
        return shown;
    }
}
