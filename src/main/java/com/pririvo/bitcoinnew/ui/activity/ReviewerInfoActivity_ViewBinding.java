/*
 * Binds the avatar, name, introduction and pull-down views of a ReviewerInfoActivity by id and
 * type, using the decor view as the root when no source is given, and nulls all four on unbind.
 * After unbind, target is null and a second call throws. The activity's response handler checks
 * these fields for null, which is what they hold after unbind.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class ReviewerInfoActivity_ViewBinding implements Unbinder {
  private ReviewerInfoActivity target;

  @UiThread
  public ReviewerInfoActivity_ViewBinding(ReviewerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewerInfoActivity_ViewBinding(ReviewerInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type throws at bind time, with the
    // quoted field named in the error.
    target.reviewerInfoHead = Utils.findRequiredViewAsType(source, R.id.reviewer_info_head, "field 'reviewerInfoHead'", ImageView.class);
    target.reviewerInfoName = Utils.findRequiredViewAsType(source, R.id.reviewer_info_name, "field 'reviewerInfoName'", TextView.class);
    target.reviewerInfoIntroduction = Utils.findRequiredViewAsType(source, R.id.reviewer_info_introduction, "field 'reviewerInfoIntroduction'", TextView.class);
    target.reviewerXPullDown = Utils.findRequiredViewAsType(source, R.id.reviewer_xPullDown, "field 'reviewerXPullDown'", XPullDownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewerInfoHead = null;
    target.reviewerInfoName = null;
    target.reviewerInfoIntroduction = null;
    target.reviewerXPullDown = null;
  }
}
