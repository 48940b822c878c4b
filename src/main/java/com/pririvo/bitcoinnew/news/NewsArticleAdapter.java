/*
 * Binds NewsEntity.ArticleBean items to item_news_article_img rows as a multitype ItemViewBinder.
 * onCreateViewHolder hands off to createHolder, which inflates the row, makes this binder the row
 * view's click listener and wraps the view in NewsArticleViewHolder. onBindViewHolder casts its
 * arguments and passes them to bindArticle, which fills the title, author, date, tag and cover and
 * sets a click on the root layout that launches InfoWebViewActivity. The binder's own onClick
 * forwards clicks to the ItemChildListener given through setListener.
 */
package com.pririvo.bitcoinnew.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.NewsEntity;
import com.pririvo.bitcoinnew.listener.ItemChildListener;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.utils.ImageUtil;

import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

public class NewsArticleAdapter extends ItemViewBinder
            implements View.OnClickListener {

    private ItemChildListener listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The list must register this binder only for ArticleBean items, since both the holder and
        // the item are cast without checks.
        bindArticle((NewsArticleViewHolder) holder, (NewsEntity.ArticleBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected NewsArticleViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_news_article_img,parent,false);
        view.setOnClickListener(this);
        return new NewsArticleViewHolder(view);
    }

    protected void bindArticle(@NonNull NewsArticleViewHolder holder, @NonNull NewsEntity.ArticleBean article) {
        // the item's adapter position is kept as tag for the click listener
        holder.rootLayout.setTag(getPosition(holder));

        Context context = holder.itemView.getContext();

        holder.titleView.setText(article.getTitle());
        // A null or empty author shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(article.getAuthor())){
            holder.authorView.setText(article.getAuthor());
        }else {
            holder.authorView.setText("文章作者为空");
        }
        // Only the first 10 characters of the release time are shown, so the string needs at least
        // 10 characters or substring throws.
        holder.dateView.setText(article.getRelease_time().substring(0,10));
        // The tag object must be non-null, and its colour must be a string Color.parseColor
        // accepts, such as "#RRGGBB". The tag background must be a GradientDrawable, because it is
        // cast to one to draw a 1-pixel border in the tag colour. An empty tag hides the view, so
        // a recycled row never shows the previous article's tag.
        if (!TextUtils.isEmpty(article.getTag().getContent())){
            holder.tagView.setVisibility(View.VISIBLE);
            int color = Color.parseColor(article.getTag().getColor());
            holder.tagView.setText(article.getTag().getContent());
            holder.tagView.setTextColor(color);
            ((GradientDrawable)holder.tagView.getBackground()).setStroke(1,color);
        }else {
            holder.tagView.setVisibility(View.GONE);
        }

        String type = article.getMedias().get(0).getType();
        // The cover image is loaded only for media type "1". Any other type leaves the image view
        // empty, without the cover of the article a recycled row showed before.
        Glide.clear(holder.coverImage);
        holder.coverImage.setImageDrawable(null);
        if (!TextUtils.isEmpty(type)&&type.equals("1")){
            Log.e("NewsArticle", "onBindViewHolder: "+ article.getMedias().get(0).getPath() );
            ImageUtil.loadSmallNewsImage(holder.coverImage, article.getMedias().get(0).getPath());
        }

        // Each click launches the web view with the id, the url, two empty strings, the title and
        // the first media's getPath. The media list must be non-empty at click time.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoWebViewActivity.launch(context, article.getId(),
                        article.getUrl(), "","", article.getTitle(),
                        article.getMedias().get(0).getPath());
            }
        });

    }

    /**
     * The clicked view's tag must be an Integer, and setListener must have been called before any
     * click, since the listener is used without a null check.
     */
    @Override
    public void onClick(View v) {
        listener.onItemChildClick(v, (Integer) v.getTag());
    }

    public void setListener(ItemChildListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each row's child views once when the row is inflated, so bindArticle reuses them on
     * every bind.
     */
    class NewsArticleViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView coverImage;
        private TextView titleView,authorView,dateView,tagView;

        NewsArticleViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_news);
            coverImage = itemView.findViewById(R.id.iv_news);
            titleView = itemView.findViewById(R.id.tv_title_news);
            dateView = itemView.findViewById(R.id.tv_date_news);
            authorView = itemView.findViewById(R.id.tv_author_news);
            tagView = itemView.findViewById(R.id.tv_tag_news);
        }
    }
}
