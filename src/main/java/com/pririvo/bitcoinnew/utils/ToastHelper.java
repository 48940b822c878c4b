package com.pririvo.bitcoinnew.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.BitApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Static helpers only; the private constructor throws, so even reflective instantiation fails.
 */
public class ToastHelper {
    private ToastHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final int GRAVITY = Gravity.CENTER;

    /**
     * One shared Toast used by showToast(CharSequence, int), so quick successive calls replace the
     * text rather than queueing more toasts.
     */
    private static Toast toast;

    /**
     * 显示SHORT样式的Toast
     *
     * @param msg
     */
    public static void showShort(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示SHORT样式的Toast
     *
     * @param resId
     */
    public static void showShort(int resId) {
        String text = BitApplication.getAppContext().getString(resId);
        showShort(text);
    }

    /**
     * 显示LONG样式的Toast
     *
     * @param msg
     */
    public static void showLong(CharSequence msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示LONG样式的Toast
     *
     * @param resId
     */
    public static void showLong(int resId) {
        String message = BitApplication.getAppContext().getString(resId);
        showLong(message);
    }

    /**
     * 显示指定时长的Toast
     *
     * @param msg
     * @param duration
     */
    public static void show(CharSequence msg, int duration) {
        showToast(msg, duration);
    }

    /**
     * 显示指定时长的Toast
     *
     * @param resId
     * @param duration
     */
    public static void show(int resId, int duration) {
        String message = BitApplication.getAppContext().getString(resId);
        show(message, duration);
    }

    /**
     * 显示Toast
     *
     */
    private static void showToast(CharSequence msg, int duration) {
        // Later calls reuse the shared toast with their own text and duration.
        if (toast == null) {
            toast = Toast.makeText(BitApplication.getAppContext(), msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.setGravity(GRAVITY, 0, 0);
        toast.show();
    }


    /**
     * Null or empty text is dropped without showing anything.
     */
    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            showToast(BitApplication.getAppContext(), text);
        }
    }

    /**
     * Makes a new toast on every call, separate from the shared one.
     */
    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 自定义Show Toast
     *
     * @param activity
     * @param msg
     * @param imageId
     * @param schedule 显示时长（毫秒）
     */
    public static void showCustomToast(Activity activity, String msg, int imageId, int schedule) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.custom_toast_layout, null);
        ImageView img_Toast = (ImageView) toastLayout.findViewById(R.id.img_Toast);
        img_Toast.setImageResource(imageId);
        TextView tv_Toast = (TextView) toastLayout.findViewById(R.id.tv_Toast);
        tv_Toast.setText(msg);
        final Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastLayout);
        // A toast only offers short or long durations, so it is shown again every 1000 ms from
        // time 0 to keep it visible until schedule milliseconds pass; the second timer then
        // cancels the toast, the repeating timer and itself.
        final Timer repeatTimer = new Timer();
        repeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1000);

        final Timer stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            public void run() {
                toast.cancel();
                repeatTimer.cancel();
                stopTimer.cancel();
            }
        }, schedule);
    }
}
