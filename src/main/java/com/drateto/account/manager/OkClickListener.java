/*
 * When OK is tapped, copies the trimmed field values into the page, validates them, then reads the
 * account type and submits.
 */
package com.drateto.account.manager;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final AddMultikeyAccountPage page;

    OkClickListener(AddMultikeyAccountPage addMultikeyAccountPage) {
        page = addMultikeyAccountPage;
    }

    @Override
    public void onClick(View v) {
        // The ID is upper-cased here as well, so the value is normalized even if the ID field
        // never lost focus.
        page.accountId = page.idInput.getText().toString().trim().toUpperCase();
        page.accountNo = page.accountInput.getText().toString().trim();
        page.password = page.passwordInput.getText().toString().trim();
        if (page.validateInput(page.accountId, page.accountNo, page.password)) {
            page.readAccountType();
            page.submitAddAccount();
        }
    }
}
