package com.drateto.finance.chart.widget;

import android.view.View;

/**
 * callback that when the specified event happen , will response to its own view.
 */
public interface OnGestureListener {

	/**
	 * called when a single finger is lifted
	 * @param view the view that callback this method
	 */
	boolean onTouchUp(View view);
	
	/**
	 * called when a single touch is released without dragging
	 * (a short tap only after the double-tap wait has passed)
	 * @param view 
	 * @param x the last touch position x coordinate value
	 * @param y the last touch position y coordinate value
	 */
	boolean onLongPress(View view, float x, float y);
	
	
	
	/**
	 * the method be called when view get fling event
	 * @param view
	 * @param velocityX speed of x coordinate
	 * @param velocityY speed of y coordinate
	 */
	boolean onFling(View view, float velocityX, float velocityY);

	/**
	 * called when a single touch stays in place until the tap timeout passes
	 * @param view 
	 * @param x the touch position of x coordinate
	 * @param y the touch position of y coordinate
	 */
	boolean onSingleTap(View view, float x, float y);

	/**
	 * view be tapped  two times one finger.
	 * @param view
	 * @param x the mouse position of x coordinate
	 * @param y the mouse position of y coordinate
	 */
	boolean onDoubleTap(View view, float x, float y);

	
	/**
	 * called when a single finger goes down
	 * @param view touched view 
	 * @param x the touched position of x coordinate
	 * @param y the touched position of y coordinate
	 */
	boolean onDown(View view, float x, float y);
	
	/**
	 * called on each move once the touch mode is {@linkplain OnTouchListenerImp1.TouchMode#MODE_ONE_DRAG}
	 * @param view 
	 * @param x0 the start touch position of x coordinate 
	 * @param y0 the start touch position of y coordinate
	 * @param x1 the end touch position of x coordinate
	 * @param y1 the end touch possition of y coordinate
	 * @return true to take (x1, y1) as the new start position
	 */
	boolean onDrag(View view, float x0, float y0, float x1, float y1);
	
	/**
	 * called when the distance between two fingers shrinks
	 * @param view
	 */
	boolean onZoomOut(View view);
	
		
	/**
	 * called when the distance between two fingers grows
	 * @param view
	 */
	boolean onZoomIn(View view);
}
