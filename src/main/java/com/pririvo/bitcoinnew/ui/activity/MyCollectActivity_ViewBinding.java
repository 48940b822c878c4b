package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

/**
 * Binds the recycler view and pull-down layout of MyCollectActivity, and clears both in unbind.
 */
public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or names a view of another type.
    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recyclerView, "field 'collectRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", XPullDownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectRecyclerView = null;
    target.refreshLayout = null;
  }
}
