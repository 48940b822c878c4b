/*
 * Binds UserFragment's views from the inflated layout, sends clicks to onViewClicked, and undoes
 * all of it in unbind. The constructor looks up each required id, assigns seven view fields on the
 * fragment, and attaches a DebouncingOnClickListener to nine clickable views. It keeps its own
 * reference to each of those views so unbind can clear the listener. unbind nulls the fragment's
 * fields, which is why UserFragment's network callbacks check mingRefreshLayout for null; a second
 * call throws.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.view.CircleImageView;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private UserFragment target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewUserAvatar;
  private View viewWxLogin;
  private View viewPhoneLogin;
  private View viewChangeProfile;
  private View viewMyCollection;
  private View viewMyReview;
  private View viewFeedBack;
  private View viewMessageCenter;
  private View viewMyIntegral;

  @UiThread public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // iv_user_avatar is both a field and a click target, so it is looked up once and then cast. A
    // missing id throws, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar' and method 'onViewClicked'");
    target.mIvUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    viewUserAvatar = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick sends the view to
    // onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mLlLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'mLlLoginLayout'", RelativeLayout.class);
    target.mCurrentVersion = Utils.findRequiredViewAsType(source, R.id.m_current_version, "field 'mCurrentVersion'", TextView.class);
    target.mingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ming_refresh_layout, "field 'mingRefreshLayout'", XPullDownView.class);
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.m_message_count, "field 'mMessageCount'", TextView.class);
    target.mReviewCount = Utils.findRequiredViewAsType(source, R.id.m_review_count, "field 'mReviewCount'", TextView.class);
    // Views used only for clicks get no fragment field, just a kept reference and a listener.
    view = Utils.findRequiredView(source, R.id.bt_phone_login, "method 'onViewClicked'");
    viewPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wx_login, "method 'onViewClicked'");
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_change_profile, "method 'onViewClicked'");
    viewChangeProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_my_collection, "method 'onViewClicked'");
    viewMyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_my_integral, "method 'onViewClicked'");
    viewMyIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_feed_back, "method 'onViewClicked'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_message_center, "method 'onViewClicked'");
    viewMessageCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_my_review, "method 'onViewClicked'");
    viewMyReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    UserFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means any late callback must null-check before touching them.
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mLlLoginLayout = null;
    target.mCurrentVersion = null;
    target.mingRefreshLayout = null;
    target.mMessageCount = null;
    target.mReviewCount = null;

    // Clearing each listener drops the anonymous class that still refers to the fragment.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewPhoneLogin.setOnClickListener(null);
    viewPhoneLogin = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewChangeProfile.setOnClickListener(null);
    viewChangeProfile = null;
    viewMyCollection.setOnClickListener(null);
    viewMyCollection = null;
    viewMyIntegral.setOnClickListener(null);
    viewMyIntegral = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewMessageCenter.setOnClickListener(null);
    viewMessageCenter = null;
    viewMyReview.setOnClickListener(null);
    viewMyReview = null;
  }
}
