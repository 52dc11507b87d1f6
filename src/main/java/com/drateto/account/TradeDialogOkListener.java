/*
 * OK handler for the confirmation dialog that starts the password step for an order. If
 * OrderHelper reports a recent check, it only clears the page's submit flags. Otherwise, guarded
 * by pendingConfirm, it either sends the order, asks for the hedge or trade password, or shows the
 * trade password hint. The choice depends on the touch session value and the TPParameters
 * settings.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

class TradeDialogOkListener implements DialogInterface.OnClickListener {
    final OverseasOrderPage page;

    TradeDialogOkListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A recent check cancels this confirmation: both flags are cleared so the user can submit
        // again, and nothing is sent.
        if (OrderHelper.isRecentlyChecked()) {
            this.page.submitting = false;
            this.page.pendingConfirm = false;
        } else if (!this.page.pendingConfirm) {
            this.page.pendingConfirm = true;
            ACCInfo.getInstance();
            if (this.page.touchSession == null || !this.page.touchSession.isEnabled(14)) {
                // Unless tpwd is 1 and the account uses the trade password, capwd decides: 0 sends
                // at once, 2 with a non-empty CAMP sends at once, and any other case shows the
                // hedge password dialog.
                if (TPParameters.getInstance().getTpwd() != 1 || !this.page.accInfo.isEOUseTPWD()) {
                    if (TPParameters.getInstance().getCapwd() != 0) {
                        if (TPParameters.getInstance().getCapwd() == 2 && !this.page.selectedUserInfo().getCAMP().equals("")) {
                            this.page.sendOrder();
                        } else {
                            this.page.showHedgePasswordDialog();
                        }
                    } else {
                        this.page.sendOrder();
                    }
                } else if (FileStorage.readFile(this.page.mainFrame.getActivity(), this.page.quoteHelper.buildCacheKey("HideTradeDialog", this.page.userGroup.getCurrentUserInfo().getID())) != null) {
                    // Only the HideTradeDialog marker is checked before the cached TWPD bytes are
                    // read and set as the trade password.
                    this.page.orderInfo.setTradePassword(this.page.quoteHelper.bytesToString(FileStorage.readFile(this.page.mainFrame.getActivity(), this.page.quoteHelper.buildCacheKey("TWPD", this.page.selectedUserInfo().getID()))));
                    this.page.sendOrder();
                } else {
                    this.page.showTradePasswordDialog();
                }
            } else if (this.page.touchSession.getValue(14).equals("1")) {
                // Session value 1 sends, 2 shows the hint, and 3 shows the hint only when
                // requirePassword is set. For any other value pendingConfirm stays set and nothing
                // is shown.
                this.page.sendOrder();
            } else if (this.page.touchSession.getValue(14).equals("2")) {
                this.page.showTradePasswordHint();
            } else if (this.page.touchSession.getValue(14).equals("3")) {
                if (CertificateHelper.requirePassword) {
                    this.page.showTradePasswordHint();
                } else {
                    this.page.sendOrder();
                }
            }
        }
    }
}
