/*
 * Shows a ranked list of coins, one row each. A row shows its rank, two names, a follow state
 * taken from the selected flag, a change percentage coloured by its sign, and a price. Clicks on
 * the three follow buttons are registered as child clicks, so the host's child-click listener
 * handles them.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrendCommonAdapter extends BaseQuickAdapter<TrendCommonEntity, BaseViewHolder> {

    public TrendCommonAdapter(@Nullable List<TrendCommonEntity> data) {
        super(R.layout.trend_common_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendCommonEntity item) {
        //排行榜排行序号
        if (!TextUtils.isEmpty(item.getSort())) {
            // The rank is set only when it is non-empty, so a recycled row with an empty sort
            // keeps its earlier rank text.
            helper.setText(R.id.tv_rank_number, item.getSort());
        }
        //货币简称
        helper.setText(R.id.tv_code_name, item.getCode_name());
        //货币英文简称
        helper.setText(R.id.tv_code_en_name, item.getEn_name());
        //是否是自选
        if (TextUtils.equals(item.getSelected(), "1")) {
            // selected "1" shows the followed tag and btnCancel. "0" shows only btnAttention. Any
            // other value, null included, shows only btnEnCancel. Each branch sets all four views,
            // so recycled rows never mix states.
            helper.getView(R.id.img_attention_tag).setVisibility(View.VISIBLE);
            ImageUtil.loadResource(helper.getView(R.id.img_attention_tag), R.drawable.trending_list_icon_focused);
            helper.getView(R.id.btnAttention).setVisibility(View.GONE);
            helper.getView(R.id.btnCancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.btnEnCancel).setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getSelected(), "0")) {
            helper.getView(R.id.img_attention_tag).setVisibility(View.GONE);
            helper.getView(R.id.btnAttention).setVisibility(View.VISIBLE);
            helper.getView(R.id.btnCancel).setVisibility(View.GONE);
            helper.getView(R.id.btnEnCancel).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_attention_tag).setVisibility(View.GONE);
            helper.getView(R.id.btnAttention).setVisibility(View.GONE);
            helper.getView(R.id.btnCancel).setVisibility(View.GONE);
            helper.getView(R.id.btnEnCancel).setVisibility(View.VISIBLE);
        }
        //涨跌百分比
        if (Double.parseDouble(item.getCspa_change_24h_pct()) > 0) {
            // The value is parsed as a double: above zero uses color_08975B, and zero or below
            // uses color_ed5954. For example, "1.5" is green-coded and shows "1.5%", while "0"
            // takes the second colour. A null or non-numeric value makes parseDouble throw.
            helper.setTextColor(R.id.tv_change_percent, ContextCompat.getColor(mContext, R.color.color_08975B));
        } else {
            helper.setTextColor(R.id.tv_change_percent, ContextCompat.getColor(mContext, R.color.color_ed5954));
        }
        helper.setText(R.id.tv_change_percent, StringUtils.join(item.getCspa_change_24h_pct(), "%"));
        //当前价位
        helper.setText(R.id.tv_usd_number, item.getCspa());
        // Child clicks reach the adapter's item-child click listener, so visibility alone decides
        // which button a user can press.
        helper.addOnClickListener(R.id.btnEnCancel);
        helper.addOnClickListener(R.id.btnCancel);
        helper.addOnClickListener(R.id.btnAttention);
    }
}
