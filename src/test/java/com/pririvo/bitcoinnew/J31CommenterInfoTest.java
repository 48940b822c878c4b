/*
 * Signs in, opens an article, waits for a given comment row, and taps that row's avatar. It then
 * checks that the started page is ReviewerInfoActivity and that it shows the commenter's name and
 * introduction.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.ui.activity.ReviewerInfoActivity;

import org.junit.Test;

public class J31CommenterInfoTest extends ArticleTestBase {

    @Test
    public void avatarOpensTheCommentersNameAndIntroduction() {
        signIn("13800000002");
        InfoWebViewActivity page = openArticle("比特币减半前夜：矿工在想什么");
        commentsLoaded(page, "期待作者的后续文章");
        row(page, R.id.review_recyclerView, "期待作者的后续文章").findViewById(R.id.reviewer_head).performClick();
        Activity info = followStartedActivity(page);
        assertEquals(ReviewerInfoActivity.class, info.getClass());
        TextView name = info.findViewById(R.id.reviewer_info_name);
        // waitFor polls until the name matches, so the name may fill in after the activity has
        // started. The introduction is read only after the name is there.
        waitFor("the commenter", () -> "链上老王".equals(name.getText().toString()));
        assertEquals("专注区块链十年", ((TextView) info.findViewById(R.id.reviewer_info_introduction)).getText().toString());
    }
}
