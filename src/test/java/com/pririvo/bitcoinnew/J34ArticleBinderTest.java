/*
 * Builds a bare activity with a RecyclerView and a MultiTypeAdapter, lets ArticleBinderRegistry
 * register its binders, and feeds in two NewsEntity.ArticleBean items parsed by Gson. It checks
 * the texts each row shows and the tag colour. It also checks that tapping a row starts
 * InfoWebViewActivity with that article's id and share title.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pririvo.bitcoinnew.entity.NewsEntity;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.widget.ArticleBinderRegistry;

import java.util.Arrays;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class J34ArticleBinderTest extends AppTestBase {

    @Test
    public void aCallersListShowsArticleRowsAndATapOpensTheArticle() {
        // A plain Activity stands in for any caller, so the binders are checked outside the app's
        // own screens.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(caller);
        list.setLayoutManager(new LinearLayoutManager(caller));
        caller.setContentView(list);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        ArticleBinderRegistry.register(adapter);
        Gson gson = new Gson();
        // The first item has every field set. The second has an empty author, an empty tag and a
        // type-2 media with an empty path, which covers the fallbacks.
        adapter.setItems(Arrays.asList(
                gson.fromJson("{id:'71',title:'绑定样稿甲',author:'作者甲',release_time:'2018-06-03 08:00:00',url:'"
                        + server.url() + "/article/71.html',tag:{content:'独家',color:'#EC6455'},medias:[{type:'1',path:'"
                        + server.url() + "/img/71.png'}]}", NewsEntity.ArticleBean.class),
                gson.fromJson("{id:'72',title:'绑定样稿乙',author:'',release_time:'2018-06-04 09:30:00',url:'"
                        + server.url() + "/article/72.html',tag:{content:'',color:'#000000'},medias:[{type:'2',path:''}]}",
                        NewsEntity.ArticleBean.class)));
        list.setAdapter(adapter);
        settle();

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The release time is cut to its date part: '2018-06-03 08:00:00' shows as '2018-06-03'.
        // The tag text appears last.
        assertEquals(Arrays.asList("绑定样稿甲", "2018-06-03", "作者甲", "独家"), texts(first));
        TextView tag = first.findViewById(R.id.tv_tag_news);
        assertEquals(Color.parseColor("#EC6455"), tag.getCurrentTextColor());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // With an empty author the row shows a placeholder text instead. The empty tag contributes
        // no entry, so the row has three texts.
        assertEquals(Arrays.asList("绑定样稿乙", "2018-06-04", "文章作者为空"), texts(second));

        // The rows are tapped in reverse order: the second through the shared helper, then the
        // first with its extras read directly. share_title is expected to equal the row's title.
        second.performClick();
        assertOpenedArticle(caller, "72");
        first.performClick();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(InfoWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("71", started.getStringExtra("id"));
        assertEquals("绑定样稿甲", started.getStringExtra("share_title"));
    }
}
