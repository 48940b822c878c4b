/*
 * Registers the view binder for news article items with a MultiTypeAdapter, so a list can render
 * NewsEntity.ArticleBean entries through NewsArticleAdapter.
 */
package com.pririvo.bitcoinnew.widget;

import android.support.annotation.NonNull;

import com.pririvo.bitcoinnew.news.NewsArticleAdapter;
import com.pririvo.bitcoinnew.entity.NewsEntity;

import me.drakeet.multitype.MultiTypeAdapter;

public class ArticleBinderRegistry {

    public static void register(@NonNull MultiTypeAdapter adapter) {
        adapter.register(NewsEntity.ArticleBean.class, new NewsArticleAdapter());
    }
}
