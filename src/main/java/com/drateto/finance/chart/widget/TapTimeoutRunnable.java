/*
 * Posted by the owner's touch-up handling after the first short tap; a second tap before it runs
 * zeroes tapCount, so this then does nothing.
 */
package com.drateto.finance.chart.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 延遲時間到後，若只記到一次點擊，重設計數並通知 owner。
 */
class TapTimeoutRunnable implements Runnable{
	final OnTouchListenerImp1 owner;
	final View view;
	final MotionEvent event;
	TapTimeoutRunnable(final OnTouchListenerImp1 owner, final View view, final MotionEvent event){
		this.owner = owner;
		this.view = view;
		this.event = event;
	}
	public void run() {
		if(owner.tapCount == 1){
			owner.tapCount = 0;
			owner.notifyLongPress(view, 1, event);
		}
	}
}
