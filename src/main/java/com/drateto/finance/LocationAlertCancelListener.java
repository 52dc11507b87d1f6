package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancelling the no-provider alert does nothing more; the page keeps whatever it shows.
 */
class LocationAlertCancelListener
  implements DialogInterface.OnCancelListener
{
  final NearbyBranchPage page;

  LocationAlertCancelListener(NearbyBranchPage page)
  {
    this.page = page;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
  }
}
