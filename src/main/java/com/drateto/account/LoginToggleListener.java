/*
 * Keeps the login toggle's state in the cache: turning it on deletes the LOGIN_VAR_CHECK entry and
 * turning it off saves it, so a saved entry marks the off state.
 */
package com.drateto.account;

import android.widget.CompoundButton;

class LoginToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AccountPage owner;

    LoginToggleListener(AccountPage target) {
        this.owner = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.removeLoginVarCheck();
        } else {
            owner.saveLoginVarCheck();
        }
    }
}
