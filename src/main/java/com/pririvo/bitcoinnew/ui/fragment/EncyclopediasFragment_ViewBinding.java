/*
 * Fills EncyclopediasFragment's title text view and list view from the inflated layout, and clears
 * both fields again on unbind.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;

public class EncyclopediasFragment_ViewBinding implements Unbinder {
  private EncyclopediasFragment target;

  @UiThread
  public EncyclopediasFragment_ViewBinding(EncyclopediasFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type; the quoted text names
    // the field in that error.
    target.mTvTitleBaike = Utils.findRequiredViewAsType(source, R.id.tv_title_baike, "field 'mTvTitleBaike'", TextView.class);
    target.mLvBaike = Utils.findRequiredViewAsType(source, R.id.lv_baike, "field 'mLvBaike'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncyclopediasFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBaike = null;
    target.mLvBaike = null;
  }
}
