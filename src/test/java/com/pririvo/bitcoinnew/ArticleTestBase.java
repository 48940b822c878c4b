package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.MySection;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * The reader's way to an article page: the launcher, a row of the home list, and the page loaded
 * as the browser would report it.
 */
public abstract class ArticleTestBase extends AppTestBase {

    /** Taps the home list's row of the title and returns the article page it opens. */
    protected static InfoWebViewActivity openArticle(String title) {
        HomeActivity home = launchApp();
        waitFor("the article row", () -> shows(home, title));
        View row = find(home.getWindow().getDecorView(), title);
        while (row.getId() != R.id.rl_news) {
            row = (View) row.getParent();
        }
        row.performClick();
        return (InfoWebViewActivity) followStartedActivity(home);
    }

    /** Reports the page as loaded (progress 100); its comments show a second later. */
    protected static void commentsLoaded(Activity page, String comment) {
        WebView web = page.findViewById(R.id.info_webView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the comments", () -> shows(page, comment));
    }

    /**
     * Sends the open comment input first empty (refused: it stays open), then with the text. Called
     * in the same main-looper turn as the tap that opened it: there is no soft keyboard here, and
     * the screens close the input at the first layout that shows none.
     */
    protected static Dialog sendComment(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        pause();
        input.findViewById(R.id.btn_issue).performClick();
        assertTrue("an empty comment is not sent", input.isShowing());
        pause();
        ((EditText) input.findViewById(R.id.add_review_edit)).setText(text);
        input.findViewById(R.id.btn_issue).performClick();
        return input;
    }

    /** Two sends within half a second count as a double tap. */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The row of the list that shows the text. */
    protected static View row(Activity activity, int listId, String text) {
        View view = find(activity.findViewById(listId), text);
        while (view.getParent() != activity.findViewById(listId)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the comment right under the 全部评论 header of the comment list, or null. */
    protected static String underAllComments(RecyclerView list) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i + 1 < data.size(); i++) {
            if ("全部评论".equals(((MySection) data.get(i)).header)) {
                return ((MySection) data.get(i + 1)).t.getContent();
            }
        }
        return null;
    }

    /** The shown TextView below the view with exactly this text, or null. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
