/*
 * Checks that the message center pages its list. The first page holds twenty messages. After a
 * failed next-page request and a retry, two more arrive for a total of 22. Tapping the first row
 * opens its article, with or without media.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.UserMessageCenterEntity;

import org.junit.Test;

public class J24MessageCenterTest extends AppTestBase {

    @Test
    public void messagesArePagedAndATapOpensTheArticle() {
        signIn("13800000001");
        HomeActivity home = openMine();
        click(home, R.id.m_message_center);
        Activity center = followStartedActivity(home);
        RecyclerView list = center.findViewById(R.id.message_recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Twenty is the full first page; the second page takes the count to 22.
        waitFor("the first page", () -> adapter.getData().size() == 20);
        assertTrue(shows(center, "赞了你的评论") && shows(center, "币圈小李"));
        // The next page fails while offline: the footer says so, and a tap on it asks again.
        failNextPageThenRetry(list);
        waitFor("the second page", () -> adapter.getData().size() == 22);

        // Scrolling back to the top makes sure position 0 has a view holder that can be clicked.
        list.scrollToPosition(0);
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpenedArticle(center, "1");
        // An article with no media opens as well.
        ((UserMessageCenterEntity) adapter.getData().get(0)).getArticle().getMedias().clear();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpenedArticle(center, "1");
    }
}
