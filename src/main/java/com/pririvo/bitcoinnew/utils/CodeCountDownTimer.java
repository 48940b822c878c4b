/*
 * Runs a 60-second countdown on a TextView: while it ticks the view is disabled and shows the
 * formatted retry text, and when it ends the view gets back its get-code text, colours and enabled
 * state. Counting begins only when start() is called.
 */
package com.pririvo.bitcoinnew.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.BitApplication;

public class CodeCountDownTimer extends CountDownTimer {
    private TextView textView;
    private Context context;
    private String getCodeText;
    private String againText;

    public CodeCountDownTimer(Context context, TextView textView) {
        super(60000L, 1000L);
        this.context = context;
        this.textView = textView;
        // Both strings are read from the application context once, at construction; the passed
        // context is used only for the colours in onFinish.
        againText = BitApplication.getAppContext().getResources().getString(R.string.tv_again_code_str);
        getCodeText = BitApplication.getAppContext().getResources().getString(R.string.tv_get_code_str);
    }

    @Override
    public void onFinish() {
        this.textView.setText(getCodeText);
        this.textView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        this.textView.setBackgroundColor(ContextCompat.getColor(context,R.color.color_ed5954));
        this.textView.setEnabled(true);
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 59500 ms left shows as 59.
        int second = (int) (l / 1000);
        this.textView.setEnabled(false);
        String format = String.format(againText, second);
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        // Only the first two characters of the formatted text are coloured white.
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.textView.setText(builder);
    }
}
