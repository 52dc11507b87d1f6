/*
 * Reads and updates state owned by TouchInterceptor: dragImage, drawingRect, srcPosition and
 * removeListener. A fling that qualifies removes the drag view, reports srcPosition to
 * removeListener and then calls onDragStateChanged(true).
 */
package com.drateto.finance;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Fling-gesture listener: a fast horizontal fling that ends past 2/3 of the
 * drag view's width removes the dragged item.
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
   final TouchInterceptor interceptor;

   FlingGestureListener(TouchInterceptor interceptor) {
      this.interceptor = interceptor;
   }

   @Override
   public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      boolean handled = true;
      // With no drag image the fling returns false and is not consumed.
      if(this.interceptor.dragImage != null) {
         if(velocityX > 1000.0F) {
            Rect rect = this.interceptor.drawingRect;
            this.interceptor.dragImage.getDrawingRect(rect);
            // Only rightward flings faster than 1000 px/s count. The threshold uses integer
            // division: with right = 300 it is 200, so a fling ending at x = 201 removes the item.
            if(end.getX() > rect.right * 2 / 3) {
               this.interceptor.removeDragView();
               this.interceptor.removeListener.onIndexSelected(this.interceptor.srcPosition);
               this.interceptor.onDragStateChanged(true);
            }
         }
      } else {
         handled = false;
      }

      return handled;
   }
}
