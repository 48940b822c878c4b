/*
 * Shows a list of news articles as rows with a title, a date, an optional thumbnail and read-state
 * colouring, and opens the chosen article in InfoWebViewActivity. The read state lives in
 * AppPrefs.PREFS as a boolean keyed by article id: convert reads it on every bind, and the click
 * handler sets it to true. The source string given at construction is passed through unchanged to
 * every launch.
 */
package com.pririvo.bitcoinnew.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.entity.NewsEntity;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<NewsEntity.ArticleBean, BaseViewHolder> {

    /**
     * Passed as-is to InfoWebViewActivity.launch on each click; this adapter never reads or
     * changes it.
     */
    private String source;

    /**
     * 推荐新闻列表
     */
    public RecommendAdapter(@Nullable List<NewsEntity.ArticleBean> data, String source) {
        super(R.layout.item_news_article_img, data);
        this.source = source;
    }

    @Override
    protected void convert(BaseViewHolder holder, final NewsEntity.ArticleBean article) {
        // Both branches set both colours, so a recycled row never keeps the grey of an earlier
        // read article. A missing key counts as unread.
        if (AppPrefs.PREFS.getBoolean(article.getId(), false)) {
            holder.setTextColor(R.id.tv_title_news, ContextCompat.getColor(mContext, R.color.color_B4C2CF));
            holder.setTextColor(R.id.tv_date_news, ContextCompat.getColor(mContext, R.color.color_B4C2CF));
        } else {
            holder.setTextColor(R.id.tv_title_news, ContextCompat.getColor(mContext, R.color.color_2A3C4C));
            holder.setTextColor(R.id.tv_date_news, ContextCompat.getColor(mContext, R.color.color_2A3C4C));
        }
        holder.setText(R.id.tv_title_news, article.getTitle());
        // Keeps only the first ten characters of the release time; a shorter or null value makes
        // this line throw.
        holder.setText(R.id.tv_date_news, article.getRelease_time().substring(0, 10));
        // medias must hold at least one entry, and the click handler relies on this too. A
        // thumbnail is loaded only for type "1"; a recycled row first drops the one it showed
        // before.
        String mediaType = article.getMedias().get(0).getType();
        Glide.clear((ImageView) holder.getView(R.id.iv_news));
        ((ImageView) holder.getView(R.id.iv_news)).setImageDrawable(null);
        if (!TextUtils.isEmpty(mediaType) && mediaType.equals("1")) {
            ImageUtil.loadSmallNewsImage(holder.getView(R.id.iv_news), article.getMedias().get(0).getPath());
        }
        holder.getView(R.id.rl_news).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(View view) {
                // Greys the row at once, without waiting for a rebind; the preference written next
                // keeps it grey on later binds.
                holder.setTextColor(R.id.tv_title_news, ContextCompat.getColor(mContext, R.color.color_B4C2CF));
                holder.setTextColor(R.id.tv_date_news, ContextCompat.getColor(mContext, R.color.color_B4C2CF));
                AppPrefs.PREFS.edit().putBoolean(article.getId(), true).apply();
                AnalyticsHelper.onEvent(mContext, "news_click");
                // The first media's path is passed whatever its type, even when no thumbnail was
                // shown for it.
                InfoWebViewActivity.launch(mContext, article.getId(), article.getUrl(), source, article.getArticle_desc(),
                        article.getTitle(), article.getMedias().get(0).getPath());
            }
        });
    }
}
