/*
 * Exercises the article page: it loads the article URL, shows its counts, and sends a signed-out
 * reader to login when they try to like. Signed in, like and collect each toggle: the count moves
 * by one and the top icon switches between normal and pressed. A download from the web view asks
 * for storage with request code 9 and, once granted, opens the download link itself. A
 * recommendation pushed from the page script opens the recommended article.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.ui.activity.LoginActivity;

import org.junit.Test;

public class J26ArticlePageTest extends ArticleTestBase {

    private static final String TITLE = "比特币减半前夜：矿工在想什么";

    @Test
    public void pageShowsCountsAndLikeAndCollectChangeThem() {
        InfoWebViewActivity page = openArticle(TITLE);
        assertEquals(server.url() + "/article/1.html", shadowOf((WebView) page.findViewById(R.id.info_webView)).getLastLoadedUrl());
        waitFor("the counts", () -> shows(page, "12") && shows(page, "3") && shows(page, "7"));
        // Signed out, like sends the reader to the login screen.
        click(page, R.id.tv_good_view);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000002");
        // A fresh page is opened after sign-in so its state is loaded for the signed-in user.
        InfoWebViewActivity article = openArticle(TITLE);
        TextView likes = article.findViewById(R.id.tv_good_view);
        TextView collects = article.findViewById(R.id.tv_collection);
        waitFor("the counts", () -> "12".equals(likes.getText().toString()));
        assertCount(likes, "12", R.drawable.tabbar_icon_like_nor);
        // Liking moves 12 to 13 with the pressed icon; a second tap returns to 12 with the normal
        // icon.
        click(article, R.id.tv_good_view);
        waitFor("the like", () -> "13".equals(likes.getText().toString()));
        assertCount(likes, "13", R.drawable.tabbar_icon_like_pr);
        click(article, R.id.tv_good_view);
        waitFor("the unlike", () -> "12".equals(likes.getText().toString()));
        assertCount(likes, "12", R.drawable.tabbar_icon_like_nor);
        // Collect toggles the same way, from 3 to 4 and back to 3, with its own pair of icons.
        click(article, R.id.tv_collection);
        waitFor("the collect", () -> "4".equals(collects.getText().toString()));
        assertCount(collects, "4", R.drawable.tabbar_icon_collect_pr);
        click(article, R.id.tv_collection);
        waitFor("the uncollect", () -> "3".equals(collects.getText().toString()));
        assertCount(collects, "3", R.drawable.tabbar_icon_collect_nor);

        // A download asks for storage; granted, its own link opens, not the page's.
        String apk = server.url() + "/download/a.apk";
        // The download is fired straight through the web view's download listener; its request
        // code 9 must match the code passed to the result callback next.
        shadowOf((WebView) article.findViewById(R.id.info_webView)).getDownloadListener().onDownloadStart(apk, "", "", "", 1);
        assertEquals(9, shadowOf(article).getLastRequestedPermission().requestCode);
        article.onRequestPermissionsResult(9, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The started intent carries the download URL, not the URL of the page being read.
        assertEquals(apk, shadowOf(article).getNextStartedActivity().getDataString());

        // A recommendation from the page script for an article with no media opens that article.
        article.pushRecommand("{\"id\":\"2\",\"url\":\"" + server.url() + "/article/2.html\",\"medias\":[]}");
        // An empty medias array still opens the article, whose id travels as the "id" extra.
        assertEquals("2", shadowOf(article).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable, so the icon is checked on the drawable
     * above the count.
     */
    private static void assertCount(TextView view, String count, int icon) {
        assertEquals(count, view.getText().toString());
        assertEquals(icon, shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId());
    }
}
