package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.google.gson.Gson;
import com.pririvo.bitcoinnew.entity.MyCollectEntity;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class J21MyCollectionsTest extends AppTestBase {

    @Test
    public void collectionsArePagedAndATapOpensTheArticle() {
        signIn("13800000001");
        // Besides the two seeded ones, the user collects nine more articles, as the article page does.
        for (int id = 6; id <= 14; id++) {
            HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.news.example/").builder(ApiService.class)
                    .postArticleFavorite(new JsonRpcRequest().buildRequest(Collections.singletonMap("id", id), "collection"))
                    .toBlocking().first();
        }
        HomeActivity home = openMine();
        click(home, R.id.m_my_collection);
        Activity collect = followStartedActivity(home);
        RecyclerView list = collect.findViewById(R.id.collect_recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() > 10);
        // The next page fails while offline: the footer and the server's message say so; a tap asks again.
        failNextPageThenRetry(list);
        assertEquals("服务器错误(503)", lastToast());
        waitFor("the second page", () -> list.getAdapter().getItemCount() > 11 && !shows(collect, "正在加载..."));

        List<MyCollectEntity> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals(11, rows.size());
        assertEquals("矿机厂商财报解读", rows.get(0).getTitle());
        assertEquals("以太坊升级进展一览", rows.get(10).getTitle());

        list.scrollToPosition(0);
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpenedArticle(collect, "14");
        // An article with no media opens as well.
        rows.get(0).getMedias().clear();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpenedArticle(collect, "14");

        // A saved article with an empty media type, bound into the row that showed a cover, shows
        // none.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        rows.set(0, new Gson().fromJson("{title:'无图文章',release_time:'2018-06-01 08:00:00',medias:[{type:''}]}", MyCollectEntity.class));
        list.getAdapter().bindViewHolder(row, 0);
        assertNull(((ImageView) row.itemView.findViewById(R.id.iv_news)).getDrawable());
    }
}
