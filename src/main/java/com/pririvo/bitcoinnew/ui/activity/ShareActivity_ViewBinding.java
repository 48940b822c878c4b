/*
 * Binds ShareActivity's annotated fields and click handler to views in its layout, in the form
 * ButterKnife uses. The constructor looks up each required view by id under a root view, stores it
 * in the activity's field, and wires the back button and both share buttons to the activity's
 * onClick. The three clickable views are also kept here so unbind can detach their listeners.
 * unbind clears the fields and listeners, and it may run only once per binding.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a null value marks the binding as cleared.
   */
  private ShareActivity target;

  /**
   * Kept only so unbind can remove this view's click listener later.
   */
  private View btnBackView;

  private View weChatView;

  private View weChatCircleView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing under source or the
    // view is not of the given type; the quoted text names the field in that message.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.imgRecommendNum = Utils.findRequiredViewAsType(source, R.id.img_recommend_num, "field 'imgRecommendNum'", ImageView.class);
    target.shareScrollView = Utils.findRequiredViewAsType(source, R.id.share_scrollView, "field 'shareScrollView'", ScrollView.class);
    // The button is not stored in an activity field, so findRequiredView is used without a type
    // check.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons route to the same onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weChat, "method 'onClick'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weChatCircle, "method 'onClick'");
    weChatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so a second call sees null and
    // throws.
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvContent = null;
    target.llBottom = null;
    target.imgRecommendNum = null;
    target.shareScrollView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    weChatCircleView.setOnClickListener(null);
    weChatCircleView = null;
  }
}
