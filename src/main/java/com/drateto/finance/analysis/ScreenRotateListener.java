/*
 * Toggles the owner DiagramPage between landscape and portrait on each click. The landscape flag
 * is kept in step with the orientation requested from the activity.
 */
package com.drateto.finance.analysis;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * 切換橫向與直向顯示。
 */
class ScreenRotateListener implements View.OnClickListener {
    final DiagramPage owner;

    ScreenRotateListener(DiagramPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Entering landscape also forces chartShown on. Returning to portrait leaves chartShown as
        // it is.
        if (!owner.landscape) {
            // landscape records the requested orientation, so the next click takes the other
            // branch.
            owner.landscape = true;
            owner.chartShown = true;
            owner.activity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            owner.landscape = false;
            owner.activity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
