/*
 * Button counterpart of DismissCancelListener. On any click it reopens the login dialog through
 * showChtWifiLoginDialog with the same StringBuilder, then dismisses the clicked dialog.
 */
package com.drateto.login;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener  {

   final AppInitFlow appInitFlow;
   final StringBuilder stringBuilder;

   DismissClickListener2(AppInitFlow appInitFlow, StringBuilder stringBuilder) {
      this.appInitFlow = appInitFlow;
      this.stringBuilder = stringBuilder;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int index) {
      this.appInitFlow.showChtWifiLoginDialog(this.appInitFlow.host.getActivity(),
         this.stringBuilder);
      dialogInterface.dismiss();
   }
}
