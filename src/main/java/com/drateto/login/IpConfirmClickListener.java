/*
 * OK handler for the summary dialog shown by IpSelectionCallback. It saves the selected server
 * indexes through ServerIPManagement and sets the flow state to 66005. It then dismisses both the
 * summary dialog and the IP-selection dialog it was created with.
 */
package com.drateto.login;

import android.content.DialogInterface;

final class IpConfirmClickListener implements DialogInterface.OnClickListener {

   final IpSelectionCallback ipSelectionCallback;
   final DialogInterface dialog;

   IpConfirmClickListener(IpSelectionCallback ipSelectionCallback, DialogInterface dialog) {
      this.ipSelectionCallback = ipSelectionCallback;
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int index) {
      ServerIPManagement.getInstance().saveIndexes(
         this.ipSelectionCallback.appInitFlow.host.getActivity(),
         this.ipSelectionCallback.appInitFlow.serverIpManager);
      this.ipSelectionCallback.appInitFlow.state = 66005;
      dialogInterface.dismiss();
      this.dialog.dismiss();
   }
}
