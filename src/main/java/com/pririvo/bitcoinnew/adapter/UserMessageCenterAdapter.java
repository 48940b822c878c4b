/*
 * Shows the user's messages, one row each, with time, content, sender name and avatar, using
 * user_message_center_item_layout. No clicks are registered here.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.annotation.Nullable;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.UserMessageCenterEntity;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserMessageCenterAdapter extends BaseQuickAdapter<UserMessageCenterEntity, BaseViewHolder> {

    public UserMessageCenterAdapter(@Nullable List<UserMessageCenterEntity> data) {
        super(R.layout.user_message_center_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageCenterEntity item) {
        // The text fields are set straight from the entity with no empty checks.
        helper.setText(R.id.message_time, item.getCreate_time());
        helper.setText(R.id.message_content, item.getContent());
        helper.setText(R.id.message_user_name, item.getUsername());
        // The avatar is requested on every bind, whatever headimgurl holds; unlike ReviewAdapter,
        // there is no branch that clears an earlier image here.
        ImageUtil.loadUserAvatar(helper.getView(R.id.message_head), item.getHeadimgurl());
    }


}
