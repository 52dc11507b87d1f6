/*
 * Dismisses the dialog it is set on as soon as that dialog is cancelled, for example by the back
 * key.
 */
package com.drateto.finance.diagram;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final ProductPage page;

    CancelDismissListener(ProductPage productPage) {
        this.page = productPage;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
