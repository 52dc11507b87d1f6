/*
 * Handles login submit by copying branch, account, remember flag and password from the form into
 * the helper and validating them. Failures are reported through loginHelper.showMessage. It then
 * builds the cert-bind trade request into loginRequest, and only in loginMode 0 notifies the
 * helper with a what-0 message.
 */
package com.drateto.securities.phone.login;

import android.os.Message;
import android.view.View;

import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;

class LoginSubmitListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    LoginSubmitListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        if (!LoginDialogHelper.isWithinCooldown()) {
            this.instance.loginHelper.setLoginComplete(false);
            // When skipping is allowed, progress is shown even if it is already up; otherwise it
            // is shown only when not already visible.
            if (true == this.instance.accInfo.canSkipLogin() || !this.instance.loginHelper.isProgressShowing()) {
                this.instance.loginHelper.showProgress();
            }
            // The spinner position indexes branchList directly, so the spinner rows and the list
            // must stay in step; column 0 holds the branch id.
            this.instance.branchId = this.instance.branchList[this.instance.accountSpinner.getSelectedItemPosition()][0];
            // Ids are trimmed and upper-cased, so " ab12 " becomes "AB12".
            this.instance.accountId = this.instance.accountEdit.getText().toString().trim().toUpperCase();
            this.instance.rememberLogin = this.instance.rememberCheckBox.isChecked();
            this.instance.lastPassword = this.instance.passwordEdit.getText().toString().trim();
            // Branch id 9999 is rejected before the account and password checks.
            if (this.instance.branchId != null && this.instance.branchId.equals("9999")) {
                this.instance.loginHelper.showMessage(this.instance.accInfo.getMessage("LOGIN_ERR_BID"));
            }
            else if (this.instance.accountId == null || this.instance.accountId.length() < 1) {
                this.instance.loginHelper.showMessage(this.instance.accInfo.getMessage("LOGIN_ERR_AC"));
            }
            else if ((this.instance.lastPassword == null || this.instance.lastPassword.length() < 1) && !this.instance.isKgiAddMode()) {
                this.instance.loginHelper.showMessage(this.instance.accInfo.getMessage("LOGIN_ERR_PWD"));
            }
            else {
                // Fixed test account opens the test-mode dialog
                if (this.instance.accountId.equals("TESTER") && this.instance.lastPassword.equals("TEST_PASSWORD_PLACEHOLDER")) {
                    // Returns before the dialog is dismissed or a request is built; messageHandler
                    // handles message 3.
                    this.instance.messageHandler.sendEmptyMessage(3);
                    return;
                }
                if (this.instance.loginDialog != null) {
                    this.instance.loginDialog.dismiss();
                }
                // Padding runs only after validation and dismissal, and its result replaces
                // accountId, so setExtraCode and the request both see the padded id.
                this.instance.accountId = this.instance.padAccount(this.instance.accountId);
                this.instance.setExtraCode(this.instance.accountId);
                // The request carries the password type, the three tokens, the loginInfo SN, IMEI
                // and time margin, the product id, the extra code and the MKey value from the
                // UserGroup singleton.
                this.instance.loginRequest = TradeRequestBuilder.buildCertBindRequest("", this.instance.branchId, this.instance.accountId, this.instance.lastPassword, this.instance.passwordType, this.instance.tokenA, this.instance.tokenB, this.instance.tokenC, this.instance.loginInfo.SN, this.instance.loginInfo.PhoneIMEI, this.instance.loginInfo.TimeMargin, this.instance.accInfo.getTPProdID(), this.instance.extraCode, "", UserGroup.getInstance().getMKeyValue());
                if (this.instance.loginMode == 0) {
                    final Message message = Message.obtain();
                    message.what = 0;
                    this.instance.notification.onMessage(message);
                }
            }
        }
    }
}
