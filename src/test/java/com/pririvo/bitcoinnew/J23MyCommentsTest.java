/*
 * Opens the user's reviews screen and checks its two tabs. The first tab lists the user's own
 * comments and no replies to them. The second lists replies and not the user's comments. Tapping a
 * reply row opens its article, including when the article has no media.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.UserReviewEntity;

import org.junit.Test;

public class J23MyCommentsTest extends AppTestBase {

    @Test
    public void ownCommentsAndRepliesToThemInTwoTabs() {
        signIn("13800000001");
        HomeActivity home = openMine();
        click(home, R.id.m_my_review);
        Activity reviews = followStartedActivity(home);
        assertTrue(shows(reviews, "我的评论") && shows(reviews, "回复我的"));
        waitFor("my comments", () -> shows(reviews, "升级时间表终于出来了"));
        assertTrue(shows(reviews, "期待作者的后续文章"));
        // This is checked on the first tab so that it is the tab switch that brings the replies
        // in.
        assertFalse(shows(reviews, "同意，长期看好"));

        ((TabLayout) reviews.findViewById(R.id.user_review_tab)).getTabAt(1).select();
        waitFor("the replies to me", () -> shows(reviews, "同意，长期看好"));
        assertTrue(shows(reviews, "不客气，一起学习"));
        assertFalse(shows(reviews, "升级时间表终于出来了"));

        RecyclerView list = reviews.findViewById(R.id.review_recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpenedArticle(reviews, "1");
        // An article with no media opens as well.
        ((UserReviewEntity) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getArticle().getMedias().clear();
        // The media list was cleared on the row's data, so this tap takes the no-media path and
        // must still open article 1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpenedArticle(reviews, "1");
    }
}
