/*
 * Binds each BaikeEntity into an item_lv_baike row, showing its id and title beside a trend icon
 * picked from its ranking.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.BaikeEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaiKeAdapter extends BaseQuickAdapter<BaikeEntity, BaseViewHolder> {

    public BaiKeAdapter(@Nullable List<BaikeEntity> data) {
        super(R.layout.item_lv_baike, data);
    }

    /**
     * The ranking picks the icon: 0 gives the hot icon, 1 the up icon and -1 the down icon. Any
     * other value sets no image, so a recycled row keeps whatever icon it showed last.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaikeEntity item) {
        helper.setText(R.id.tv_left_lv_baike, item.getId())
                .setText(R.id.tv_content_lv_baike, item.getTitle());
        switch (item.getRanking()){
            case 0:
                helper.setImageResource(R.id.iv_right_lv_baike,R.drawable.baike_icon_hot_nor);
                break;
            case 1:
                helper.setImageResource(R.id.iv_right_lv_baike,R.drawable.baike_icon_up_nor);
                break;
            case -1:
                helper.setImageResource(R.id.iv_right_lv_baike,R.drawable.baike_icon_down_nor);
                break;
            default:
                break;
        }
    }
}
