/*
 * Plays one AnimtorInit effect on a view: with picks the effect, duration replaces the 500 ms
 * default, and playOn runs all the effect's animators together, then hands the view to the
 * effect's onEnd.
 */
package com.pririvo.bitcoinnew.widget.tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Plays one AnimtorInit on a view: TipAnimationBuilder.with(AnimtorInit.QQTipIn).duration(500L)
 * .playOn(tips).
 */
public class TipAnimationBuilder {
    private final AnimtorInit init;
    private long duration = 500L;

    private TipAnimationBuilder(AnimtorInit init) {
        this.init = init;
    }

    public static TipAnimationBuilder with(AnimtorInit init) {
        return new TipAnimationBuilder(init);
    }

    /**
     * Returns this so the calls can be chained.
     */
    public TipAnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(final View target) {
        AnimatorSet set = new AnimatorSet();
        // The animators are built at play time, so values read from the target, such as its
        // height, are those of this moment.
        set.playTogether(init.getAnimators(target));
        set.setDuration(duration);
        // onEnd runs once the whole set has ended; for QQTipOut that hides the tip and resets its
        // alpha and offset.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                init.onEnd(target);
            }
        });
        set.start();
    }
}
