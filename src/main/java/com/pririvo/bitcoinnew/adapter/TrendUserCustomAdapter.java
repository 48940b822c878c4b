/*
 * Shows the user's own coin list in rows inside an EasySwipeMenuLayout. Followed rows switch
 * between pin and unpin buttons and a background based on is_placed. Rank, names, percentage
 * colour and price are bound as in the common trend list. Clicks on four buttons are registered as
 * child clicks for the host's listener.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class TrendUserCustomAdapter extends BaseQuickAdapter<TrendCommonEntity, BaseViewHolder> {

    public TrendUserCustomAdapter(@Nullable List<TrendCommonEntity> data) {
        super(R.layout.trend_common_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendCommonEntity item) {
        // The swipe layout's background marks pinned rows.
        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.es);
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
        //自选项按是否置顶切换按钮和背景
        if (TextUtils.equals(item.getSelected(), "1")) {
            // is_placed 1 counts as pinned: it shows btnCancelTop and the color_F2F2F2 background,
            // while any other value shows btnToTop on white. Rows whose selected flag is not "1"
            // touch none of these views, so a recycled row keeps the earlier row's state.
            if (item.getIs_placed() == 1) {
                helper.getView(R.id.btnToTop).setVisibility(View.GONE);
                helper.getView(R.id.btnCancelTop).setVisibility(View.VISIBLE);
                easySwipeMenuLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F2F2F2));
            } else {
                helper.getView(R.id.btnToTop).setVisibility(View.VISIBLE);
                helper.getView(R.id.btnCancelTop).setVisibility(View.GONE);
                easySwipeMenuLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_color_white));
            }
            helper.getView(R.id.btnCancel).setVisibility(View.VISIBLE);
        }
        //涨跌百分比
        if (Double.parseDouble(item.getCspa_change_24h_pct()) > 0) {
            // A positive parsed value gets color_08975B, and zero or negative gets color_ed5954. A
            // null or non-numeric string makes parseDouble throw.
            helper.setTextColor(R.id.tv_change_percent, ContextCompat.getColor(mContext, R.color.color_08975B));
        } else {
            helper.setTextColor(R.id.tv_change_percent, ContextCompat.getColor(mContext, R.color.color_ed5954));
        }
        helper.setText(R.id.tv_change_percent, StringUtils.join(item.getCspa_change_24h_pct(), "%"));
        //当前价位
        helper.setText(R.id.tv_usd_number, item.getCspa());
        //注册按钮点击事件
        helper.addOnClickListener(R.id.btnEnCancel);
        // The pin and unpin buttons are registered on every bind, whatever their current
        // visibility.
        helper.addOnClickListener(R.id.btnCancel);
        helper.addOnClickListener(R.id.btnToTop);
        helper.addOnClickListener(R.id.btnCancelTop);

    }
}
