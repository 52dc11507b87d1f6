/*
 * Confirms an order after text is typed into a dialog, with the text checks skipped when
 * getTPProdID() is "SUN". If getCapwd() is nonzero, the text must match the value from
 * AccountPrefs.getCaPassword, otherwise a toast shows and nothing is sent. If instead getTpwd() is
 * 1, an empty entry sends O_TPPWD_W and stops, and otherwise the text becomes the request's trade
 * password. In both branches the checkbox decides whether the text is kept on userInfo or cleared
 * to "". The request then takes whichever of params[1] to params[3] exist, plus sign data and the
 * client tag, passes verification when isNeedCA() is true, and is sent as an order confirm
 * message.
 */
package com.drateto.securities.accounts;

import com.drateto.securities.utility.AccountPrefs;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.drateto.securities.object.RequestMessages;
import com.drateto.securities.object.TradeRequest;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.VerifyInfo;
import com.drateto.securities.object.VerifyParams;
import com.drateto.securities.utility.FieldValues;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

/**
 * Checks the entered password and sends the order confirm request.
 */
class OrderConfirmClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;
	final EditText input;
	final UserInfo userInfo;
	final CheckBox checkBox;
	final String[] params;

	OrderConfirmClickListener(AccountDialogHost owner,
			EditText input, UserInfo userInfo, CheckBox checkBox, String[] params) {
		this.owner = owner;
		this.input = input;
		this.userInfo = userInfo;
		this.checkBox = checkBox;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		TradeRequest request = new TradeRequest();
		// getCapwd() is tested first. When it and getTpwd() are both set, only the stored-value
		// match applies and no trade password is put on the request.
		if ((TPParameters.getInstance().getCapwd() != 0)
				&& !owner.accInfo.getTPProdID().equals("SUN")) {
			String txt = input.getText()
					.toString();
			if (txt.equals(AccountPrefs.getCaPassword(
					owner.context, owner.brokerId, userInfo.getID()))) {
				if ((checkBox != null)
						&& checkBox.isChecked()) {
					userInfo.setCAMP(txt);
				} else {
					userInfo.setCAMP("");
				}
			} else {
				Toast.makeText(owner.context, owner.accInfo.getMessage("O_CAPWD_W"),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else if ((TPParameters.getInstance().getTpwd() == 1)
				&& !owner.accInfo.getTPProdID().equals("SUN")) {
			if (input.length() == 0) {
				owner.handler.sendMessage(owner.handler.obtainMessage(2,
						owner.accInfo.getMessage("O_TPPWD_W")));
				return;
			} else {
				request.setTradePassword(input.getText()
						.toString());
				if ((checkBox != null)
						&& checkBox.isChecked()) {
					userInfo.setTMP(input.getText()
							.toString());

				} else {
					userInfo.setTMP("");
				}
			}
		}

		// The length guards let short arrays through: with two entries, only the action is set and
		// order number and date stay unset. The broker paths below still index params directly.
		if (params.length > 1) {
			request.setAction(params[1]);
		}

		if (params.length > 2) {
			request.setOrderNumber(params[2]);
		}

		if (params.length > 3) {
			request.setOrderDate(params[3]);
		}

		if (TPParameters.getInstance().isSignRequired() == true) {
			request.setSignData(com.drateto.securities.object.SignData.create(owner.context, owner.userGroup.getCurrentUserInfo()));
		}

		request.setClientTag(com.drateto.securities.utility.OrderUtils.getClientTag(
				owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));

		if (owner.userGroup.getCurrentUserInfo().getSCCurrentUDI().isNeedCA() == true) {

			boolean ok_next = true;
			// When getRawds() is set, the fields are filled, formatted and checked by
			// verifyRequest; if formatting throws, the error goes to the handler as message 1 and
			// data stays "". Otherwise only "TCS", "SLS", "HNS", "DCN" and "SKIS" have a check,
			// and any other broker keeps ok_next true.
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
				// TCS and SLS build with "10", while the brokers below use "11". TCS reads order
				// number and date from params[4] and params[5]; SLS reads its order number from
				// params[2].
				if (owner.brokerId.equals("TCS")
						|| owner.brokerId.equals("SLS")) {
					VerifyInfo info = new VerifyInfo();
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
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
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "10", owner.deviceId);

					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );

				} else if (owner.brokerId.equals("HNS")) {
					VerifyInfo info = new VerifyInfo();
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
					info.setUserId(user.getID());
					info.setAction(params[1]);
					info.setOrderNumber(params[4]);
					info.setOrderDate(params[5]);
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "11", owner.deviceId);
					
					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				} else if (owner.brokerId.equals("DCN")) {
					VerifyInfo info = new VerifyInfo();
					request.setToken(com.drateto.securities.utility.TokenUtils
							.getToken(owner.context, owner.brokerId,
									owner.userGroup.getCurrentUserInfo()
											.getID()));
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setSymbol(params[4]);
					info.setNewPrice(params[5]);
					info.setNewVolume(params[6]);
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "11", owner.deviceId);
					
					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				} else if (owner.brokerId.equals("SKIS")) {
					VerifyInfo info = new VerifyInfo();
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
					info.setAction(params[1]);
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "11", owner.deviceId);
					
					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				}
			}
			if( ok_next == false )
				return;
		}
		
		// Reached only when every check above passed; submitted is set before the request leaves.
		owner.submitted = true;

		String req = RequestMessages.buildOrderConfirm(owner.userGroup.getCurrentUserInfo(), request, owner.productCode,
				owner.appVersion, owner.deviceId, owner.platformCode);
		
		AccountDialogHost.sendRequest( owner, AccountDialogHost.toPacket(owner, req), null );
	}
}
