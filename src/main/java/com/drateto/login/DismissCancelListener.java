/*
 * When the dialog is cancelled, passes the same StringBuilder back to
 * AppInitFlow.showChtWifiLoginDialog on the host activity. It then dismisses the cancelled dialog,
 * so the login prompt returns with the builder it was opened with.
 */
package com.drateto.login;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

   final AppInitFlow appInitFlow;
   final StringBuilder stringBuilder;

   DismissCancelListener(AppInitFlow appInitFlow, StringBuilder stringBuilder) {
      this.appInitFlow = appInitFlow;
      this.stringBuilder = stringBuilder;
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
      this.appInitFlow.showChtWifiLoginDialog(this.appInitFlow.host.getActivity(),
         this.stringBuilder);
      dialogInterface.dismiss();
   }
}
