/*
 * Binds TrendFragment's tab layout, search icon and pager from an inflated view, and routes
 * search-icon clicks to onViewClicked; unbind clears all of this again.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.NoScrollViewPager;

public class TrendFragment_ViewBinding implements Unbinder {
  private TrendFragment target;

  /**
   * Held so that unbind can remove the click listener from the same view after the target's fields
   * have been nulled.
   */
  private View searchView;

  @UiThread
  public TrendFragment_ViewBinding(final TrendFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.trendTab = Utils.findRequiredViewAsType(source, R.id.trend_tab, "field 'trendTab'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    // The debouncing listener drops clicks that come too soon after the previous one, so a quick
    // double tap opens one search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.trendViewPager = Utils.findRequiredViewAsType(source, R.id.trend_viewPager, "field 'trendViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trendTab = null;
    target.ivSearch = null;
    target.trendViewPager = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
