/*
 * Marks the owning TransactionDetailView dirty when setExpanded is called. On toggle it clears the
 * flag and, if the scroll offset is nonzero, passes that offset and true to postInvalidate2.
 */
package com.drateto.view;

import com.drateto.finance.widget.StateController;

class ScrollStateListener
  implements StateController
{
  private TransactionDetailView.ScrollDirection direction;
  final TransactionDetailView view;

  public ScrollStateListener(TransactionDetailView owner, TransactionDetailView.ScrollDirection direction)
  {
    view = owner;
    this.direction = direction;
  }

  @Override
  public void reset()
  {
  }

  @Override
  public void setExpanded(boolean isExpanded)
  {
    view.isDirty = true;
  }

  @Override
  public void toggle()
  {
    view.isDirty = false;
    if (view.scrollOffset == 0)
      return;
    view.postInvalidate2(view.scrollOffset, true);
  }
}
