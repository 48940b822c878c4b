/*
 * Checks sharing from the article page. The share icon opens the sheet, and the server records one
 * share for the article. Choosing WeChat hands the Umeng share action a web link with the
 * article's URL, title and summary. It also logs the analytics event, shows the share result toast
 * and closes the sheet.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J27ArticleShareTest extends ArticleTestBase {

    @Test
    public void shareIconOpensTheSheetAndSharesToWeChat() {
        InfoWebViewActivity page = openArticle("比特币减半前夜：矿工在想什么");
        click(page, R.id.rightItem);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("sharefragmentdialog");
        assertTrue("share sheet", sheet != null && sheet.getDialog().isShowing());
        // The share is recorded once the sheet opens, before any platform is chosen.
        waitFor("the share recorded", () -> server.articleShares("1") == 1);

        sheet.getDialog().findViewById(R.id.shareDailog_wxf).performClick();
        settle();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        // The last media given to the share action is the link; earlier entries are not checked.
        UMWeb link = (UMWeb) ShareAction.lastMedia.get(ShareAction.lastMedia.size() - 1);
        assertEquals(server.url() + "/article/1.html", link.url);
        assertEquals("比特币减半前夜：矿工在想什么", link.title);
        assertEquals("减半将至，算力与收益的再平衡", link.description);
        assertTrue(MobclickAgent.events.contains("news_share_wechat"));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.share_result)));
        // The sheet's dialog may be gone or just hidden, and either counts as closed.
        assertTrue(sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }
}
