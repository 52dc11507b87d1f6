/*
 * Lets a fast rightward fling during a drag remove the dragged row. TouchInterceptorListView
 * creates it only in remove mode 0.
 */
package com.drateto.finance.widget.listview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TouchInterceptorListView listView;

	DragGestureListener(TouchInterceptorListView _listView) {
		listView = _listView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A drag image exists only while a drag is active, and the fling is consumed then even if
		// nothing is removed.
		if (listView.dragImage != null) {
			if (velocityX > 1000) {
				Rect r = listView.hitRect;
				listView.dragImage.getDrawingRect(r);
				// The drawing rect starts at 0, so right is the image width. Example: 480 px wide
				// needs the finger past 320.
				if (e2.getX() > r.right * 2 / 3) {
					// fling due right
					listView.stopDrag();
					listView.removeListener.onRemove(listView.dragPosition);
					listView.notifyDragEnd(true);
				}
			}
			return true;
		}
		return false;
	}
}
