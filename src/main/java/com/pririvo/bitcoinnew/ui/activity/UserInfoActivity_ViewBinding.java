/*
 * Binds UserInfoActivity's annotated fields and click handler to views in its layout, in the form
 * ButterKnife uses. Each view is found by id under a root view and stored in the activity's field.
 * The nickname, introduce and sex layouts and the logout text also get a listener that calls
 * onViewClicked, and they are kept here so unbind can detach it. unbind clears every field and
 * listener, and a second call throws.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.view.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The four stored views are exactly the ones with click listeners, so unbind can remove them.
   */
  private View nicknameLayoutView;

  private View introduceLayoutView;

  private View sexLayoutView;

  private View logoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The avatar and its layout are bound as fields only; they have no click listener.
    target.mInfoHeadImg = Utils.findRequiredViewAsType(source, R.id.m_info_head_img, "field 'mInfoHeadImg'", CircleImageView.class);
    target.mInfoHeadLayout = Utils.findRequiredViewAsType(source, R.id.m_info_head_layout, "field 'mInfoHeadLayout'", LinearLayout.class);
    target.mInfoNicknameTv = Utils.findRequiredViewAsType(source, R.id.m_info_nickname_tv, "field 'mInfoNicknameTv'", TextView.class);
    // For a view that is both a field and clickable, findRequiredView is called once, and castView
    // then checks its type before the field is set.
    view = Utils.findRequiredView(source, R.id.m_info_nickname_layout, "field 'mInfoNicknameLayout' and method 'onViewClicked'");
    target.mInfoNicknameLayout = Utils.castView(view, R.id.m_info_nickname_layout, "field 'mInfoNicknameLayout'", LinearLayout.class);
    nicknameLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so one tap opens one
    // editor or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInfoSignatureTv = Utils.findRequiredViewAsType(source, R.id.m_info_signature_tv, "field 'mInfoSignatureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_info_introduce_layout, "field 'mInfoIntroduceLayout' and method 'onViewClicked'");
    target.mInfoIntroduceLayout = Utils.castView(view, R.id.m_info_introduce_layout, "field 'mInfoIntroduceLayout'", LinearLayout.class);
    introduceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInfoSexTv = Utils.findRequiredViewAsType(source, R.id.m_info_sex_tv, "field 'mInfoSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_info_sex_layout, "field 'mInfoSexLayout' and method 'onViewClicked'");
    target.mInfoSexLayout = Utils.castView(view, R.id.m_info_sex_layout, "field 'mInfoSexLayout'", LinearLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout text is bound the same way as the layouts; onViewClicked tells the four views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.m_info_logout_tv, "field 'mInfoLogoutTv' and method 'onViewClicked'");
    target.mInfoLogoutTv = Utils.castView(view, R.id.m_info_logout_tv, "field 'mInfoLogoutTv'", TextView.class);
    logoutView = view;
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
    // Reading and clearing target first makes a second unbind throw IllegalStateException.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoHeadImg = null;
    target.mInfoHeadLayout = null;
    target.mInfoNicknameTv = null;
    target.mInfoNicknameLayout = null;
    target.mInfoSignatureTv = null;
    target.mInfoIntroduceLayout = null;
    target.mInfoSexTv = null;
    target.mInfoSexLayout = null;
    target.mInfoLogoutTv = null;

    // Listeners are detached before the view references are dropped, so the views stop calling
    // back into the activity.
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    introduceLayoutView.setOnClickListener(null);
    introduceLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
