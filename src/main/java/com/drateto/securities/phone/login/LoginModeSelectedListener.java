/*
 * Reconfigures the login form when the user picks an entry in the login-type selector. Position 0
 * shows the branch selector and fills the form from the branch-based last login. Any other
 * position hides it and fills the form from the regular last login. Both paths set labels and the
 * remember checkbox text from accInfo messages, and both clear the password.
 */
package com.drateto.securities.phone.login;

import android.view.View;
import android.widget.AdapterView;

class LoginModeSelectedListener implements AdapterView.OnItemSelectedListener
{
    final LoginDialogHelper instance;
    
    LoginModeSelectedListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onItemSelected(final AdapterView adapterView, final View view, final int n, final long id) {
        final LoginDialogHelper helper = this.instance;
        if (n == 0) {
            // 0 is View.VISIBLE; the other branch uses 8, View.GONE, which also frees the space in
            // the layout.
            helper.branchLabel.setVisibility(0);
            this.instance.accountSpinner.setVisibility(0);
            this.instance.accountLabel.setText((CharSequence)this.instance.accInfo.getMessage("LOGIN2_TITLE2"));
            this.instance.passwordLabel.setText((CharSequence)this.instance.accInfo.getMessage("LOGIN2_TITLE3"));
            String checkText;
            // The custom label is used unless it is null, empty or equal to its own key name; in
            // those cases the standard LOGIN2_CHECK text is used.
            if ((checkText = this.instance.accInfo.getMessage("CUSTOM_LOGIN2_CHECK")) == null || checkText.equals("") || checkText.equals("CUSTOM_LOGIN2_CHECK")) {
                checkText = this.instance.accInfo.getMessage("LOGIN2_CHECK");
            }
            this.instance.rememberCheckBox.setText((CharSequence)checkText);
            // loadBidLastLogin runs first so branchId is current, then the loop selects the
            // spinner row whose first column equals it; if several rows match, the last one wins.
            this.instance.loadBidLastLogin();
            for (int i = 0; i < this.instance.branchList.length; ++i) {
                if (this.instance.branchList[i][0].equals(this.instance.branchId)) {
                    this.instance.accountSpinner.setSelection(i);
                }
            }
            if (this.instance.accountId != null) {
                // Ids of 8 or more characters are cleared, the reverse of the other branch. A
                // shorter id shows altDisplayAccount and sets tryEnabled if display accounts are
                // on and it is non-empty; otherwise the id itself is shown.
                if (this.instance.accountId.length() >= 8) {
                    this.instance.accountEdit.setText((CharSequence)"");
                }
                else if (this.instance.accInfo.useDisplayAccount() && !this.instance.altDisplayAccount.equals("")) {
                    this.instance.tryEnabled = true;
                    this.instance.accountEdit.setText((CharSequence)this.instance.altDisplayAccount);
                }
                else {
                    this.instance.accountEdit.setText((CharSequence)this.instance.accountId);
                }
            }
            else {
                this.instance.accountEdit.setText((CharSequence)"");
            }
            this.instance.passwordEdit.setText((CharSequence)"");
            this.instance.rememberCheckBox.setChecked(this.instance.rememberLogin);
        }
        else {
            helper.branchLabel.setVisibility(8);
            this.instance.accountSpinner.setVisibility(8);
            this.instance.accountLabel.setText((CharSequence)this.instance.accInfo.getMessage("LOGIN_TITLE1"));
            this.instance.passwordLabel.setText((CharSequence)this.instance.accInfo.getMessage("LOGIN_TITLE2"));
            String checkText2 = this.instance.accInfo.getMessage("CUSTOM_LOGIN_CHECK");
            if (checkText2 == null || checkText2.equals("") || checkText2.equals("CUSTOM_LOGIN_CHECK")) {
                checkText2 = this.instance.accInfo.getMessage("LOGIN_CHECK");
            }
            this.instance.rememberCheckBox.setText((CharSequence)checkText2);
            // In modes 1 and 2 the stored last login is not reloaded, so accountId and
            // rememberLogin keep whatever values they already hold.
            if (this.instance.loginMode != 1 && this.instance.loginMode != 2) {
                this.instance.loadLastLogin();
            }
            this.instance.rememberCheckBox.setChecked(this.instance.rememberLogin);
            // Mode 1 always starts with an empty account field. Otherwise a non-empty
            // displayAccount wins, then ids shorter than 8 characters are cleared and longer ones
            // shown; a 6-character id gives an empty field, and a 10-character id is shown.
            if (this.instance.accountId != null && this.instance.loginMode != 1) {
                if (this.instance.accInfo.useDisplayAccount() && !this.instance.displayAccount.equals("")) {
                    this.instance.accountEdit.setText((CharSequence)this.instance.displayAccount);
                }
                else if (this.instance.accountId.length() < 8) {
                    this.instance.accountEdit.setText((CharSequence)"");
                }
                else {
                    this.instance.accountEdit.setText((CharSequence)this.instance.accountId);
                }
            }
            else {
                this.instance.accountEdit.setText((CharSequence)"");
            }
            this.instance.passwordEdit.setText((CharSequence)"");
        }
    }
    
    /**
     * Clearing the selection leaves the form as it was last set up.
     */
    @Override
    public void onNothingSelected(final AdapterView adapterView) {
    }
}
