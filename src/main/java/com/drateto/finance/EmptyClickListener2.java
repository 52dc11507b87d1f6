/*
 * Stateless button listener whose onClick does nothing.
 */
package com.drateto.finance;

import android.content.DialogInterface;

final class EmptyClickListener2 implements DialogInterface.OnClickListener {
   EmptyClickListener2() {
   }
   
   public void onClick(DialogInterface dialog, int which) {
   }
}
