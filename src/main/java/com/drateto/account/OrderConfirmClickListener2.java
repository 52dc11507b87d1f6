/*
 * Decides how a confirmed order is sent: directly, after a trade password dialog, or after a
 * certificate password dialog. If OrderHelper reports a recent check, this only resets the
 * fragment's submit flags. Otherwise the submitting flag turns away a second click while one is in
 * progress. The route then comes from order setting 14 when it is enabled, or else from the tpwd
 * and capwd parameters.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.OrderRequest;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

/**
 *   OrderConfirmClickListener2 確認交易 (需驗證)
 */
class OrderConfirmClickListener2 implements DialogInterface.OnClickListener{
	final OrderRequest info;
	final FuturesOrderFragment owner;
	OrderConfirmClickListener2(FuturesOrderFragment fof, OrderRequest ori){
		owner = fof;
		info = ori;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (OrderHelper.isRecentlyChecked() == true) {
			owner.canSubmit = true;
			owner.submitting = false;
		} else if (owner.submitting == false) {
			// Set before any branch, so while submitting stays true, later clicks on this dialog
			// do nothing.
			owner.submitting = true;
			if (owner.orderSetting != null
					&& owner.orderSetting.isEnabled(14)) {
				// Value 1 sends directly, 2 shows the trade password dialog, and 3 defers to
				// CertificateHelper.requirePassword. Any other value sends nothing.
				if (owner.orderSetting.getValue(14).equals("1")) {
					owner.sendOrder(info);
				} else if (owner.orderSetting.getValue(14).equals("2")) {
					owner.showTradePwdDialog(info);
				} else if (owner.orderSetting.getValue(14).equals("3")) {
					// CertificateHelper.requirePassword is true
					if (CertificateHelper.requirePassword) {
						owner.showTradePwdDialog(info);
					} // CertificateHelper.requirePassword is false
					else {
						owner.sendOrder(info);
					}
				}
			}
			// feature 14 is not enabled
			else {
				// Check tpwd Value
				if (TPParameters.getInstance().getTpwd() == 1) {
					// Check Hide Trade Dialog Hint
					String pIs = owner.numberFormatter.buildCacheKey(
							"HideTradeDialog",
							owner.userGroup.getCurrentUserInfo().getID());
					byte[] tmpPIS = FileStorage.readFile(
							owner.mainContext.getActivity(), pIs);
					// The hint file stored under the current user's key decides the path. The
					// stored password itself is read under a key built from the selected user's
					// ID.
					if (tmpPIS != null) {
						String encodePIS = owner.numberFormatter.buildCacheKey("TWPD", owner.getSelectedUser().getID());
						byte[] bytePIS = FileStorage.readFile(
								owner.mainContext.getActivity(), encodePIS);

						// use the stored password
						info.setPassword(owner.numberFormatter.bytesToString(bytePIS));
						owner.sendOrder(info);
					}
					// no stored hint, ask the user
					else {
						owner.showTradePasswordDialog(info);
					}
				}
				// capwd
				else if (TPParameters.getInstance().getCapwd() != 0) {
					// Check MobileInfo
					String mobileFhp = owner.mobileInfo
							.getProdId(1);
					// The certificate password is asked for unless the product ID at index 1
					// equals the fixed value and the selected user's CAMP is non-empty.
					if (mobileFhp.equals("ESUN") == false
							|| owner.getSelectedUser().getCAMP().equals("")) {
						owner.showCertPasswordDialog(info);
					}
					else {
						owner.sendOrder(info);
					}
				}
				// normal case
				else {
					owner.sendOrder(info);
				}
			}
		}
	}
}
