/*
 * Reports a click on the popup's anchor view to the handler as position -1, which no list row has.
 */
package com.drateto.finance.widget.popup;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final ActionMenuPopup popup;
    
    FooterClickListener(ActionMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.listener.onMenuItemSelected(popup, -1);
    }
}
