/*
 * Callback that receives a segment button and its new checked state.
 */
package com.drateto.account.speedorder;

public interface SegmentChangeListener {
    void onSegmentChanged(SegmentButton segmentButton, boolean checked);
}
