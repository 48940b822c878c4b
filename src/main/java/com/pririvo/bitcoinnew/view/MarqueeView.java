/*
 * Shows a list of strings one at a time in a ViewFlipper and cycles through them with slide
 * animations loaded from resources. The constructor reads XML attributes into the interval,
 * duration, text size, color and gravity fields, and every TextView built later uses them. Text
 * comes in through showNotices, which swaps in a whole list, or through addNoticeOnLayout, which
 * waits for the first layout pass, cuts one string into width-sized pieces and appends them to the
 * same list. Either way buildViews recreates one child per entry and tags it with its index, so
 * getPosition and the click callback report positions in notices.
 */
package com.pririvo.bitcoinnew.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行跑马灯
 */

public class MarqueeView extends ViewFlipper {


    /**
     * Backing list for the children, one TextView per entry in order; setNotices stores the
     * caller's list itself, so later edits to it show after the next buildViews.
     */
    private List<String>        notices;
    private Context             context;
    /**
     * True only when the XML sets mvAnimDuration; otherwise the in and out animations keep the
     * durations from their resources.
     */
    private boolean             durationSet = false;

    private int                 flipInterval = 2000;
    private int                 animDuration = 500;
    /**
     * Used in sp as the TextView size and also as the assumed character width when splitNotice
     * cuts text into pieces.
     */
    private int                 textSize = 14;
    private int                 textColor = Color.WHITE;
    private int                 gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    /**
     * Values of the mvGravity attribute; any other value leaves gravity at its left, vertically
     * centred default.
     */
    private static final int    ALIGN_DEFAULT = 0;
    private static final int    ALIGN_CENTER = 1;
    private static final int    ALIGN_RIGHT = 2;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position, TextView timeNoticeView);
    }

    /**
     * Only the XML constructor exists, so init always gets an AttributeSet and a defStyleAttr of
     * 0.
     */
    public MarqueeView(Context context, AttributeSet set) {
        super(context, set);
        init(context, set, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        this.context = context;

        // Gives a list that addNoticeOnLayout can append to before any setNotices call.
        if (notices == null)
            notices = new ArrayList<>();

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        flipInterval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);

        // Checked separately so that the 500 default is not forced onto the animations when the
        // attribute is absent.
        durationSet = a.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);

        //文本大小，转化为sp值大小
        if (a.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)){
            // getDimension returns pixels, cut to int before DimensionUtils.pxToSp turns them into
            // the size used below.
            textSize = (int) a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = DimensionUtils.pxToSp(this.context, textSize);
        }
        textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        int align = a.getInt(R.styleable.MarqueeViewStyle_mvGravity, ALIGN_DEFAULT);
        switch (align){
            case ALIGN_DEFAULT:
                break;
            case ALIGN_CENTER:
                gravity = Gravity.CENTER;
                break;
            case ALIGN_RIGHT:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }
        a.recycle();

        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (durationSet) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.
                loadAnimation(this.context, R.anim.anim_marquee_out);
        if (durationSet) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * 根据视图宽度添加Notice（此示例是：刚获取视图宽度）
     *
     * @param notice
     */
    public void addNoticeOnLayout(final String notice){
        // Null or empty notices are ignored; the split waits for a global layout because getWidth
        // is 0 until the view has been laid out, and splitNotice throws on a zero width.
        if (!TextUtils.isEmpty(notice)) {
            ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first call, so the notice is split and appended once rather
                    // than again on every later layout pass.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    splitNotice(notice, getWidth());
                }
            });
        }
    }

    /**
     * 添加Notice
     *
     * @param noticeList
     */
    public void showNotices(List<String> noticeList){
        // If the new list is null or empty, buildViews returns false and leaves the current
        // children in place.
        setNotices(noticeList);
        buildViews();
    }

    /**
     * 拆分文章
     * @param notice
     * @param width
     */
    private void splitNotice(String notice, int width) {
        int textlength = notice.length();
        // Characters per piece is w divided by textSize, at least one. For example, w 320 and
        // textSize 16 give 20, so a 45-character notice becomes [0,20), [20,40) and [40,45).
        int w = DimensionUtils.pxToDp(context, width);
        int textWidth = Math.max(1, w / textSize);
        // Math.max keeps the division above from failing, so a zero width is rejected here rather
        // than splitting into one-character pieces.
        if (w == 0)
            throw new RuntimeException("Please set MarqueeView width !");

        if (textlength <= textWidth) {
            // Pieces are appended, so notices already in the list stay and are shown along with
            // the new ones.
            notices.add(notice);
        }else {
            // Ceiling division; 40 characters at 20 per piece gives exactly 2, with no empty
            // trailing piece.
            int pieceCount = textlength / textWidth + (textlength % textWidth == 0 ? 0 : 1);
            for (int i = 0; i < pieceCount; i++) {
                int start = i * textWidth;
                int end = (i+1) * textWidth < textlength ? (i+1) * textWidth : textlength;
                notices.add(notice.substring(start, end));
            }
        }

        // add view
        buildViews();
    }

    /**
     * 初始化View
     */
    public boolean buildViews() {
        // Returns false without removing anything when there is nothing to show.
        if (notices == null || notices.size() == 0)
            return false;
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Captured per row so the click callback reports that row's position in notices.
            final int index = i;
            TextView textView = createNoticeView(notices.get(i), i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index , (TextView) v);
                    }
                }
            });
            addView(textView);
        }

        // set auto play
        if (notices.size()>1)
            startFlipping();
        return true;
    }

    /**
     * 创建ItemView
     *
     * @param text   ItemView显示的内容
     * @param index  index
     * @return       noticeView
     */
    private TextView createNoticeView(String text, int index) {

        TextView noticeView = new TextView(context);
        noticeView.setGravity(gravity);
        noticeView.setText(text);
        noticeView.setTextColor(textColor);
        noticeView.setTextSize(textSize);
        noticeView.setTag(index);
        // Single line with an end ellipsis, so a piece wider than the view is cut off rather than
        // wrapped.
        noticeView.setSingleLine();
        noticeView.setEllipsize(TextUtils.TruncateAt.END);
        return noticeView;
    }

    /**
     * 获取当前显示的view的位置
     */
    public int getPosition() {
        // Reads the index tag set in createNoticeView from the child now shown, so at least one
        // child must exist.
        return (int) getCurrentView().getTag();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
