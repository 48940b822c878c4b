/*
 * Binds TrendGlobalFragment's segment control, list, pull-down container and tips view from an
 * inflated view; unbind nulls them again.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.SegmentView;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class TrendGlobalFragment_ViewBinding implements Unbinder {
  private TrendGlobalFragment target;

  @UiThread
  public TrendGlobalFragment_ViewBinding(TrendGlobalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // mismatch fails at bind time rather than later.
    target.timeSegmentView = Utils.findRequiredViewAsType(source, R.id.time_segmentView, "field 'timeSegmentView'", SegmentView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.global_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.trend_global_refresh_layout, "field 'mSmartRefreshLayout'", XPullDownView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendGlobalFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are nulled here, loadCoinList's error path checks mSmartRefreshLayout
    // before using it.
    target.timeSegmentView = null;
    target.recyclerView = null;
    target.mSmartRefreshLayout = null;
    target.tips = null;
  }
}
