/*
 * Handles a pick from the branch action list. The chosen label is compared with the localized map
 * label to choose between two confirmation dialogs. One asks before showing map directions and
 * passes this listener, with its stored name and coordinates, to MapDirectionsClickListener. The
 * other asks before calling the branch phone. Each dialog gets its own OK, Cancel and cancel
 * listeners.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.securities.tpparser.BranchInfo;

class BranchActionClickListener implements DialogInterface.OnClickListener {
   final String[] items;
   final String name;
   final String latitude;
   final String longitude;
   final BranchInfo branch;
   final NearbyBranchPage2 page;
   BranchActionClickListener(NearbyBranchPage2 page,String[] items, String name, String latitude, String longitude, BranchInfo branch){
      this.page = page;
      this.items = items;
      this.name = name;
      this.latitude = latitude;
      this.longitude = longitude;
      this.branch = branch;
   }
   @Override public void onClick(DialogInterface dialog, int which) {
      // Items are matched by their text rather than by index, so the order of the items array does
      // not matter; any label other than the map label takes the call path.
      String action = items[which];
      
      if(action.equals(page.accInfo.getMessage("GOTO_GOOGLE_MAP"))) {
         new AlertDialog.Builder(page.host.getActivity())
            .setIcon(page.host.getIconResource(200001))
            .setTitle(page.accInfo.getMessage("MSG_NOTIFICATION"))
            .setMessage(page.accInfo.getMessage("CALL_GMAP_MESSAGE"))
            .setPositiveButton(page.accInfo.getMessage("OK"), new MapDirectionsClickListener(this))
            .setNegativeButton(page.accInfo.getMessage("CANCEL"), new NoopClickListener2(this))
            .setOnCancelListener(new BranchActionCancelListener(this))
            .show();
      }else {
         // The branch telephone is both shown under the question and handed to CallClickListener,
         // which the OK button uses.
         new AlertDialog.Builder(page.host.getActivity())
         .setIcon(page.host.getIconResource(200001))
         .setTitle(page.accInfo.getMessage("MSG_NOTIFICATION"))
         .setMessage(page.accInfo.getMessage("IS_CALL_BRANCH_TEL")+"\n"+branch.telephone)
         .setPositiveButton(page.accInfo.getMessage("OK"), new CallClickListener(page.host, branch.telephone))
         .setNegativeButton(page.accInfo.getMessage("CANCEL"), new NoopConfirmClickListener(this))
         .setOnCancelListener(new NoopCancelListener2(this))
         .show();
      }
   }
}
