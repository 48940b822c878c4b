/*
 * Checks replies on the article page. A reader cannot reply to their own reply. A reply to another
 * user's reply, or to a comment, is posted and shown under that comment. The full comments screen
 * then shows both replies in their places.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.pririvo.bitcoinnew.ui.activity.AllReviewActivity;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J30ReplyTest extends ArticleTestBase {

    @Test
    public void repliesArePostedUnderTheCommentButNotToOneself() {
        signIn("13800000002");
        InfoWebViewActivity page = openArticle("比特币减半前夜：矿工在想什么");
        commentsLoaded(page, "期待作者的后续文章");
        // This row is the signed-in user's own reply, so the tap only shows a toast and opens no
        // input.
        find(page.findViewById(R.id.review_recyclerView), "币圈小李 回复 链上老王: 不客气，一起学习").performClick();
        assertTrue(ShadowToast.showedToast("不能回复自己的消息哦"));

        find(page.findViewById(R.id.review_recyclerView), "链上老王: 谢谢分享").performClick();
        sendComment("客气了");
        waitFor("the reply posted", () -> ShadowToast.showedToast("评论成功"));
        assertTrue(shows(page, "币圈小李 回复 链上老王: 客气了"));
        // Tapping a comment's reply count starts a reply to the comment itself, which shows
        // without a reply-to name.
        row(page, R.id.review_recyclerView, "比特币减半行情值得期待").findViewById(R.id.reviewer_review_count).performClick();
        Dialog input = sendComment("我也看好");
        // Here completion shows as the input dialog closing rather than as a toast.
        waitFor("the reply posted", () -> !input.isShowing());
        assertTrue(shows(page, "币圈小李: 我也看好"));

        // The server keeps each reply under its comment (g_id), answering the reply or comment (p_id).
        click(page, R.id.btn_more_review);
        AllReviewActivity all = (AllReviewActivity) followStartedActivity(page);
        waitFor("the replies", () -> shows(all, "币圈小李 回复 链上老王: 客气了"));
        ((RecyclerView) all.findViewById(R.id.all_review_recyclerView)).scrollToPosition(5);
        waitFor("the reply to the comment", () -> shows(all, "币圈小李: 我也看好"));
    }
}
