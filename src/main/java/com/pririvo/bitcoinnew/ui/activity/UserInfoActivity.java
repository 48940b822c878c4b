/*
 * Lets a signed-in user view and edit their profile: avatar, nickname, signature and sex, plus
 * logging out. On start it may fill the labels from the cached profile, and it always requests the
 * profile from the server. showProfile then fills the labels and copies most returned fields back
 * into the cache. Nickname and signature are edited in ModifyUserInfoActivity, started for a
 * result, while sex is picked in a popup and saved directly. Logout sends a sign-out request,
 * clears the cached profile on success and closes the screen.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.ProfileEntity;
import com.pririvo.bitcoinnew.model.NamedValue;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.DialogUtils;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.NetworkUtils;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.view.CircleImageView;
import com.pririvo.bitcoinnew.widget.CustomDialog;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Des:用户信息修改页面
 */
public class UserInfoActivity extends TopBarActivity {

    @BindView(R.id.m_info_head_img)
    CircleImageView mInfoHeadImg;
    @BindView(R.id.m_info_head_layout)
    LinearLayout mInfoHeadLayout;
    @BindView(R.id.m_info_nickname_tv)
    TextView mInfoNicknameTv;
    @BindView(R.id.m_info_nickname_layout)
    LinearLayout mInfoNicknameLayout;
    @BindView(R.id.m_info_signature_tv)
    TextView mInfoSignatureTv;
    @BindView(R.id.m_info_introduce_layout)
    LinearLayout mInfoIntroduceLayout;
    @BindView(R.id.m_info_sex_tv)
    TextView mInfoSexTv;
    @BindView(R.id.m_info_sex_layout)
    LinearLayout mInfoSexLayout;
    @BindView(R.id.m_info_logout_tv)
    TextView mInfoLogoutTv;
    /**
     * The request codes tell onActivityResult which label the returned text belongs to.
     */
    private static final int REQUEST_NICKNAME = 0X111;
    private static final int REQUEST_SIGNATURE = 0X112;

    @Override
    protected void initWindowView() {
        setTitle(getString(R.string.tv_user_modify));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initContent() {
        // Offline with a login, the labels are filled from the cached profile. Online, they stay
        // empty until the server profile arrives. loadProfile runs in both cases, so offline it
        // still sends the request and shows the error toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (AccountUtils.isLoggedIn()) {
                ProfileEntity entity = AccountUtils.getProfile();
                ImageUtil.loadUserAvatar(mInfoHeadImg, entity.getHeadimgurl());
                if (!TextUtils.isEmpty(entity.getSex())) {
                    // "0" shows the please-select text; any value other than "0", "1" or "2"
                    // leaves the label unchanged.
                    switch (entity.getSex()) {
                        case "0":
                            mInfoSexTv.setText(getString(R.string.base_please_select_text));
                            break;
                        case "1":
                            mInfoSexTv.setText(getString(R.string.base_man_text));
                            break;
                        case "2":
                            mInfoSexTv.setText(getString(R.string.base_woman_text));
                            break;
                    }
                }
                // An empty nickname falls back to the username.
                mInfoNicknameTv.setText(TextUtils.isEmpty(entity.getNickname()) ? entity.getUsername()
                        : entity.getNickname());
                mInfoSignatureTv.setText(TextUtils.isEmpty(entity.getSignature()) ? "" : entity.getSignature());
            }
        }

        loadProfile();
    }

    @OnClick({R.id.m_info_sex_layout, R.id.m_info_introduce_layout, R.id.m_info_logout_tv,
            R.id.m_info_nickname_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_info_nickname_layout:
                // The label's current text becomes the editor's initial text; flag 1 marks the
                // nickname and 2 the signature.
                startModifyActivity(1, mInfoNicknameTv.getText().toString(), REQUEST_NICKNAME);
                break;
            case R.id.m_info_introduce_layout:
                startModifyActivity(2, mInfoSignatureTv.getText().toString(), REQUEST_SIGNATURE);
                break;
            case R.id.m_info_sex_layout:
                showSexDialog();
                break;
            case R.id.m_info_logout_tv:
                showLogoutDialog();
                break;
        }
    }

    /**
     * 跳转到修改信息的页面
     *
     * @param flag        标记
     * @param text        初始文本
     * @param requestCode 跳转activity requestCode
     */
    private void startModifyActivity(int flag, String text, int requestCode) {
        // "info_flag" carries the int flag going out, and the result comes back as a String under
        // the same key.
        Intent intent = new Intent(appContext, ModifyUserInfoActivity.class);
        intent.putExtra("info_flag", flag);
        intent.putExtra("info_content", text);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示退出登录对话框
     */
    private void showLogoutDialog() {
        // Confirming starts logout; cancelling does nothing.
        DialogUtils.showSimpleDialog(appContext, getString(R.string.set_dialog_makeSure_exit),

                new CustomDialog.ButtonListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        logout();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 显示性别选择对话框
     */
    private void showSexDialog() {

        // The first option is saved as "1" and the second as "2"; the shown text is passed along
        // so that it can become the label text.
        DialogUtils.showSelectPopup(appContext,
                getString(R.string.base_man_text),
                getString(R.string.base_woman_text),
                new DialogUtils.SelectCallback() {
            @Override
            public void onFirstSelected(String text) {
                saveSex(text, "1");
            }

            @Override
            public void onSecondSelected(String text) {
                saveSex(text, "2");
            }
        });
    }

    /**
     * 保存性别信息
     *
     * @param sexText 用户看到的文字
     * @param sex     提交给接口的标记
     */
    private void saveSex(String sexText, String sex) {
        // Empty text shows a toast and sends no request.
        if (!TextUtils.isEmpty(sexText)) {
            JsonRpcRequest request = new JsonRpcRequest();
            HashMap<String, Object> map = new HashMap<>();
            map.put("sex", sex);
            // The JSON-RPC call is "saveUserInfo", with "sex" as its only parameter.
            RequestBody requestBody = request.buildRequest(map, "saveUserInfo");
            ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // The response's contents are not read; reaching onNext counts as success.
                    onSexSaved((BaseStateEntity) o);
                }

                public void onSexSaved(BaseStateEntity entity) {
                    ToastHelper.showToast("修改成功");
                    mInfoSexTv.setText(sexText);
                    // The cache is updated only when logged in, so a later offline start shows the
                    // new sex.
                    if (AccountUtils.isLoggedIn()) {
                        AnalyticsHelper.onEvent(appContext, "save_sex");
                        ProfileEntity profile = AccountUtils.getProfile();
                        profile.setSex(sex);
                        AccountUtils.saveProfile(profile);
                    }
                }

                @Override
                public void onError(ResponeThrowable responeThrowable) {
                    ToastHelper.showToast(responeThrowable.getMessage());
                }
            }, this, false);

            HttpUtils.getInstance().getRetofitClinet()
                    .setBaseUrl("https://www.app.example/")
                    .builder(ApiService.class)
                    .postAccountBaseState(requestBody)
                    .compose(new DefaultTransformer())
                    .subscribe(subscriber);

        } else {
            ToastHelper.showToast("提交信息不能为空");
        }


    }

    /**
     * 退出登录
     */
    private void logout() {
        JsonRpcRequest request = new JsonRpcRequest();
        // Sign-out takes no parameters, so null is passed.
        RequestBody requestBody = request.buildRequest(null, "signout");
        ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ToastHelper.showToast("退出成功");
                // The cached profile is cleared before "refresh_data" is posted and the screen
                // closes.
                AccountUtils.clearProfile();
                EventBus.getDefault().post(new NamedValue("refresh_data"));
                finish();
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                ToastHelper.showToast(responeThrowable.getMessage());
                // On error the screen still closes, but the cached profile is kept.
                finish();
            }
        }, this, false);

        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.app.example/")
                .builder(ApiService.class)
                .postAccountObject(requestBody)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);

    }

    /**
     * 从服务器加载用户资料
     */
    public void loadProfile() {
        JsonRpcRequest request = new JsonRpcRequest();
        // Requests the JSON-RPC method "profile" with no parameters; the listener is typed to
        // ProfileEntity, so onNext receives it directly.
        RequestBody requestBody = request.buildRequest(null, "profile");
        ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener<ProfileEntity>() {
            @Override
            public void onNext(ProfileEntity o) {
                showProfile(o);
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                // On failure the labels keep whatever initContent put there.
                ToastHelper.showToast(responeThrowable.getMessage());
            }
        }, this, false);

        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.app.example/")
                .builder(ApiService.class)
                .postUserInfo(requestBody)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * A null entity is ignored. Each field overwrites its label only when non-empty, except the
     * signature, which shows "未填写" when empty.
     */
    private void showProfile(ProfileEntity entity) {
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getHeadimgurl())) {
                ImageUtil.loadUserAvatar(mInfoHeadImg, entity.getHeadimgurl());
            }
            if (!TextUtils.isEmpty(entity.getNickname())) {
                mInfoNicknameTv.setText(entity.getNickname());
            } else if (!TextUtils.isEmpty(entity.getPhone())) {
                mInfoNicknameTv.setText(StringUtils.maskPhone(entity.getPhone()));
            }
            if (!TextUtils.isEmpty(entity.getSignature())) {
                mInfoSignatureTv.setText(entity.getSignature());
            } else {
                mInfoSignatureTv.setText("未填写");
            }
            if (!TextUtils.isEmpty(entity.getSex())) {
                switch (entity.getSex()) {
                    case "0":
                        mInfoSexTv.setText(getString(R.string.base_please_select_text));
                        break;
                    case "1":
                        mInfoSexTv.setText(getString(R.string.base_man_text));
                        break;
                    case "2":
                        mInfoSexTv.setText(getString(R.string.base_woman_text));
                        break;
                }
            }
            // Username, avatar URL, signature and sex are copied into the cache even when empty;
            // the nickname is not copied.
            if (AccountUtils.isLoggedIn()) {
                ProfileEntity profile = AccountUtils.getProfile();
                profile.setUsername(entity.getUsername());
                profile.setHeadimgurl(entity.getHeadimgurl());
                profile.setSignature(entity.getSignature());
                profile.setSex(entity.getSex());
                AccountUtils.saveProfile(profile);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits leave the labels unchanged; on RESULT_OK, data is expected to be
        // non-null.
        if (resultCode == RESULT_OK) {
            // The editor returns the new text under "info_flag", the same key used for the flag
            // going out.
            String extra = data.getStringExtra("info_flag");

            switch (requestCode) {
                case REQUEST_NICKNAME:
                    mInfoNicknameTv.setText(extra);
                    break;
                case REQUEST_SIGNATURE:
                    mInfoSignatureTv.setText(extra);
                    break;
                default:
                    break;
            }
        }
    }
}
