/*
 * Stateless cancel listener whose onCancel does nothing.
 */
package com.drateto.finance;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
   EmptyCancelListener() {
   }
   
   public void onCancel(DialogInterface dialogInterface) {
   }
}
