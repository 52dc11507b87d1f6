/*
 * Passes AccountDialog selections back to AccountPage: a selection shows a loading text, stores
 * the chosen function as the pending request's suffix and requests its data through the page's
 * NetworkCallback; a submit shows the text.
 */
package com.drateto.account;

import com.drateto.securities.accounts.AccountSelectCallback;

class AccountDataCallback implements AccountSelectCallback {
    final AccountPage owner;

    AccountDataCallback(AccountPage target) {
        this.owner = target;
    }

    @Override
    public void onSelect(String message, String function) {
        owner.host.sendRequest(owner.accInfo.getMessage("A_PAGE_DATA_LOADING"));
        owner.pendingRequest.suffix = function;
        owner.host.requestDataByIndex(owner.networkListener, function, 100000);
    }

    @Override
    public void onChange(String messsage, String function) {
    }

    @Override
    public void onSubmit(String text) {
        owner.host.showMessage(7, text);
    }
}
