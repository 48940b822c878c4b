/*
 * Stand-in for youth banner's page transformer constants (com.youth.banner.Transformer), which is
 * not served. Default is a plain transformer that leaves the pager's own slide as it is; a banner
 * makes one with newInstance().
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
