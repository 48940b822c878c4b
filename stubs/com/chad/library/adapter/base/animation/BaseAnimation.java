/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper library, written for this app from its
 * callers: the load animation that BaseQuickAdapter.openLoadAnimation takes.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Animation played on a list row when it first appears.
 */
public interface BaseAnimation {

    /**
     * The animators to start on the row's view.
     */
    Animator[] getAnimators(View view);
}
