/*
 * Gives a TabLayout equal-width tabs with set left and right margins by reaching its private tab
 * container through reflection and replacing each tab view's layout params. It depends on a field
 * named mTabStrip being declared on the TabLayout's runtime class.
 */
package com.pririvo.bitcoinnew.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * TabLayout 标签左右间距设置
 */
public class TabLayoutHelper {

    public static void setTabSpacing(TabLayout tabLayout, int leftDp, int rightDp) {

        try {
            Class<?> tabLayoutClass = tabLayout.getClass();

            Field tabStrip = null;
            try {
                // getDeclaredField sees only fields declared by that exact class, not inherited
                // ones, so a TabLayout subclass passed in would not find it.
                tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            try {
                llTab = (LinearLayout) tabStrip.get(tabLayout);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // dp are converted with the system display metrics and truncated by the cast; 10 dp at
            // density 2.0 becomes 20 px.
            int leftInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDp, Resources.getSystem().getDisplayMetrics());
            int rightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDp, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 gives every tab an equal share of the strip's width, and
                // the cleared padding leaves only the margins to space tabs apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = leftInPx;
                params.rightMargin = rightInPx;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
