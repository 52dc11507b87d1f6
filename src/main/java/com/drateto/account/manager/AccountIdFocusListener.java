/*
 * Normalizes the ID field of the add-account page when it loses focus by trimming spaces and
 * upper-casing letters.
 */
package com.drateto.account.manager;

import android.view.View;

class AccountIdFocusListener implements View.OnFocusChangeListener {
    final AddMultikeyAccountPage page;

    AccountIdFocusListener(AddMultikeyAccountPage addMultikeyAccountPage) {
        page = addMultikeyAccountPage;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus == false) {
            // This only runs when focus is lost, so typing is never rewritten mid-entry; e.g. "
            // a123 " becomes "A123".
            String t = page.idInput.getText().toString().trim().toUpperCase();
            page.idInput.setText(t);
        }
    }
}
