/*
 * Butter Knife binding for RecommendFragment. The constructor assigns the list, the pull-down
 * layout and the no-network layout, and routes clicks on the last one to onViewClicked; unbind
 * clears them, once only.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    /**
     * Kept so unbind can detach the listener.
     */
    private View noneNetLayoutView;

    @UiThread
    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type fails the lookup here, naming the field in the message.
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", XPullDownView.class);
        view = Utils.findRequiredView(source, R.id.none_net_layout, "field 'noneNetLayout' and method 'onViewClicked'");
        target.noneNetLayout = Utils.castView(view, R.id.none_net_layout, "field 'noneNetLayout'", LinearLayout.class);
        noneNetLayoutView = view;
        // Debounced, so quick repeat taps trigger one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecommend = null;
        target.mSmartRefreshLayout = null;
        target.noneNetLayout = null;

        // Detaching drops the listener's reference to target.
        noneNetLayoutView.setOnClickListener(null);
        noneNetLayoutView = null;
    }
}
