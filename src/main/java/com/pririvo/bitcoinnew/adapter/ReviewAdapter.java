/*
 * Shows an article's comments as a sectioned list: header rows carry a title, and comment rows
 * show the commenter, like state, counts, avatar and nested replies in a CommentListView. Tapping
 * a nested reply or a comment's reply count opens a reply dialog. When the user is logged in and
 * the text is not blank, the reply is first inserted into the local data with addSonComment or
 * addComment and then sent by postComment as an "addComment" JSON-RPC request. The local list and
 * the base adapter share one list object, so those inserts change what is displayed.
 */
package com.pririvo.bitcoinnew.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.CommentListEntity;
import com.pririvo.bitcoinnew.entity.MySection;
import com.pririvo.bitcoinnew.ui.activity.LoginActivity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.DialogUtils;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.CommentListView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class ReviewAdapter extends BaseSectionQuickAdapter {

    /**
     * The same list object given to super, so inserting into an element's son_comment list changes
     * the adapter's data; addComment and addSonComment index it by adapter position.
     */
    List<MySection> sections;
    /**
     * Sent as a_id with every reply this adapter posts.
     */
    String articleId;

    public ReviewAdapter(int layoutResId, int sectionHeadResId, List<MySection> data, String articleId) {
        super(layoutResId, sectionHeadResId, data);
        sections = data;
        this.articleId = articleId;
    }

    /**
     * Both row kinds are cast to MySection, so every element of the data must be one.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHeader(helper, (MySection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertComment(helper, (MySection) item);
    }

    protected void convertHeader(BaseViewHolder holder, MySection item) {
        holder.setText(R.id.review_header_tv, item.header);
    }

    protected void convertComment(final BaseViewHolder holder, final MySection item) {
        // These clicks go to the adapter's item-child click listener; this class does not handle
        // them.
        holder.addOnClickListener(R.id.reviewer_live_count);
        holder.addOnClickListener(R.id.reviewer_head);
        if (!TextUtils.isEmpty(item.t.getNickname())) {
            holder.setText(R.id.reviewer_name, item.t.getNickname());
        } else {
            holder.setText(R.id.reviewer_name, "");
        }
        if (!TextUtils.isEmpty(item.t.getCreate_time())) {
            holder.setText(R.id.reviewer_time, item.t.getCreate_time());
        } else {
            holder.setText(R.id.reviewer_time, "");
        }
        // A like_status of "0" shows the plain icon in black; any other non-empty value shows the
        // highlighted icon in colorPrimary; an empty value shows no icon, in black.
        TextView tvCount = holder.getView(R.id.reviewer_live_count);
        // like_status "0" shows the plain icon in black. Any other non-empty value shows the
        // highlighted icon in the primary colour. An empty one shows no icon, in black.
        if (!TextUtils.isEmpty(item.t.getLike_status())) {
            Drawable drawable;
            if (item.t.getLike_status().equals("0")) {
                drawable = mContext.getResources().getDrawable(R.drawable.tabbar_icon_fabulous_nor);
                tvCount.setTextColor(ContextCompat.getColor(mContext, R.color.black_000000));
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.tabbar_icon_fabulous_busy);
                tvCount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvCount.setCompoundDrawables(null, null, null, null);
            tvCount.setTextColor(ContextCompat.getColor(mContext, R.color.black_000000));
        }
        // An empty like count is shown as "0", so a recycled row never keeps an earlier count.
        if (!TextUtils.isEmpty(item.t.getLike_nums())) {
            tvCount.setText(item.t.getLike_nums());
        } else {
            tvCount.setText("0");
        }
        if (!TextUtils.isEmpty(item.t.getContent())) {
            holder.setText(R.id.reviewer_review_content, item.t.getContent());
        } else {
            holder.setText(R.id.reviewer_review_content, "");
        }
        String subReviewText = String.valueOf(item.t.getComment_nums());
        holder.setText(R.id.reviewer_review_count, subReviewText);
        if (!TextUtils.isEmpty(item.t.getHead_img())) {
            ImageUtil.loadUserAvatar(holder.getView(R.id.reviewer_head), item.t.getHead_img());
        } else {
            // A recycled row drops the avatar of the commenter it showed before.
            Glide.clear((ImageView) holder.getView(R.id.reviewer_head));
            ((ImageView) holder.getView(R.id.reviewer_head)).setImageDrawable(null);
        }
        // The listener below is set on every bind, even when the list is hidden; it captures this
        // bind's comments and item.
        final CommentListView listView = holder.getView(R.id.commentList);
        final List<CommentListEntity.SonCommentBean> comments = item.t.getSon_comment();
        if (!ListUtils.isEmpty(comments)) {
            listView.setVisibility(View.VISIBLE);
            listView.setDatas(comments);
        } else {
            listView.setVisibility(View.GONE);
        }
        // position indexes the captured son_comment list of this row's comment.
        listView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                final String myNickName;
                final String replyToNickName;
                // The user's display name is the nickname, or the username when the nickname is
                // empty. It is compared by text with the reply's own_nickname, and a match shows a
                // toast instead of the dialog.
                if (TextUtils.isEmpty(AccountUtils.getProfile().getNickname())) {
                    myNickName = AccountUtils.getProfile().getUsername();
                } else {
                    myNickName = AccountUtils.getProfile().getNickname();
                }
                replyToNickName = comments.get(position).getOwn_nickname();
                if (!TextUtils.equals(myNickName, replyToNickName)) {
                    // The dialog hint is the tv_reply string joined with the target's nickname,
                    // followed by ":".
                    DialogUtils.showAddReviewDialog(mContext, new DialogUtils.ReviewCallback() {
                        @Override
                        public void onSubmit(final Dialog dialog, final EditText editText) {
                            String content = editText.getText().toString().trim();
                            // Blank or whitespace-only text does nothing and leaves the dialog
                            // open.
                            if (!TextUtils.isEmpty(content)) {
                                // When the user is logged out, the dialog closes, the typed text
                                // is dropped and LoginActivity starts.
                                if (AccountUtils.isLoggedIn()) {
                                    // The reply is shown locally before the request is sent,
                                    // whatever the request's outcome. It goes right after the
                                    // reply it answers, and the request uses that reply's id as
                                    // p_id and its g_id as g_id.
                                    addSonComment(myNickName, replyToNickName, content, holder.getAdapterPosition(), position);
                                    postComment(articleId, item.t.getSon_comment().get(position).getId(), item.t.getSon_comment().get(position).getG_id(), content, dialog);
                                } else {
                                    dialog.dismiss();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }
                            }
                        }
                    }, StringUtils.join(mContext.getString(R.string.tv_reply), replyToNickName) + ":");
                } else {
                    ToastHelper.showShort("不能回复自己的消息哦");
                }
            }
        });
        // Replies to the top-level comment. A comment with an empty id gets a toast instead of the
        // dialog.
        holder.getView(R.id.reviewer_review_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.t.getId())) {
                    DialogUtils.showAddReviewDialog(mContext, new DialogUtils.ReviewCallback() {
                        @Override
                        public void onSubmit(final Dialog dialog, final EditText editText) {
                            String content = editText.getText().toString().trim();
                            if (!TextUtils.isEmpty(content)) {
                                if (AccountUtils.isLoggedIn()) {
                                    String nickName;
                                    if (TextUtils.isEmpty(AccountUtils.getProfile().getNickname())) {
                                        nickName = AccountUtils.getProfile().getUsername();
                                    } else {
                                        nickName = AccountUtils.getProfile().getNickname();
                                    }
                                    // The new reply goes first in the comment's reply list with an
                                    // empty to_nickname; the request uses the comment's own id for
                                    // both p_id and g_id.
                                    addComment(nickName, "", content, holder.getAdapterPosition());
                                    postComment(articleId, item.t.getId(), item.t.getId(), content, dialog);
                                } else {
                                    dialog.dismiss();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }
                            }
                        }
                    }, "");
                } else {
                    ToastHelper.showShort("评论正在审核中，请稍后再试");
                }
            }
        });
    }

    /**
     * Builds a reply holding only content and the two nicknames, and inserts it at subPosition + 1
     * of that section's son_comment list. For example, answering the reply at index 2 puts the new
     * one at index 3 and shifts later replies down. adapterPosition is used directly as an index
     * into sections. notifyDataSetChanged then rebinds every row.
     */
    public CommentListEntity.SonCommentBean addSonComment(String ownNickName, String toNickName, String commentText, int adapterPosition, int subPosition) {
        CommentListEntity.SonCommentBean sonComment = new CommentListEntity.SonCommentBean();
        sonComment.setContent(commentText);
        sonComment.setOwn_nickname(ownNickName);
        sonComment.setTo_nickname(toNickName);
        sections.get(adapterPosition).t.getSon_comment().add(subPosition + 1, sonComment);
        notifyDataSetChanged();
        return sonComment;
    }

    /**
     * Same as addSonComment except that the reply is inserted at index 0, before the existing
     * replies.
     */
    public CommentListEntity.SonCommentBean addComment(String ownNickName, String toNickName, String commentText, int position) {
        CommentListEntity.SonCommentBean sonComment = new CommentListEntity.SonCommentBean();
        sonComment.setContent(commentText);
        sonComment.setOwn_nickname(ownNickName);
        sonComment.setTo_nickname(toNickName);
        sections.get(position).t.getSon_comment().add(0, sonComment);
        notifyDataSetChanged();
        return sonComment;
    }

    /**
     * Builds an "addComment" request body. The dialog is closed only when a response arrives.
     * After a failure the dialog stays open and the error's message is shown.
     */
    private void postComment(String aId, String pId, String gId, String content, final Dialog dialog) {
        // Every reply is posted with type "1"; aId, pId and gId come from the caller unchanged.
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("a_id", aId);
        params.put("p_id", pId);
        params.put("g_id", gId);
        params.put("type", "1");
        params.put("content", content);
        RequestBody requestBody = request.buildRequest(params, "addComment");
        ProgressSubscriber rxSubscriber = new ProgressSubscriber(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity entity) {
                onSuccess(entity);
            }

            // Not a listener override; only onNext calls it. It closes the dialog and shows the
            // server's message.
            public void onSuccess(BaseStateEntity state) {
                dialog.dismiss();
                ToastHelper.showShort(state.getMessage());
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                ToastHelper.showShort(responeThrowable.getMessage());
            }
        }, com.umeng.socialize.utils.ContextUtil.getContext(), false);
        // The call is asynchronous, so the dialog stays open until onNext or onError runs.
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://api.example/").builder(ApiService.class).postContentState(requestBody).compose(new DefaultTransformer()).subscribe(rxSubscriber);
    }
}
