/*
 * Dials the number chosen in a Spinner when the dialog button is pressed, by starting an
 * ACTION_CALL intent from the owner's activity.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

class CallPhoneClick implements DialogInterface.OnClickListener {
   final String[] phoneNumbers;
   final Spinner spinner;
   final MiddleController owner;

   CallPhoneClick(MiddleController owner, String[] phoneNumbers, Spinner spinner) {
      this.owner = owner;
      this.phoneNumbers = phoneNumbers;
      this.spinner = spinner;
   }

   public void onClick(DialogInterface dialog, int which) {
      // The spinner position indexes phoneNumbers, so both must list the numbers in the same
      // order; with no selection the position is -1 and the lookup throws.
      String number = this.phoneNumbers[this.spinner.getSelectedItemPosition()];
      Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
      this.owner.getActivity().startActivity(intent);
   }
}
