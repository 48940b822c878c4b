/*
 * Fills FlashNewsFragment's tab layout and view pager fields from the layout and forwards clicks
 * on the search button to onViewClicked; unbind reverses both. The search button view is kept in a
 * field only so unbind can detach its listener.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;

public class FlashNewsFragment_ViewBinding implements Unbinder {
  private FlashNewsFragment target;

  private View viewFlashBtnSearch;

  @UiThread
  public FlashNewsFragment_ViewBinding(final FlashNewsFragment target, View source) {
    this.target = target;

    View view;
    target.flashTab = Utils.findRequiredViewAsType(source, R.id.flash_tab, "field 'flashTab'", TabLayout.class);
    target.flashViewPager = Utils.findRequiredViewAsType(source, R.id.flash_viewPager, "field 'flashViewPager'", ViewPager.class);
    // Looked up without a cast, since only its click is needed and no field holds it.
    view = Utils.findRequiredView(source, R.id.flash_btn_search, "method 'onViewClicked'");
    viewFlashBtnSearch = view;
    // The debouncing listener drops a second click arriving in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashNewsFragment target = this.target;
    // Clearing target on the first call makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flashTab = null;
    target.flashViewPager = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewFlashBtnSearch.setOnClickListener(null);
    viewFlashBtnSearch = null;
  }
}
