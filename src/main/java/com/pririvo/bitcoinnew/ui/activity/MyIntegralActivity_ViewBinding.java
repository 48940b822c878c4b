/*
 * Binds the two text views of a MyIntegralActivity and routes clicks on tv_keep_integral and
 * tv_left to its onViewClicked. The decor view is the root when no source is passed. Clicks go
 * through DebouncingOnClickListener. The clicked views are kept in keepIntegralView and leftView
 * so that unbind can detach their listeners after nulling the target's fields. A second unbind
 * throws.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Held only so that unbind can remove the click listeners. tv_left has no field on the target,
   * so this is its only reference.
   */
  private View keepIntegralView;
  private View leftView;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same instance serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_keep_integral, "field 'tvKeepIntegral' and method 'onViewClicked'");
    target.tvKeepIntegral = Utils.castView(view, R.id.tv_keep_integral, "field 'tvKeepIntegral'", TextView.class);
    keepIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'tvMyIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeepIntegral = null;
    target.tvMyIntegral = null;

    // Removing the listeners drops their captured reference to target.
    keepIntegralView.setOnClickListener(null);
    keepIntegralView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
