/*
 * Binds each saved MyCollectEntity into the article row layout. It shows the title, the first 10
 * characters of the release time and, for media type "1", a cover loaded from the first media's
 * getPath.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.MyCollectEntity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectEntity, BaseViewHolder> {

    public MyCollectAdapter(@Nullable List<MyCollectEntity> data) {
        super(R.layout.item_news_article_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectEntity item) {

        // Title and time are set only when non-empty. Otherwise a recycled row keeps the text of
        // its previous item. A release time that is present needs at least 10 characters for the
        // substring.
        if (!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_title_news,item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getRelease_time())){
            helper.setText(R.id.tv_date_news,item.getRelease_time().substring(0,10));
        }
        // The media list must be non-empty. Only media type "1" loads the cover image; a recycled
        // row first drops the cover it showed before.
        Glide.clear((ImageView) helper.getView(R.id.iv_news));
        ((ImageView) helper.getView(R.id.iv_news)).setImageDrawable(null);
        if (!TextUtils.isEmpty(item.getMedias().get(0).getType())){
            String type = item.getMedias().get(0).getType();
            if (!TextUtils.isEmpty(type)&&type.equals("1")) {
                ImageUtil.loadSmallNewsImage(helper.getView(R.id.iv_news), item.getMedias().get(0).getPath());
            }
        }
    }
}
