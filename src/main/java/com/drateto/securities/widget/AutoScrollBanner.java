/*
 * A touch on the page paints a translucent black layer over its children, which is then animated
 * away. A down event resets progress to full and schedules animationFrame about one frame (16 ms)
 * later. dispatchDraw draws the layer while progress is above 0.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * One page of a banner: a touch dims it, and the dimming fades out over half a second
 * (AnimationFrameRunnable with EaseOutCubicInterpolator).
 */
public class AutoScrollBanner extends FrameLayout {
    float progress;
    long startTime;
    final Interpolator interpolator = new EaseOutCubicInterpolator(this);
    final Runnable animationFrame = new AnimationFrameRunnable(this);

    public AutoScrollBanner(Context context) {
        super(context);
        // Turns on drawing for this FrameLayout, which by default skips its own drawing pass.
        setWillNotDraw(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Clears a frame still pending from an earlier touch, so it does not run alongside the
            // new one.
            stop();
            startTime = AnimationUtils.currentAnimationTimeMillis();
            progress = 1.0f;
            invalidate();
            postDelayed(animationFrame, 16);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void stop() {
        removeCallbacks(animationFrame);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress > 0)
            canvas.drawColor(Color.argb((int) (progress * 96), 0, 0, 0));
    }
}
