/*
 * Binds global search results of three kinds into one list: NEWSTYPE as an article row with a
 * cover and a date, FLASHSTYPE as a flash news row, and TRENDTYPE as a coin trend row with follow
 * buttons. The constructor registers one layout per type, and convert switches on the item type to
 * fill the matching views. Article rows open InfoWebViewActivity from their own click listener.
 * Flash share buttons and the trend follow buttons are registered as child clicks, so the host
 * handles them. Flash rows use getStarDrawable to turn the recommend index into a star image.
 */
package com.pririvo.bitcoinnew.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.contract.IntentKeys;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GlobalSearchAdapter extends BaseMultiItemQuickAdapter<GlobalSearchEntity, BaseViewHolder> implements IntentKeys {

    public GlobalSearchAdapter(List<GlobalSearchEntity> data) {
        super(data);
        addItemType(GlobalSearchEntity.NEWSTYPE, R.layout.item_news_article_img);
        addItemType(GlobalSearchEntity.FLASHSTYPE, R.layout.item_info_layout);
        addItemType(GlobalSearchEntity.TRENDTYPE, R.layout.trend_common_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalSearchEntity item) {
        switch (item.getItemType()) {
            case GlobalSearchEntity.NEWSTYPE:
                // Only the first 10 characters of the release time are shown, so a 19-character
                // time string shows just its date part. A string shorter than 10 characters makes
                // substring throw.
                helper.setText(R.id.tv_title_news,item.getTitle())
                        .setText(R.id.tv_date_news,item.getRelease_time().substring(0,10));
                // Article results need at least one media entry. Here the path comes from
                // getPathX, not getPath. A recycled row first drops the cover it showed before.
                String type = item.getMedias().get(0).getType();
                Glide.clear((ImageView) helper.getView(R.id.iv_news));
                ((ImageView) helper.getView(R.id.iv_news)).setImageDrawable(null);
                if (!TextUtils.isEmpty(type)&&type.equals("1")){
                    ImageUtil.loadSmallNewsImage(helper.getView(R.id.iv_news), item.getMedias().get(0).getPathX());
                }

                // The listener is set again on every bind, so each click uses the item currently
                // in the row. It passes the id, the url, a fixed title and the share fields. The
                // share logo is the first media's getPathX, the same path used for the cover.
                helper.getView(R.id.rl_news).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, InfoWebViewActivity.class)
                                .putExtra("id",item.getId())
                                .putExtra("web_url",item.getUrl())
                                .putExtra("title","详情")
                                .putExtra("share_logo",item.getMedias().get(0).getPathX())
                                .putExtra("share_content",item.getArticle_desc())
                                .putExtra("share_title",item.getTitle())
                        );
                    }
                });

                break;
            case GlobalSearchEntity.FLASHSTYPE:
                // The colour rule matches the flash layout: color status "1" comes first, then
                // history status 1, then the default. Color status must be non-null. Content and
                // date share the chosen colour.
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

                // The star image comes from the recommend index, so "5" shows
                // flash_content_stars_5 and anything unrecognised shows the zero-star image.
                int drawable = getStarDrawable(item.getRecommend_index());
                ImageUtil.loadResource(helper.getView(R.id.recommend_ratBar),drawable);
                // A null or empty view count shows "0" instead of the joined count text.
                if (!TextUtils.isEmpty(item.getView_nums())){
                    helper.setText(R.id.tv_article_read_count,
                            StringUtils.join(item.getView_nums()));
                }else {
                    helper.setText(R.id.tv_article_read_count,"0");
                }
                helper.addOnClickListener(R.id.tv_share);
                break;
            case GlobalSearchEntity.TRENDTYPE:
                if (!TextUtils.isEmpty(String.valueOf(item.getSort()))){
                    helper.setText(R.id.tv_rank_number,String.valueOf(item.getSort()));
                }
                helper.setText(R.id.tv_code_name,item.getCode_name())
                        .setText(R.id.tv_code_en_name,item.getEn_name());
                // The selected value decides which views show. "1" shows the focused tag and
                // btnCancel, "0" shows only btnAttention, and any other value, including null,
                // shows only btnEnCancel. Every branch sets all four views, so a recycled row
                // carries no visibility over from the item it showed before.
                if (TextUtils.equals(item.getSelected(),"1")) {
                    helper.getView(R.id.img_attention_tag).setVisibility(View.VISIBLE);
                    ImageUtil.loadResource(helper.getView(R.id.img_attention_tag), R.drawable.trending_list_icon_focused);
                    helper.getView(R.id.btnAttention).setVisibility(View.GONE);
                    helper.getView(R.id.btnCancel).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btnEnCancel).setVisibility(View.GONE);
                }else if (TextUtils.equals(item.getSelected(),"0")){
                    helper.getView(R.id.img_attention_tag).setVisibility(View.GONE);
                    helper.getView(R.id.btnAttention).setVisibility(View.VISIBLE);
                    helper.getView(R.id.btnCancel).setVisibility(View.GONE);
                    helper.getView(R.id.btnEnCancel).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.img_attention_tag).setVisibility(View.GONE);
                    helper.getView(R.id.btnAttention).setVisibility(View.GONE);
                    helper.getView(R.id.btnCancel).setVisibility(View.GONE);
                    helper.getView(R.id.btnEnCancel).setVisibility(View.VISIBLE);
                }
                // The 24h change must parse as a double, or parseDouble throws. A value above 0
                // takes color_08975B. Zero or below takes color_ed5954, so "1.5" and "0" get
                // different colours.
                if (Double.parseDouble(item.getCspa_change_24h_pct())>0){
                    helper.setTextColor(R.id.tv_change_percent,ContextCompat.getColor(mContext, R.color.color_08975B));
                }else {
                    helper.setTextColor(R.id.tv_change_percent,ContextCompat.getColor(mContext, R.color.color_ed5954));
                }
                // The change is shown with "%" appended, so "1.5" reads "1.5%". All three follow
                // buttons are child clicks, and the host's listener decides what following,
                // cancelling and btnEnCancel do for the row position.
                helper.setText(R.id.tv_change_percent,StringUtils.join(item.getCspa_change_24h_pct(),"%"))
                        .setText(R.id.tv_usd_number,item.getCspa()).addOnClickListener(R.id.btnEnCancel)
                        .addOnClickListener(R.id.btnCancel).addOnClickListener(R.id.btnAttention);
                break;
            default:
                break;
        }
    }
    /**
     * Maps the strings "1" to "5" to the matching star drawable, and any other string to the
     * zero-star drawable. A null index throws in the String switch.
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
