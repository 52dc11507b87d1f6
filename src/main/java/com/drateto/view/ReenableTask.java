package com.drateto.view;

class ReenableTask
  implements Runnable
{
  final TransactionDetailView view;

  ReenableTask(TransactionDetailView owner)
  {
    view = owner;
  }

  @Override
  public void run()
  {
    // Set before the callback, so execute sees updates re-enabled.
    view.isUpdating = true;
    if (view.listener != null)
      view.listener.execute();
  }
}
