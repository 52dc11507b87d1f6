/*
 * Sends touches on the popup's status list to a gesture detector whose swipe listener can close
 * the popup. statusContainer must be set before this is constructed, because that listener reads
 * its width.
 */
package com.drateto.finance.phone.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
 
	final QuotePagerAdapter owner;
	
	private GestureDetector gestureDetector;
	
	GestureTouchListener(QuotePagerAdapter owner) {
	
		this.owner = owner;
		gestureDetector = new GestureDetector(new SwipeGestureListener(this.owner));
	
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return gestureDetector.onTouchEvent(event);
		
	}

}
