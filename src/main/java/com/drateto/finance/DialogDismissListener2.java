/*
 * Holds the StockOptionV2 it was created with but does not read it; whichever button is clicked,
 * onClick dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Click listener that simply dismisses the enclosing dialog.
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
   final StockOptionV2 stockOption;

   DialogDismissListener2(StockOptionV2 stockOption) {
      this.stockOption = stockOption;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
