package com.pririvo.bitcoinnew.utils;

import android.content.Context;

/**
 * Converts between px, dp and sp with the context's display metrics, rounding to the nearest
 * whole pixel or unit.
 */
public final class DimensionUtils {

    private DimensionUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
