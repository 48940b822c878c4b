/*
 * Horizontal app bar built from one inflated layout that holds four TopBarItemView slots: left,
 * title, second-right and right. init inflates that layout and keeps references to the slots, and
 * every setter later fills or toggles one of them. The title and both right setters clear their
 * slot before adding a view. The left setters only append. Click listeners are attached to the
 * slot container, and the callback receives that container rather than the inner view.
 */
package com.pririvo.bitcoinnew.widget.bar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;

public class TopBarView extends LinearLayoutCompat {

    /**
     * These four fields are found by id inside the inflated layout and stay fixed for the view's
     * lifetime.
     */
    private TopBarItemView leftItem;
    private TopBarItemView titleItem;
    private TopBarItemView rightSecondItem;
    private TopBarItemView rightItem;

    public TopBarView(Context context) {
        super(context);
        init(context);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. It gives the bar the fixed id R.id.base_top_bar_id, which
     * WindowView does not check. WindowView matches on the exact TopBarView class instead.
     */
    private void init(Context context) {
        setId(R.id.base_top_bar_id);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.topBarColor));

        // Inflated with a null parent, so the root layout's own layout_ attributes are dropped.
        // addView then applies this bar's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.base_topbar_layout, null);
        leftItem = (TopBarItemView) view.findViewById(R.id.leftItem);
        titleItem = (TopBarItemView) view.findViewById(R.id.titleItem);
        rightSecondItem = (TopBarItemView) view.findViewById(R.id.rightSecondItem);
        rightItem = (TopBarItemView) view.findViewById(R.id.rightItem);

        addView(view);
    }

    /**
     * Appends an image to the left slot without clearing it, so calling this twice shows two
     * icons. The whole left slot, not just the icon, becomes the tap target. The image is returned
     * so the caller can adjust it further.
     */
    public ImageView addBackButton(final OnItemClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.titlebar_icon_back_nor);
        leftItem.addLeftView(imageView);
        if (listener != null) {
            leftItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(leftItem);
                }
            });
        }
        return imageView;
    }


    /**
     * Also appends rather than replaces. A null listener leaves any earlier click listener on the
     * slot in place.
     */
    public void setLeftView(View view, final OnItemClickListener listener) {
        leftItem.addLeftView(view);
        if (listener != null) {
            leftItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(leftItem);
                }
            });
        }
    }

    /**
     * INVISIBLE keeps the slot's space, so the other slots do not shift. GONE would give that
     * space up.
     */
    public void setLeftVisible(boolean isVisible) {
        leftItem.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Clears the slot first, so the right slot holds only the latest view. The listener rule is
     * the same as for the left slot.
     */
    public void setRightView(View view, final OnItemClickListener listener) {
        if (rightItem.getChildCount() > 0) {
            rightItem.removeAllViews();
        }
        rightItem.addItemView(view);
        if (listener != null) {
            rightItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(rightItem);
                }
            });
        }
    }

    public void setRightSecondView(View view, final OnItemClickListener listener) {
        if (rightSecondItem.getChildCount() > 0) {
            rightSecondItem.removeAllViews();
        }
        rightSecondItem.addItemView(view);
        if (listener != null) {
            rightSecondItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(rightSecondItem);
                }
            });
        }
    }

    public void setRightVisible(boolean isVisible) {
        rightItem.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setRightSecondVisible(boolean isVisible) {
        rightSecondItem.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Clears the title slot and centers the new view across its width.
     */
    public void setTitleView(View view) {
        if (titleItem.getChildCount() > 0) {
            titleItem.removeAllViews();
        }
        titleItem.addCenterView(view);
    }

    /**
     * The size is taken in raw pixels, not sp. Passing 36 yields 36 px text whatever the user's
     * font scale. The text is limited to one line.
     */
    public void setTitleText(String title, int color, float textSize) {
        TextView tvView = new TextView(getContext());
        tvView.setMaxLines(1);
        tvView.setText(title);
        tvView.setTextColor(color);
        tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvView.setGravity(Gravity.CENTER);
        setTitleView(tvView);
    }

    /**
     * Receives the slot container that was tapped, not the view placed inside it.
     */
    public interface OnItemClickListener {
        void onItemClick(TopBarItemView itemView);
    }
}
