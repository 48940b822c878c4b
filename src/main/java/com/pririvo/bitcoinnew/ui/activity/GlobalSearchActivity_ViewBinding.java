/*
 * Binds GlobalSearchActivity's views: the constructor finds each view by id under a root view and
 * assigns it to the activity's fields, and wires six debounced click listeners that all forward to
 * onViewClicked. unbind undoes this by nulling the fields and removing the listeners, and may run
 * only once per binding.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.ClearableEditText;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class GlobalSearchActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private GlobalSearchActivity target;

  /**
   * Views with click listeners are kept here so unbind can detach the listeners later.
   */
  private View keyOneView;

  private View keyTwoView;

  private View keyThreeView;

  private View keyFourView;

  private View noneNetLayoutView;

  private View cancelView;

  @UiThread
  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target) {
    // Searches the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalSearchActivity_ViewBinding(final GlobalSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.hotRecommendLayout = Utils.findRequiredViewAsType(source, R.id.hot_recommend_layout, "field 'hotRecommendLayout'", LinearLayout.class);
    target.globalSearchTab = Utils.findRequiredViewAsType(source, R.id.global_search_tab, "field 'globalSearchTab'", TabLayout.class);
    target.globalRecyclerView = Utils.findRequiredViewAsType(source, R.id.global_recyclerView, "field 'globalRecyclerView'", RecyclerView.class);
    target.globalRefreshLayout = Utils.findRequiredViewAsType(source, R.id.global_refresh_layout, "field 'globalRefreshLayout'", XPullDownView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // One lookup serves both the field and the click listener, so castView checks the type
    // separately.
    view = Utils.findRequiredView(source, R.id.key_one, "field 'keyOne' and method 'onViewClicked'");
    target.keyOne = Utils.castView(view, R.id.key_one, "field 'keyOne'", TextView.class);
    keyOneView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one's reset
    // has run, then forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_two, "field 'keyTwo' and method 'onViewClicked'");
    target.keyTwo = Utils.castView(view, R.id.key_two, "field 'keyTwo'", TextView.class);
    keyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_three, "field 'keyThree' and method 'onViewClicked'");
    target.keyThree = Utils.castView(view, R.id.key_three, "field 'keyThree'", TextView.class);
    keyThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_four, "field 'keyFour' and method 'onViewClicked'");
    target.keyFour = Utils.castView(view, R.id.key_four, "field 'keyFour'", TextView.class);
    keyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.none_net_layout, "field 'noneNetLayout' and method 'onViewClicked'");
    target.noneNetLayout = Utils.castView(view, R.id.none_net_layout, "field 'noneNetLayout'", LinearLayout.class);
    noneNetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_cancel has no field in the activity, only the click handler, so it is kept only in this
    // class.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.searchEdit = null;
    target.hotRecommendLayout = null;
    target.globalSearchTab = null;
    target.globalRecyclerView = null;
    target.globalRefreshLayout = null;
    target.searchLayout = null;
    target.tips = null;
    target.keyOne = null;
    target.keyTwo = null;
    target.keyThree = null;
    target.keyFour = null;
    target.noneNetLayout = null;

    // Removing the listeners stops these views from keeping references to the activity after
    // unbinding.
    keyOneView.setOnClickListener(null);
    keyOneView = null;
    keyTwoView.setOnClickListener(null);
    keyTwoView = null;
    keyThreeView.setOnClickListener(null);
    keyThreeView = null;
    keyFourView.setOnClickListener(null);
    keyFourView = null;
    noneNetLayoutView.setOnClickListener(null);
    noneNetLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
