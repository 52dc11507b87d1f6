package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancelling the no-provider alert does nothing more; the page keeps whatever it shows.
 */
class LocationAlertCancelListener
  implements DialogInterface.OnCancelListener
{
  final NearbyBranchPage page;

  LocationAlertCancelListener(NearbyBranchPage paramNearbyBranchPage)
  {
    this.page = paramNearbyBranchPage;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
