/*
 * Copies the tab bar, list and pull-down view of UserReviewActivity into its fields, and routes
 * clicks on the back button to onViewClicked. unbind clears those fields and removes the click
 * listener. A second unbind throws, because the target is already gone.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class UserReviewActivity_ViewBinding implements Unbinder {
  private UserReviewActivity target;

  /**
   * Kept so that unbind can detach the listener set on the back button; the activity itself has no
   * field for it.
   */
  private View reviewBtnBack;

  @UiThread
  public UserReviewActivity_ViewBinding(UserReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReviewActivity_ViewBinding(final UserReviewActivity target, View source) {
    this.target = target;

    View view;
    target.userReviewTab = Utils.findRequiredViewAsType(source, R.id.user_review_tab, "field 'userReviewTab'", TabLayout.class);
    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.review_recyclerView, "field 'reviewRecyclerView'", RecyclerView.class);
    target.reviewXPullDown = Utils.findRequiredViewAsType(source, R.id.review_xPullDown, "field 'reviewXPullDown'", XPullDownView.class);
    // Looked up as a plain View because only its click listener is needed; a missing id fails
    // here.
    view = Utils.findRequiredView(source, R.id.review_btn_back, "method 'onViewClicked'");
    reviewBtnBack = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick, so one
    // tap calls onViewClicked once.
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
    UserReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userReviewTab = null;
    target.reviewRecyclerView = null;
    target.reviewXPullDown = null;

    // The listener captured the activity as target, so removing it drops that reference from the
    // button.
    reviewBtnBack.setOnClickListener(null);
    reviewBtnBack = null;
  }
}
