/*
 * Runs a sign-in screen that uses a phone number and an SMS code. Tapping send posts a messageAuth
 * JSON-RPC request; its reply is kept as registerEntity and starts a countdown on the send view.
 * Tapping login checks the inputs and then posts a login request that carries the number, the key
 * from that earlier reply and the typed code. A successful login saves the profile, posts refresh
 * events on EventBus and finishes the activity. A shared text watcher recolors the send and login
 * views as the input becomes complete, so a code request must succeed before a login can be
 * submitted.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.activity.BaseWebViewActivity;
import com.pririvo.bitcoinnew.base.activity.WindowActivity;
import com.pririvo.bitcoinnew.model.NamedValue;
import com.pririvo.bitcoinnew.model.ValueHolder;
import com.pririvo.bitcoinnew.entity.ProfileEntity;
import com.pririvo.bitcoinnew.entity.UserRegisterEntity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.CodeCountDownTimer;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.StatusBarUtils;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends WindowActivity {

  @BindView(R.id.edt_login_phonenumber)
  EditText mEdtLoginPhonenumber;
  @BindView(R.id.edt_login_identcode)
  EditText mEdtLoginIdentcode;
  @BindView(R.id.tv_send)
  TextView mTvSend;
  @BindView(R.id.tv_login)
  TextView mTvLogin;

  /**
   * Reply to the code request. Its key is sent back as sms_key with the login. It stays null until
   * a code request succeeds.
   */
  private UserRegisterEntity registerEntity;
  private CountDownTimer countDownTimer;

  /**
   * Set as soon as send is tapped, whatever the request's outcome. submitLogin requires both this
   * flag and registerEntity.
   */
  boolean codeSent;
  /**
   * Written only by the text watcher to pick colors; submitting does not read it.
   */
  boolean phoneValid = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void initContent() {
    StatusBarUtils.applyStatusBar(this, null);
    // One watcher serves both fields because it rereads both of them on every change instead of
    // using the edited text.
    LoginTextWatcher listener = new LoginTextWatcher();
    mEdtLoginIdentcode.addTextChangedListener(listener);
    mEdtLoginPhonenumber.addTextChangedListener(listener);
  }

  @OnClick({R.id.btn_back, R.id.tv_login, R.id.tv_send, R.id.tv_tkcontent_bt})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.tv_login:
        submitLogin();
        break;
      case R.id.tv_send:
        codeSent = true;
        checkAndSendCode();
        break;
      case R.id.tv_tkcontent_bt:
        startActivity(new Intent(appContext, BaseWebViewActivity.class)
            .putExtra("web_url", "https://www.news.example/app/userRule")
            .putExtra("title", getString(R.string.tv_tk_title))
        );
        break;
    }
  }

  private void checkAndSendCode() {
    String phone = mEdtLoginPhonenumber.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      ToastHelper.showShort("请输入手机号");
    } else if (mTvSend.isClickable()) {
      // Reached only when the number is non-empty and the send view is clickable; codeSent is
      // already true even if this branch is skipped.
      requestSmsCode(phone);
    }
  }

  //提交登录
  private void submitLogin() {
    String phone = mEdtLoginPhonenumber.getText().toString().trim();
    String identcode = mEdtLoginIdentcode.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      ToastHelper.showShort("请输入手机号！");
    } else if (!StringUtils.isPhoneNumber(phone)) {
      ToastHelper.showShort("请输入正确的手机号！");
    } else if (!codeSent || registerEntity == null) {
      ToastHelper.showShort("请获取短信验证码");
    } else if (TextUtils.isEmpty(identcode)) {
      ToastHelper.showShort("请输入短信验证码");
    } else {
      login(phone, identcode);
    }
  }

  //登录请求
  private void login(String phone, String identcode) {
    JsonRpcRequest request = new JsonRpcRequest();
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("username", phone);
    // registerEntity is non-null here because submitLogin calls login only after checking it.
    map.put("sms_key", registerEntity.getKey());
    map.put("sms_code", identcode);
    RequestBody body = request.buildRequest(map, "login");
    SubscriberOnNextListener listener = new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        // The listener receives an untyped result and casts it, so the reply to this request must
        // map to ProfileEntity.
        handleLoginSuccess((ProfileEntity) o);
      }

      public void handleLoginSuccess(ProfileEntity entity) {
        ToastHelper.showToast("登录成功");
        // Marks the profile as logged in before it is saved, so anything that later reads the
        // saved profile sees the signed-in state.
        entity.setLoginState("1");
        AccountUtils.saveProfile(entity);
        EventBus.getDefault().post(new ValueHolder("event_request"));
        EventBus.getDefault().post(new NamedValue("refresh_data"));
        // Callers whose login_from is InfoWebViewActivity or AllReviewActivity get RESULT_OK with
        // an empty intent. Any other or missing login_from leaves the activity's default result.
        if (getIntent() != null && getIntent().hasExtra("login_from") && getIntent()
            .getStringExtra("login_from")
            .equals(InfoWebViewActivity.class.getSimpleName())) {
          setResult(RESULT_OK, new Intent());
        } else if (getIntent() != null && getIntent().hasExtra(
            "login_from") && getIntent()
            .getStringExtra("login_from")
            .equals(AllReviewActivity.class.getSimpleName())) {
          setResult(RESULT_OK, new Intent());
        }
        finish();
      }

      @Override
      public void onError(ResponeThrowable throwable) {
        ToastHelper.showToast(throwable.getMessage());
        // Re-enables the login view after a failed request so the user can try again.
        mTvLogin.setEnabled(true);
      }
    };
    ProgressSubscriber subscriber = new ProgressSubscriber(listener, this, false);
    HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.news.example/")
        .builder(ApiService.class)
        .postAccountDetail(body)
        .compose(new DefaultTransformer()).subscribe(subscriber);
  }

  //发送验证码到手机
  public void requestSmsCode(String mobile) {
    JsonRpcRequest request = new JsonRpcRequest();
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("mobile", mobile);
    // The code is requested with node_name register; the key in the reply is what login sends
    // back.
    map.put("node_name", "register");
    RequestBody body = request.buildRequest(map, "messageAuth");
    SubscriberOnNextListener listener = new SubscriberOnNextListener() {
      @Override
      public void onNext(Object o) {
        handleCodeSent((UserRegisterEntity) o);
      }

      public void handleCodeSent(UserRegisterEntity entity) {
        registerEntity = entity;
        // Each successful request creates a new timer and keeps only the latest one, so onDestroy
        // can cancel only that timer.
        countDownTimer = new CodeCountDownTimer(appContext, mTvSend);
        ToastHelper.showToast("验证码获取成功");
        countDownTimer.start();
      }

      @Override
      public void onError(ResponeThrowable throwable) {
        ToastHelper.showToast(throwable.getMessage());
      }
    };
    ProgressSubscriber subscriber = new ProgressSubscriber(listener, this, false);
    HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.news.example/")
        .builder(ApiService.class)
        .postRegister(body)
        .compose(new DefaultTransformer()).subscribe(subscriber);
  }

  public class LoginTextWatcher implements TextWatcher {


    @Override
    public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      String phone = mEdtLoginPhonenumber.getText().toString().trim();
      String identcode = mEdtLoginIdentcode.getText().toString().trim();
      // Valid means exactly 11 characters that also pass isPhoneNumber; the length > 0 test is
      // already implied by the length check.
      if (phone.length() > 0 && phone.length() == 11 && StringUtils.isPhoneNumber(phone)) {
        mTvSend.setBackgroundColor(
            ContextCompat.getColor(appContext, R.color.color_E1B46B));
        phoneValid = true;
      } else {
        mTvSend.setBackgroundColor(
            ContextCompat.getColor(appContext, R.color.colorPrimary));
        phoneValid = false;
      }
      // Login is highlighted only for a valid number plus a code of exactly six characters; a
      // five-digit code keeps colorPrimary. This is visual only, because submitLogin runs its own
      // checks.
      if (phoneValid && identcode.length() == 6) {
        mTvLogin.setBackgroundColor(
            ContextCompat.getColor(appContext, R.color.color_E1B46B));
      } else {
        mTvLogin.setBackgroundColor(
            ContextCompat.getColor(appContext, R.color.colorPrimary));
      }
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels a running countdown so it does not keep updating the send view after the activity is
    // destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

}
