/*
 * Edits either the user's nickname or their signature, chosen by the info_flag extra. A value of 1
 * shows the nickname form, and 2 shows the signature form with a remaining-character counter. The
 * save item in the top bar reads the matching field and calls saveInfo, which posts a saveUserInfo
 * JSON-RPC request only for text longer than three characters. On success, the cached profile is
 * updated when the user is logged in, and a nickname change is posted on EventBus. The saved text
 * is then returned to the caller as the activity result.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.model.ValueHolder;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.ProfileEntity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.bar.TopBarItemView;
import com.pririvo.bitcoinnew.widget.bar.TopBarView;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ModifyUserInfoActivity extends TopBarActivity {

  @BindView(R.id.m_update_nickname_edit)
  EditText mUpdateNicknameEdit;
  @BindView(R.id.m_update_nickname_layout)
  LinearLayout mUpdateNicknameLayout;
  @BindView(R.id.m_update_sign_edit)
  EditText mUpdateSignEdit;
  @BindView(R.id.m_update_sign_tv)
  TextView mUpdateSignTv;
  @BindView(R.id.m_update_sign_layout)
  LinearLayout mUpdateSignLayout;

  /**
   * Used only for the counter display: 12 typed characters show 18. Longer text makes the shown
   * count negative.
   */
  private int maxSignLength = 30;
  /**
   * 1 selects the nickname form and 2 the signature form. Any other value leaves both layouts as
   * the layout file sets them and makes save do nothing.
   */
  private int infoFlag;
  /**
   * Set by the save handler just before saveInfo runs; saveInfo reads it to pick the request key
   * and again in its success callback.
   */
  boolean editingNickname = false;

  @Override
  protected void initWindowView() {
    if (infoFlag == 1) {
      setTitle(getString(R.string.update_nickname_text));
    } else if (infoFlag == 2) {
      setTitle(getString(R.string.update_sign_text));
    }
    // The save item is placed with addLeftStyledText, and its handler branches on infoFlag, so
    // infoFlag must already be read when the item is tapped.
    addLeftStyledText(getString(R.string.base_save_text),
        ContextCompat.getColor(appContext, R.color.base_color_white), 15.0F,
        new TopBarView.OnItemClickListener() {
          @Override
          public void onItemClick(TopBarItemView view) {
            if (infoFlag == 1) {
              String nickname = mUpdateNicknameEdit.getText().toString();
              // Empty text is rejected here with a toast; saveInfo repeats the empty check and
              // also rejects text of three characters or fewer.
              editingNickname = true;
              if (!TextUtils.isEmpty(nickname)) {
                saveInfo(nickname);
              } else {
                ToastHelper.showShort(getString(R.string.nickname_not_empty_text));
              }
            } else if (infoFlag == 2) {
              String sign = mUpdateSignEdit.getText().toString();
              editingNickname = false;
              if (!TextUtils.isEmpty(sign)) {
                saveInfo(sign);
              } else {
                ToastHelper.showShort(getString(R.string.sign_not_empty));
              }
            }
          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_modify_user_info;
  }

  @Override
  protected void initContent() {
    // Defaults to 0 when the extra is absent, which falls through to the default case.
    infoFlag = getIntent().getIntExtra("info_flag", 0);
    String infoText = getIntent().getStringExtra("info_content");
    switch (infoFlag) {
      case 1:
        mUpdateNicknameLayout.setVisibility(View.VISIBLE);
        mUpdateSignLayout.setVisibility(View.GONE);
        mUpdateSignEdit.setText(infoText);
        if (!TextUtils.isEmpty(infoText)) {
          mUpdateNicknameEdit.setText(infoText);
          mUpdateNicknameEdit.setSelection(infoText.length());
        }
        break;
      case 2:
        // The counter starts at the full 30 and is lowered below when existing text is passed in.
        mUpdateSignTv.setText(
            StringUtils.join(String.valueOf(maxSignLength),
                getString(R.string.char_text)));
        mUpdateNicknameLayout.setVisibility(View.GONE);
        mUpdateSignLayout.setVisibility(View.VISIBLE);
        mUpdateSignEdit.setText(infoText);
        if (!TextUtils.isEmpty(infoText)) {
          mUpdateSignEdit.setText(infoText);
          mUpdateSignEdit.setSelection(infoText.length());
          // For example, an existing 10-character signature shows 20 remaining.
          mUpdateSignTv.setText(
              StringUtils.join(String.valueOf(maxSignLength - infoText.length()),
                  getString(R.string.char_text)));
        }
        mUpdateSignEdit.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

          }

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

          }

          @Override
          public void afterTextChanged(Editable editable) {
            // Recomputed from the full length of the editable after every change, so pastes and
            // deletions are both reflected.
            mUpdateSignTv.setText(
                StringUtils
                    .join(new String[] {String.valueOf(maxSignLength - editable.length()),
                        getString(R.string.char_text)}));
          }
        });
        break;
      default:
        break;
    }
  }

  private void saveInfo(final String info) {
    // Guards direct calls; the save handler already filters out empty text.
    if (TextUtils.isEmpty(info)) {
      return;
    }
    // Text of one to three characters only shows the minimum-length toast, and no request is sent;
    // "abcd" is the shortest text that is submitted.
    if (info.length() > 3) {//提交字数大于3
      JsonRpcRequest request = new JsonRpcRequest();
      HashMap<String, Object> map = new HashMap<String, Object>();
      // Each request sends only one of the two keys, so saving the nickname never resends the
      // signature.
      if (editingNickname) {
        map.put("nickname", info);
      } else {
        map.put("signature", info);
      }
      RequestBody body = request.buildRequest(map, "saveUserInfo");

      SubscriberOnNextListener listener = new SubscriberOnNextListener() {
        @Override
        public void onNext(Object o) {
          handleSaveSuccess((BaseStateEntity) o);
        }

        public void handleSaveSuccess(BaseStateEntity entity) {
          ToastHelper.showToast("修改成功");
          ProfileEntity profileEntity = AccountUtils.getProfile();
          // The cached profile changes only when the user is logged in, but returnResult runs
          // either way.
          if (AccountUtils.isLoggedIn()) {
            if (editingNickname) {
              AnalyticsHelper.onEvent(appContext, "save_username");
              profileEntity.setNickname(info);
              AccountUtils.saveProfile(profileEntity);
              // Only nickname changes are posted on EventBus, carrying the new nickname text.
              EventBus.getDefault().post(new ValueHolder(info));
            } else {
              AnalyticsHelper.onEvent(appContext, "save_introduce");
              profileEntity.setSignature(info);
              AccountUtils.saveProfile(profileEntity);
            }
          }
          returnResult(info);
        }

        @Override
        public void onError(ResponeThrowable throwable) {
          ToastHelper.showToast(throwable.getMessage());
        }
      };

      ProgressSubscriber subscriber = new ProgressSubscriber(listener, this, false);
      HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.news.example/")
          .builder(ApiService.class)
          .postAccountBaseState(body)
          .compose(new DefaultTransformer()).subscribe(subscriber);
    } else {
      ToastHelper.showToast("提交信息长度不少于四个字");
    }
  }

  private void returnResult(String info) {
    Intent intent = new Intent();
    // The saved text comes back under the key info_flag, the same name that carried the mode
    // number in, so callers must read it as a string extra.
    intent.putExtra("info_flag", info);
    setResult(RESULT_OK, intent);
    finish();
  }
}
