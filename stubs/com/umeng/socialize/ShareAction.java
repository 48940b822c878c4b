/*
 * Stand-in for the Umeng share SDK's share builder (com.umeng.socialize.ShareAction), which is not
 * served. share() always succeeds: the callback gets onStart then onResult on the main thread. The
 * last share is kept in lastPlatform, lastMedia and lastText for a run to read.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** Platform of the last share. */
    public static volatile SHARE_MEDIA lastPlatform;
    /** Media of the last share (UMImage and UMWeb), in the order given. */
    public static volatile List<Object> lastMedia;
    /** Description of the link media of the last share, null when it had none. */
    public static volatile String lastText;

    private final List<Object> media = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage image) {
        media.add(image);
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media.add(web);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        String text = null;
        for (Object item : media) {
            if (item instanceof UMWeb) {
                text = ((UMWeb) item).description;
            }
        }
        lastPlatform = platform;
        lastMedia = new ArrayList<>(media);
        lastText = text;
        final SHARE_MEDIA sharedTo = platform;
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(sharedTo);
                listener.onResult(sharedTo);
            }
        });
    }
}
