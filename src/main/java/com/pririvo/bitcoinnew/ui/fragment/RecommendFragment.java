/*
 * Shows a paged article list for one column with a banner and marquee header, and posts scroll
 * movement over EventBus. requestArticles posts a JSON-RPC "index" request for columnId and the
 * current page. showNews then replaces or appends the articles and advances page on a non-empty
 * page. When the response carries banners, showNews builds the header once, refills the banner
 * lists through showBanner and starts a separate notice request in loadMarquee. Pull-down and the
 * no-network overlay reset page to 1, reaching the list end loads the next page, and a banner
 * click uses its position to pick entries from seven parallel lists and open a web view activity.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.RecommendAdapter;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.activity.BaseWebViewActivity;
import com.pririvo.bitcoinnew.base.fragment.WindowFragment;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.entity.NewsEntity;
import com.pririvo.bitcoinnew.model.ScrollPositionEvent;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.NetworkUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.view.Banner;
import com.pririvo.bitcoinnew.view.MarqueeView;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;
import com.pririvo.bitcoinnew.widget.pullrefresh.animation.PullRefreshAnimation;
import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Both the adapter (load-more) and the banner (clicks) call back into this fragment through these
 * interfaces.
 */
public class RecommendFragment extends WindowFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {
    @BindView(R.id.refresh_layout)
    XPullDownView mSmartRefreshLayout;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.none_net_layout)
    LinearLayout noneNetLayout;
    private RecommendAdapter adapter;
    /**
     * Header view that holds the banner and the marquee. It stays null until the first response
     * with banners and is added to the adapter once.
     */
    private View bannerView;
    private ArrayList<String> bannerImages = new ArrayList<>();
    private ArrayList<String> bannerTitles = new ArrayList<>();
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private ArrayList<String> bannerIds = new ArrayList<>();
    private ArrayList<String> bannerUrlTypes = new ArrayList<>();
    private ArrayList<String> bannerArticleIds = new ArrayList<>();
    private ArrayList<String> bannerAdDescs = new ArrayList<>();
    /**
     * List the adapter is built on; initViews empties it before building.
     */
    private ArrayList<NewsEntity.ArticleBean> articles = new ArrayList<>();
    /**
     * Last article response. A null response is stored too and is then ignored.
     */
    private NewsEntity news;
    private Banner banner;
    private String title;
    /**
     * Next page to request, starting at 1. showNews adds one after each page that returns
     * articles.
     */
    private int page = 1;
    /**
     * Column sent with each article request; it is 1 when the argument is missing.
     */
    private int columnId;

    /**
     * initData and initViews read both values back from these arguments.
     */
    public static RecommendFragment newInstance(int columnId, String title) {
        Bundle args = new Bundle();
        args.putInt("column_id", columnId);
        args.putString("title", title);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initData() {
        // requestArticles sends columnId, so it is read just before the first request.
        columnId = getArguments().getInt("column_id", 1);
        requestArticles(false);
    }

    @Override
    protected void initView(View view) {
        initViews();
        updateNoNetView();
    }

    private void initViews() {
        // Emptied before the adapter is built on it, so the new adapter starts with no rows.
        articles.clear();
        title = getArguments().getString("title");
        mSmartRefreshLayout.setHeader(new PullDownHeader());
        mSmartRefreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1 and replaces the rows; no analytics event is logged
                // here.
                page = 1;
                requestArticles(false);
            }
        });
        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecommendAdapter(articles, title);
        adapter.openLoadAnimation(new PullRefreshAnimation());
        rvRecommend.setAdapter(adapter);
        rvRecommend.setHasFixedSize(true);
        adapter.setOnLoadMoreListener(this, rvRecommend);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEmptyView(R.layout.base_no_data_layout);
        rvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Posted on every scrolled callback: dy of 0 or less sends first_ui, 1 to 14 sends
                // middle_ui, and 15 or more sends last_ui. For example, dy 8 gives middle_ui and
                // dy 40 gives last_ui. Each event fills only one of its three strings.
                if (dy <= 0) {
                    EventBus.getDefault().post(new ScrollPositionEvent("first_ui","",""));
                } else if (dy > 0 && dy < 15) {
                    EventBus.getDefault().post(new ScrollPositionEvent("","middle_ui",""));
                } else {
                    EventBus.getDefault().post(new ScrollPositionEvent("","","last_ui"));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * loadMore chooses between append and replace in showNews, and decides whether a failure flags
     * the footer. The page sent is whatever page holds, so callers that restart set it to 1 first.
     */
    private void requestArticles(final boolean loadMore) {
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("column_id", columnId);
        map.put("page", page);
        // page_size is 10 here, and the page field counts pages of this size.
        map.put("page_size", 10);
        RequestBody requestBody = request.buildRequest(map, "index");
        ProgressSubscriber<NewsEntity> subscriber = new ProgressSubscriber(new SubscriberOnNextListener<NewsEntity>() {

            @Override
            public void onNext(NewsEntity result) {
                showResult(result);
            }

            public void showResult(NewsEntity data) {
                showNews(data, loadMore);
                // Runs after showNews even when data is null, so the indicator stops in that case
                // too.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                // An error leaves page, articles and banner unchanged. It stops the refresh
                // indicator; a failed load-more also shows the message and lets its footer retry.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (loadMore) {
                    adapter.loadMoreFail();
                    ToastHelper.showToast(responeThrowable.getMessage());
                }
            }
        }, getContext(), false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.backend.example/").builder(ApiService.class)
                .postArticleNews(requestBody).compose(new DefaultTransformer()).subscribe(subscriber);
    }

    /**
     * A null response changes nothing, including page. For example, if page 1 returns 10 articles
     * and 3 banners, the rows are replaced, the header is added, the banner lists hold 3 entries,
     * a marquee request starts and page becomes 2.
     */
    private void showNews(NewsEntity data, boolean loadMore) {
        news = data;
        if (news != null) {
            if (loadMore) {
                adapter.addData(news.getArticle());
            } else {
                adapter.setNewData(news.getArticle());
            }
            // Banners are handled on load-more pages too. A page without banners leaves the
            // current header and banner lists as they were.
            if (!ListUtils.isEmpty(data.getBanner())) {
                // The banner layout is inflated and added only while adapter.getHeaderLayoutCount() is 0, so later
                // pages reuse the same bannerView. showBanner and showMarquee look up children of
                // bannerView and depend on it being set here.
                if (adapter.getHeaderLayoutCount() == 0) {
                    bannerView = View.inflate(getActivity(), R.layout.include_banner, null);
                    adapter.addHeaderView(bannerView);
                }
                showBanner(data.getBanner());
                // Each response with banners starts one marquee request, so the marquee is fetched
                // again on every such page.
                loadMarquee();
            }
            // Paging depends on the article list only, so a page with banners but no articles
            // still ends load-more.
            if (!ListUtils.isEmpty(news.getArticle())) {
                page++;
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Fetches notices with type 3, sent as an integer, through postInformationSearch, the same
     * call InfoContentFragment uses for its list.
     */
    private void loadMarquee() {
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 3);
        RequestBody requestBody = request.buildRequest(map, "index");
        ProgressSubscriber<List<GlobalSearchEntity>> subscriber = new ProgressSubscriber(new SubscriberOnNextListener<List<GlobalSearchEntity>>() {

            @Override
            public void onNext(List<GlobalSearchEntity> result) {
                onMarqueeLoaded(result);
            }

            // Failures are dropped without retry, so the marquee keeps its previous notices.
            @Override
            public void onError(ResponeThrowable responeThrowable) {

            }

            public void onMarqueeLoaded(List<GlobalSearchEntity> data) {
                showMarquee(data);
            }
        }, getContext(), false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.backend.example/").builder(ApiService.class)
                .postInformationSearch(requestBody).compose(new DefaultTransformer()).subscribe(subscriber);
    }

    /**
     * The seven lists are cleared and refilled in the same order, so index i in each one describes
     * the same banner. OnBannerClick relies on this.
     */
    private void showBanner(List<NewsEntity.BannerBean> bannerList) {
        // Clearing first means each banner response replaces the previous set rather than
        // extending it.
        this.bannerImages.clear();
        this.bannerTitles.clear();
        this.bannerUrls.clear();
        this.bannerAdDescs.clear();
        this.bannerIds.clear();
        this.bannerUrlTypes.clear();
        this.bannerArticleIds.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            NewsEntity.BannerBean item = bannerList.get(i);
            bannerImages.add(item.getPath());
            bannerTitles.add(item.getTitle());
            bannerUrls.add(item.getUrl());
            bannerUrlTypes.add(item.getUrl_type());
            bannerArticleIds.add(item.getArticle_id());
            bannerIds.add(item.getId());
            bannerAdDescs.add(item.getAd_desc());
        }

        // Found again on each call. Since the header is added once, this is the same Banner,
        // reconfigured and restarted with the new lists.
        banner = bannerView.findViewById(R.id.banner);
        //设置图片加载器
        banner.setBannerStyle(Banner.STYLE_TITLE_INSIDE);
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(bannerImages);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        // Titles are set in the same order as the images, so slide i carries entry i of
        // bannerTitles.
        banner.setBannerTitles(bannerTitles);
        banner.isAutoPlay(true);
        //设置轮播间隔时间
        banner.setDelayTime(3200);
        //设置监听
        banner.setOnBannerListener(this);
        //设置指示器的位置，小点点，左中右。
        banner.setIndicatorGravity(Banner.INDICATOR_RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Shows the content text of each item in list order; an empty list passes an empty notice
     * list.
     */
    private void showMarquee(List<GlobalSearchEntity> marqueeList) {
        MarqueeView marqueeView = bannerView.findViewById(R.id.marqueeView);
        List<String> info = new ArrayList<>();
        for (int i = 0; i < marqueeList.size(); i++) {
            info.add(marqueeList.get(i).getContent());
        }
        marqueeView.showNotices(info);
    }

    /**
     * Adds nothing beyond the superclass call, and onStop below does the same.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * position indexes all seven lists at once. An empty url_type ignores the click and logs no
     * event. "1" opens InfoWebViewActivity with share logo, content and title extras. Any other
     * value opens BaseWebViewActivity with only share_title besides URL, id and title.
     */
    @Override
    public void OnBannerClick(int position) {
        if (!TextUtils.isEmpty(bannerUrlTypes.get(position))) {
            AnalyticsHelper.onEvent(activity, "banner_news_click");
            if (bannerUrlTypes.get(position).equals("1")) {
                startActivity(new Intent(activity, InfoWebViewActivity.class).putExtra("web_url", bannerUrls.get(position)).putExtra("id", bannerArticleIds.get(position)).putExtra("title", "推荐").putExtra("share_logo", bannerImages.get(position)).putExtra("share_content", bannerAdDescs.get(position)).putExtra("share_title", bannerTitles.get(position)));
            } else {
                startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("share_title", bannerTitles.get(position)).putExtra("web_url", bannerUrls.get(position)).putExtra("id", bannerArticleIds.get(position)).putExtra("title", "推荐"));
            }
        }
    }

    /**
     * Offline taps do nothing. Once online, it hides the overlay and restarts at page 1, replacing
     * the rows.
     */
    @OnClick(R.id.none_net_layout)
    public void onViewClicked() {
        if (NetworkUtils.isNetworkAvailable()) {
            updateNoNetView();
            page = 1;
            requestArticles(false);
        }
    }

    /**
     * Called only from initView and onViewClicked, so it shows the network state at those moments.
     */
    private void updateNoNetView() {
        if (NetworkUtils.isNetworkAvailable()) {
            noneNetLayout.setVisibility(View.GONE);
        } else {
            noneNetLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Connects the banner's image loader callback to Glide; path is whatever showBanner put in
     * bannerImages.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Source data is cached on disk, and the same loading drawable covers both the wait
            // and a failed load.
            Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.home_news_loading).error(R.drawable.home_news_loading).into(imageView);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page the field currently names, for example page 2 after the first page
        // loaded, and appends the result.
        requestArticles(true);
    }
}
