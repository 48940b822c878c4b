/*
 * Binds each GlobalSearchEntity into an item_info_layout flash news row in a single-type list.
 * convert colours the content and date from the item's status and fills the source, content, time
 * and view count. It loads a star image that getStarDrawable picks from the recommend index, and
 * registers the share button as a child click for the host's listener.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InfoListAdapter extends BaseQuickAdapter<GlobalSearchEntity, BaseViewHolder> {

    public InfoListAdapter(@Nullable List<GlobalSearchEntity> data) {
        super(R.layout.item_info_layout, data);
    }

    /**
     * The colour checks run in order: color status "1" comes first, then history status 1,
     * otherwise color_231E22. Color status must be non-null, because equals is called on it. Both
     * text views get the same colour.
     */
    @Override
    protected void convert(BaseViewHolder helper, GlobalSearchEntity item) {
        TextView textView = helper.getView(R.id.info_content);
        if (item.getColor_status().equals("1")) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_EC6455));
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.color_EC6455));
        } else if (item.getHistory_status() == 1) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_99928c));
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.color_99928c));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_231E22));
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.color_231E22));
        }
        helper.setText(R.id.tv_source_name, item.getSource_name());
        textView.setText(item.getContent());
        helper.setText(R.id.tv_date, item.getShort_time());
        // The star image follows the recommend index: "2" loads flash_content_stars_2, and an
        // unknown value loads the zero-star image.
        int drawable = getStarDrawable(item.getRecommend_index());
        ImageUtil.loadResource(helper.getView(R.id.recommend_ratBar), drawable);
        // Empty or null view counts show 0, as the layout does before any binding.
        if (!TextUtils.isEmpty(item.getView_nums())) {
            helper.setText(R.id.tv_article_read_count,
                    StringUtils.join(item.getView_nums()));
        } else {
            helper.setText(R.id.tv_article_read_count, "0");
        }
        // Share taps reach the adapter's item-child-click listener with the row position; nothing
        // here handles them.
        helper.addOnClickListener(R.id.tv_share);

    }

    /**
     * Maps the strings "1" to "5" to the matching star drawable, and anything else to the
     * zero-star drawable. A null index throws, because this is a switch on a String.
     */
    private int getStarDrawable(String recommend_index) {
        int drawable;
        switch (recommend_index) {
            case "1":
                drawable = R.drawable.flash_content_stars_1;
                break;
            case "2":
                drawable = R.drawable.flash_content_stars_2;
                break;
            case "3":
                drawable = R.drawable.flash_content_stars_3;
                break;
            case "4":
                drawable = R.drawable.flash_content_stars_4;
                break;
            case "5":
                drawable = R.drawable.flash_content_stars_5;
                break;
            default:
                drawable = R.drawable.flash_content_stars_0;
                break;
        }
        return drawable;
    }
}
