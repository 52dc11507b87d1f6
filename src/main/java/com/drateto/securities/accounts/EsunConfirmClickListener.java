/*
 * Confirms an order after text is typed into a dialog. For the "ESUN" broker only, the text is
 * checked or stored first, and a failed check returns before any request exists. Every broker then
 * gets a TradeRequest filled from params[1] to params[5], optional sign data and the client tag.
 * When the current account's isNeedCA() is true, a verification step must also pass. On success
 * the host's submitted flag is set, and an order confirm message is packed and sent through the
 * host.
 */
package com.drateto.securities.accounts;

import com.drateto.securities.utility.AccountPrefs;

import com.drateto.finance.sqlite.util.FileStorage;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.securities.object.RequestMessages;
import com.drateto.securities.object.TradeRequest;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.VerifyInfo;
import com.drateto.securities.object.VerifyParams;
import com.drateto.securities.utility.FieldValues;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

/**
 * Handles the ESUN password checks, then sends the order confirm request.
 */
class EsunConfirmClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;
	final EditText input;
	final CheckBox checkBox;
	final String key;
	final String[] params;

	EsunConfirmClickListener(AccountDialogHost owner,
			EditText input, CheckBox checkBox, String key, String[] params) {
		this.owner = owner;
		this.input = input;
		this.checkBox = checkBox;
		this.key = key;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		// Only "ESUN" gets the text checks below; other brokers go straight to building the
		// request.
		if (owner.brokerId.equals("ESUN")) {
			// Empty input in CA mode sends A_TPPWD_W and stops processing.
			if ((TPParameters.getInstance().getCapwd() != 0)
					&& input.getText().length() <= 0) {
				owner.handler
						.sendMessage(owner.handler
								.obtainMessage(
										2,
										owner.accInfo.getMessage("A_TPPWD_W")));
				return;
			}
			// Read from AccountPrefs for the current user. When it is already true, the storage
			// branch below is skipped even if getTpwd() is nonzero.
			boolean is_save_tppwd = AccountPrefs.hasTradePassword(
					owner.context, owner.userGroup.getCurrentUserInfo().getID());

			// With getTpwd() nonzero and nothing saved, the getCapwd() comparison in the else
			// branch is skipped entirely, even if getCapwd() is also nonzero.
			if ((TPParameters.getInstance().getTpwd() != 0)
					&& !is_save_tppwd) {
				// A checked box writes the input's bytes under key, in the platform default
				// charset. An unchecked or absent box deletes that file, so storage always follows
				// the latest choice.
				if ((checkBox != null)
						&& checkBox.isChecked()) {
					FileStorage.writeFile( owner.context,
							key, input.getText()
									.toString().getBytes() );
				} else {
					FileStorage.deleteFile(
							owner.context, key);
				}
			} else {
				if (TPParameters.getInstance().getCapwd() != 0) {

					final String txt = input.getText()
							.toString();
					final String tppwd = AccountPrefs
							.getCaPassword(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID());
					// A mismatch sends A_CAPWD_W as handler message 1 and returns without sending
					// anything. A match with the box checked keeps the text on the current user
					// through setCAMP.
					if (!txt.equals(tppwd)) {
						owner.handler
								.sendMessage(owner.handler
										.obtainMessage(
												1,
												owner.accInfo.getMessage("A_CAPWD_W")));
						return;
					}
					if ((checkBox != null)
							&& checkBox.isChecked()) {
						owner.userGroup.getCurrentUserInfo()
								.setCAMP(txt);
					}
				}
			}
		}
			
		// params must hold at least six entries; params[0] is not read here.
		TradeRequest request = new TradeRequest();
		request.setAction(params[1]);
		request.setOrderNumber(params[2]);
		request.setOrderDate(params[3]);
		request.setCode(params[4]);
		request.setValue(params[5]);

		if (TPParameters.getInstance().isSignRequired() == true) {
			request.setSignData(com.drateto.securities.object.SignData.create(owner.context, owner.userGroup.getCurrentUserInfo()));
		}

		request.setClientTag(com.drateto.securities.utility.OrderUtils.getClientTag(
				owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));

		if (owner.userGroup.getCurrentUserInfo().getSCCurrentUDI().isNeedCA() == true) {

			boolean ok_next = true;
			// A non-null getRawds() table takes precedence. The per-broker path runs only when it
			// is null, and only "TCS" and "SLS" have one, so any other broker leaves ok_next true.
			if( TPParameters.getInstance().getRawds() != null )
			{
				Hashtable param_hash = TPParameters.getInstance().getRawds();
				Hashtable hash = FieldValues.fill( owner.context,
						param_hash, request, owner.userGroup.getCurrentUserInfo(), owner.brokerId, owner.platformCode,
						owner.productCode, owner.phoneNumber, owner.appVersion, owner.deviceId );
				String data = "";
				try
				{
					data = TPParameters.getInstance().formatRawds(hash);
				}
				catch (Exception e)
				{
					owner.handler.sendMessage(owner.handler.obtainMessage(1, e.getMessage()));
					e.printStackTrace();
				}
				ok_next = owner.verifyRequest( request, data );
			} else {
				if (owner.brokerId.equals("TCS")
						|| owner.brokerId.equals("SLS")) {
					VerifyInfo info = new VerifyInfo();
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
					// TCS takes its user ID from getSCCurrentUDI() and reads params[4] and
					// params[5] as order number and date. SLS uses the user's own ID and reads
					// params[2].
					if (owner.brokerId.equals("TCS")) {
						info.setUserId(user.getSCCurrentUDI()
								.getID());
					} else {
						info.setUserId(user.getID());
					}

					info.setUserName(user.getNameTest());
					info.setAction(params[1]);
					if (owner.brokerId.equals("TCS")) {
						info.setOrderNumber(params[4]);
						info.setOrderDate(params[5]);
					} else if (owner.brokerId.equals("SLS")) {
						info.setOrderNumber(params[2]);
					}
					// The info is placed in the static VerifyParams.current before
					// VerifyParams.build is called with "10".
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "10", owner.deviceId);


					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				}
			}
			if( ok_next == false )
				return;
		}
		
		owner.submitted = true;

		String req = RequestMessages.buildOrderConfirm(owner.userGroup.getCurrentUserInfo(), request, owner.productCode,
				owner.appVersion, owner.deviceId, owner.platformCode);

		AccountDialogHost.sendRequest( owner, AccountDialogHost.toPacket(owner, req), null );
	}

}
