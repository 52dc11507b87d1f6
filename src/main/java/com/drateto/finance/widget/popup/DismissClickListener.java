/*
 * Dismisses its WarrantDialog on click; WarrantDialog attaches one to button05 whenever it applies
 * text sizes.
 */
package com.drateto.finance.widget.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WarrantDialog dialog; 
    DismissClickListener(WarrantDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
