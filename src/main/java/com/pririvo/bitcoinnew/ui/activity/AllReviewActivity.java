/*
 * Shows all comments of one article, whose id comes from the launching intent, as a sectioned
 * list. A 热门评论 header leads the hot comments and a 全部评论 header leads the ordinary ones, all held
 * in the sections list that the adapter displays. Comments are fetched 60 per page by a JSON-RPC
 * getComment call: pull-to-refresh resets to page 1 and rebuilds the list, while load-more
 * increments page and appends. Tapping a like count posts a like or unlike and patches that row,
 * using the position saved at tap time. A comment written in the dialog is sent to the server and
 * then inserted locally at the top of the ordinary section; a logged-out user logs in first, and
 * posting resumes in onActivityResult.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.ReviewAdapter;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.CommentListEntity;
import com.pririvo.bitcoinnew.entity.MySection;
import com.pririvo.bitcoinnew.entity.ReviewEntity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.DateFormatter;
import com.pririvo.bitcoinnew.utils.DialogUtils;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;
import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;
import com.pririvo.bitcoinnew.widget.pullrefresh.animation.PullRefreshAnimation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 全部评论页面
 */

public class AllReviewActivity extends TopBarActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.all_review_recyclerView)
    RecyclerView allReviewRecyclerView;
    @BindView(R.id.all_review_xPullDown)
    XPullDownView allReviewXPullDown;
    private ReviewAdapter reviewAdapter;
    /**
     * Next page to request: starts at 1, is reset to 1 on refresh, is raised by
     * onLoadMoreRequested and is lowered again when a load-more fails.
     */
    private int page = 1;
    private String articleId;
    /**
     * Holds only the first-page response; addLocalComment uses its hot and list sizes to find
     * where the ordinary section begins in sections.
     */
    private ReviewEntity reviewData;
    @BindView(R.id.body_layout)
    LinearLayout bodyLayout;
    /**
     * The text, input field and dialog from the last submit are kept so onActivityResult can send
     * the comment after login.
     */
    private String inputText;
    private Dialog commentDialog;
    /**
     * Last keyboard height measured by the layout listener; the hide check runs only when a new
     * measurement differs from it.
     */
    private int keyboardHeight;
    private int screenHeight;
    private Dialog currentDialog;
    private EditText inputEditText;
    /**
     * Adapter position of the last tapped child view; the like callbacks and updateLikeView read
     * the row at this position when the response arrives.
     */
    private int clickedPosition;
    private TextView likeCountView;
    private String likeStatus;
    /**
     * Backing list shared with the adapter: bindComments and addLocalComment edit it, then pass it
     * back through setNewData.
     */
    List<MySection> sections = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_review;
    }

    @Override
    protected void initContent() {
        articleId = getIntent().getStringExtra("id");
        allReviewXPullDown.setHeader(new PullDownHeader());
        allReviewXPullDown.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1 in non-load-more mode, so bindComments clears and
                // rebuilds sections.
                page = 1;
                loadComments(false);
            }
        });
        allReviewRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
         reviewAdapter = new ReviewAdapter(R.layout.review_item_layout, R.layout.review_header_layout, sections,articleId);
        reviewAdapter.openLoadAnimation(new PullRefreshAnimation());
        allReviewRecyclerView.setAdapter(reviewAdapter);
        reviewAdapter.setOnLoadMoreListener(this, allReviewRecyclerView);
        reviewAdapter.disableLoadMoreIfNotFullPage();
        reviewAdapter.setEmptyView(R.layout.review_no_data_layout);
        reviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before the switch because the like request callbacks and
                // updateLikeView read it later.
                clickedPosition = position;
                String commentId = ((MySection)reviewAdapter.getData().get(clickedPosition)).t.getId();
                switch(view.getId()){
                    case R.id.reviewer_head:
                        // An empty u_id, as on comments added by addLocalComment (which never sets
                        // one), opens the current user's own profile instead.
                        if (TextUtils.isEmpty(((MySection)reviewAdapter.getData().get(clickedPosition)).t.getU_id())) {
                            startActivity(new Intent(appContext, ReviewerInfoActivity.class)
                                    .putExtra("id", AccountUtils.getProfile().getId()));
                        }else {
                            startActivity(new Intent(appContext, ReviewerInfoActivity.class)
                                    .putExtra("id", ((MySection)reviewAdapter.getData().get(clickedPosition)).t.getU_id()));
                        }
                        break;
                    case R.id.reviewer_live_count:
                        // A missing like_nums counts as 0. The count passed on is one more for a
                        // like and one less for an unlike: "5" with status "0" sends 6, and 6 is
                        // shown once the server answers.
                        int count = 0;
                        if (!TextUtils.isEmpty(((MySection)reviewAdapter.getData().get(clickedPosition)).t.getLike_nums())) {
                            count = Integer.parseInt(((MySection)reviewAdapter.getData().get(clickedPosition)).t.getLike_nums());
                        }
                        likeCountView = (TextView) view;
                            // Comments without an id, such as those added by addLocalComment,
                            // cannot be liked and get a toast; a logged-out user is sent to login
                            // instead.
                            if (TextUtils.isEmpty(commentId)) {
                                ToastHelper.showShort("评论正在审核中，请稍后再试");
                            }else if (AccountUtils.isLoggedIn()) {
                                // Status "0" sends a like, any other non-empty status sends an
                                // unlike, and an empty status gets the same toast as a missing id.
                                if (!TextUtils.isEmpty(((MySection) reviewAdapter.getData().get(clickedPosition)).t.getLike_status())) {
                                    if (((MySection) reviewAdapter.getData().get(clickedPosition)).t.getLike_status().equals("0")) {
                                        likeComment(commentId, "3", ++count);
                                    }else {
                                        cancelLikeComment(commentId, "3", --count);
                                    }
                                }else {
                                    ToastHelper.showShort("评论正在审核中，请稍后再试");
                                }
                            }else {
                                startActivity(new Intent(appContext, LoginActivity.class));
                            }
                        break;
                }
            }
        });
        loadComments(false);
    }

    /**
     * 在列表中插入刚发表的评论
     */
    private void addLocalComment(String content) {
        // Hot and list sizes come from the first-page response, so the indices below assume
        // sections begins with that page's layout: hot header, hot items, 全部评论 header, then
        // ordinary items.
        List<ReviewEntity.HotBean> hot = reviewData == null ? null : reviewData.getHot();
        List<ReviewEntity.ListBean> list = reviewData == null ? null : reviewData.getList();
        CommentListEntity commentListEntity = new CommentListEntity();
        commentListEntity.setContent(content);
        // The nickname falls back to the username, and the avatar falls back to the text form of a
        // drawable resource id.
        commentListEntity.setNickname(TextUtils.isEmpty(AccountUtils.getProfile().getNickname()) ? AccountUtils.getProfile().getUsername() : AccountUtils.getProfile().getNickname());
        commentListEntity.setHead_img(TextUtils.isEmpty(AccountUtils.getProfile().getHeadimgurl()) ? String.valueOf(R.drawable.icon_user_unlogin) : AccountUtils.getProfile().getHeadimgurl());
        // The like count and status start at zero, and no id or u_id is set; those empty fields
        // are what the like and avatar handlers check for.
        commentListEntity.setLike_nums("0");
        commentListEntity.setLike_status("0");
        commentListEntity.setComment_nums(0);
        commentListEntity.setCreate_time(DateFormatter.now());
        MySection mySection = new MySection(commentListEntity);
        if (!ListUtils.isEmpty(hot) && !ListUtils.isEmpty(list)) {
            // With hot comments present, the 全部评论 header sits at hot.size()+1, so hot.size()+2 is
            // the first ordinary slot; with 3 hot comments the new one lands at index 5.
            sections.add(hot.size() + 2, mySection);
        } else if (!ListUtils.isEmpty(hot) && ListUtils.isEmpty(list)) {//无普通
            // When only hot comments exist, the size test adds the 全部评论 header just once. With 2
            // hot comments, sections has size 3 before the first local post and gains the header
            // at index 3; later posts see a larger size and skip it.
            if (sections.size() == hot.size() + 1) {
                sections.add(hot.size() + 1, new MySection(true, "全部评论"));
            }
            sections.add(hot.size() + 2, mySection);
        } else if (ListUtils.isEmpty(hot) && !ListUtils.isEmpty(list)) {//有普通无热门
            // With no hot section the 全部评论 header is at index 0, so index 1 is the top of the
            // ordinary list.
            sections.add(1, mySection);
        } else {
            // With nothing loaded, the first local post creates the header; later posts find it at
            // index 0 and insert just below it.
            if (ListUtils.isEmpty(sections)) {//列表为空
                sections.add(new MySection(true, "全部评论"));
                sections.add(1, mySection);
            }else {
                sections.add(1, mySection);
            }
        }
        reviewAdapter.setNewData(sections);
    }

    /**
     * 评论
     */
    private void postComment(String content, Dialog dialog) {
        // Sends the comment with empty p_id and g_id and type "1". Only on success is the dialog
        // closed and the comment inserted locally, so a failed post leaves the dialog open with
        // its text.
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("a_id", articleId);
        params.put("p_id", "");
        params.put("g_id", "");
        params.put("type", "1");
        params.put("content", content);
        RequestBody requestBody = jsonRpcRequest.buildRequest(params, "addComment");
        ProgressSubscriber<BaseStateEntity> subscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity baseStateEntity) {
                handleResult(baseStateEntity);
            }

            public void handleResult(BaseStateEntity baseStateEntity) {
                dialog.dismiss();
                ToastHelper.showShort(baseStateEntity.getMessage());
                addLocalComment(content);
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        },com.umeng.socialize.utils.ContextUtil.getContext(), false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.sample-portal.example/").builder(ApiService.class)
                .postContentState(requestBody)
                .compose(new DefaultTransformer<BaseStateEntity>())
                .subscribe(subscriber);

    }

    /**
     * 点赞评论提交
     */
    private void likeComment(String commentId, final String type, final int count) {
        // Posts a like for commentId. count is the already-incremented total and is written into
        // the row only after the server answers, so a failure leaves the row unchanged and shows a
        // toast.
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("id", commentId);
        params.put("type", type);
        RequestBody body = request.buildRequest(params, "lived");
        ProgressSubscriber<BaseStateEntity> subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity baseStateEntity) {
                handleResult(baseStateEntity);
            }

            public void handleResult(BaseStateEntity baseStateEntity) {
                likeStatus = "1";
                // Only type "3" updates the tapped row and its view; for other types only
                // likeStatus is recorded.
                if (TextUtils.equals(type, "3")) {
                    ((MySection)reviewAdapter.getData().get(clickedPosition)).t.setLike_status("1");
                    ((MySection)reviewAdapter.getData().get(clickedPosition)).t.setLike_nums(count + "");
                    updateLikeView(likeStatus, likeCountView);
                }
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, this, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.sample-portal.example/").builder(ApiService.class)
                .postArticleLike(body)
                .compose(new DefaultTransformer<BaseStateEntity>())
                .subscribe(subscriber);
    }

    /**
     * 取消点赞评论提交
     */
    private void cancelLikeComment(String commentId, final String type, final int count) {
        // Mirrors likeComment but sends cancelLived, storing status "0" and the decremented count
        // on success.
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("id", commentId);
        params.put("type", type);
        RequestBody body = request.buildRequest(params, "cancelLived");
        ProgressSubscriber<BaseStateEntity> subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity baseStateEntity) {
                handleResult(baseStateEntity);
            }

            public void handleResult(BaseStateEntity baseStateEntity) {
                likeStatus = "0";
                if (TextUtils.equals(type, "3")) {
                    ((MySection)reviewAdapter.getData().get(clickedPosition)).t.setLike_status("0");
                    ((MySection)reviewAdapter.getData().get(clickedPosition)).t.setLike_nums(count + "");
                    updateLikeView(likeStatus, likeCountView);
                }
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, this, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.sample-portal.example/").builder(ApiService.class)
                .postArticleShare(body)
                .compose(new DefaultTransformer<BaseStateEntity>())
                .subscribe(subscriber);
    }


    /**
     * Shows the outline icon with black text for status "0", and the highlighted icon with
     * primary-colour text otherwise. The count text is read back from the row model, so the model
     * has to be updated before this call.
     */
    public void updateLikeView(String likeStatus, TextView likeCountView) {
        Drawable highPraise = null;
        if (likeStatus.equals("0")) {
            highPraise = getResources().getDrawable(R.drawable.tabbar_icon_fabulous_nor);
            likeCountView.setTextColor(ContextCompat.getColor(appContext, R.color.black_000000));
        }else {
            highPraise = getResources().getDrawable(R.drawable.tabbar_icon_fabulous_busy);
            likeCountView.setTextColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
        }
        likeCountView.setText(((MySection)reviewAdapter.getData().get(clickedPosition)).t.getLike_nums());
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size first.
        highPraise.setBounds(0, 0, highPraise.getMinimumWidth(), highPraise.getMinimumHeight());
        likeCountView.setCompoundDrawables(highPraise, null, null, null);
    }

    /**
     * Requests the current page of 60 comments; isLoadMore decides whether bindComments rebuilds
     * or appends, and whether a failure rolls page back.
     */
    private void loadComments(final boolean isLoadMore) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap <String, Object> params = new HashMap<>();
        params.put("a_id", articleId);
        params.put("page", page);
        params.put("page_size", 60);
        params.put("type", "1");
        RequestBody requestBody = jsonRpcRequest.buildRequest(params, "getComment");
        ProgressSubscriber<ReviewEntity> progressSubscriber = new ProgressSubscriber<ReviewEntity>(new SubscriberOnNextListener<ReviewEntity>() {
            @Override
            public void onNext(ReviewEntity reviewEntity) {
                handleResult(reviewEntity);
            }

            public void handleResult(ReviewEntity reviewEntity) {
                bindComments(reviewEntity, isLoadMore);
                // The refresh indicator is stopped on both success and failure.
                if(allReviewXPullDown!= null){
                    allReviewXPullDown.finishRefresh();
                }
            }

            @Override
            public void onError(ResponeThrowable error) {
                if(allReviewXPullDown!= null){
                    allReviewXPullDown.finishRefresh();
                }
                // Undoes the increment from onLoadMoreRequested so a retry asks for the same page:
                // a failed request for page 3 sets page back to 2, and the next load-more asks for
                // 3 again.
                if (isLoadMore) {
                    page--;
                    reviewAdapter.loadMoreFail();
                }
                ToastHelper.showToast(error.getMessage());
            }
        },com.umeng.socialize.utils.ContextUtil.getContext(), false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.sample-portal.example/").builder(ApiService.class)
                .postContentReview(requestBody)
                .compose(new DefaultTransformer<ReviewEntity>())
                .subscribe(progressSubscriber);
    }

    private void bindComments(ReviewEntity reviewEntity, boolean isLoadMore) {
        // For a first or refreshed page, the response is kept in reviewData and sections is
        // cleared and rebuilt; on load-more, new items are appended to the existing sections.
        if (!isLoadMore) { //新评论按第一页的热门和普通评论插入
            this.reviewData = reviewEntity;
        }
        if (!ListUtils.isEmpty(sections) && !isLoadMore) {
            sections.clear();
        }
        //加热门
        List<ReviewEntity.HotBean> hot = reviewEntity.getHot();
        if (!ListUtils.isEmpty(hot)) {
            // A hot header is added whenever the response carries hot comments, on any page.
            sections.add(new MySection(true, "热门评论"));
            for (int i = 0; i < hot.size(); i++) {
                addHotComment(hot.get(i));
            }
        }
        //加其他评论
        List<ReviewEntity.ListBean> list = reviewEntity.getList();
        if (!ListUtils.isEmpty(list)) {
            // The 全部评论 header is added only for a first or refreshed page; load-more items
            // continue under the existing one.
            if (!isLoadMore) { //加载更多不加header
                sections.add(new MySection(true, "全部评论"));
            }
            for (int j = 0; j < list.size(); j++) {
                addListComment(list.get(j));
            }
        }
        reviewAdapter.setNewData(sections);
        // Only an empty ordinary list ends paging, so a page with fewer than 60 items still keeps
        // load-more enabled and triggers one more request.
        if (reviewEntity != null && ListUtils.isEmpty(list)) {
            reviewAdapter.loadMoreEnd();
        }else {
            reviewAdapter.loadMoreComplete();
        }
    }
    /**
     * Copies a hot comment and its replies into CommentListEntity, the type MySection and the
     * adapter use; the reply list is expected to be non-null.
     */
    private void addHotComment(ReviewEntity.HotBean hotBean) {
        CommentListEntity commentListEntity = new CommentListEntity();
        commentListEntity.setComment_nums(hotBean.getComment_nums());
        commentListEntity.setId(hotBean.getId());
        commentListEntity.setNickname(hotBean.getNickname());
        commentListEntity.setHead_img(hotBean.getHead_img());
        commentListEntity.setContent(hotBean.getContent());
        commentListEntity.setCreate_time(hotBean.getCreate_time());
        commentListEntity.setU_id(hotBean.getU_id());
        commentListEntity.setLike_nums(hotBean.getLike_nums());
        commentListEntity.setLike_status(hotBean.getLike_status());
        List<ReviewEntity.HotBean.SonCommentBean> son_comment = hotBean.getSon_comment();
        List<CommentListEntity.SonCommentBean> sonComments = new ArrayList<>();
        for (int i = 0; i < son_comment.size(); i++) {
            CommentListEntity.SonCommentBean sonCommentBean = new CommentListEntity.SonCommentBean();
            ReviewEntity.HotBean.SonCommentBean sonCommentBean1 = son_comment.get(i);
            sonCommentBean.setId(sonCommentBean1.getId());
            sonCommentBean.setOwn_u_id(sonCommentBean1.getOwn_u_id());
            sonCommentBean.setOwn_nickname(sonCommentBean1.getOwn_nickname());
            sonCommentBean.setG_id(sonCommentBean1.getG_id());
            sonCommentBean.setTo_nickname(sonCommentBean1.getTo_nickname());
            sonCommentBean.setCreate_time(sonCommentBean1.getCreate_time());
            sonCommentBean.setContent(sonCommentBean1.getContent());
            sonCommentBean.setLike_status(sonCommentBean1.getLike_status());
            sonComments.add(sonCommentBean);
        }
        commentListEntity.setSon_comment(sonComments);
        sections.add(new MySection(commentListEntity));
    }
    /**
     * Same copy as addHotComment, for an ordinary comment whose reply type is SonCommentBeanX.
     */
    private void addListComment(ReviewEntity.ListBean listBean) {
        CommentListEntity commentListEntity = new CommentListEntity();
        commentListEntity.setComment_nums(listBean.getComment_nums());
        commentListEntity.setId(listBean.getId());
        commentListEntity.setNickname(listBean.getNickname());
        commentListEntity.setHead_img(listBean.getHead_img());
        commentListEntity.setContent(listBean.getContent());
        commentListEntity.setCreate_time(listBean.getCreate_time());
        commentListEntity.setU_id(listBean.getU_id());
        commentListEntity.setLike_nums(listBean.getLike_nums());
        commentListEntity.setLike_status(listBean.getLike_status());
        List<ReviewEntity.ListBean.SonCommentBeanX> son_comment = listBean.getSon_comment();
        List<CommentListEntity.SonCommentBean> sonComments = new ArrayList<>();
        for (int i = 0; i < son_comment.size(); i++) {
            CommentListEntity.SonCommentBean sonCommentBean = new CommentListEntity.SonCommentBean();
            ReviewEntity.ListBean.SonCommentBeanX sonCommentBean1 = son_comment.get(i);
            sonCommentBean.setId(sonCommentBean1.getId());
            sonCommentBean.setOwn_u_id(sonCommentBean1.getOwn_u_id());
            sonCommentBean.setOwn_nickname(sonCommentBean1.getOwn_nickname());
            sonCommentBean.setG_id(sonCommentBean1.getG_id());
            sonCommentBean.setTo_nickname(sonCommentBean1.getTo_nickname());
            sonCommentBean.setCreate_time(sonCommentBean1.getCreate_time());
            sonCommentBean.setContent(sonCommentBean1.getContent());
            sonCommentBean.setLike_status(sonCommentBean1.getLike_status());
            sonComments.add(sonCommentBean);
        }
        commentListEntity.setSon_comment(sonComments);
        sections.add(new MySection(commentListEntity));
    }

    @Override
    protected void initWindowView() {
        setTitle(getString(R.string.tv_all_review_title));
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request, and loadComments rolls it back if the request
        // fails.
        page++;
        loadComments(true);
    }

    @OnClick({R.id.tv_review})
    public void onViewClicked() {
        // Empty or whitespace-only text is ignored. A logged-out user is sent to login with
        // request code 2, and the text, field and dialog are saved so the comment can be posted
        // once login returns RESULT_OK.
        commentDialog = DialogUtils.showAddReviewDialog(appContext, new DialogUtils.ReviewCallback() {
            @Override
            public void onSubmit(Dialog mDialog, EditText editText) {
                inputText = editText.getText().toString().trim();
                inputEditText = editText;
                currentDialog = mDialog;
                if (!TextUtils.isEmpty(inputText)) {
                    if (AccountUtils.isLoggedIn()) {
                        postComment(inputText, mDialog);
                    }else {
                        startActivityForResult(new Intent(appContext, LoginActivity.class)
                                .putExtra("login_from", InfoWebViewActivity.class.getSimpleName()), 2);
                    }
                }
            }
        }, getString(R.string.tv_please_input_review));
        // A new layout listener is added each time the dialog opens, and each one removes itself
        // once it sees the keyboard hide.
        setKeyboardListener();
    }

    private void setKeyboardListener() {
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Keyboard height is the root view height minus the visible frame height,
                        // with the frame top forced to the status bar height. For screenH 1920,
                        // bottom 1100 and top 72, this gives 1920-(1100-72)=892, an open keyboard;
                        // a bottom of 1920 gives 72.
                        Rect r = new Rect();

                        bodyLayout.getWindowVisibleDisplayFrame(r);

                        int statusBarH = getStatusBarHeight();

                        int screenH = bodyLayout.getRootView().getHeight();

                        if (r.top != statusBarH) {

                            r.top = statusBarH;
                        }

                        int keyboardH = screenH - (r.bottom - r.top);

                        Log.d("keyboard", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                        // Acts only when the height changes. Below 150 px the keyboard is taken as
                        // hidden, so the dialog is dismissed and this listener removes itself.
                        if (keyboardH != keyboardHeight) {
                            keyboardHeight = keyboardH;
                            screenHeight = screenH;
                            if (keyboardH < 150) {//说明是隐藏键盘的情况
                                commentDialog.dismiss();
                                bodyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the system status_bar_height dimension in pixels, returning 0 when the resource is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the login started from the comment dialog. After a successful login,
        // the text is read again from the saved field, so edits made in the meantime are included,
        // and posted with the saved dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            inputText = inputEditText.getText().toString().trim();
            postComment(inputText, currentDialog);
        }
    }
}
