/*
 * Runs one animation frame for an AutoScrollBanner. It reposts itself every 16 ms until 500 ms
 * after owner.startTime, then sets progress to 0 and calls stop.
 */
package com.drateto.securities.widget;

import android.view.animation.AnimationUtils;

class AnimationFrameRunnable implements Runnable {
    final AutoScrollBanner owner;

    AnimationFrameRunnable(AutoScrollBanner autoScrollBanner) {
        this.owner = autoScrollBanner;
    }

    public void run() {
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - owner.startTime;
        if (elapsed >= 500) {
            owner.progress = 0.0f;
            owner.invalidate();
            owner.stop();
            return;
        }
        // The interpolator input falls from 1 to 0; at 250 ms elapsed it is 0.5.
        owner.progress = owner.interpolator.getInterpolation(1.0f - (((float) elapsed) / 500.0f));
        owner.invalidate();
        owner.postDelayed(owner.animationFrame, 16);
    }
}
