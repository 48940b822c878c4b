/*
 * Butter Knife binding for InfoContentFragment. The constructor finds the four views in the
 * inflated layout, assigns them to the fragment's fields and routes clicks on the no-network
 * layout to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class InfoContentFragment_ViewBinding implements Unbinder {
    private InfoContentFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field has been cleared.
     */
    private View noneNetLayoutView;

    @UiThread
    public InfoContentFragment_ViewBinding(final InfoContentFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the ID is absent or the view has another type, and the string names
        // the field in that message.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", XPullDownView.class);
        // Found once and used for both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.none_net_layout, "field 'noneNetLayout' and method 'onViewClicked'");
        target.noneNetLayout = Utils.castView(view, R.id.none_net_layout, "field 'noneNetLayout'", LinearLayout.class);
        noneNetLayoutView = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a rapid double tap
        // calls onViewClicked once.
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
        InfoContentFragment target = this.target;
        // target is cleared first, so a second unbind throws here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.noneNetLayout = null;

        // Removing the listener drops the reference to target that the anonymous listener holds.
        noneNetLayoutView.setOnClickListener(null);
        noneNetLayoutView = null;
    }
}
