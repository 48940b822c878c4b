/*
 * Shows a share sheet anchored to the bottom of the screen, with two share targets and a cancel
 * button, and passes the chosen share to a UMShareAPI ShareAction. showShareDialog packs a title,
 * text, link, thumbnail string and optional image into a ShareDataResponse, stores the caller in
 * the static hostActivity and shows a new instance. onCreateView styles the window, and the bound
 * buttons call onClick. onClick checks that the platform app is installed, and in one case that
 * the network is up, before shareToPlatform builds a UMWeb and sends it. Results come back through
 * a UMShareListener as toasts, and onDestroy releases the view bindings and clears hostActivity.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.BitApplication;
import com.pririvo.bitcoinnew.entity.ShareDataResponse;
import com.pririvo.bitcoinnew.utils.NetworkUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    ShareDataResponse shareData;

    /**
     * Static, so it is overwritten on every showShareDialog call; cleared when the dialog is
     * destroyed. onClick uses it as the context for analytics events.
     */
    public static FragmentActivity hostActivity;
    private ProgressDialog progressDialog;


    /**
     * Each call creates a new fragment, so no share data carries over from an earlier dialog. The
     * data lives only in this instance's shareData field, not in a Bundle.
     */
    public static void showShareDialog(FragmentActivity hostActivity, String title, String content
            , String url, String content_img, UMImage image) {
        ShareDialogFragment.hostActivity = hostActivity;
        ShareDialogFragment shareDialog = new ShareDialogFragment();
        ShareDataResponse shareData = new ShareDataResponse();
        shareData.setContent_url(url);
        shareData.setTitle(title);
        shareData.setContent(content);
        shareData.setContent_img(content_img);
        shareData.setImage(image);
        shareDialog.setShareData(shareData);
        // show() commits a fragment transaction, so onCreateView runs later, after shareData has
        // been set.
        shareDialog.show(hostActivity.getSupportFragmentManager(), "sharefragmentdialog");

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // This must happen before the dialog's content is set, which happens after onCreateView
        // returns; requesting a window feature after content is added throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        // The window's content view is passed only to give the root layout params; attachToRoot is
        // false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.bit_fragment_share_dialog_layout
                , (ViewGroup) window.findViewById(android.R.id.content), false);
        // The Unbinder is kept so that onDestroy can remove the button click listeners.
        unbinder = ButterKnife.bind(this, view);

        // A transparent colour, so only the inflated layout is visible. The default
        // dialog frame is not drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The sheet sits on the bottom edge at full width and its layout's height, and it enters
        // and exits with the dialogAnim style.
        window.setGravity(Gravity.BOTTOM);
        window.getAttributes().windowAnimations = R.style.dialogAnim;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    @OnClick({R.id.shareDailog_wxf, R.id.shareDailog_wxq, R.id.shareDailog_cancle})
    public void onClick(View view) {

        // If WEIXIN is installed, wxf shares to it; otherwise it shows a toast. wxq also needs
        // network and returns without dismissing when the network is down. Cancel, and every other
        // path that does not return, reaches dismiss().
        int i = view.getId();
        if (i == R.id.shareDailog_wxf) {
            if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                AnalyticsHelper.onEvent(hostActivity, "news_share_wechat");
                // toSnsPlatform().mPlatform gives back the SHARE_MEDIA value that shareToPlatform
                // expects.
                shareToPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
            } else {
                ToastHelper.showShort(getString(R.string.app_uninstall));
            }
        } else if (i == R.id.shareDailog_wxq) {
            // When the network is down, this branch leaves the dialog open. The wxf branch has no
            // check here and relies on the network test inside shareToPlatform.
            if (NetworkUtils.isNetworkAvailable()) {
                if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    AnalyticsHelper.onEvent(hostActivity
                            , "news_share_friend_circle");
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastHelper.showShort(getString(R.string.app_uninstall));
                }
            } else return;
        }
        dismiss();
    }


    /**
     * Does nothing at all when the network is down, and only shows the share_error toast when
     * shareData is null. Otherwise it builds one UMWeb from the link, title, description and
     * optional thumbnail, adds any prebuilt umImage as a separate media item ahead of it, and
     * sends both to shareMedia.
     */
    public void shareToPlatform(SHARE_MEDIA shareMedia) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (shareData == null) {
                ToastHelper.showShort(BitApplication.getAppContext().getString(R.string.share_error));
            } else {

                progressDialog = new ProgressDialog(getActivity());

                ShareAction shareAction = new ShareAction(getActivity());
                UMWeb urlMedia;
                // Blank link when no URL is given
                if (!TextUtils.isEmpty(shareData.getContent_url())) {
                    urlMedia = new UMWeb(shareData.getContent_url());
                } else {
                    urlMedia = new UMWeb(" ");
                }
                if (!TextUtils.isEmpty(shareData.title)) {
                    urlMedia.setTitle(shareData.title);
                }

                if (!TextUtils.isEmpty(shareData.content)) {
                    urlMedia.setDescription(shareData.content);
                }else {
                    // The description is always set, to an empty string if there is no content,
                    // while the title is left unset when it is empty.
                    urlMedia.setDescription("");
                }

                // The prebuilt image is attached as its own media item, independent of the UMWeb
                // thumbnail built below.
                if (shareData.umImage != null) {
                    shareAction.withMedia(shareData.umImage);
                }
                // No thumbnail for SMS
                if (!TextUtils.isEmpty(shareData.getContent_img()) && shareMedia != SHARE_MEDIA.SMS) {
                    // The UMImage is built from the content_img string and used only as the link's
                    // thumbnail.
                    UMImage umImage = new UMImage(getActivity(), shareData.getContent_img());

                    urlMedia.setThumb(umImage);

                }
                // The callbacks take their toast strings from the application context, because
                // onClick dismisses this dialog right after the share starts and the fragment may
                // be detached when a result arrives. onStart is left empty.
                shareAction.withMedia(urlMedia)
                        .setPlatform(shareMedia).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.showShort(BitApplication.getAppContext().getString(R.string.share_result));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showShort(BitApplication.getAppContext().getString(R.string.share_error));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showShort(BitApplication.getAppContext().getString(R.string.share_cancel));
                    }
                }).share();

            }

        }

    }

    public void setShareData(ShareDataResponse shareData) {
        this.shareData = shareData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding removes the three button listeners, and the binding throws if it is unbound
        // twice. Nulling the static field stops it holding the activity after the dialog is gone.
        unbinder.unbind();
        hostActivity = null;
    }
}
