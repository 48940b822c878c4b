/*
 * Shows a block of text that, when it runs past a set number of lines, is clipped to those lines
 * and gains a toggle row that expands or collapses it with a height animation. Attributes are read
 * at construction, and the two child TextViews come from a layout inflated in onFinishInflate.
 * setText or bindText flags the next onMeasure to find the full and clipped heights, which onClick
 * then animates the view's own layout height between. A SparseBooleanArray keyed by list position
 * lets bindText restore each row's state when the view is reused in a list.
 */
package com.pririvo.bitcoinnew.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.utils.DimensionUtils;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int defaultMaxLines = 4;
    private static final int defaultAnimationDuration = 200;


    protected TextView contentText;
    protected TextView toggleText;

    /**
     * Collapsed flag per list position, written by onClick and read by bindText; a position never
     * stored reads as collapsed.
     */
    private SparseBooleanArray collapsedStates;
    private boolean toggleTextEnabled;
    /**
     * Key into collapsedStates, set only by bindText; it stays 0 when only setText is used, so
     * every click then writes to slot 0.
     */
    private int position;
    //是否折叠
    private boolean collapsed = true;
    //是否需要测量，未测量废弃发生布局绘制错乱
    private boolean needsMeasure;
    //是否改变
    private boolean animating;


    private int maxCollapsedLines;
    private int gravity;

    /**
     * Height of this whole view minus contentText's height, taken after a collapsed layout;
     * onClick subtracts it so the text's max height tracks the animated outer height.
     */
    private int textHeightDiff;
    /**
     * Measured height of the whole view in the collapsed state, used as the end value of a
     * collapse animation.
     */
    private int collapsedHeight;
    /**
     * Pixel height of all text lines plus compound padding, from computeFullTextHeight.
     */
    private int fullTextHeight;

    private int animationDuration;

    private String expandText;
    private String collapseText;
    private int textColor;
    private float textSize;
    private int toggleColor;
    private float toggleTextSize;
    private Drawable collapsedIndicator;
    private Drawable expandedIndicator;
    private Context context;

    private OnExpandStateChangeListener stateChangeListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setOrientation(int orientation) {
        // Only vertical is accepted, since the toggle row sits below the text and the animation
        // changes heights only; a horizontal value throws.
        if (LinearLayout.HORIZONTAL == orientation)
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical TimeLineViewOrientation.");
        super.setOrientation(orientation);
    }

    //初始化属性
    private void initAttributes(AttributeSet attrs) {
        collapsedStates = new SparseBooleanArray();

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        maxCollapsedLines = attributes.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, defaultMaxLines);
        animationDuration = attributes.getInt(R.styleable.ExpandableTextView_etv_animDuration, defaultAnimationDuration);
        collapsedIndicator = attributes.getDrawable(R.styleable.ExpandableTextView_etv_collapsedIndicator);
        expandedIndicator = attributes.getDrawable(R.styleable.ExpandableTextView_etv_expandedIndicator);
        toggleTextEnabled = attributes.getBoolean(R.styleable.ExpandableTextView_etv_toggleEnabled, false);

        collapseText = attributes.getString(R.styleable.ExpandableTextView_etv_collapseText);
        expandText = attributes.getString(R.styleable.ExpandableTextView_etv_expandText);
        // Empty or missing label attributes fall back to string resources.
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = getContext().getString(R.string.collapse);
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = getContext().getString(R.string.expand);
        }

        // Text and toggle default to the same color resource and to 14sp converted to pixels,
        // because the sizes are later set straight on the Paint, which takes pixels.
        textColor = attributes.getColor(R.styleable.ExpandableTextView_etv_textColor, ContextCompat.getColor(getContext(), R.color.color_313131));
        textSize = attributes.getDimension(R.styleable.ExpandableTextView_etv_textSize, DimensionUtils.spToPx(getContext(), 14.0F));
        toggleColor = attributes.getColor(R.styleable.ExpandableTextView_etv_toggleColor, ContextCompat.getColor(getContext(), R.color.color_313131));
        toggleTextSize = attributes.getDimension(R.styleable.ExpandableTextView_etv_toggleTextSize, DimensionUtils.spToPx(getContext(), 14.0F));
        gravity = attributes.getInt(R.styleable.ExpandableTextView_etv_toggleGravity, Gravity.CENTER_HORIZONTAL);

        attributes.recycle();

        // Starts GONE; setText makes it visible only for non-empty text.
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaching the inflated layout to this view adds its children here; contentText and
        // toggleText are null before this runs, so setText and bindText need the view inflated
        // first.
        inflater.inflate(R.layout.item_expand_collapse, this);

        contentText = (TextView) findViewById(R.id.expandable_text);
        // Taps on the text, as well as on the toggle, go to onClick.
        contentText.setOnClickListener(this);

        toggleText = (TextView) findViewById(R.id.expand_collapse);
        toggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, collapsed ? collapsedIndicator : expandedIndicator, null);
        // Without toggleTextEnabled the label is empty and only the indicator drawable shows.
        toggleText.setText(collapsed ? (toggleTextEnabled ? expandText : "") : (toggleTextEnabled ? collapseText : ""));
        toggleText.setOnClickListener(this);

        contentText.setTextColor(textColor);
        contentText.getPaint().setTextSize(textSize);
        toggleText.setTextColor(toggleColor);
        toggleText.getPaint().setTextSize(toggleTextSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        // The toggle row's gravity places it within the vertical layout, centered horizontally by
        // default.
        toggleText.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // The toggle is only made visible when onMeasure found more lines than maxCollapsedLines,
        // so taps on short text are ignored.
        if (toggleText.getVisibility() != View.VISIBLE)
            return;

        collapsed = !collapsed;
        toggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, collapsed ? collapsedIndicator : expandedIndicator, null);
        toggleText.setText(collapsed ? (toggleTextEnabled ? expandText : "") : (toggleTextEnabled ? collapseText : ""));

        if (collapsedStates != null) {
            collapsedStates.put(position, collapsed);
        }

        // Set before the animation starts so onInterceptTouchEvent takes all touches until
        // onAnimationEnd clears it.
        animating = true;

        ValueAnimator valueAnimator;
        if (collapsed) {
            // Collapsing targets the height recorded during the last collapsed measure.
            valueAnimator = ValueAnimator.ofInt(getHeight(), collapsedHeight);
        } else {
            // Expanding grows the view by the text's hidden part: at height 200 with contentText
            // 160 and fullTextHeight 400, the target is 200 + 400 - 160 = 440.
            valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight() + fullTextHeight - contentText.getHeight());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Each frame caps the text at the outer height minus the fixed gap to the toggle
                // row, then pins the layout height; that fixed height stays after the animation
                // until bindText resets it.
                contentText.setMaxHeight(value - textHeightDiff);
                getLayoutParams().height = value;
                requestLayout();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (stateChangeListener != null) {
                    // Reports true after an expand, once the height has settled.
                    stateChangeListener.onExpandStateChanged(contentText, !collapsed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        valueAnimator.setDuration(animationDuration);
        valueAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While animating, touches go to this view instead of its children, so taps on the text or
        // toggle cannot start a second animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果不需要测量或者控件不可见
        if (!needsMeasure || getVisibility() == GONE) {
            // Without a pending text change, or while GONE, the stored heights are kept and only
            // normal measuring runs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Cleared first so the repeated super.onMeasure calls below, and later layout passes, skip
        // this work.
        needsMeasure = false;
        //不可见
        toggleText.setVisibility(GONE);
        //行数不限制
        contentText.setMaxLines(Integer.MAX_VALUE);
        // Measuring with no line limit and the toggle hidden makes getLineCount and the text
        // layout reflect the full text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //如果行数小于最大行数
        if (contentText.getLineCount() <= maxCollapsedLines) {//如果行数小于折叠最大行数，toggleText设置为不可见
            // Text that fits gets 10dp bottom padding in place of the toggle row and leaves
            // toggleText GONE.
            contentText.setPadding(contentText.getPaddingLeft(), contentText.getPaddingTop(), contentText.getPaddingRight(), DimensionUtils.dpToPx(context, 10.0F));
            return;
        }
        // Taken from the unclipped measure, before maxLines is applied.
        fullTextHeight = computeFullTextHeight(contentText);
        if (collapsed) {
            contentText.setMaxLines(maxCollapsedLines);
        }
        toggleText.setVisibility(VISIBLE);
        // A second measure with the clipped text and visible toggle gives the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Post one-shot runnable to calculate content/wrapper height difference
        // after contentText has been laid out.
        if (collapsed) {
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, when getHeight values exist; the difference is everything
                    // in this view other than the text.
                    textHeightDiff = getHeight() - contentText.getHeight();
                }
            });
            // collapsedHeight and textHeightDiff are refreshed only while collapsed, so a measure
            // in the expanded state keeps the earlier values.
            collapsedHeight = getMeasuredHeight();
        }
    }

    private static int computeFullTextHeight(TextView textView) {
        // getLineTop(lineCount) is the bottom of the last line: 6 lines of 40px give 240, plus
        // 10px top and bottom padding gives 260. It needs a non-null layout, so call it only after
        // a measure.
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

        return textView.getLayout().getLineTop(textView.getLineCount()) + padding;
    }

    public static interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setText(CharSequence text) {
        // Flags the next onMeasure to recompute heights for the new text.
        needsMeasure = true;
        contentText.setText(text);
        this.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setContentColor(int color) {
        // The flag forces a full remeasure even though only the color changes.
        needsMeasure = true;
        contentText.setTextColor(color);
    }


    public void bindText(CharSequence text, int position) {
        this.position = position;
        // Restores this position's state; a position never toggled reads as collapsed.
        this.collapsed = collapsedStates.get(position, true);

        clearAnimation();

        toggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, collapsed ? collapsedIndicator : expandedIndicator, null);
        // The label follows the restored state, as the indicator does.
        toggleText.setText(collapsed ? (toggleTextEnabled ? expandText : "") : (toggleTextEnabled ? collapseText : ""));

        // setText sets needsMeasure, so the next measure clips or expands the text by the restored
        // state.
        setText(text);
        // Undoes the fixed height left by an earlier animation so the reused view sizes to its new
        // text; this needs layout params from a parent.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }


    public CharSequence getText() {
        return contentText == null ? "" : contentText.getText();
    }

}
