/*
 * Button listener that opens a fixed web page with ACTION_VIEW from the owner's activity and then
 * refreshes the owner.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenAdLinkClick implements DialogInterface.OnClickListener {
   final MiddleController owner;

   OpenAdLinkClick(MiddleController owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      Uri link = Uri.parse("http://ads.example/android.asp");
      Intent intent = new Intent("android.intent.action.VIEW", link);
      this.owner.getActivity().startActivity(intent);
      // The refresh runs as soon as startActivity returns, not when the user comes back from the
      // browser.
      this.owner.refresh();
   }
}
