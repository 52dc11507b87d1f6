/*
 * Button handler for the CA password prompt. It compares the typed password with the one
 * AccountPrefs holds for the current product and account. On a match it sends the order; otherwise
 * it shows a warning and resets the page's submit flags.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.TPParameters;

class CapPasswordDialogListener implements DialogInterface.OnClickListener {
    final OverseasOrderPage page;
    final CheckBox box;

    CapPasswordDialogListener(OverseasOrderPage page, CheckBox box) {
        this.page = page;
        this.box = box;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Checking goes ahead only if capwd is 0 or the entry is non-empty; an empty entry under
        // any other capwd value falls through to the O_TPPWD_W warning below.
        if (TPParameters.getInstance().getCapwd() == 0
                || this.page.passwordEdit.getText().length() > 0) {
            if (this.page.passwordEdit.getText().toString().equals(AccountPrefs.getCaPassword(this.page.mainFrame.getActivity(), this.page.mobileInfo.getProdId(1), this.page.selectedUserInfo().getID()))) {
                // The box may be null; only when it exists and is ticked is the typed password
                // kept on the selected user via setCAMP.
                if (this.box != null && this.box.isChecked()) {
                    this.page.selectedUserInfo().setCAMP(this.page.passwordEdit.getText().toString());
                }
                this.page.sendOrder();
                return;
            }
            // A mismatch shows O_CAPWD_W with code 1 and clears the flags so the user can submit
            // again.
            this.page.mainFrame.sendRequestWithCode(this.page.accInfo.getMessage("O_CAPWD_W"), 1);
            this.page.resetSubmitFlags();
            return;
        }
        this.page.resetSubmitFlags();
        this.page.mainFrame.sendRequestWithCode(this.page.accInfo.getMessage("O_TPPWD_W"), 0);
    }
}
