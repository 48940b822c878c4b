/*
 * LinearLayout slot for the top bar that adds a child either full width and centered, full width
 * and start-aligned, or with the child's own params. Every add method throws on a null view and
 * appends without clearing, so the caller must remove old children first if it wants to replace
 * them.
 */
package com.pririvo.bitcoinnew.widget.bar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 顶部栏的子项容器：居中添加、左对齐添加或直接添加View
 */

public class TopBarItemView extends LinearLayout {

    public TopBarItemView(@NonNull Context context) {
        super(context);
    }

    public TopBarItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child gets MATCH_PARENT width and WRAP_CONTENT height, centered. A TextView child still
     * needs its own text gravity to center its text within that width.
     */
    public void addCenterView(View tvView) {
        if (tvView == null) {
            throw new RuntimeException("tvView不能为null");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tvView.setLayoutParams(params);
        addView(tvView);
    }

    /**
     * Same size rule as addCenterView, but aligned to the start edge and centered vertically.
     */
    public void addLeftView(View tvView) {
        if (tvView == null) {
            throw new RuntimeException("tvView不能为null");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        tvView.setLayoutParams(params);
        addView(tvView);
    }


    /**
     * Keeps whatever layout params the view already has.
     */
    public void addItemView(View imageView) {
        if (imageView == null) {
            throw new RuntimeException("tvView不能为null");
        }
        addView(imageView);
    }
}
