/*
 * Runs when the order confirmation is accepted and picks how the order is authorised. It may
 * submit at once or ask for a transaction, trade or certificate password. The choice comes from
 * setting 14 of the owner's authState when that setting is enabled, and otherwise from the
 * TPParameters tpwd and capwd values. While confirmInProgress is set, further taps return early.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

class TradePasswordCheckListener implements DialogInterface.OnClickListener {
    final OrderGoView owner;

    TradePasswordCheckListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When OrderHelper reports a recent check, both flags are cleared and nothing is
        // submitted.
        if (OrderHelper.isRecentlyChecked()) {
            owner.orderInProgress = false;
            owner.confirmInProgress = false;
            return;
        }
        if (owner.confirmInProgress) {
            return;
        }
        owner.confirmInProgress = true;
        ACCInfo.getInstance();
        if (owner.authState != null && owner.authState.isEnabled(14)) {
            // Value 1 submits. Value 2 asks for the transaction password. Value 3 asks only when
            // CertificateHelper.requirePassword is set, and otherwise submits. Any other value
            // takes no action.
            if (owner.authState.getValue(14).equals("1")) {
                owner.submitOrder();
            } else if (owner.authState.getValue(14).equals("2")) {
                owner.showTransactionPwDialog();
            } else if (owner.authState.getValue(14).equals("3")) {
                if (CertificateHelper.requirePassword) {
                    owner.showTransactionPwDialog();
                } else {
                    owner.submitOrder();
                }
            }
        } else {
            if (TPParameters.getInstance().getTpwd() == 1) {
                // The hide-dialog entry is keyed by the current user's ID, while the stored
                // password entry is keyed by the selected user's ID.
                String keyName = owner.formatter.buildCacheKey("HideTradeDialog", owner.userGroup.getCurrentUserInfo().getID());
                // A stored trade password lets the order go without asking again
                byte[] data = FileStorage.readFile(owner.getAppContext(), owner.formatter.buildCacheKey("TWPD", owner.getSelectedUser().getID()));
                // Both entries must exist for the stored password to be used; otherwise the trade
                // password dialog is shown.
                if (FileStorage.readFile(owner.getAppContext(), keyName) != null && data != null) {
                    owner.orderRequest.setTradePassword(owner.formatter.bytesToString(data));
                    owner.submitOrder();
                } else {
                    owner.showTradePasswordDialog();
                }
            } else if (TPParameters.getInstance().getCapwd() != 0) {
                // With capwd 2 and a non-empty CAMP on the selected user, the order goes without a
                // prompt; any other non-zero capwd asks for the certificate password.
                if (TPParameters.getInstance().getCapwd() == 2 && !owner.getSelectedUser().getCAMP().equals("")) {
                    owner.submitOrder();
                } else {
                    owner.showCertPasswordDialog();
                }
            } else {
                // With both tpwd and capwd unset, the order is submitted straight away.
                owner.submitOrder();
            }
        }
    }
}
