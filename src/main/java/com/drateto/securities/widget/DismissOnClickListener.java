/*
 * Click handler that dismisses the AlertDialog it was built with, whichever view was clicked.
 */
package com.drateto.securities.widget;

import android.app.AlertDialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final DratetoWebViewExt webView;
    final AlertDialog dialog;

    DismissOnClickListener(DratetoWebViewExt webView, AlertDialog dialog) {
        this.webView = webView;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
