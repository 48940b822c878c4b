/*
 * Robolectric test of the trend guide dialog. The first visit to the trend tab shows it.
 * Confirming it hides it and stores "2.0.1" under save_versionname. A fresh launch that visits the
 * tab again must add no shown dialog.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pririvo.bitcoinnew.contract.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class J12TrendGuideTest extends AppTestBase {

    @Test
    public void guideShowsOnTheFirstTrendVisitOnlyUntilConfirmed() {
        HomeActivity home = launchApp();
        home.findViewById(R.id.tabMenu).findViewWithTag(2).performClick();
        waitFor("the guide", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(texts(guide.getWindow().getDecorView()).contains("自选币种向左滑动，可以置顶或取消关注"));
        guide.findViewById(R.id.btn_enter).performClick();
        assertFalse(guide.isShowing());
        assertEquals("2.0.1", AppPrefs.PREFS.getString("save_versionname", null));

        // The number of dialogs shown so far is kept, so the second launch can be checked to have
        // added none.
        int shown = ShadowDialog.getShownDialogs().size();
        HomeActivity again = launchApp();
        again.findViewById(R.id.tabMenu).findViewWithTag(2).performClick();
        waitFor("the trend tab", () -> again.findViewById(R.id.trend_tab) != null);
        // settle after the tab appears gives a delayed guide the chance to show before the count
        // is compared.
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
