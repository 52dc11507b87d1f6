/*
 * Confirms a trade after text is typed into a dialog. Empty text is accepted only when getCapwd()
 * is zero and either getTPProdID() is "SUN" or getTpwd() is zero; otherwise it shows an O_TPPWD_W
 * toast and stops. With getCapwd() nonzero, the text must match AccountPrefs.getCaPassword, and
 * the checkbox decides setCAMP; with only getTpwd() nonzero, the checkbox decides setTMP. The
 * request then carries the action, sign data and client tag, and passes verification when
 * isNeedCA() is true. It is sent as a trade confirm message, after which the host view may be
 * refreshed.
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
 * Checks the entered password and sends the trade confirm request.
 */
class TradeConfirmClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;
	final EditText input;
	final UserInfo userInfo;
	final CheckBox checkBox;
	final String[] params;

	TradeConfirmClickListener(AccountDialogHost owner,
			EditText input, UserInfo userInfo, CheckBox checkBox, String[] params) {
		this.owner = owner;
		this.input = input;
		this.userInfo = userInfo;
		this.checkBox = checkBox;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		// Example: with getCapwd() 0, getTpwd() 1 and product not "SUN", the left side is false,
		// so input must be non-empty. With getCapwd() 1, input is always required.
		if (((owner.accInfo.getTPProdID().equals("SUN") || (TPParameters
				.getInstance().getTpwd() == 0)) && (TPParameters.getInstance()
				.getCapwd() == 0))
				|| input.getText()
						.length() > 0) {
			if (TPParameters.getInstance().getCapwd() != 0) {
				if (input.getText().toString().equals(AccountPrefs.getCaPassword(
						owner.context, owner.brokerId, userInfo.getID()))) {
					if ((checkBox != null)
							&& checkBox.isChecked()) {
						userInfo
								.setCAMP(input.getText()
										.toString());
					} else {
						userInfo.setCAMP("");
					}
				} else {
					Toast.makeText(owner.context, owner.accInfo.getMessage("O_CAPWD_W"),
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (TPParameters.getInstance().getTpwd() != 0) {
				if ((checkBox != null) && checkBox.isChecked()) {
					userInfo.setTMP(input.getText().toString());

				} else {
					userInfo.setTMP("");
				}
			}
		} else {
			Toast.makeText(owner.context, owner.accInfo.getMessage("O_TPPWD_W"),
					Toast.LENGTH_SHORT).show();
			return;
		}

		TradeRequest request = new TradeRequest();
		// Only params[1] is copied onto the request; the broker paths below read further entries.
		request.setAction(params[1]);
		if (TPParameters.getInstance().isSignRequired() == true) {
			request.setSignData(com.drateto.securities.object.SignData.create(owner.context, owner.userGroup.getCurrentUserInfo()));
		}
		request.setClientTag(com.drateto.securities.utility.OrderUtils.getClientTag(
				owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));

		if (owner.userGroup.getCurrentUserInfo().getSCCurrentUDI().isNeedCA() == true) {

			boolean ok_next = true;
			// A non-null getRawdo() table takes precedence. The per-broker path runs only when it
			// is null, and brokers other than "TCS", "SLS", "SKIS", "MLS", "HNS", "DCN" and "FUL"
			// keep ok_next true.
			if( TPParameters.getInstance().getRawdo() != null )
			{
				Hashtable param_hash = TPParameters.getInstance().getRawdo();
				Hashtable hash = FieldValues.fill( owner.context,
						param_hash, request, owner.userGroup.getCurrentUserInfo(), owner.brokerId, owner.platformCode,
						owner.productCode, owner.phoneNumber, owner.appVersion, owner.deviceId );
				String data = "";
				// If formatting throws, the error goes to the handler as message 1. data then stays
				// "" and is still passed to verifyRequest.
				try
				{
					data = TPParameters.getInstance().formatRawdo(hash);
				}
				catch (Exception e)
				{
					owner.handler.sendMessage(owner.handler.obtainMessage(1, e.getMessage()));
					e.printStackTrace();
				}
				ok_next = owner.verifyRequest( request, data );

			} else {
				// These brokers and SKIS and MLS build with "9", while HNS, DCN and FUL use "10".
				// TCS and SLS both take params[2] as order number, and TCS also takes params[3] as
				// order date.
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
					info.setOrderNumber(params[2]);
					if (owner.brokerId.equals("TCS")) {
						info.setOrderDate(params[3]);
					}
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "9", owner.deviceId);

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
							owner.brokerId, "9", owner.deviceId);
					
					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				} else if (owner.brokerId.equals("MLS")) {
					VerifyInfo info = new VerifyInfo();
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
					info.setUserId(user.getID());
					info.setUserName(user.getNameTest());
					info.setAction(params[1]);
					info.setSymbol(params[2]);
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "9", owner.deviceId);
					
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
					info.setOrderNumber(params[2]);
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "10", owner.deviceId);
					
					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				} else if (owner.brokerId.equals("DCN")) {
					VerifyInfo info = new VerifyInfo();
					request.setToken(com.drateto.securities.utility.TokenUtils
							.getToken(owner.context, owner.brokerId,
									owner.userGroup.getCurrentUserInfo()
											.getID()));
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
					info.setAction(params[1]);
					info.setVolume(Integer
							.parseInt(params[2]));
					info.setSymbol(params[3]);
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "10", owner.deviceId);
					
					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				} else if (owner.brokerId.equals("FUL")) {
					VerifyInfo info = new VerifyInfo();
					UserInfo user = owner.userGroup.getCurrentUserInfo();
					info.setBranchCode(user.getSCCurrentUDI()
							.getBID());
					info.setAccountNumber(user.getSCCurrentUDI()
							.getAC());
					info.setUserId(user.getID());
					info.setUserName(user.getNameTest());
					info.setAction(params[1]);
					info.setOrderNumber(params[2]);
					info.setPrice(params[3]);
					info.setVolume(Integer
							.valueOf(params[4])
							.intValue());
					info.setSide(params[5]);
					VerifyParams.current = info;

					String[] args = VerifyParams.build(owner.context,
							owner.brokerId, "10", owner.deviceId);
					
					ok_next = AccountDialogHost.runExtraCheck( owner, request, args );
				}
			}
			if( ok_next == false )
				return;
		}

		// Reached only after every text check and verification above returned.
		owner.submitted = true;
		
		String req = RequestMessages.buildTradeConfirm(owner.userGroup.getCurrentUserInfo(), request, owner.productCode,
				owner.appVersion, owner.deviceId, owner.platformCode);
		
		AccountDialogHost.sendRequest( owner, AccountDialogHost.toPacket(owner, req), null );
		// After sending, a view that exists but is not shown gets dismissPending cleared and
		// refreshView called. A null or visible view is left alone.
		if( owner.view != null && !owner.view.isShown() )
		{
			owner.dismissPending = false;
			owner.refreshView();
		}
	}
}
