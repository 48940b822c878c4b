package com.pririvo.bitcoinnew.widget.tips;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The tip animations TipAnimationBuilder plays: QQTipIn drops the tip in from above while it
 * fades in; QQTipOut lifts it out while it fades out, and hides it at the end.
 */
public enum AnimtorInit {
    QQTipIn {
        @Override
        Animator[] getAnimators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 0f)
            };
        }
    },
    QQTipOut {
        @Override
        Animator[] getAnimators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(target, "translationY", 0f, -target.getHeight())
            };
        }

        @Override
        void onEnd(View target) {
            target.setVisibility(View.GONE);
            target.setAlpha(1f);
            target.setTranslationY(0f);
        }
    };

    abstract Animator[] getAnimators(View target);

    void onEnd(View target) {
    }
}
