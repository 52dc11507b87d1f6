/*
 * Click handler that ignores every click; it keeps the owning order view but never uses it.
 */
package com.drateto.account;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final OrderGoView owner;

    NoOpClickListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
