/*
 * ClickableSpan base whose text color is fixed at construction and is drawn with no underline and
 * no shadow. Subclasses supply the click action.
 */
package com.pririvo.bitcoinnew.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.BitApplication;

/**
 * 方便设置ClickableSpan文字的默认颜色
 */

public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {

    /**
     * This is a color resource id, not a color value. It is resolved through the application
     * context in the no-argument constructor.
     */
    private int defaultColor = R.color.base_color_white;

    private int textColor;

    public ColorClickableSpan() {
        textColor = BitApplication.getAppContext().getResources().getColor(defaultColor);
    }

    /**
     * Expects a resolved ARGB color, not a resource id.
     */
    public ColorClickableSpan(int color) {
        textColor = color;
    }

    /**
     * Runs after the default styling, so the color and the removed underline override the usual
     * link look.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);//设置文字颜色
        ds.setUnderlineText(false);//去掉下划线
        ds.clearShadowLayer();
    }
}
