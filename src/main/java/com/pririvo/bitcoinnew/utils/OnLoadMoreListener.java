/*
 * Scroll listener that calls the subclass's onLoadMore once the last item of a LinearLayoutManager
 * list becomes fully visible. It fires at most once per item count, so repeated scroll events at
 * the bottom don't repeat the load.
 */
package com.pririvo.bitcoinnew.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 封装recyclerview 滑动监听
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    private int lastVisiblePosition;

    private int itemCount;

    private int previousItemCount;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // With 20 items, reaching position 19 fires and stores 20; nothing fires again until
            // the count changes. An empty list never fires, since 0 equals the initial
            // previousItemCount.
            if ((previousItemCount != itemCount)  //同一条目数只触发一次
                    && (lastVisiblePosition == (itemCount - 1))) { //当前停留位置是最后一个Item
                previousItemCount = itemCount;
                onLoadMore();
            }
        } else {
            Log.e("OnLoadMoreListener","The OnLoadMoreListener only support LinearLayoutManager");
        }
    }

    public abstract void onLoadMore();

}
