/*
 * Finds the fragment's five bound views in the inflated layout, assigns them to its fields, and
 * routes clicks on the add icon to onViewClicked. unbind nulls those fields and removes the click
 * listener, and it may run only once.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.SegmentView;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class TrendCustomFragment_ViewBinding implements Unbinder {
  private TrendCustomFragment target;

  private View imgAddClickView;

  @UiThread
  public TrendCustomFragment_ViewBinding(final TrendCustomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the field's type. It throws, naming
    // the field, if the id is missing or the type does not match.
    target.timeSegmentView = Utils.findRequiredViewAsType(source, R.id.time_segmentView, "field 'timeSegmentView'", SegmentView.class);
    // The add icon is both a field and a click target. It is found once, cast for the field, and
    // kept in imgAddClickView so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.img_add_view, "field 'imgAddView' and method 'onViewClicked'");
    target.imgAddView = Utils.castView(view, R.id.img_add_view, "field 'imgAddView'", ImageView.class);
    imgAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.customRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recyclerView, "field 'customRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attention_refresh_layout, "field 'mSmartRefreshLayout'", XPullDownView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is nulled, so its view fields can still
    // be cleared below.
    TrendCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields, such as a late network reply, sees
    // null; requestList's error path checks mSmartRefreshLayout for this.
    target.timeSegmentView = null;
    target.imgAddView = null;
    target.customRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.tips = null;

    // Removing the listener stops the add icon from calling onViewClicked on an unbound fragment.
    imgAddClickView.setOnClickListener(null);
    imgAddClickView = null;
  }
}
