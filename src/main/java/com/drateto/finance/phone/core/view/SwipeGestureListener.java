/*
 * Detects a leftward fling across the popup's status list and closes the popup when the fling
 * travels far enough.
 */
package com.drateto.finance.phone.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final QuotePagerAdapter owner;
	final int threshold;
	
	protected  MotionEvent lastDown = null;
	
	SwipeGestureListener(QuotePagerAdapter owner) {
	
		super();
		
		this.owner = owner;
		// Fixed at construction as a quarter of the container width, e.g. 270 px for 1080.
		this.threshold = this.owner.statusContainer.getWidth() / 4;
		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		return super.onScroll(e1, e2, distanceX, distanceY);
	
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		
		lastDown = e;
		
		return super.onDown(e);
		
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		// When the detector passes no down event, the one saved by onDown is used. Without both
		// events, the fling is not handled.
		e1 = e1 != null ? e1 : lastDown ;

		if(e1 != null && e2 != null) {
			
			if((e1.getX() - e2.getX()) > threshold)  {
				
				owner.hidePopup(owner.statusContainer);
				
			}
	
			return super.onFling(e1, e2, velocityX, velocityY);
			
		}
		
		return false;
		
    }
	
}
