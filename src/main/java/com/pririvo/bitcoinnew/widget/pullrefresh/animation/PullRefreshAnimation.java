package com.pririvo.bitcoinnew.widget.pullrefresh.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * Load animation of the list rows: each new row fades in while it slides up a short way.
 */
public class PullRefreshAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        float offset = 40 * view.getResources().getDisplayMetrics().density;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", offset, 0f)
        };
    }
}
