/*
 * Delayed single-tap notice for one OnTouchListenerImp1: schedule stores the view and position and
 * posts itself after the owner's tapTimeout, replacing an earlier pending post. When it runs it
 * reports onSingleTap only if the owner is still in one-touch mode, then sets the mode to none.
 */
package com.drateto.finance.chart.widget;

import android.view.View;

class SingleTapRunnable implements Runnable{
	final OnTouchListenerImp1 owner;
	private boolean pending;
	private View pendingView;
	private float pendingX;
	private float pendingY;
	SingleTapRunnable(final OnTouchListenerImp1 owner){
		this.owner = owner;
		this.pending = false;
		this.pendingView = null;
		this.pendingX = 0;
		this.pendingY = 0;
	}
	final void cancel(){
		// Before the first schedule there is no view, so cancel does nothing.
		if(this.pendingView != null){
			this.pendingView.removeCallbacks(this);
			pending = false;
		}
	}
	final void schedule(final View v, final float x, final float y){
		if(pending){
			v.removeCallbacks(this);
		}
		pendingX = x; 
		pendingY = y;
		pendingView = v;
		v.postDelayed(this, owner.tapTimeout);
		pending = true;
	}
		
	public void run() {
		if(owner.touchMode == OnTouchListenerImp1.TouchMode.MODE_ONE_TOUCH){
			owner.gestureListener.onSingleTap(pendingView, pendingX, pendingY);
			owner.touchMode = OnTouchListenerImp1.TouchMode.MODE_NONE;
		}
		
		pending = false; 
	}

}
