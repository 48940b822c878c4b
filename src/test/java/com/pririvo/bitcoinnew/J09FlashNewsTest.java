/*
 * Robolectric tests of the flash news pages, which openFlashPages reaches. Child 0 of the pager is
 * the page whose list is paged, and child 1 is the policy page. The first test checks for 20 items
 * and 5 policy items, the date header and a visible source name. It then checks that a next page
 * brings 2 more items, that a pull-to-refresh returns to 20, and that a share tap starts
 * ShareActivity with the first item. The second test makes the next page fail, and expects the
 * server's error as a toast and then the 2 items after the retry.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.ui.activity.ShareActivity;

import org.junit.Test;

public class J09FlashNewsTest extends AppTestBase {

    @Test
    public void flashPagesListTwentyWithDateLoadMoreRefreshAndOpenShare() {
        HomeActivity home = launchApp();
        ViewPager pages = openFlashPages(home);
        View circle = pages.getChildAt(0);
        View policy = pages.getChildAt(1);
        RecyclerView policyList = policy.findViewById(R.id.recyclerview);
        RecyclerView list = circle.findViewById(R.id.recyclerview);
        BaseQuickAdapter<GlobalSearchEntity, ?> items = (BaseQuickAdapter<GlobalSearchEntity, ?>) list.getAdapter();
        // Both pages load on their own, so both counts are awaited together before anything is
        // checked.
        waitFor("both pages' items", () -> items.getData().size() == 20 && ((BaseQuickAdapter) policyList.getAdapter()).getData().size() == 5);
        assertEquals("星期日 2018-05-20", ((TextView) circle.findViewById(R.id.tv_date)).getText().toString());
        settle();
        // A width above zero needs a finished layout, which is why settle comes first; a width of
        // zero would mean the name got no room beside the stars.
        assertTrue("the source name beside the stars", list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_source_name).getWidth() > 0);

        list.scrollToPosition(items.getItemCount() - 1);
        waitFor("the next page", () -> items.getData().size() == 22);

        list.scrollToPosition(0);
        settle();
        pullDown(circle.findViewById(R.id.refresh_layout));
        // The refresh replaces the 22 items with page one's 20 rather than adding to them.
        waitFor("page 1 again", () -> items.getData().size() == 20);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The item reaches ShareActivity as a Serializable extra under "information_data", and its
        // content must match the first row's.
        assertEquals(items.getData().get(0).getContent(),
                ((GlobalSearchEntity) share.getSerializableExtra("information_data")).getContent());
    }

    @Test
    public void aFailedNextPageSaysSoAndATapAsksAgain() {
        HomeActivity home = launchApp();
        ViewPager pages = openFlashPages(home);
        RecyclerView list = pages.getChildAt(0).findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("the first page", () -> items.getData().size() == 20);

        failNextPageThenRetry(list);
        assertEquals("服务器错误(503)", lastToast());
        waitFor("the next page", () -> items.getData().size() == 22);
    }
}
