package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.warrant.WarrantFilterAdapter;

/**
 * Click listener that dismisses the dialog and forwards the selected index
 * to a {@link WarrantFilterAdapter} for the given question position.
 */
class DialogChoiceListener implements DialogInterface.OnClickListener {
   final StockOptionV2 stockOption;
   final WarrantFilterAdapter callback;
   final int questionId;

   DialogChoiceListener(StockOptionV2 stockOption, WarrantFilterAdapter callback, int questionId) {
      this.stockOption = stockOption;
      this.callback = callback;
      this.questionId = questionId;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The dialog is dismissed before the callback runs, so the callback sees it already closed.
      dialog.dismiss();
      // which is passed unchanged; for button clicks Android supplies negative constants rather
      // than item positions.
      this.callback.setSelection(this.questionId, which);
   }
}
