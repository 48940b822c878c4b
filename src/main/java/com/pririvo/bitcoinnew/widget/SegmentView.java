/*
 * Three-tab selector built in code as equal-weight TextViews whose labels come from string
 * resources. One tab is marked selected at a time, starting with the first, and the selected state
 * drives both the color selector and the background drawable. A click on an unselected tab selects
 * it, clears the other two and reports its index 0, 1 or 2 to the listener; a click on the
 * already-selected tab does nothing.
 */
package com.pririvo.bitcoinnew.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;

public class SegmentView extends LinearLayout {
    private TextView oneHourView;
    private TextView dayView;
    private TextView weekView;
    private OnSegmentSelectedListener segmentListener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public SegmentView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        oneHourView = new TextView(getContext());
        dayView = new TextView(getContext());
        weekView = new TextView(getContext());
        // Width 0 with weight 1 splits the row's width equally among the three tabs.
        oneHourView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        dayView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        weekView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        oneHourView.setText(getResources().getString(R.string.time_1h));
        dayView.setText(getResources().getString(R.string.time_24h));
        weekView.setText(getResources().getString(R.string.time_7d));

        getResources().getXml(R.drawable.seg_text_color_selector).close();

        try {
            getResources().getColorStateList(R.drawable.seg_text_color_selector);
            // One ColorStateList is shared by all three tabs; each picks its color from its own
            // selected state.
            ColorStateList csl1 = ContextCompat.getColorStateList(getContext(), R.drawable.seg_text_color_selector);

            oneHourView.setTextColor(csl1);
            dayView.setTextColor(csl1);
            weekView.setTextColor(csl1);
        } catch (Exception oe) {
        }
        oneHourView.setGravity(Gravity.CENTER);
        dayView.setGravity(Gravity.CENTER);
        weekView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels rather than dp, so it looks smaller on denser screens.
        oneHourView.setPadding(24, 7, 24, 7);
        dayView.setPadding(24, 7, 24, 7);
        weekView.setPadding(24, 7, 24, 7);
        // 12 is taken in dp rather than sp, so the text does not follow the user's font scale.
        setSegmentTextSize(12);
        oneHourView.setBackgroundResource(R.drawable.seg_drawable);
        dayView.setBackgroundResource(R.drawable.seg_drawable);
        weekView.setBackgroundResource(R.drawable.seg_drawable);
        // The first tab starts selected without a listener call.
        oneHourView.setSelected(true);

        // Clears any earlier children so the three tabs are the only ones, in index order 0 to 2.
        removeAllViews();
        addView(oneHourView);
        addView(dayView);
        addView(weekView);

        invalidate();

        oneHourView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps a repeat tap on the selected tab from notifying the listener
                // again.
                if (!oneHourView.isSelected()) {
                    oneHourView.setSelected(true);
                    dayView.setSelected(false);
                    weekView.setSelected(false);
                    if (segmentListener != null)
                        segmentListener.onSegmentSelected(oneHourView, 0);
                }
            }
        });

        dayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dayView.isSelected()) {
                    dayView.setSelected(true);
                    oneHourView.setSelected(false);
                    weekView.setSelected(false);
                    if (segmentListener != null)
                        segmentListener.onSegmentSelected(dayView, 1);
                }
            }
        });

        weekView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!weekView.isSelected()) {
                    weekView.setSelected(true);
                    oneHourView.setSelected(false);
                    dayView.setSelected(false);
                    if (segmentListener != null)
                        segmentListener.onSegmentSelected(weekView, 2);
                }
            }
        });
    }

    /**
     * This does not notify the listener.
     */
    public void selectDayTab() {
        // Clearing the other two tabs keeps exactly one selected.
        dayView.setSelected(true);
        oneHourView.setSelected(false);
        weekView.setSelected(false);
    }

    public void setSegmentTextSize(int segSize) {
        oneHourView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, segSize);
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, segSize);
        weekView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, segSize);
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, cast to
        // 26.
        return (int) (dp * density + 0.5f);
    }

    public interface OnSegmentSelectedListener {
        public void onSegmentSelected(View v, int seg);
    }

    public void setOnSegmentViewClickListener(OnSegmentSelectedListener onSegmentSelectedListener) {
        this.segmentListener = onSegmentSelectedListener;
    }

    public void setSegmentText(CharSequence text, int seg) {
        // Indices outside 0 to 2 change nothing.
        if (seg == 0) {
            oneHourView.setText(text);
        }
        if (seg == 1) {
            dayView.setText(text);
        }
        if (seg == 2) {
            weekView.setText(text);
        }
    }

}
