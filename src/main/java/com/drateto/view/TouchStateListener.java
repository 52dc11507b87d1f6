/*
 * Down and move events mark the TransactionDetailView dirty. Up or cancel clears the flag and
 * passes any nonzero scroll offset to postInvalidate2, and no event is ever consumed.
 */
package com.drateto.view;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener
  implements View.OnTouchListener
{
  final TransactionDetailView view;

  TouchStateListener(TransactionDetailView owner)
  {
    view = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    if ((event.getAction() == 0) || (event.getAction() == 2))
      view.isDirty = true;
    if ((event.getAction() != 1) && (event.getAction() != 3))
      return false;
    view.isDirty = false;
    if (view.scrollOffset == 0)
      return false;
    view.postInvalidate2(view.scrollOffset, true);
    return false;
  }
}
