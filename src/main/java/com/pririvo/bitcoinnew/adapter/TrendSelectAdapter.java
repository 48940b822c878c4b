/*
 * Shows coin search results with a rank, two names and a tick icon: ic_select when the selected
 * flag is "1", ic_unselect when it is "0".
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrendSelectAdapter extends BaseQuickAdapter<TrendCommonEntity, BaseViewHolder> {


    public TrendSelectAdapter(@Nullable List<TrendCommonEntity> data) {
        super(R.layout.trend_search_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendCommonEntity item) {
        //排行榜排行序号
        if (!TextUtils.isEmpty(item.getSort())) {
            // When sort is empty, the rank is left untouched, so a recycled row keeps its earlier
            // text.
            helper.setText(R.id.tv_rank_number, item.getSort());
        }
        //货币简称
        helper.setText(R.id.tv_code_name, item.getCode_name());
        //货币英文简称
        helper.setText(R.id.tv_code_en_name, item.getEn_name());
        //是否是自选
        if (TextUtils.equals(item.getSelected(), "1")) {
            // Any selected value other than "1" or "0" leaves the icon as it was, so a recycled
            // row can show the earlier row's state.
            ImageUtil.loadResource(helper.getView(R.id.select_img), R.drawable.ic_select);
        } else if (TextUtils.equals(item.getSelected(), "0")) {
            ImageUtil.loadResource(helper.getView(R.id.select_img), R.drawable.ic_unselect);
        }
    }
}
