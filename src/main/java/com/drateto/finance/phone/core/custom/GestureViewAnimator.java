/*
 * A ViewAnimator that lets an optional GestureDetector see touch events before normal handling;
 * with no detector set it behaves as a plain ViewAnimator.
 */
package com.drateto.finance.phone.core.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewAnimator;

public class GestureViewAnimator extends ViewAnimator
{
  private GestureDetector gestureDetector;

  public GestureViewAnimator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public GestureViewAnimator(Context context) {
    super(context);
  }

  public void setGestureDetector(GestureDetector gestureDetector) {
    this.gestureDetector = gestureDetector;
  }

  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean consumed = false;
    if (this.gestureDetector == null)
      consumed = super.onInterceptTouchEvent(ev);
    else {
      // Returning true from an intercept makes this view take the rest of the touch stream from
      // its children.
      consumed = this.gestureDetector.onTouchEvent(ev);

      if (!consumed) {
        consumed = super.onInterceptTouchEvent(ev);
      }
    }
    return consumed;
  }

  public boolean onTouchEvent(MotionEvent ev) {
    boolean consumed = false;
    if (this.gestureDetector == null) {
      consumed = super.onTouchEvent(ev);
    }
    else {
      consumed = this.gestureDetector.onTouchEvent(ev);

      if (!consumed) {
        consumed = super.onTouchEvent(ev);
      }
    }
    return consumed;
  }

  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // When the detector consumes the event, its action is rewritten to 3,
    // MotionEvent.ACTION_CANCEL, so children get a cancel instead of the gesture. The detector can
    // then see the same event again in onInterceptTouchEvent or onTouchEvent.
    if ((this.gestureDetector != null) && this.gestureDetector.onTouchEvent(ev)) {
      ev.setAction(3);
    }

    return super.dispatchTouchEvent(ev);
  }
}
