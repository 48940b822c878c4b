/*
 * Covers comments on the article page. The section stays hidden until the page has loaded, then
 * shows hot comments, all comments and a link to the full list. A signed-in reader posts a
 * comment, then likes a comment without changing the article's own like state. A comment the
 * server rejects is reported and left out of the list. A rebound row without an avatar shows none.
 * With two hot comments, a new comment is placed first under the all-comments header.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.MySection;
import com.pririvo.bitcoinnew.ui.activity.AllReviewActivity;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J28ArticleCommentsTest extends ArticleTestBase {

    @Test
    public void commentsShowAfterThePageLoadsAndArePostedAndLiked() {
        signIn("13800000002");
        InfoWebViewActivity page = openArticle("比特币减半前夜：矿工在想什么");
        // The section is hidden before loading, so comments cannot show ahead of the page.
        assertEquals(View.GONE, page.findViewById(R.id.review_layout).getVisibility());
        commentsLoaded(page, "期待作者的后续文章");
        for (String text : new String[] {"热门评论", "这篇分析很到位，减半前后算力变化值得关注", "全部评论", "比特币减半行情值得期待"}) {
            assertTrue(text, shows(page, text));
        }
        click(page, R.id.btn_more_review);
        assertEquals(AllReviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Tapping the edit field opens the comment input that sendComment fills and sends.
        page.findViewById(R.id.review_edit).performClick();
        sendComment("分析得很清楚");
        waitFor("the comment posted", () -> ShadowToast.showedToast("评论成功"));
        assertTrue(shows(page, "分析得很清楚"));

        TextView likes = row(page, R.id.review_recyclerView, "期待作者的后续文章").findViewById(R.id.reviewer_live_count);
        likes.performClick();
        waitFor("the comment liked", () -> "1".equals(likes.getText().toString()));
        // Index 0 of getCompoundDrawables is the left drawable, which switches to the busy thumb
        // once the comment is liked.
        assertEquals(R.drawable.tabbar_icon_fabulous_busy, shadowOf(likes.getCompoundDrawables()[0]).getCreatedFromResId());

        // The comment's like leaves the article's own like state as it was: not liked.
        TextView good = page.findViewById(R.id.tv_good_view);
        // The count is read before the tap so the check does not depend on the seeded number.
        // Going up by one shows the article was not already liked.
        String before = good.getText().toString();
        good.performClick();
        waitFor("the article's like answered", () -> !before.equals(good.getText().toString()));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), good.getText().toString());
        // The like request the server last received for the article carries type 1.
        assertEquals("1", server.lastParams("/cms/content.php?a=article lived").get("type").getAsString());

        // A commenter without an avatar, bound into the row that showed one, shows none.
        RecyclerView list = page.findViewById(R.id.review_recyclerView);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(page, R.id.review_recyclerView, "期待作者的后续文章"));
        // The position comes from the holder, so the data edit and the rebind hit the same row.
        int at = holder.getAdapterPosition();
        ((MySection) ((BaseQuickAdapter) list.getAdapter()).getData().get(at)).t.setHead_img("");
        // Rebinding a row that showed an avatar checks that an empty head image clears it rather
        // than leaving the old one.
        list.getAdapter().bindViewHolder(holder, at);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.reviewer_head)).getDrawable());

        // A comment the server does not take shows why and is not listed.
        server.setOffline(true);
        page.findViewById(R.id.review_edit).performClick();
        sendComment("没发出去的评论");
        waitFor("the failure", () -> ShadowToast.showedToast("服务器错误(503)"));
        assertFalse(shows(page, "没发出去的评论"));
        server.setOffline(false);

        // With two hot comments, a new comment goes right under 全部评论.
        server.setCommentLikes("6", 6);
        // A new page instance is launched so the comments load again with the changed likes.
        InfoWebViewActivity again = launch(InfoWebViewActivity.class,
                new Intent().putExtra("id", "1").putExtra("web_url", server.url() + "/article/1.html"));
        commentsLoaded(again, "矿工的成本线在哪里？");
        again.findViewById(R.id.review_edit).performClick();
        sendComment("热门之后的新评论");
        RecyclerView allList = again.findViewById(R.id.review_recyclerView);
        waitFor("the comment under 全部评论", () -> "热门之后的新评论".equals(underAllComments(allList)));
    }
}
