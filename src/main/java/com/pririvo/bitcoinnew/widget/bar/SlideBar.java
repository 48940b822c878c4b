/*
 * Vertical index bar that draws 27 letters top to bottom and reports which letter the finger is
 * over. dispatchTouchEvent maps the touch y to a letter index, notifies the listener and the
 * optional hint TextView, and stores the index in lastIndex. onDraw reads lastIndex to paint that
 * letter white over a filled circle. Lifting or cancelling resets lastIndex to -1, which removes
 * the highlight and hides the hint.
 */
package com.pririvo.bitcoinnew.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pririvo.bitcoinnew.utils.DimensionUtils;

public class SlideBar extends View {


    //	A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #
    public final static String[] LETTERS = new String[]{"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};

    private OnLetterChangedListener onLetterChangedListener;

    /**
     * -1 means no letter is highlighted. Any value from 0 to 26 is the highlighted row.
     */
    private int lastIndex = -1;

    /**
     * Optional. When set, it shows the current letter during a drag and is made INVISIBLE on
     * release.
     */
    private TextView hintTextView;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Context context;

    public SlideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer row height. With a height of 540 px, each row is 540 / 27 = 20 px. Any remainder
        // is left empty at the bottom.
        int single = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            // Both paints are set up again on every pass because textPaint.reset() at the end of
            // the loop clears them.
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.TRANSPARENT);
            textPaint.setColor(Color.rgb(225, 116, 0));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DimensionUtils.spToPx(context, 12.0F));
            if (i == lastIndex) {
                circlePaint.setColor(Color.rgb(225, 116, 0));
                textPaint.setColor(Color.WHITE);
                textPaint.setFakeBoldText(true);
            }
            // Centers each letter horizontally by half its measured width.
            float xPos = width / 2 - textPaint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of row i. With 20 px rows, "A" is drawn at y=20 and
            // "B" at y=40.
            float yPos = single * i + single;
            // The circle has a fixed 25 px radius. It is transparent except on the highlighted
            // row.
            canvas.drawCircle(xPos + xPos / 2, yPos - xPos / 2, 25, circlePaint);
            canvas.drawText(LETTERS[i], xPos, yPos, textPaint);
            textPaint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        int oldIndex = lastIndex;
        OnLetterChangedListener listener = onLetterChangedListener;
        // Maps y to a row with float math, then truncates toward zero. Example: y=100 on a height
        // of 540 gives 100/540*27 = 5.0, so index 5, which is "F". A y just above the top
        // truncates to 0. A y below the bottom gives 27 or more, which the range check drops.
        int index = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            // ACTION_UP and ACTION_CANCEL clear the highlight and hide the hint. Every other
            // action goes to the default branch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.lastIndex = -1;
                invalidate();
                if (hintTextView != null) {
                    hintTextView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the row changes, not on every move event within one
                // letter.
                if (oldIndex != index) {
                    if (index >= 0 && index < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[index]);
                        }
                        if (hintTextView != null) {
                            hintTextView.setText(LETTERS[index]);
                            hintTextView.setVisibility(View.VISIBLE);
                        }

                        lastIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // This method does not call super and always returns true. The view therefore takes the
        // whole gesture, and any OnTouchListener or onTouchEvent on it is never reached.
        return true;
    }


    /**
     * Takes a single listener. A later call replaces the earlier one.
     */
    public void setOnTouchingLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }


    public interface OnLetterChangedListener {
        public void onLetterChanged(String word);
    }


}
