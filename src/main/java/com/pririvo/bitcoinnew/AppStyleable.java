package com.pririvo.bitcoinnew;

/**
 * The styleable arrays the custom views read by index (see res/values/attrs.xml).
 */
public final class AppStyleable {

    public static final class StyleableAttrs {
        public static final int[] MarqueeViewStyle = R.styleable.MarqueeViewStyle;
        public static final int[] PraiseListView = R.styleable.PraiseListView;
        public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    }
}
