/*
 * Callback that receives a touch event together with an integer state.
 */
package com.drateto.finance.phone.chart;

import android.view.MotionEvent;

public interface TouchCallback2 {
	public void onTouchEvent(MotionEvent event, int state);
}
