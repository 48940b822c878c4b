/*
 * Binds five views of a ModifyUserInfoActivity into its fields and clears them again. The
 * one-argument constructor uses the window's decor view as the root and hands off to the
 * two-argument one, which looks up each view by id and type. unbind then nulls the same five
 * fields, and it may run only once per binding object.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  private ModifyUserInfoActivity target;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time, and the
    // quoted description names the field in the error.
    target.mUpdateNicknameLayout = Utils.findRequiredViewAsType(source, R.id.m_update_nickname_layout, "field 'mUpdateNicknameLayout'", LinearLayout.class);
    target.mUpdateNicknameEdit = Utils.findRequiredViewAsType(source, R.id.m_update_nickname_edit, "field 'mUpdateNicknameEdit'", EditText.class);
    target.mUpdateSignEdit = Utils.findRequiredViewAsType(source, R.id.m_update_sign_edit, "field 'mUpdateSignEdit'", EditText.class);
    target.mUpdateSignTv = Utils.findRequiredViewAsType(source, R.id.m_update_sign_tv, "field 'mUpdateSignTv'", TextView.class);
    target.mUpdateSignLayout = Utils.findRequiredViewAsType(source, R.id.m_update_sign_layout, "field 'mUpdateSignLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway through still counts as unbound.
    this.target = null;

    target.mUpdateNicknameLayout = null;
    target.mUpdateNicknameEdit = null;
    target.mUpdateSignEdit = null;
    target.mUpdateSignTv = null;
    target.mUpdateSignLayout = null;
  }
}
