/*
 * Button callback given to the add-product view; when fired, it asks the investment page, reached
 * through its parent listener, to recreate its connections.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;

class AddProductValidateListener implements ButtonClickCallback {

    final AddProductButtonListener parent;

    AddProductValidateListener(AddProductButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(View v) {
        parent.page.recreateConnections();
    }
}
