package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.UserReviewEntity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Comment rows of the user's comment center, shown with the message center's row layout: avatar,
 * name, time and the comment text. Tapping a row opens the commented article.
 */
public class UserReviewCenterAdapter extends BaseQuickAdapter<UserReviewEntity, BaseViewHolder> {

    public UserReviewCenterAdapter(@Nullable List<UserReviewEntity> data) {
        super(R.layout.user_message_center_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserReviewEntity item) {
        helper.setText(R.id.message_time, item.getCreate_time());
        helper.setText(R.id.message_content, item.getContent());
        helper.setText(R.id.message_user_name, item.getNickname());
        ImageUtil.loadUserAvatar(helper.getView(R.id.message_head), item.getHead_img());
    }
}
