/*
 * Looks up the activity's views by id, assigns them to its fields, and sends debounced taps on the
 * comment button to onViewClicked. The one-argument constructor searches the whole window, and the
 * two-argument one searches any given root. After unbind the fields are null, so the activity must
 * not use them, and a second unbind throws.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

/**
 * Binds the list, pull-down and body fields of AllReviewActivity and wires the comment button's
 * click. unbind undoes both.
 */
public class AllReviewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private AllReviewActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the comment button.
   */
  private View tvReview;

  @UiThread
  public AllReviewActivity_ViewBinding(AllReviewActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllReviewActivity_ViewBinding(final AllReviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view has another type; the
    // string only names the field in that error.
    target.allReviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_review_recyclerView, "field 'allReviewRecyclerView'", RecyclerView.class);
    target.allReviewXPullDown = Utils.findRequiredViewAsType(source, R.id.all_review_xPullDown, "field 'allReviewXPullDown'", XPullDownView.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.body_layout, "field 'bodyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_review, "method 'onViewClicked'");
    tvReview = view;
    // DebouncingOnClickListener drops taps that come too close together, so a quick burst reaches
    // onViewClicked once.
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
    AllReviewActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allReviewRecyclerView = null;
    target.allReviewXPullDown = null;
    target.bodyLayout = null;

    // Removing the listener ends the button's hold on the anonymous listener, which refers to the
    // activity.
    tvReview.setOnClickListener(null);
    tvReview = null;
  }
}
