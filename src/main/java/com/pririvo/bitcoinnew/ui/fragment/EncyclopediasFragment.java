/*
 * Shows one page of articles for a single column id in a list and opens a tapped article in a web
 * view activity. newInstance stores the column id in the arguments. initData reads the id back,
 * wires the item click listener and calls loadData, which posts an "index" request and gives the
 * result to both baikeList and the adapter. The click handler reads the url, id and title from
 * baikeList by position, so it relies on the same list the adapter shows.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.BaikeAdapter;
import com.pririvo.bitcoinnew.base.activity.BaseWebViewActivity;
import com.pririvo.bitcoinnew.base.fragment.WindowFragment;
import com.pririvo.bitcoinnew.entity.BaikeEntity;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class EncyclopediasFragment extends WindowFragment {
    /**
     * Bundle key under which newInstance stores the column id and initData reads it back.
     */
    private static final String ARG_KEY = "EncyclopediasFragment";
    @BindView(R.id.tv_title_baike)
    TextView mTvTitleBaike;
    @BindView(R.id.lv_baike)
    ListView mLvBaike;
    BaikeAdapter baikeAdapter;
    /**
     * Sent as "column_id" in each request; it stays null until initData reads the arguments.
     */
    private String columnId;

    /**
     * The id travels in the arguments bundle, so it is kept when the fragment is recreated.
     */
    public static EncyclopediasFragment newInstance(String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, columnId);
        EncyclopediasFragment encyclopediasFragment = new EncyclopediasFragment();
        encyclopediasFragment.setArguments(bundle);
        return encyclopediasFragment;
    }

    /**
     * Last list delivered by the request; item clicks index into it by position, so it must be the
     * list the adapter displays.
     */
    List<BaikeEntity> baikeList;

    public void loadData(){
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("column_id",columnId);
        // Only the first page of ten items is requested; nothing here loads further pages.
        params.put("page",1);
        params.put("page_size",10);
        RequestBody body = request.buildRequest(params,"index");
        ProgressSubscriber<List<BaikeEntity>> subscriber = new ProgressSubscriber<List<BaikeEntity>>(new SubscriberOnNextListener<List<BaikeEntity>>() {
           // The list and the adapter receive the same reference, which keeps click positions
           // aligned with the rows shown.
           void bindItems(List<BaikeEntity> list){
               baikeList = list;
               baikeAdapter.setItems(list);
           }

            @Override
            public void onNext(List<BaikeEntity> result) {
               bindItems(result);
            }

            @Override
            public void onError(ResponeThrowable throwable) {

            }
        }, getContext(), false);
        // The base URL is set on the shared client before the service is built, then the call runs
        // through DefaultTransformer into the subscriber.
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.newsportal.example/").builder(ApiService.class)
                .postArticleBaike(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_encyclopedias;
    }

    @Override
    protected void initData() {
        // Read before loadData runs, so the request carries this column id.
        columnId = getArguments().getString(ARG_KEY);
        mLvBaike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into baikeList.
                String url = baikeList.get(position).getUrl();
                String article_id = baikeList.get(position).getId();
                String title = baikeList.get(position).getTitle();
                // Passes the article id, share title and url, plus a fixed page title, to the web
                // view activity.
                startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("id",article_id).putExtra("share_title",title).putExtra("web_url",url).putExtra("title","百科"));
            }
        });
        loadData();
    }

    @Override
    protected void initView(View view) {

        // Created empty with the host activity; loadData fills it when the response arrives.
        baikeAdapter = new BaikeAdapter(activity);
        mLvBaike.setAdapter(baikeAdapter);
    }

}
