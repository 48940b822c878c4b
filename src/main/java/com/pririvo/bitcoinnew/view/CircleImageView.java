/*
 * Clips an ImageView's drawing to a circle centred in the view, with a radius of half its shorter
 * side, so any part of the image outside that circle is not drawn.
 */
package com.pririvo.bitcoinnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits its bounds, used for user avatars.
 */
public class CircleImageView extends ImageView {
    /**
     * One Path is reused for every draw; the reset at the start of onDraw keeps circles from
     * earlier draws from piling up in it.
     */
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // For a 100 by 60 view the circle is centred at (50, 30) with radius 30, touching the top
        // and bottom edges.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The save and restore around the clip limit it to this view's own drawing, not whatever
        // the canvas draws afterwards.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
