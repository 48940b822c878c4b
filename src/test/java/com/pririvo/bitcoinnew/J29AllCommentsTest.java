/*
 * Covers the full comments screen opened from an article. It posts a comment, pages until the
 * server has no more, posts again after the last page and likes a comment. A comment posted after
 * the list failed to load must still be shown. With two hot comments, a new comment must land
 * first under the all-comments header.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pririvo.bitcoinnew.ui.activity.AllReviewActivity;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J29AllCommentsTest extends ArticleTestBase {

    @Test
    public void allCommentsArePostedPagedAndLiked() {
        signIn("13800000002");
        InfoWebViewActivity page = openArticle("比特币减半前夜：矿工在想什么");
        commentsLoaded(page, "期待作者的后续文章");
        click(page, R.id.btn_more_review);
        AllReviewActivity all = (AllReviewActivity) followStartedActivity(page);
        RecyclerView list = all.findViewById(R.id.all_review_recyclerView);
        waitFor("the comments", () -> shows(all, "热门评论"));

        all.findViewById(R.id.tv_review).performClick();
        sendComment("收藏了，慢慢看");
        waitFor("the comment posted", () -> ShadowToast.showedToast("评论成功"));
        // Scrolling to position 3 brings the new comment's row into view before the text is looked
        // for.
        list.scrollToPosition(3);
        settle();
        assertTrue(shows(all, "收藏了，慢慢看"));

        // Scrolled to the end, the list asks for the next page; the server has no more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the last page", () -> shows(all, "没有更多数据了"));
        all.findViewById(R.id.tv_review).performClick();
        sendComment("翻页之后的新评论");
        // Even after the last page has loaded, a new comment goes right under the all-comments
        // header, not to the end of the list.
        waitFor("the comment under 全部评论", () -> "翻页之后的新评论".equals(underAllComments(list)));
        TextView likes = row(all, R.id.all_review_recyclerView, "比特币减半行情值得期待").findViewById(R.id.reviewer_live_count);
        likes.performClick();
        // One tap takes this comment's count to 3 and switches its left drawable to the busy
        // thumb.
        waitFor("the comment liked", () -> "3".equals(likes.getText().toString()));
        assertEquals(R.drawable.tabbar_icon_fabulous_busy, shadowOf(likes.getCompoundDrawables()[0]).getCreatedFromResId());

        // A comment sent after the comments failed to load is listed; with two hot comments, a
        // comment goes right under 全部评论.
        server.setOffline(true);
        // Launched while offline, so its first load fails; settle lets that failure finish before
        // the server comes back.
        AllReviewActivity failed = launch(AllReviewActivity.class, new Intent().putExtra("id", "1"));
        settle();
        // The server is back online before posting, so only the load failed and the comment itself
        // is accepted.
        server.setOffline(false);
        failed.findViewById(R.id.tv_review).performClick();
        sendComment("加载失败后的评论");
        waitFor("the comment listed", () -> shows(failed, "加载失败后的评论"));
        // This is the same setup as on the article page: six likes on comment 6 make a second hot
        // comment for the next launch.
        server.setCommentLikes("6", 6);
        AllReviewActivity hot = launch(AllReviewActivity.class, new Intent().putExtra("id", "1"));
        waitFor("the comments", () -> shows(hot, "热门评论"));
        hot.findViewById(R.id.tv_review).performClick();
        sendComment("热门之后的新评论");
        RecyclerView hotList = hot.findViewById(R.id.all_review_recyclerView);
        waitFor("the comment under 全部评论", () -> "热门之后的新评论".equals(underAllComments(hotList)));
    }
}
