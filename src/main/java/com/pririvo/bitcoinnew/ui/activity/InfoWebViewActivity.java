/*
 * Shows one article in a WebView with like, collect and comment controls and a short comment list
 * beneath it. The extras written by launch are read in initWindowView, which loads the page and
 * calls loadArticleDesc for counts and statuses; once the page reaches full progress,
 * setupReviewList builds the adapter and loadReviews fills the shared sections list. Clicks go
 * through onViewClicked or the adapter's child-click listener to JSON-RPC calls that change fields
 * and views in their onNext callbacks. reviewPosition and likeCountView carry the clicked row from
 * click to response, and comment submission while logged out resumes in onActivityResult under
 * request code 2.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.ReviewAdapter;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.entity.AritleDescEntity;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.CommentListEntity;
import com.pririvo.bitcoinnew.entity.HtmlInfoEntity;
import com.pririvo.bitcoinnew.entity.MySection;
import com.pririvo.bitcoinnew.entity.ReviewEntity;
import com.pririvo.bitcoinnew.ui.fragment.ShareDialogFragment;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.AppInfoUtils;
import com.pririvo.bitcoinnew.utils.DateFormatter;
import com.pririvo.bitcoinnew.utils.DialogUtils;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.ProgressWebView;
import com.pririvo.bitcoinnew.widget.bar.TopBarItemView;
import com.pririvo.bitcoinnew.widget.bar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;
import com.google.gson.Gson;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Screen for a single article: web content on top, then counters and up to three recent comments
 * after any hot comments, with server state mirrored in the fields below and refreshed only when a
 * request succeeds.
 */
public class InfoWebViewActivity extends TopBarActivity {

    @BindView(R.id.info_webView)
    ProgressWebView infoWebView;

    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_good_view)
    TextView tvGoodView;
    @BindView(R.id.tv_review_view)
    TextView tvReviewView;
    @BindView(R.id.btn_more_review)
    TextView btnMoreReview;
    @BindView(R.id.review_recyclerView)
    RecyclerView reviewRecyclerView;
    @BindView(R.id.share_root_layout)
    LinearLayout shareRootLayout;
    @BindView(R.id.body_layout)
    LinearLayout bodyLayout;
    @BindView(R.id.review_layout)
    LinearLayout reviewLayout;


    /**
     * Page address from the "web_url" extra; also the link handed to the share dialog.
     */
    private String webUrl;
    private String title;
    /**
     * Article id from the "id" extra, sent with every article and comment request; recordShare
     * parses it as an int.
     */
    private String articleId;
    /**
     * Share title from the extras, also passed on to articles opened through pushRecommand.
     */
    private String shareTitle;
    private String shareContent;
    private String shareLogo;

    /**
     * "0" means not collected and any other non-empty value means collected; stays null until
     * loadArticleDesc succeeds, and collect clicks are ignored while it is empty.
     */
    String collectionStatus;
    /**
     * Same encoding as collectionStatus, for the article like; set from the description response
     * and flipped by the like callbacks.
     */
    private String likedStatus;

    /**
     * Article like count shown by refreshLikeView, seeded from the description response and moved
     * by one on each successful like or cancel.
     */
    private int likeCount;
    /**
     * Collect count shown by refreshCollectView, seeded and adjusted in the same way as likeCount.
     */
    private int collectCount;

    /**
     * Request code that onRequestPermissionsResult matches to resume a pending download.
     */
    private final int storagePermissionRequestCode = 9;
    /**
     * Download address kept while the storage permission dialog is open, so it can be opened once
     * the permission is granted.
     */
    private String downloadUrl;

    private ReviewAdapter reviewAdapter;
    /**
     * Never changed in this class, so loadReviews always asks for the first page.
     */
    private int commentPage = 1;

    /**
     * Flattened rows for the adapter: header sections and comment sections in display order;
     * loadReviews and insertLocalReview edit this same list and then hand it to the adapter.
     */
    List<MySection> sections = new ArrayList<>();

    /**
     * Last keyboard height measured by watchKeyboard; the listener reacts only when a new
     * measurement differs from it.
     */
    private int keyboardHeight;
    private int screenHeight;
    /**
     * The edit text, content and dialog from the last submit, kept so onActivityResult can resend
     * the comment after a login.
     */
    private EditText reviewEditText;
    private String reviewContent;
    private Dialog reviewDialog;

    /**
     * Adapter index of the last clicked comment row; the like callbacks read it when the response
     * arrives, not when the click happens.
     */
    private int reviewPosition;

    /**
     * Like counter view of the clicked row, restyled by updateLikeCountView after a comment like
     * or cancel succeeds.
     */
    private TextView likeCountView;

    /**
     * Last getComment response; insertLocalReview reads its hot and list sizes to find where to
     * put a new row and does nothing while it is null.
     */
    private ReviewEntity reviewEntity;
    /**
     * Comment input dialog, dismissed by watchKeyboard once the keyboard is judged hidden.
     */
    private Dialog reviewInputDialog;

    @Override
    protected void initWindowView() {
        // The title extra only sets the bar title when it is non-empty; otherwise the base
        // activity's title stays.
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webUrl = getIntent().getStringExtra("web_url");
        if (!TextUtils.isEmpty(webUrl)) {
            infoWebView.loadUrl(webUrl);
        }
        // articleId must be read before loadArticleDesc, which sends it in its request.
        articleId = getIntent().getStringExtra("id");
        shareTitle = getIntent().getStringExtra("share_title");
        shareContent = getIntent().getStringExtra("share_content");
        shareLogo = getIntent().getStringExtra("share_logo");
        loadArticleDesc();
        // The share icon opens the share dialog and, at the same time, reports the share to the
        // server; the report does not wait for the dialog result.
        addLeftIcon(R.drawable.titlebar_button_share_default, new TopBarView.OnItemClickListener() {
            @Override
            public void onItemClick(TopBarItemView itemView) {
                ShareDialogFragment.showShareDialog(
                        InfoWebViewActivity.this,
                        shareTitle,
                        shareContent,
                        webUrl,
                        shareLogo,
                        null);
                // Integer.parseInt needs a decimal id such as "1024"; a null or non-numeric id
                // throws here.
                recordShare(appContext, Integer.parseInt(articleId));
            }
        });
    }

    /**
     * Reports a share with method "share"; success is ignored and a failure only shows the error
     * message.
     */
    public void recordShare(final Context context, int articleId) {

        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("article_id", articleId);
        // JsonRpcRequest wraps the parameter map and method name into the request body used by
        // every call in this screen.
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "share");
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity data) {

            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, context, false);
        HttpUtils
                .getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postArticleState(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(progressSubscriber);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_webview;
    }

    @Override
    protected void initContent() {
        // Settings and the JavaScript bridge are applied before the clients and listeners are
        // attached.
        initWebSettings();
        setWebListeners();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebSettings() {
        WebSettings settings = infoWebView.getSettings();
        // Mixed content lets an https page load http resources on API 21 and later; earlier
        // versions allow it by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // LOAD_NO_CACHE fetches every page from the network, even though app cache, DOM storage
        // and databases are switched on below.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        infoWebView.setBackgroundColor(Color.WHITE);
        infoWebView.setVerticalScrollBarEnabled(false);
        infoWebView.setHorizontalScrollBarEnabled(false);
        settings.setUseWideViewPort(true);
        settings.supportMultipleWindows();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Page scripts reach the bound object as window.android.
        infoWebView.addJavascriptInterface(appContext, "android");
        String userAgent = infoWebView.getSettings().getUserAgentString();
        // Adds the app version name and a "/wlbAPP/" marker to the WebView's default user agent,
        // so the loaded pages can see both.
        infoWebView.getSettings().setUserAgentString(userAgent + AppInfoUtils.getVersionName() + "/wlbAPP/");
    }

    private void setWebListeners() {
        //下载链接交由外部应用打开
        infoWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // From API 23 on, storage permission is granted at runtime; below that it is
                // granted at install, so the link opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(InfoWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The address is saved first because the permission result arrives later,
                        // in onRequestPermissionsResult.
                        downloadUrl = url;
                        ActivityCompat.requestPermissions(InfoWebViewActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                storagePermissionRequestCode);
                    } else {
                        openUrlInBrowser(url);
                    }
                } else {
                    openUrlInBrowser(url);
                }
            }
        });

        infoWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Each time progress reaches 100, including after navigating to another link in
                // this WebView, the adapter is built again and the comments are fetched again.
                if (newProgress == 100) {
                    // The comment area appears one second after loading ends; the list is built
                    // and filled at once while still hidden.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reviewLayout.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                    setupReviewList();
                    loadReviews();
                }
            }
        });
        infoWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时使用默认处理(取消加载)
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link opens in this same WebView instead of another app; returning true
                // stops the WebView from handling the load itself as well.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Stores the page's own title in the field; the bar title set in initWindowView is
                // not changed.
                title = webView.getTitle();
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }
        });
    }

    private void setupReviewList() {

        // The adapter gets the articleId and the same sections list that loadReviews fills.
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        reviewAdapter = new ReviewAdapter(R.layout.review_item_layout, R.layout.review_header_layout, sections, articleId);
        reviewRecyclerView.setAdapter(reviewAdapter);
        reviewRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll on its own inside its parent layout.
        reviewRecyclerView.setNestedScrollingEnabled(false);
        // setEmptyView with a layout id inflates that layout against the bound RecyclerView, so
        // binding must happen first.
        reviewAdapter.bindToRecyclerView(reviewRecyclerView);
        reviewAdapter.setEmptyView(R.layout.review_no_data_layout);
        reviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Kept in a field so the like callbacks later update this row and not a row
                // clicked afterwards.
                reviewPosition = position;
                String commentId = ((MySection) reviewAdapter.getData().get(reviewPosition)).t.getId();
                switch (view.getId()) {
                    case R.id.reviewer_head:
                        // A row with an empty u_id is treated as the user's own comment; rows
                        // added by insertLocalReview have no u_id, so the avatar then opens the
                        // logged-in profile.
                        if (TextUtils.isEmpty(((MySection) reviewAdapter.getData().get(reviewPosition)).t.getU_id())) {
                            startActivity(new Intent(appContext, ReviewerInfoActivity.class).putExtra("id", AccountUtils.getProfile().getId()));
                        } else {
                            startActivity(new Intent(appContext, ReviewerInfoActivity.class).putExtra("id", ((MySection) reviewAdapter.getData().get(reviewPosition)).t.getU_id()));
                        }
                        break;
                    case R.id.reviewer_live_count:
                        int likeCount = 0;
                        // An empty like count counts as 0. The count is changed before the request
                        // and sent on to the callback: "5" with status "0" sends 6, and with
                        // status "1" sends 4.
                        if (!TextUtils.isEmpty(((MySection) reviewAdapter.getData().get(reviewPosition)).t.getLike_nums())) {
                            likeCount = Integer.parseInt(((MySection) reviewAdapter.getData().get(reviewPosition)).t.getLike_nums());
                        }
                        likeCountView = (TextView) view;
                        // An empty comment id marks a comment the server has not published yet,
                        // such as one just added by insertLocalReview, so it cannot be liked.
                        if (TextUtils.isEmpty(commentId)) {
                            ToastHelper.showShort("评论正在审核中，请稍后再试");
                            return;
                        }
                        if (AccountUtils.isLoggedIn()) {
                            if (!TextUtils.isEmpty(((MySection) reviewAdapter.getData().get(reviewPosition)).t.getLike_status())) {
                                // Status "0" means not yet liked, so the click likes the comment;
                                // any other value cancels the like. Type "3" marks a comment, not
                                // the article.
                                if (((MySection) reviewAdapter.getData().get(reviewPosition)).t.getLike_status().equals("0")) {
                                    likeReview(commentId, "3", ++likeCount);
                                } else {
                                    cancelLikeReview(commentId, "3", --likeCount);
                                }
                            } else {
                                ToastHelper.showShort("评论正在审核中，请稍后再试");
                            }
                        } else {
                            gotoLogin();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 读取评论列表
     */
    private void loadReviews() {
        // Asks for the first page of up to 60 comments of type "1" for this article; the reply
        // holds hot comments and regular comments separately.
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("a_id", articleId);
        paramsMap.put("page", commentPage);
        paramsMap.put("page_size", 60);
        paramsMap.put("type", "1");
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "getComment");

        ProgressSubscriber progressSubscriber = new ProgressSubscriber<ReviewEntity>(new SubscriberOnNextListener<ReviewEntity>() {

            @Override
            public void onNext(ReviewEntity data) {
                // Kept so insertLocalReview can later work out row positions from this reply's
                // list sizes.
                reviewEntity = data;
                // The list is cleared and rebuilt, because every call of this method starts again
                // from the first page.
                if (!ListUtils.isEmpty(sections)) {
                    sections.clear();
                }

                List<ReviewEntity.HotBean> hotBeans = data.getHot();
                // Layout built here: a hot header followed by all hot rows, then an "all comments"
                // header followed by at most three regular rows.
                if (!ListUtils.isEmpty(hotBeans)) {
                    sections.add(new MySection(true, "热门评论"));
                    for (int i = 0; i < hotBeans.size(); i++) {
                        addHotReview(hotBeans.get(i));
                    }
                }
                if (!ListUtils.isEmpty(data.getList())) {
                    sections.add(new MySection(true, "全部评论"));
                    List<ReviewEntity.ListBean> listReviews = data.getList();
                    // With five regular comments, only the first three rows are added and the more
                    // button is shown; with three or fewer, all are added and the button is
                    // hidden.
                    if (listReviews.size() > 3) {
                        btnMoreReview.setVisibility(View.VISIBLE);
                        //加载前3条
                        for (int i = 0; i < 3; i++) {
                            addListReview(listReviews.get(i));
                        }
                    } else {
                        btnMoreReview.setVisibility(View.GONE);
                        //加载全部
                        for (int i = 0; i < data.getList().size(); i++) {
                            addListReview(listReviews.get(i));
                        }
                    }
                }
                // The adapter is given the same list instance that the row positions in
                // insertLocalReview and the click handler are counted against.
                reviewAdapter.setNewData(sections);
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, ContextUtil.getContext(), false);
        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postContentReview(requestBody)
                .compose(new DefaultTransformer<ReviewEntity>())
                .subscribe(progressSubscriber);

    }

    /**
     * Copies a hot comment and its replies into a CommentListEntity, so hot and regular rows share
     * one row type in the adapter.
     */
    private void addHotReview(ReviewEntity.HotBean hotBean) {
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
        List<ReviewEntity.HotBean.SonCommentBean> hotSons = hotBean.getSon_comment();

        List<CommentListEntity.SonCommentBean> sons = new ArrayList<>();

        // Each reply is copied field by field into the shared reply type; like counts are not
        // copied for replies.
        for (int i = 0; i < hotSons.size(); i++) {
            CommentListEntity.SonCommentBean sonCommentBean = new CommentListEntity.SonCommentBean();
            ReviewEntity.HotBean.SonCommentBean sonCommentBeanX = hotSons.get(i);
            sonCommentBean.setId(sonCommentBeanX.getId());
            sonCommentBean.setOwn_u_id(sonCommentBeanX.getOwn_u_id());
            sonCommentBean.setOwn_nickname(sonCommentBeanX.getOwn_nickname());
            sonCommentBean.setG_id(sonCommentBeanX.getG_id());
            sonCommentBean.setTo_nickname(sonCommentBeanX.getTo_nickname());
            sonCommentBean.setCreate_time(sonCommentBeanX.getCreate_time());
            sonCommentBean.setContent(sonCommentBeanX.getContent());
            sonCommentBean.setLike_status(sonCommentBeanX.getLike_status());
            sons.add(sonCommentBean);
        }

        commentListEntity.setSon_comment(sons);
        sections.add(new MySection(commentListEntity));
    }

    /**
     * Same copy as addHotReview, for a regular comment and its replies.
     */
    private void addListReview(ReviewEntity.ListBean listBean) {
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
        List<ReviewEntity.ListBean.SonCommentBeanX> listSons = listBean.getSon_comment();

        List<CommentListEntity.SonCommentBean> sons = new ArrayList<>();

        for (int i = 0; i < listSons.size(); i++) {
            CommentListEntity.SonCommentBean sonCommentBean = new CommentListEntity.SonCommentBean();
            ReviewEntity.ListBean.SonCommentBeanX sonCommentBeanX = listSons.get(i);
            sonCommentBean.setId(sonCommentBeanX.getId());
            sonCommentBean.setOwn_u_id(sonCommentBeanX.getOwn_u_id());
            sonCommentBean.setOwn_nickname(sonCommentBeanX.getOwn_nickname());
            sonCommentBean.setG_id(sonCommentBeanX.getG_id());
            sonCommentBean.setTo_nickname(sonCommentBeanX.getTo_nickname());
            sonCommentBean.setCreate_time(sonCommentBeanX.getCreate_time());
            sonCommentBean.setContent(sonCommentBeanX.getContent());
            sonCommentBean.setLike_status(sonCommentBeanX.getLike_status());
            sons.add(sonCommentBean);
        }

        commentListEntity.setSon_comment(sons);
        sections.add(new MySection(commentListEntity));
    }

    /**
     * Called from page JavaScript, on the WebView's bridge thread. It parses the JSON into
     * HtmlInfoEntity and opens that article in a new instance of this screen, with the first media
     * path as the share image, empty share content, and this article's share title.
     */
    @JavascriptInterface
    public void pushRecommand(String json) {
        // An empty payload does nothing; a non-empty one must parse as HtmlInfoEntity.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            HtmlInfoEntity htmlInfoEntity = gson.fromJson(json, HtmlInfoEntity.class);
            String url = htmlInfoEntity.getUrl();
            String id = htmlInfoEntity.getId();
            String imageUrl = ListUtils.isEmpty(htmlInfoEntity.getMedias()) ? null : htmlInfoEntity.getMedias().get(0).getPath();
            InfoWebViewActivity.launch(appContext, id, url, "文章详情", "", shareTitle, imageUrl);
        }
    }

    /**
     * Starts this screen; the extra keys written here must match the ones initWindowView reads.
     */
    public static void launch(Context context, String id, String webUrl, String title, String shareContent, String shareTitle, String shareLogo) {
        Intent intent = new Intent(context, InfoWebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("title", title);
        intent.putExtra("share_content", shareContent);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_logo", shareLogo);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Hands the address to whichever app handles ACTION_VIEW, so the download happens outside this
     * WebView.
     */
    private void openUrlInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case storagePermissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openUrlInBrowser(downloadUrl);
                }
                return;
            }
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick({R.id.tv_review_view, R.id.tv_good_view, R.id.tv_collection, R.id.btn_more_review, R.id.review_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_review_view:
                startActivity(new Intent(appContext, AllReviewActivity.class).putExtra("id", articleId));
                break;
            case R.id.tv_good_view:
                if (AccountUtils.isLoggedIn()) {
                    // Like and collect clicks are ignored while the status is still empty, that
                    // is, before loadArticleDesc has succeeded.
                    if (!TextUtils.isEmpty(likedStatus)) {
                        if (likedStatus.equals("0")) {
                            // The count argument is 0 here because the article branches in
                            // likeReview and cancelLikeReview change the likeCount field and
                            // ignore this argument.
                            likeReview(articleId, "1", 0);
                        } else {
                            cancelLikeReview(articleId, "1", 0);
                        }
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_collection:
                if (AccountUtils.isLoggedIn()) {
                    if (!TextUtils.isEmpty(collectionStatus)) {
                        if (collectionStatus.equals("0")) {
                            collectArticle();
                        } else {
                            cancelCollectArticle();
                        }
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.review_edit:
                reviewInputDialog = DialogUtils.showAddReviewDialog(appContext, new DialogUtils.ReviewCallback() {
                    @Override
                    public void onSubmit(Dialog sheetDialog, EditText editText) {
                        // Text that is empty after trimming is ignored. When the user is logged
                        // out, the text, field and dialog are saved and login starts for result
                        // with code 2, which onActivityResult uses to resend.
                        reviewContent = editText.getText().toString().trim();
                        reviewEditText = editText;
                        reviewDialog = sheetDialog;
                        if (!TextUtils.isEmpty(reviewContent)) {
                            if (AccountUtils.isLoggedIn()) {
                                submitComment(reviewContent, sheetDialog);
                            } else {
                                startActivityForResult(new Intent(appContext, LoginActivity.class).putExtra("login_from", InfoWebViewActivity.class.getSimpleName()), 2);
                            }
                        }
                    }
                }, getString(R.string.tv_please_input_review));
                // Watching starts right after the dialog opens, so the dialog can be closed when
                // the keyboard goes away.
                watchKeyboard();
                break;
            case R.id.btn_more_review:
                startActivity(new Intent(appContext, AllReviewActivity.class).putExtra("id", articleId));
                break;
        }
    }

    /**
     * Closes the comment dialog when the keyboard hides. On each layout pass it measures the
     * keyboard as the root view height minus the visible frame height, with the top fixed at the
     * status bar height.
     */
    private void watchKeyboard() {
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // 获取root在窗体的可视区域
                        Rect r = new Rect();
                        bodyLayout.getWindowVisibleDisplayFrame(r);

                        int statusBarH = getStatusBarHeight();
                        // 根视图高度
                        int screenH = bodyLayout.getRootView().getHeight();

                        if (r.top != statusBarH) {
                            r.top = statusBarH;
                        }
                        // Example: root 1920, status bar 63 and visible bottom 1100 give 1920 -
                        // (1100 - 63) = 883, so the keyboard is open. Once the bottom is back at
                        // 1920, the result is 63.
                        int keyboardH = screenH - (r.bottom - r.top);
                        Log.d("InfoWebView", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                        // Only a measurement different from the last one is acted on;
                        // keyboardHeight keeps its value across separate calls of this method.
                        if (keyboardH != keyboardHeight) {
                            keyboardHeight = keyboardH;
                            screenHeight = screenH;
                            // Under 150 pixels counts as no keyboard. The listener removes itself,
                            // so each opening of the dialog adds exactly one new listener.
                            if (keyboardH < 150) {//说明键盘隐藏了
                                bodyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (reviewInputDialog.isShowing()) {
                                    reviewInputDialog.dismiss();
                                }
                            }
                        }
                    }
                });
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension; if it is not found, this returns 0 and
        // the keyboard calculation measures from the top of the screen.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Shows a newly submitted comment without fetching again, placing it just below the "all
     * comments" header and following the row layout that loadReviews builds.
     */
    private void insertLocalReview(String reviewContent) {
        if (reviewEntity != null) {
            List<ReviewEntity.HotBean> hotBeans = reviewEntity.getHot();
            List<ReviewEntity.ListBean> normalBeans = reviewEntity.getList();
            CommentListEntity localReviewEntity = new CommentListEntity();
            localReviewEntity.setContent(reviewContent);
            // Uses the nickname, or the username when there is no nickname. No id or u_id is set,
            // which the like and avatar handlers rely on to recognise a local row.
            localReviewEntity.setNickname(TextUtils.isEmpty(AccountUtils.getProfile().getNickname()) ? AccountUtils.getProfile().getUsername() : AccountUtils.getProfile().getNickname());
            localReviewEntity.setHead_img(TextUtils.isEmpty(AccountUtils.getProfile().getHeadimgurl()) ? String.valueOf(R.drawable.icon_user_unlogin) : AccountUtils.getProfile().getHeadimgurl());
            localReviewEntity.setLike_nums("0");
            localReviewEntity.setLike_status("0");
            localReviewEntity.setComment_nums(0);
            localReviewEntity.setCreate_time(DateFormatter.now());
            MySection localSection = new MySection(localReviewEntity);
            if (!ListUtils.isEmpty(hotBeans)) {
                //也存在全部评论
                if (!ListUtils.isEmpty(normalBeans)) {
                    // With hot rows, index hot+2 is the first row after the "all comments" header.
                    // With two hot rows: 0 hot header, 1 and 2 hot, 3 header, so the new row goes
                    // to 4.
                    if (normalBeans.size() >= 3) {
                        //这种情况下最近的一条评论应该添加到热门的下面,删除普通评论的最后一条
                        sections.add(hotBeans.size() + 2, localSection);
                        // The reply held three or more regular comments but only three were shown,
                        // so the last row is removed to keep three visible.
                        sections.remove(sections.size() - 1);
                    } else {
                        sections.add(hotBeans.size() + 2, localSection);
                    }
                } else {
                    //全部评论没有数据,需要添加全部评论标题(只加一次)
                    if (sections.size() == hotBeans.size() + 1) {
                        sections.add(hotBeans.size() + 1, new MySection(true, "全部评论"));
                    }
                    sections.add(hotBeans.size() + 2, localSection);
                }
            } else {
                //没有热门评论
                if (!ListUtils.isEmpty(normalBeans)) {
                    if (normalBeans.size() >= 3) {
                        //最近的一条评论添加到全部评论标题下面,删除普通评论的最后一条
                        sections.add(1, localSection);
                        sections.remove(sections.size() - 1);
                    } else {
                        sections.add(1, localSection);
                    }
                } else {
                    //全部评论无数据
                    if (!ListUtils.isEmpty(sections)) {
                        sections.add(1, localSection);
                    } else {
                        sections.add(new MySection(true, "全部评论"));
                        sections.add(1, localSection);
                    }
                }

            }
            // The list sizes come from the last loadReviews reply, not from rows inserted here, so
            // later inserts reuse the same positions.
            reviewAdapter.setNewData(sections);
        }
    }

    /**
     * Posts a top-level comment, with empty parent and group ids. On success it closes the dialog,
     * shows the server message and inserts the comment locally. On failure the dialog stays open
     * with its text.
     */
    private void submitComment(String reviewContent, Dialog dialog) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("a_id", articleId);
        paramsMap.put("p_id", "");
        paramsMap.put("g_id", "");
        paramsMap.put("type", "1");
        paramsMap.put("content", reviewContent);
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "addComment");

        ProgressSubscriber progressSubscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {

            @Override
            public void onNext(BaseStateEntity data) {
                dialog.dismiss();
                ToastHelper.showShort(data.getMessage());
                insertLocalReview(reviewContent);
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, ContextUtil.getContext(), false);
        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postContentState(requestBody)
                .compose(new DefaultTransformer<BaseStateEntity>())
                .subscribe(progressSubscriber);
    }

    /**
     * Login is started without a result here, so a like or collect click is not repeated after
     * logging in.
     */
    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 点赞
     *
     * @param type 1-文章, 3-评论
     */
    private void likeReview(final String commentId, final String type, int likeCount) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", commentId);
        paramsMap.put("type", type);
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "lived");
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity data) {
                if (TextUtils.equals(type, "1")) {
                    likedStatus = "1";
                    ToastHelper.showCustomToast(activity, "深得朕心", R.drawable.popup_icon_favourable, 1000);
                    InfoWebViewActivity.this.likeCount = InfoWebViewActivity.this.likeCount + 1;
                    InfoWebViewActivity.this.refreshLikeView(likedStatus);
                    AnalyticsHelper.onEvent(appContext, "news_praise");
                } else if (TextUtils.equals(type, "3")) {
                    ((MySection) reviewAdapter.getData().get(reviewPosition)).t.setLike_status("1");
                    ((MySection) reviewAdapter.getData().get(reviewPosition)).t.setLike_nums("" + likeCount);
                    updateLikeCountView("1", likeCountView);
                }

            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, this, false);
        HttpUtils
                .getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postArticleLike(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(progressSubscriber);
    }

    /**
     * Sends "cancelLived" for the given id and mirrors likeReview: the article count drops by one,
     * and a comment row takes the already lowered count that was passed in.
     */
    private void cancelLikeReview(final String commentId, final String type, int likeCount) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", commentId);
        paramsMap.put("type", type);
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "cancelLived");
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity data) {
                if (TextUtils.equals(type, "1")) {
                    likedStatus = "0";
                    ToastHelper.showCustomToast(activity, "取消好评", R.drawable.popup_icon_favourable, 1000);
                    InfoWebViewActivity.this.likeCount = InfoWebViewActivity.this.likeCount - 1;
                    InfoWebViewActivity.this.refreshLikeView(likedStatus);
                    AnalyticsHelper.onEvent(appContext, "news_cancel_praise");
                } else if (TextUtils.equals(type, "3")) {
                    ((MySection) reviewAdapter.getData().get(reviewPosition)).t.setLike_status("0");
                    ((MySection) reviewAdapter.getData().get(reviewPosition)).t.setLike_nums("" + likeCount);
                    updateLikeCountView("0", likeCountView);
                }

            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, this, false);
        HttpUtils
                .getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postArticleShare(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(progressSubscriber);
    }


    /**
     * Sends "collection" for this article; on success it sets the status to "1", adds one to the
     * count, redraws the collect button and logs an analytics event.
     */
    private void collectArticle() {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", articleId);
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "collection");
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity data) {
                ToastHelper.showCustomToast(activity, "收藏成功", R.drawable.popup_icon_collect, 1000);
                collectionStatus = "1";
                collectCount = collectCount + 1;
                InfoWebViewActivity.this.refreshCollectView(collectionStatus);
                AnalyticsHelper.onEvent(appContext, "news_collect");
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, this, false);
        HttpUtils
                .getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postArticleFavorite(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(progressSubscriber);
    }

    /**
     * Sends "cancelCollection" and reverses collectArticle's changes on success.
     */
    private void cancelCollectArticle() {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", articleId);
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "cancelCollection");
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {

            @Override
            public void onNext(BaseStateEntity data) {
                ToastHelper.showCustomToast(activity, "取消收藏", R.drawable.popup_icon_collect, 1000);
                collectionStatus = "0";
                collectCount -= 1;
                InfoWebViewActivity.this.refreshCollectView(collectionStatus);
                AnalyticsHelper.onEvent(appContext, "news_cancel_collect");
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, this, false);
        HttpUtils
                .getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postArticleReport(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(progressSubscriber);
    }

    /**
     * Any status other than "0" shows the liked icon and colour; a null status throws here. The
     * text is always the likeCount field.
     */
    public void refreshLikeView(String likedStatus) {
        Drawable likeDrawable;
        if (likedStatus.equals("0")) {
            likeDrawable = getResources().getDrawable(R.drawable.tabbar_icon_like_nor);
            tvGoodView.setTextColor(ContextCompat.getColor(appContext, R.color.color_666666));
        } else {
            likeDrawable = getResources().getDrawable(R.drawable.tabbar_icon_like_pr);
            tvGoodView.setTextColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
        }
        tvGoodView.setText(String.valueOf(likeCount));
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to the
        // minimum size first, or the icon would not show.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        tvGoodView.setCompoundDrawables(null, likeDrawable, null, null);
    }

    /**
     * Restyles a comment's like view and takes its text from the like_nums of the row at
     * reviewPosition, which the like callbacks have just updated.
     */
    public void updateLikeCountView(String likedStatus, TextView textView) {
        Drawable likeDrawable;
        if (likedStatus.equals("0")) {
            likeDrawable = getResources().getDrawable(R.drawable.tabbar_icon_fabulous_nor);
            textView.setTextColor(ContextCompat.getColor(appContext, R.color.black_000000));
        } else {
            likeDrawable = getResources().getDrawable(R.drawable.tabbar_icon_fabulous_busy);
            textView.setTextColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
        }
        textView.setText(((MySection) reviewAdapter.getData().get(reviewPosition)).t.getLike_nums());
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        textView.setCompoundDrawables(likeDrawable, null, null, null);
    }

    /**
     * Same pattern as refreshLikeView, for the collect button and the collectCount field.
     */
    public void refreshCollectView(String collectionStatus) {
        Drawable collectDrawable;
        if (collectionStatus.equals("0")) {
            collectDrawable = getResources().getDrawable(R.drawable.tabbar_icon_collect_nor);
            tvCollection.setTextColor(ContextCompat.getColor(appContext, R.color.color_666666));
        } else {
            collectDrawable = getResources().getDrawable(R.drawable.tabbar_icon_collect_pr);
            tvCollection.setTextColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
        }
        tvCollection.setText(String.valueOf(collectCount));
        collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
        tvCollection.setCompoundDrawables(null, collectDrawable, null, null);
    }

    /**
     * Loads the article's like and collect statuses and its counts. The counts must be decimal
     * strings, because parseInt throws otherwise; the text set here is then replaced by the
     * refresh calls.
     */
    private void loadArticleDesc() {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("article_id", articleId);
        RequestBody requestBody = jsonRpcRequest.buildRequest(paramsMap, "desc");
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<AritleDescEntity>(new SubscriberOnNextListener<AritleDescEntity>() {
            @Override
            public void onNext(AritleDescEntity data) {
                likedStatus = data.getLiked_status();
                collectionStatus = data.getCollection_status();
                tvGoodView.setText(data.getLived_nums());
                tvCollection.setText(data.getCollect_total());
                tvReviewView.setText(data.getComment_total());
                collectCount = Integer.parseInt(data.getCollect_total());
                likeCount = Integer.parseInt(data.getLived_nums());
                // Drawing needs the statuses set above; both statuses must be non-null or the
                // equals checks in the refresh methods throw.
                refreshLikeView(likedStatus);
                refreshCollectView(collectionStatus);
            }

            @Override
            public void onError(ResponeThrowable error) {
                ToastHelper.showToast(error.getMessage());
            }
        }, this, false);
        HttpUtils
                .getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.articlehub.example/")
                .builder(ApiService.class)
                .postArticleDesc(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(progressSubscriber);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login under request code 2 resends the comment. The text is read again
        // from the saved EditText, so onSubmit must have run first to fill the fields.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                reviewContent = reviewEditText.getText().toString().trim();
                submitComment(reviewContent, reviewDialog);
            }
        }
    }

}
