/*
 * Text movement method that finds the ClickableSpan under a touch-down, selects and highlights its
 * range, and runs its onClick on touch-up. The span array and the highlight span are kept in
 * fields between DOWN and UP, so each instance holds the state of one gesture at a time. Every
 * event is then passed to Touch.onTouchEvent, so the text can still scroll.
 */
package com.pririvo.bitcoinnew.widget.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.BitApplication;

/**
 * textview的话-MovementMethod控制view的点击事件
 */

public class SpanTouchMovement extends BaseMovementMethod {
    public final String TAG = SpanTouchMovement.class.getSimpleName();

    private static final int DEFAULT_BACKGROUND_COLOR = R.color.base_color_white;
    private static final int DEFAULT_HIGHLIGHT_COLOR = R.color.base_color_white;

    /**
     * Filled on ACTION_DOWN and read on ACTION_UP. It stays set until the next DOWN.
     */
    private ClickableSpan[] clickableSpans;

    private BackgroundColorSpan highlightSpan;

    private int highlightColor;
    private int backgroundColor;

    /**
     * true when the last DOWN landed outside any clickable span, false when it landed on one.
     */
    private boolean idle = true;

    public boolean isIdle() {
        return idle;
    }

    private void setIdle(boolean idle) {
        this.idle = idle;
    }

    /**
     * Both colors resolve from the same color resource.
     */
    public SpanTouchMovement() {
        backgroundColor = BitApplication.getAppContext().getResources().getColor(DEFAULT_BACKGROUND_COLOR);
        highlightColor = BitApplication.getAppContext().getResources().getColor(DEFAULT_HIGHLIGHT_COLOR);
    }

    public SpanTouchMovement(int highlightColor) {
        this.highlightColor = highlightColor;
        backgroundColor = BitApplication.getAppContext().getResources().getColor(DEFAULT_BACKGROUND_COLOR);
    }

    /**
     * Both arguments are resolved color values, not resource ids.
     */
    public SpanTouchMovement(int highlight, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        highlightColor = highlight;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: subtract padding, then add scroll.
            // Example: x=50, padding 10, scrollX 0 gives layout x 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An empty range at the offset returns every clickable span covering that character.
            // Only the first one is used.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickableSpans.length > 0) {
                setIdle(false);
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]));
                // A new highlight span is created on each DOWN. It covers the same range as the
                // selection.
                highlightSpan = new BackgroundColorSpan(highlightColor);
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setIdle(true);
                // Touching plain text paints the widget background with backgroundColor.
                widget.setBackgroundColor(backgroundColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The click fires on UP even if the finger moved off the span after DOWN.
            if ((clickableSpans.length > 0)) {
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null) {
                    buffer.removeSpan(highlightSpan);
                }
            }
            // After a click, the selection is cleared and the background reset on every UP.
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(R.color.transparent);
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (highlightSpan != null) {
                buffer.removeSpan(highlightSpan);
            }
            widget.setBackgroundResource(R.color.transparent);
        }
        // The return value of Touch.onTouchEvent decides whether the event counts as handled.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
