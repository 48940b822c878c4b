package com.pririvo.bitcoinnew.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class ScreenshotUtils {

    private ScreenshotUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Draws the view, as it is laid out now, into a new bitmap of its size. The view must have
     * been laid out (width and height above 0).
     */
    public static Bitmap capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
