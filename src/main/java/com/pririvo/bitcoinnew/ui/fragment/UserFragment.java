/*
 * Shows the user tab: either the signed-in user's avatar, name and unread counts, or a login
 * prompt, and sends taps on its rows to other screens. initView registers with EventBus, sets the
 * version text and hooks pull-to-refresh to loadProfile. onResume and an EVENT_REQUEST event both
 * run refreshLoginState and then loadProfile, which fetches the profile over JSON-RPC and passes
 * it to showProfile. With no network, initData fills the name and avatar from the locally saved
 * profile instead. WeChat login goes through a confirm dialog and two SDK callbacks that collect
 * fields into the shared params map; loginWeChat then posts them, saves the returned profile and
 * broadcasts EVENT_REQUEST so this fragment reloads.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.fragment.TopBarFragment;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.entity.ProfileEntity;
import com.pririvo.bitcoinnew.model.NamedValue;
import com.pririvo.bitcoinnew.model.ValueHolder;
import com.pririvo.bitcoinnew.ui.activity.ContactUsActivity;
import com.pririvo.bitcoinnew.ui.activity.LoginActivity;
import com.pririvo.bitcoinnew.ui.activity.MyCollectActivity;
import com.pririvo.bitcoinnew.ui.activity.MyIntegralActivity;
import com.pririvo.bitcoinnew.ui.activity.UserInfoActivity;
import com.pririvo.bitcoinnew.ui.activity.UserMessageActivity;
import com.pririvo.bitcoinnew.ui.activity.UserReviewActivity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.AppInfoUtils;
import com.pririvo.bitcoinnew.utils.DialogUtils;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.LogUtils;
import com.pririvo.bitcoinnew.utils.NetworkUtils;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.view.CircleImageView;
import com.pririvo.bitcoinnew.widget.CustomDialog;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;
import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends TopBarFragment {
  /**
   * Posted by loginWeChat after saving the profile. onMessageEvent treats a ValueHolder with
   * exactly this value as a reload request, and any other value as a new display name.
   */
  public static final String EVENT_REQUEST = "event_request";
  @BindView(R.id.iv_user_avatar) CircleImageView mIvUserAvatar;
  @BindView(R.id.tv_user_name) TextView mTvUserName;
  @BindView(R.id.ll_login_layout) RelativeLayout mLlLoginLayout;
  @BindView(R.id.m_current_version) TextView mCurrentVersion;
  @BindView(R.id.ming_refresh_layout) XPullDownView mingRefreshLayout;
  @BindView(R.id.m_message_count) TextView mMessageCount;
  @BindView(R.id.m_review_count) TextView mReviewCount;
  /**
   * Request parameters for loginWeChat, filled by authListener with the keys nickname, openid and
   * headimgurl. put overwrites a key, so a key absent from a later callback keeps its earlier
   * value.
   */
  private HashMap<String, Object> params;

  @Override protected int getLayoutId() {
    return R.layout.fragment_user;
  }

  /**
   * Acts only when the network is unavailable; when online, the name and avatar come from
   * loadProfile instead. Offline and logged in, it prefers the cached nickname and otherwise shows
   * the masked phone.
   */
  @Override protected void initData() {
    //离线模式
    if (!NetworkUtils.isNetworkAvailable()) {
      //1. 判断是否登录
      if (AccountUtils.isLoggedIn()) {
        //2. 获取本地数据头像、名字
        ProfileEntity profile = AccountUtils.getProfile();
        // The avatar loads only when a URL is stored; an empty one leaves whatever image the
        // layout or refreshLoginState set.
        if (!TextUtils.isEmpty(profile.getHeadimgurl())) {
          ImageUtil.loadUserAvatar(mIvUserAvatar, profile.getHeadimgurl());
        }
        if (!TextUtils.isEmpty(profile.getNickname())) {
          mTvUserName.setText(profile.getNickname());
        } else {
          // Unlike showProfile, this branch does not check the phone for emptiness before masking
          // it.
          mTvUserName.setText(StringUtils.maskPhone(profile.getPhone()));
        }
      } else {
        mTvUserName.setText(getString(R.string.tv_user_not_login));
      }
    }
  }

  @Override protected void initView(View v) {
    // Paired with unregister in onDestroy. Registering the same subscriber twice makes EventBus
    // throw, so this must run once per fragment lifetime.
    EventBus.getDefault().register(this);
    //获取当前版本号
    mCurrentVersion.setText(
        StringUtils.join(getString(R.string.tv_user_current_version) + "\t", AppInfoUtils.getVersionName()));
    // params must exist before authListener.onComplete writes the platform fields into it.
    params = new HashMap<>();
    refreshLoginState();

    mingRefreshLayout.setHeader(new PullDownHeader());
    // Each path through loadProfile ends in finishRefresh, so the pull-down header stops even when
    // logged out or on error.
    mingRefreshLayout.setListener(new RefreshListener() {
      @Override public void onRefresh() {
        loadProfile();
      }
    });
  }

  /**
   * When logged in, posts a "profile" JSON-RPC call with no params and shows the result; when
   * logged out, it only ends the refresh. It is called from onResume, pull-to-refresh and
   * EVENT_REQUEST.
   */
  private void loadProfile() {
    if (AccountUtils.isLoggedIn()) {
      RequestBody requestBody = new JsonRpcRequest().buildRequest(null, "profile");
      ProgressSubscriber subscriber = new ProgressSubscriber<ProfileEntity>(new SubscriberOnNextListener<ProfileEntity>() {
        @Override public void onNext(ProfileEntity entity) {
          handleProfile(entity);
        }

        public void handleProfile(ProfileEntity entity) {
          // A null entity leaves the displayed profile unchanged, but the refresh is still
          // finished below.
          if (entity != null && mingRefreshLayout != null) showProfile(entity);

          // The view may already be unbound (fields set to null) when a late response arrives,
          // hence the null checks here and above.
          if (mingRefreshLayout != null) mingRefreshLayout.finishRefresh();
        }

        // On failure only the refresh indicator stops; the previously shown name, avatar and
        // badges stay.
        @Override public void onError(ResponeThrowable e) {
          if (mingRefreshLayout != null) mingRefreshLayout.finishRefresh();
        }
      }, getActivity(), false);
      HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.service.example/").builder(ApiService.class).postUserInfo(requestBody).compose(new DefaultTransformer())
          .subscribe(subscriber);
    } else {
      if (mingRefreshLayout != null) mingRefreshLayout.finishRefresh();
    }
  }

  /**
   * Picks the nickname, else the masked phone, else leaves the name text as it was. A badge hides
   * only when its count is exactly the string "0". For example "3" shows "3", "0" hides it, and
   * null shows the badge with empty text, because TextUtils.equals(null, "0") is false.
   */
  private void showProfile(ProfileEntity entity) {
    if (entity != null) {
      if (!TextUtils.isEmpty(entity.getHeadimgurl())) {
        ImageUtil.loadUserAvatar(mIvUserAvatar, entity.getHeadimgurl());
      }
      String nickname = entity.getNickname();
      if (!TextUtils.isEmpty(nickname)) {
        mTvUserName.setText(nickname);
      } else if (!TextUtils.isEmpty(entity.getPhone())) {
        mTvUserName.setText(StringUtils.maskPhone(entity.getPhone()));
      }

      if (TextUtils.equals(entity.getUnread_comment_total(), "0")) {
        mReviewCount.setVisibility(View.GONE);
      } else {
        mReviewCount.setVisibility(View.VISIBLE);
        mReviewCount.setText(entity.getUnread_comment_total());
      }
      if (TextUtils.equals(entity.getUnread_msg_total(), "0")) {
        mMessageCount.setVisibility(View.GONE);
      } else {
        mMessageCount.setVisibility(View.VISIBLE);
        mMessageCount.setText(entity.getUnread_msg_total());
      }
    }
  }

  /**
   * 刷新登录后的状态
   */
  private void refreshLoginState() {
    //1. 判断是否登录
    if (AccountUtils.isLoggedIn()) {
      //隐藏登录布局
      mLlLoginLayout.setVisibility(View.GONE);
    } else {
      //没有登录
      mLlLoginLayout.setVisibility(View.VISIBLE);
      // Logged out: resets the avatar and name to placeholders. The logged-in branch only hides
      // the login layout and leaves the name and avatar for loadProfile or initData to fill.
      ImageUtil.loadResource(mIvUserAvatar, R.drawable.icon_user_unlogin);
      mTvUserName.setText(getString(R.string.tv_user_not_login));
    }
  }

  @Override protected void initContent() {
    setTitle(getString(R.string.main_mine_page));
    setLeftVisible(false);
  }

  /**
   * These nine ids must match the ones wired in UserFragment_ViewBinding, which forwards each tap
   * here.
   */
  @OnClick({
      R.id.bt_phone_login, R.id.bt_wx_login, R.id.m_feed_back, R.id.m_message_center, R.id.m_my_collection, R.id.m_my_integral, R.id.m_my_review,
      R.id.m_change_profile, R.id.iv_user_avatar
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_phone_login:
        startActivity(new Intent(getActivity(), LoginActivity.class));
        break;
      case R.id.bt_wx_login:
        // On confirm, an already authorized account goes straight to getPlatformInfo; otherwise
        // doOauthVerify runs first, and authListener's action 0 chains into getPlatformInfo. Both
        // paths reach action 2 and then loginWeChat.
        DialogUtils.showTitleDialog(activity, getString(R.string.tv_hint_title), getString(R.string.tv_hint_content),
            getString(R.string.base_cancel_text), getString(R.string.tv_bt_open), new CustomDialog.ButtonListener() {
              @Override public void onConfirm(Dialog dialog) {
                if (UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.WEIXIN)) {
                  UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                  UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, authListener);
                }
              }

              @Override public void onCancel() {

              }
            });
        break;
      // The profile, collection and points rows record an analytics event before opening; the
      // review, feedback, message and avatar rows do not. Each of them sends a logged-out user to
      // LoginActivity.
      case R.id.m_change_profile://修改资料
        if (AccountUtils.isLoggedIn()) {
          AnalyticsHelper.onEvent(UMSLEnvelopeBuild.mContext, "edit_profile");
          startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else {
          gotoLogin();
        }
        break;
      case R.id.m_my_collection://我的收藏
        if (AccountUtils.isLoggedIn()) {
          AnalyticsHelper.onEvent(UMSLEnvelopeBuild.mContext, "my_collect");
          startActivity(new Intent(getActivity(), MyCollectActivity.class));
        } else {
          gotoLogin();
        }
        break;
      case R.id.m_my_integral://我的积分
        if (AccountUtils.isLoggedIn()) {
          AnalyticsHelper.onEvent(UMSLEnvelopeBuild.mContext, "my_point");
          startActivity(new Intent(getActivity(), MyIntegralActivity.class));
        } else {
          gotoLogin();
        }
        break;
      case R.id.m_my_review://我的评论
        if (AccountUtils.isLoggedIn()) {
          startActivity(new Intent(activity, UserReviewActivity.class));
        } else {
          gotoLogin();
        }
        break;
      case R.id.m_feed_back://联系我们
        if (AccountUtils.isLoggedIn()) {
          // ContactUsActivity reads its title, heading, body text and caller name from these
          // extras.
          startActivity(new Intent(getActivity(), ContactUsActivity.class).putExtra("title", getString(R.string.tv_user_call_us))
              .putExtra("title_name", getString(R.string.contact_content))
              .putExtra("content", getString(R.string.contact_tips))
              .putExtra("from", UserFragment.class.getSimpleName()));
        } else {
          gotoLogin();
        }
        break;
      case R.id.m_message_center:
        if (AccountUtils.isLoggedIn()) {
          startActivity(new Intent(activity, UserMessageActivity.class));
        } else {
          gotoLogin();
        }
        break;
      case R.id.iv_user_avatar://头像点击
        if (AccountUtils.isLoggedIn()) {
          startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else {
          gotoLogin();
        }
        break;
      default://未定义
        break;
    }
  }

  /**
   * Passed to both the authorize and the platform-info calls. Action 0 asks for platform info,
   * reusing this same listener; action 2 copies the fields and logs in. Other actions are ignored.
   */
  UMAuthListener authListener = new UMAuthListener() {
    @Override public void onStart(SHARE_MEDIA share_media) {

    }

    @Override public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      switch (action) {
        case 0://授权
          LogUtils.log("授权action=" + action);
          LogUtils.log("data=" + data.keySet());
          UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
          break;
        case 2://获取用户信息成功
          LogUtils.log("用户数据action=" + action);
          LogUtils.log("data=" + data.keySet());
          // Maps screen_name to nickname, openid to openid, and iconurl to headimgurl. loginWeChat
          // runs even when the map is empty.
          if (data.size() > 0) {//此处可获取相关数据
            for (String key : data.keySet()) {
              if (key.equals("screen_name")) {
                String nickname = data.get(key);
                params.put("nickname", nickname);
              }
              if (key.equals("openid")) {
                String openid = data.get(key);
                params.put("openid", openid);
              }
              if (key.equals("iconurl")) {
                String avatar = data.get(key);
                params.put("headimgurl", avatar);
              }
            }
          }
          loginWeChat();
          break;
        default:
          break;
      }
    }

    // Both the error and cancel paths hide the loading state and show a long toast; nothing is
    // saved.
    @Override public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
      hideLoading();
      Toast.makeText(UMSLEnvelopeBuild.mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override public void onCancel(SHARE_MEDIA share_media, int i) {
      hideLoading();
      Toast.makeText(UMSLEnvelopeBuild.mContext, "取消了", Toast.LENGTH_LONG).show();
    }
  };

  /**
   * 微信登录
   */
  private void loginWeChat() {
    // Sends the fields collected by authListener as the "loginWeChat" JSON-RPC params.
    RequestBody requestBody = new JsonRpcRequest().buildRequest(params, "loginWeChat");
    ProgressSubscriber subscriber = new ProgressSubscriber<ProfileEntity>(new SubscriberOnNextListener<ProfileEntity>() {
      @Override public void onNext(ProfileEntity entity) {
        onLoginSuccess(entity);
      }

      public void onLoginSuccess(ProfileEntity entity) {
        //保存用户
        entity.setLoginState("1");
        AccountUtils.saveProfile(entity);
        ToastHelper.showToast("微信登录成功");
        // This fragment's own onMessageEvent receives this on the main thread and reruns
        // refreshLoginState and loadProfile. The NamedValue goes to any other subscribers.
        EventBus.getDefault().post(new ValueHolder(EVENT_REQUEST));
        EventBus.getDefault().post(new NamedValue("refresh_data"));
      }

      // On failure nothing is saved; the server error message is only shown as a toast.
      @Override public void onError(ResponeThrowable e) {
        ToastHelper.showToast(e.getMessage());
      }
    }, getActivity(), false);
    HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.service.example/").builder(ApiService.class).postAccountInfo(requestBody).compose(new DefaultTransformer())
        .subscribe(subscriber);
  }

  /**
   * Runs on the main thread because it touches views. getValue() must be non-null, since equals is
   * called on it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(ValueHolder valueHolder) {
    if (valueHolder.getValue().equals(EVENT_REQUEST)) {
      refreshLoginState();
      loadProfile();
    } else {
      mTvUserName.setText(valueHolder.getValue());
    }
  }

  private void gotoLogin() {
    startActivity(new Intent(activity, LoginActivity.class));
  }

  /**
   * Runs on every resume, so returning from LoginActivity or UserInfoActivity shows the current
   * login state and profile.
   */
  @Override public void onResume() {
    super.onResume();
    refreshLoginState();
    loadProfile();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * When shown again, only the login layout is rechecked; no network fetch happens here.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      refreshLoginState();
    }
  }
}
