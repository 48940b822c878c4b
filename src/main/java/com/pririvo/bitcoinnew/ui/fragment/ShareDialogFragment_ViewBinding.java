/*
 * Connects the three share-sheet buttons found in the inflated view to
 * ShareDialogFragment.onClick, and removes those connections on unbind. The constructor keeps each
 * view so that unbind can clear its listener, and unbind may run only once.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View wechatFriendView;

  private View wechatCircleView;

  private View cancelView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the bound method, if the id is not in the layout.
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still
    // pending, so a double tap does not start two shares.
    view = Utils.findRequiredView(source, R.id.shareDailog_wxf, "method 'onClick'");
    wechatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareDailog_wxq, "method 'onClick'");
    wechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareDailog_cancle, "method 'onClick'");
    cancelView = view;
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
    // A second call throws, so the Unbinder returned by ButterKnife.bind must be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from referring to the fragment after the dialog is
    // destroyed.
    wechatFriendView.setOnClickListener(null);
    wechatFriendView = null;
    wechatCircleView.setOnClickListener(null);
    wechatCircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
