/*
 * Binds LoginActivity's two input fields and two text views to its layout using Butter Knife
 * helpers. Clicks on send, login, back and the terms view are all routed to onViewClicked. Each
 * clicked view is kept in its own field so unbind can clear its listener; back and the terms view
 * have no activity field and are reached only through these references. unbind clears the
 * activity's fields and may be called once.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvSend;

  private View viewTvLogin;

  private View viewBtnBack;

  private View viewTvTkcontentBt;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtLoginPhonenumber = Utils.findRequiredViewAsType(source, R.id.edt_login_phonenumber, "field 'mEdtLoginPhonenumber'", EditText.class);
    target.mEdtLoginIdentcode = Utils.findRequiredViewAsType(source, R.id.edt_login_identcode, "field 'mEdtLoginIdentcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    viewTvSend = view;
    // The debounced listener ignores a second tap delivered before the first is handled, so a
    // quick double tap on send produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tkcontent_bt, "method 'onViewClicked'");
    viewTvTkcontentBt = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtLoginPhonenumber = null;
    target.mEdtLoginIdentcode = null;
    target.mTvSend = null;
    target.mTvLogin = null;

    // The back and terms views are released only here, since the activity holds no field for them.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvTkcontentBt.setOnClickListener(null);
    viewTvTkcontentBt = null;
  }
}
