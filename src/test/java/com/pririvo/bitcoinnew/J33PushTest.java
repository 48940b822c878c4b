/*
 * Simulates notification clicks by broadcasting the push click action with a JSON message, and
 * follows three routes. In the first, the app is not yet showing: a flash payload is saved in
 * AppPrefs, HomeActivity opens on the flash tab at pager item 1, and a share page follows. In the
 * second, the activity is already running: infor_type 3 hides the flash fragment and shows
 * HomeFragment. In the third, an article payload starts InfoWebViewActivity with the id and URL as
 * extras. The steps share one HomeActivity controller, so their order matters.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.ui.activity.ShareActivity;
import com.pririvo.bitcoinnew.ui.fragment.FlashNewsFragment;
import com.pririvo.bitcoinnew.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class J33PushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushClicksOpenTheFlashItemOrTheArticle() {
        // The app not running: the flash item is stored and the app started on its flash page.
        push("{'type':1,'infor_type':'1','id':'123','content':'多地发布区块链产业扶持政策','create_time':'2018-05-20 15:00:00','recommend_index':'5'}");
        assertTrue(AppPrefs.PREFS.getString("pushNotificationExtraData", "").contains("多地发布区块链产业扶持政策"));
        // The intent the receiver started becomes the launch intent of a fresh HomeActivity, so
        // this step runs as a cold start from the notification.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        Fragment flash = home.getSupportFragmentManager().findFragmentById(R.id.contentView);
        assertTrue(flash instanceof FlashNewsFragment && flash.isVisible());
        // Pager item 1 is the page expected for infor_type '1'.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.flash_viewPager)).getCurrentItem());
        Activity share = followStartedActivity(home);
        assertEquals(ShareActivity.class, share.getClass());
        assertTrue(shows(share, "多地发布区块链产业扶持政策"));
        // After HomeActivity has used the payload, the key must be gone. The null default makes a
        // missing key fail differently from an empty value.
        assertNull(AppPrefs.PREFS.getString("pushNotificationExtraData", null));

        // Running, infor_type 3 goes back to the home tab.
        push("{'type':1,'infor_type':'3','id':'101'}");
        // newIntent delivers to the existing activity, which is the running-app path. flash is the
        // same fragment object fetched above, so its hidden state shows the switch.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        settle();
        assertTrue(flash.isHidden());
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment && f.isVisible()));

        // An article push opens the article page.
        push("{'type':2,'id':'3','article_url':'" + server.url() + "/article/3.html'}");
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3", article.getStringExtra("id"));
        assertEquals(server.url() + "/article/3.html", article.getStringExtra("web_url"));
    }

    /** A notification click as the push service broadcasts it: the extra is a JSON string. */
    private void push(String extra) {
        // Single quotes become double quotes, then every double quote is backslash-escaped, so the
        // extra sits inside the outer message as a JSON string. For example, {'id':'3'} becomes
        // {\"id\":\"3\"}.
        String message = "{\"title\":\"比特币新闻\",\"content\":\"新消息\",\"extra\":\""
                + extra.replace('\'', '"').replace("\"", "\\\"") + "\"}";
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent("com.ixintui.action.notification.CLICK").setPackage(app.getPackageName())
                .putExtra("com.ixintui.MESSAGE", message));
        settle();
    }
}
