/*
 * Refreshable hook the page registers with its host; each refresh posts message 1 so the handler
 * redraws both lists.
 */
package com.drateto.account;

import com.drateto.finance.Refreshable;

class RefreshListener
implements Refreshable {
    final OftenSecurityPage owner;
    RefreshListener(OftenSecurityPage owner) {
        this.owner = owner;
    }
    @Override
    public void refresh() {
        this.owner.handler.sendEmptyMessage(1);
    }
}
