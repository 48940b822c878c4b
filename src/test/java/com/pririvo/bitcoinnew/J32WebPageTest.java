/*
 * Checks two routes into BaseWebViewActivity: the terms link on the login screen, and a tap on the
 * second home banner. Each page must show the expected title and load the expected URL. The test
 * also checks that load progress appears in a bar at the top of the web view.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pririvo.bitcoinnew.base.activity.BaseWebViewActivity;
import com.pririvo.bitcoinnew.ui.activity.LoginActivity;

import org.junit.Test;

public class J32WebPageTest extends AppTestBase {

    @Test
    public void termsAndBannerPagesShowTheirTitleAndUrl() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_tkcontent_bt);
        Activity terms = followStartedActivity(login);
        assertWebPage(terms, "用户协议", "https://www.news.example/app/userRule");
        // While the page loads, its progress shows in a bar that takes room at the top.
        WebView web = terms.findViewById(R.id.base_web_view);
        // Progress is driven through the WebChromeClient that the activity installed on the
        // WebView, as a page load would report it. settle() runs before the height is read, so the
        // bar is measured after the progress change.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        settle();
        // The progress bar is expected to be the web view's first child.
        ProgressBar bar = (ProgressBar) web.getChildAt(0);
        assertTrue(bar.isShown() && bar.getProgress() == 30 && bar.getHeight() > 0);

        HomeActivity home = launchApp();
        waitFor("the banners", () -> shows(home, "一文读懂区块链分片"));
        // The banner widget's first child is taken to be its ViewPager. The test moves to item 1
        // (the second banner) and clicks child 1.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        banner.setCurrentItem(1);
        banner.getChildAt(1).performClick();
        assertWebPage(followStartedActivity(home), "推荐", server.url() + "/page/activity.html");
    }

    private static void assertWebPage(Activity page, String title, String url) {
        assertEquals(BaseWebViewActivity.class, page.getClass());
        assertTrue(title, shows(page, title));
        // getLastLoadedUrl is the Robolectric shadow's record of the last URL passed to the
        // WebView. This checks what the page asked to load, not what it displays.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.base_web_view)).getLastLoadedUrl());
    }
}
