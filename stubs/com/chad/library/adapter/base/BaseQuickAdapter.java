/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper library, written for this app from its
 * callers: a RecyclerView adapter over a list of rows, with a header, an empty view, a load-more
 * footer, a load animation and click listeners.
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Item order: the header layout (when a header was added), then one item per row of the data,
 * then the load-more footer (while load-more is on and there are rows). With no rows and no header
 * the empty view, when set, is the only item. Subclasses bind each row in convert.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    static final int HEADER_VIEW = 100001;
    static final int EMPTY_VIEW = 100002;
    static final int LOADING_VIEW = 100003;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;
    private static final int LOAD_MORE_FAIL = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_MORE_IDLE;

    private BaseAnimation mLoadAnimation;
    private int mLastAnimatedPosition = -1;

    private OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one data row.
     */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Shows the given list (kept by reference) from its start. Load-more starts over: a listener
     * set before is asked again once the footer shows.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoadMoreStatus = LOAD_MORE_IDLE;
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the present ones.
     */
    public void addData(Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, newData.size());
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /**
     * Adds a view to the header layout, which comes before the rows.
     */
    public void addHeaderView(View header) {
        boolean first = mHeaderLayout == null;
        if (first) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getLayoutParams() == null) {
            mHeaderLayout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mHeaderLayout.addView(header);
        }
        if (first) {
            notifyDataSetChanged();
        }
    }

    /**
     * 1 once a header view was added, else 0.
     */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    public void setEmptyView(int layoutResId) {
        Context context = mRecyclerView != null ? mRecyclerView.getContext() : mContext;
        setEmptyView(LayoutInflater.from(context).inflate(layoutResId, mRecyclerView, false));
    }

    /**
     * The view shown as the only item while there are no rows and no header.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Turns load-more on: whenever the footer is bound while idle, the listener is asked once for
     * the next page, until loadMoreComplete (idle again) or loadMoreEnd (no more asking).
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnable = true;
        mLoadMoreStatus = LOAD_MORE_IDLE;
        mRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    /**
     * After the next layout, turns load-more off when all items fit in the RecyclerView.
     */
    public void disableLoadMoreIfNotFullPage() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager && getLoadMoreViewCount() > 0
                        && ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition() <= 0
                        && ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition() + 1 >= getItemCount()) {
                    int footerPosition = getItemCount() - 1;
                    mLoadMoreEnable = false;
                    notifyItemRemoved(footerPosition);
                }
            }
        });
    }

    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_MORE_IDLE;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void loadMoreEnd() {
        mLoadMoreStatus = LOAD_MORE_END;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * The page failed to load: the footer says so, and a tap on it asks for the page again.
     */
    public void loadMoreFail() {
        mLoadMoreStatus = LOAD_MORE_FAIL;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Rows play the animation's animators the first time they appear.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        mLoadAnimation = animation;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private boolean isEmptyViewShown() {
        return mEmptyLayout != null && mData.isEmpty() && getHeaderLayoutCount() == 0;
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0) {
            return HEADER_VIEW;
        }
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    /**
     * The view type of the data row at the given data position.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Makes the holder of a data row of the given view type.
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    K createBaseViewHolder(View view) {
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(mHeaderLayout);
            case EMPTY_VIEW:
                return createBaseViewHolder(mEmptyLayout);
            case LOADING_VIEW:
                return createBaseViewHolder(createLoadMoreView());
            default:
                final K holder = onCreateDefViewHolder(parent, viewType);
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                    holder.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    });
                }
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (mLoadAnimation != null && type != HEADER_VIEW && type != EMPTY_VIEW && type != LOADING_VIEW
                && holder.getLayoutPosition() > mLastAnimatedPosition) {
            for (Animator animator : mLoadAnimation.getAnimators(holder.itemView)) {
                animator.start();
            }
            mLastAnimatedPosition = holder.getLayoutPosition();
        }
    }

    /**
     * The footer: one line of text telling whether the next page is loading or there is no more.
     */
    private View createLoadMoreView() {
        TextView footer = new TextView(mContext);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(13);
        int height = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return footer;
    }

    private void bindLoadMoreView(K holder) {
        TextView footer = (TextView) holder.itemView;
        footer.setOnClickListener(null);
        if (mLoadMoreStatus == LOAD_MORE_END) {
            footer.setText("没有更多数据了");
            return;
        }
        if (mLoadMoreStatus == LOAD_MORE_FAIL) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadMoreStatus = LOAD_MORE_IDLE;
                    notifyItemChanged(getItemCount() - 1);
                }
            });
            return;
        }
        footer.setText("正在加载...");
        if (mLoadMoreStatus == LOAD_MORE_IDLE) {
            mLoadMoreStatus = LOAD_MORE_LOADING;
            // Asked after the layout pass, so the listener may change the data at once.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        /**
         * @param position the row's position in getData()
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * @param position the row's position in getData()
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
