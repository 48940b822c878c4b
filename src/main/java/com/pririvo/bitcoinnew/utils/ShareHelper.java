/*
 * Sends share content through the Umeng social SDK to WeChat chats, WeChat Moments or QQ, and
 * reports a shared news item to the server. The three public share methods differ only in the
 * platform they pass to doShare. doShare attaches either a bitmap or a web link card, registers a
 * listener that shows toasts for result, error and cancel, and starts the share. shareInformation
 * is separate: it posts the item id as a JSON-RPC request and, on success, records an analytics
 * event for the share channel. The class is a lazily created singleton with no state of its own.
 */
package com.pririvo.bitcoinnew.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ShareHelper {

    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile ShareHelper instance = null;

    private ShareHelper() {

    }

    public static ShareHelper getInstance() {
        // The unlocked check avoids synchronising once the instance exists. The second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    public void shareToWeixin(Activity activity, String title, String content, String targetUrl, String imageUrl, Bitmap shareBitmap) {
        doShare(activity, SHARE_MEDIA.WEIXIN, title, content, targetUrl, imageUrl, shareBitmap);
    }

    public void shareToWeixinCircle(Activity activity, String title, String content, String targetUrl, String imageUrl, Bitmap shareBitmap) {
        doShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, targetUrl, imageUrl, shareBitmap);
    }

    public void shareToQq(Activity activity, String title, String content, String targetUrl, String imageUrl, Bitmap shareBitmap) {
        doShare(activity, SHARE_MEDIA.QQ, title, content, targetUrl, imageUrl, shareBitmap);
    }

    private void doShare(Activity activity, SHARE_MEDIA platform, String title, String content, String targetUrl, String imageUrl, Bitmap shareBitmap) {
        ShareAction shareAction = new ShareAction(activity);
        // A bitmap takes precedence: when one is given, the title, content, target URL and image
        // URL are all ignored.
        if (shareBitmap == null) {
            shareAction = attachLink(shareAction, activity, title, content, targetUrl, imageUrl);
        } else {
            shareAction = attachBitmap(shareAction, activity, shareBitmap);
        }
        shareAction.setPlatform(platform);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Success toasts appear only for WeChat chat and Moments; a QQ result shows
                // nothing.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    ToastHelper.showToast("微信分享成功");
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ToastHelper.showToast("朋友圈分享成功");
                } else if (share_media == SHARE_MEDIA.QQ) {
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    // A WeChat error whose message contains this code is shown as WeChat not being
                    // installed, and any other message is shown as it is.
                    if (throwable.getMessage().contains("2008")) {
                        ToastHelper.showToast("您还没有安装微信!");
                    } else {
                        ToastHelper.showToast(throwable.getMessage());
                    }
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    if (throwable.getMessage().contains("2008")) {
                        ToastHelper.showToast("您还没有安装微信!");
                    } else {
                        ToastHelper.showToast(throwable.getMessage());
                    }
                } else if (share_media == SHARE_MEDIA.QQ) {
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastHelper.showToast("分享取消!");
            }
        });
        shareAction.share();
    }


    private ShareAction attachBitmap(ShareAction shareAction, Activity activity, Bitmap shareBitmap) {
        UMImage image = new UMImage(activity, shareBitmap);
        shareAction.withMedia(image);
        return shareAction;
    }

    private ShareAction attachLink(ShareAction shareAction, Activity activity, String title, String description, String targetUrl, String imageUrl) {
        UMWeb web = new UMWeb(targetUrl);
        // With no image URL, the card's thumbnail falls back to the bundled app icon drawable.
        if (TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, R.drawable.app_icon));
        } else {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        web.setTitle(title);
        web.setDescription(description);
        shareAction.withMedia(web);
        return shareAction;
    }

    public void shareInformation(final Context context, int informationId, final int type) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("information_id", informationId);
        // The request carries the item id under information_id, with the JSON-RPC method name
        // information_share.
        RequestBody body = jsonRpcRequest.buildRequest(params, "information_share");
        ProgressSubscriber subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity baseStateEntity) {
                trackShareEvent(baseStateEntity);
            }

            public void trackShareEvent(BaseStateEntity entity) {
                // Type 1 logs the WeChat-friend share event and type 2 logs the Moments event. Any
                // other type logs nothing, and the response content itself is not inspected.
                if (type == 1) {//分享到微信好友
                    AnalyticsHelper.onEvent(context, "advisory_share_wechat");
                } else if (type == 2) {//分享到朋友圈
                    AnalyticsHelper.onEvent(context, "advisory_share_friend_circle");
                }
            }

            @Override
            public void onError(ResponeThrowable e) {
                ToastHelper.showToast(e.getMessage());
            }
        }, context, false);
        // The base URL is set on the shared HTTP client before each request is built. The response
        // passes through DefaultTransformer and then into the subscriber above.
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.app-server.example/").builder(ApiService.class)
                .postInformationState(body).compose(new DefaultTransformer()).subscribe(subscriber);
    }
}
