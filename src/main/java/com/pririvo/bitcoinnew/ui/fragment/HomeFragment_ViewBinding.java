/*
 * Connects HomeFragment's layout views to its fields and routes clicks on the search icon, the
 * sign-in icon and the offline panel to the single onViewClicked(View), which switches on the view
 * id. Each clickable view is also kept in its own field so unbind can remove its listener. unbind
 * nulls the target and every bound field, then detaches the three listeners, and throws if called
 * a second time.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.NoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewIvSearch;

  private View viewIvSgin;

  private View viewNoneNetLayout;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The pager is bound by its own NoScrollViewPager type, so HomeFragment can call setNoScroll
    // on it.
    target.vpNoscroll = Utils.findRequiredViewAsType(source, R.id.vp_noscroll, "field 'vpNoscroll'", NoScrollViewPager.class);
    // Views that are both a field and a click source are found once, then cast for the field; the
    // uncast view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    viewIvSearch = view;
    // Passing the clicked view lets onViewClicked switch on its id; the debouncing listener drops
    // a second click in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sgin, "field 'mIvSgin' and method 'onViewClicked'");
    target.mIvSgin = Utils.castView(view, R.id.iv_sgin, "field 'mIvSgin'", ImageView.class);
    viewIvSgin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The tab layout and top bar only need fields, so they are bound without click listeners.
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", TabLayout.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.none_net_layout, "field 'noneNetLayout' and method 'onViewClicked'");
    target.noneNetLayout = Utils.castView(view, R.id.none_net_layout, "field 'noneNetLayout'", LinearLayout.class);
    viewNoneNetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpNoscroll = null;
    target.mIvSearch = null;
    target.mIvSgin = null;
    target.homeTab = null;
    target.topTabLayout = null;
    target.noneNetLayout = null;

    // Detaching the listeners removes the views' references to the fragment held through these
    // anonymous classes.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvSgin.setOnClickListener(null);
    viewIvSgin = null;
    viewNoneNetLayout.setOnClickListener(null);
    viewNoneNetLayout = null;
  }
}
