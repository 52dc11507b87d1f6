/*
 * Handles the OK button of a server-IP confirmation dialog. It saves the chosen server indexes
 * through ServerIPManagement and sets the controller's authorizer to flow step 66006. It then
 * closes both the clicked dialog and the outer dialog it was created with.
 */
package com.drateto.login;

import android.content.DialogInterface;

final class ConfirmIpClickListener implements DialogInterface.OnClickListener {

   final ServerIPConfirmDialog serverIPConfirmDialog;
   final DialogInterface dialog;

   ConfirmIpClickListener(ServerIPConfirmDialog serverIPConfirmDialog, DialogInterface dialog) {
      this.serverIPConfirmDialog = serverIPConfirmDialog;
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int index) {
      ServerIPManagement.getInstance().saveIndexes(
         this.serverIPConfirmDialog.controller.host.getActivity(),
         this.serverIPConfirmDialog.controller.serverIpManager);
      this.serverIPConfirmDialog.controller.authorizer.setFlowStep(66006);
      dialogInterface.dismiss();
      this.dialog.dismiss();
   }
}
