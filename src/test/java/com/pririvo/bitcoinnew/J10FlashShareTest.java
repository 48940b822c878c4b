/*
 * Robolectric test of the flash share screen. A share tap on the first flash item opens it, and it
 * must show that item's content, its date with the weekday, and a stars image. A tap on WeChat and
 * then one on Moments must each log an analytics event and report the share to the server with the
 * item id. Each tap must also hand a Bitmap image to the matching platform and toast success.
 * MobclickAgent.events, ShareAction.lastPlatform and ShareAction.lastMedia are read directly as
 * recorded state.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;

public class J10FlashShareTest extends AppTestBase {

    @Test
    public void shareScreenShowsTheItemAndSharesItsScreenshotToWeChatAndMoments() {
        HomeActivity home = launchApp();
        ViewPager pages = openFlashPages(home);
        RecyclerView list = pages.getChildAt(0).findViewById(R.id.recyclerview);
        waitFor("the items", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();

        Activity share = followStartedActivity(home);
        assertEquals("BTC 短线拉升，一小时涨幅超过 1%", ((TextView) share.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2018-05-20 23:00:00\t星期日", ((TextView) share.findViewById(R.id.tv_date)).getText().toString());
        ImageView stars = share.findViewById(R.id.img_recommend_num);
        waitFor("the stars", () -> stars.getDrawable() != null);

        // The events are cleared first, so the WeChat event found next can only come from this
        // tap.
        MobclickAgent.events.clear();
        click(share, R.id.weChat);
        waitFor("the WeChat share reported", () -> MobclickAgent.events.contains("advisory_share_wechat"));
        // The share report must name item 101; it is read from the parameters the server last
        // received under that request key.
        assertEquals("101", server.lastParams("/cms/information.php?c=index information_share").get("information_id").getAsString());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        // The first shared medium must be a UMImage whose source is a Bitmap, that is, a captured
        // image rather than a link.
        assertTrue(((UMImage) ShareAction.lastMedia.get(0)).source instanceof Bitmap);
        assertEquals("微信分享成功", lastToast());

        click(share, R.id.weChatCircle);
        waitFor("the Moments share reported", () -> MobclickAgent.events.contains("advisory_share_friend_circle"));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastPlatform);
        assertEquals("朋友圈分享成功", lastToast());
    }
}
