/*
 * Binds search result entities as flash news rows in a multi-type list. The constructor gives
 * TYPE_DATA the info layout and TYPE_STICKY_HEAD a sticky head layout, but convert fills only
 * TYPE_DATA rows. For each data row it chooses one colour for both the content and the date from
 * the item's status, fills the source, content, time and view count, and shows a star image that
 * getStarDrawable picks from the recommend index. The share button is registered as a child click,
 * so the host handles it through the adapter's child-click listener.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FlashContentAdapter extends BaseMultiItemQuickAdapter<GlobalSearchEntity, BaseViewHolder> {

    public FlashContentAdapter(List<GlobalSearchEntity> data) {
        super(data);
        addItemType(GlobalSearchEntity.TYPE_DATA, R.layout.item_info_layout);
        addItemType(GlobalSearchEntity.TYPE_STICKY_HEAD, R.layout.item_stock_sticky_head);

    }
    /**
     * The colour checks run in order: color status "1" comes first, then history status 1, then
     * the default. Color status must not be null, because equals is called on it. The content and
     * the date always get the same colour, so a recycled row never mixes two states.
     */
    @Override
    protected void convert(BaseViewHolder helper, GlobalSearchEntity item) {
        switch (item.getItemType()) {
            case GlobalSearchEntity.TYPE_DATA:
                TextView textView = helper.getView(R.id.info_content);
                if (item.getColor_status().equals("1")){
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_EC6455));
                    helper.setTextColor(R.id.tv_date,ContextCompat.getColor(mContext, R.color.color_EC6455));
                }else if(item.getHistory_status() == 1){
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_99928c));
                    helper.setTextColor(R.id.tv_date,ContextCompat.getColor(mContext, R.color.color_99928c));
                }else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A3C4C));
                    helper.setTextColor(R.id.tv_date,ContextCompat.getColor(mContext, R.color.color_2A3C4C));
                }
                helper.setText(R.id.tv_source_name,item.getSource_name());
                textView.setText(item.getContent());
                helper.setText(R.id.tv_date,item.getShort_time());
                // The recommend index maps to a drawable resource. For example, "3" loads
                // flash_content_stars_3 into recommend_ratBar, and an unknown value loads the
                // zero-star image.
                int drawable = getStarDrawable(item.getRecommend_index());
                ImageUtil.loadResource(helper.getView(R.id.recommend_ratBar),drawable);
                // An empty or null view count shows 0, as the layout does before any binding.
                if (!TextUtils.isEmpty(item.getView_nums())){
                    helper.setText(R.id.tv_article_read_count,
                            StringUtils.join(item.getView_nums()));
                }else {
                    helper.setText(R.id.tv_article_read_count,"0");
                }
                // Taps on tv_share go to the adapter's item-child-click listener instead of being
                // handled here.
                helper.addOnClickListener(R.id.tv_share);
                break;
        }
    }

    /**
     * Maps the strings "1" to "5" to the matching star drawable. Any other string, such as "0", ""
     * or "6", falls to the zero-star drawable. A switch on a null String throws, so the index must
     * be set.
     */
    private int getStarDrawable(String recommend_index) {
        int drawable;
        switch (recommend_index){
            case "1":
                drawable  = R.drawable.flash_content_stars_1;
                break;
            case "2":
                drawable  = R.drawable.flash_content_stars_2;
                break;
            case "3":
                drawable  = R.drawable.flash_content_stars_3;
                break;
            case "4":
                drawable  =R.drawable.flash_content_stars_4;
                break;
            case "5":
                drawable  = R.drawable.flash_content_stars_5;
                break;
                default:
                    drawable = R.drawable.flash_content_stars_0;
                    break;
        }
        return drawable;
    }
}
