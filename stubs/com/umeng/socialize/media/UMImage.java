/*
 * Stand-in for the Umeng share SDK's image media (com.umeng.socialize.media.UMImage), which is not
 * served. It only keeps its source (a URL, a Bitmap or a drawable resource id) for a run to read.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }
}
