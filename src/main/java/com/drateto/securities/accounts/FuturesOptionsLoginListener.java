/*
 * Runs when the futures/options login dialog is accepted. It fills the shared order with the trade
 * password, CA check result, certificate type and login value. When the current FC account needs
 * CA and the account check passes, it signs the order: with the Rawfo template when TPParameters
 * has one, otherwise in a branch chosen by broker id. Each broker branch fills an OrderDetail,
 * publishes it through the static OrderExtraRequest.detail and builds key and data strings to
 * sign. If success survives all of this, the remembered trade password is saved or deleted and the
 * login request is sent.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.securities.IdResources;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

class FuturesOptionsLoginListener implements DialogInterface.OnClickListener
{
	final AccountDialogHost owner;
	final boolean useStoredPwd;
	final EditText pwdField;
	final OrderRequest order;
	final CheckBox saveCheck;
	final View rootView;
	final String tpwdKey;

	FuturesOptionsLoginListener(AccountDialogHost owner, boolean useStoredPwd, EditText pwdField, OrderRequest order, CheckBox saveCheck, View rootView, String tpwdKey)
	{
		this.owner = owner;
		this.useStoredPwd = useStoredPwd;
		this.pwdField = pwdField;
		this.order = order;
		this.saveCheck = saveCheck;
		this.rootView = rootView;
		this.tpwdKey = tpwdKey;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// With Tpwd equal to 1 and no stored password, an empty field posts code 2 and stops;
		// otherwise the typed text becomes the order password.
		if (TPParameters.getInstance().getTpwd() == 1 && !useStoredPwd)
		{
			if (pwdField.getText().length() == 0)
			{
				owner.handler.sendMessage(owner.handler.obtainMessage(2, owner.accInfo.getMessage("O_TPPWD_W")));
				return;
			}
			order.setPassword(pwdField.getText().toString());
		}
		if (useStoredPwd)
		{
			// The stored password from the "TWPD" file for the current user overrides anything set
			// above.
			byte[] data = FileStorage.readFile(owner.context, ParamBuilder.buildKey("TWPD", owner.userGroup.getCurrentUserInfo().getID()));
			order.setPassword(FileStorage.decodeUtf8(data));
		}
		if (TPParameters.getInstance().getCapwd() != 0)
		{
			// With Capwd nonzero, pwdField must match the stored CA password. A mismatch posts
			// code 1 and returns. A match sets CAMP to the text or to "" depending on the save
			// box.
			if (!pwdField.getText().toString().equals(AccountPrefs.getCaPassword(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID())))
			{
				owner.handler.sendMessage(owner.handler.obtainMessage(1, owner.accInfo.getMessage("A_CAPWD_W")));
				return;
			}
			else if (saveCheck != null && saveCheck.isChecked())
			{
				owner.userGroup.getCurrentUserInfo().setCAMP(pwdField.getText().toString());
			}
			else
			{
				owner.userGroup.getCurrentUserInfo().setCAMP("");
			}
		}
		if (TPParameters.getInstance().useCertificate())
		{
			int ostype = AccountFormBuilder.selectCertificateType(owner.context, owner.userGroup.getCurrentUserInfo());
			order.setCertType(ostype);
		}
		// The login value is placed on the order before the refresh below runs.
		order.setLoginValue(AccountPrefs.getLoginValue(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));
		boolean success = true;
		if (owner.userGroup.getCurrentUserInfo().getFCCurrentUDI().isNeedCA())
		{
			AccountPrefs.refreshLoginValue(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID());
			UserInfo userInfo = owner.userGroup.getCurrentUserInfo();
			// Signing is tried only after checkAccount succeeds; a false result here skips all
			// signing and sending.
			success = AccountHelper.checkAccount(owner.context, userInfo, AccountHelper.AccountType.FuturesOptions, owner.handler, owner.accountCheckMode);
			if (success)
			{
				// The Rawfo template takes precedence over every broker branch. It is filled with
				// order, user and client details, formatted, then signed. A formatting exception
				// posts code 1 and returns.
				if (TPParameters.getInstance().getRawfo() != null)
				{
					Hashtable data = TPParameters.getInstance().getRawfo();
					data = ParamBuilder.fillParams(owner.context, data, order, owner.userGroup.getCurrentUserInfo(), owner.brokerId, owner.clientAddress, owner.appVersion, owner.sessionId, owner.platform, owner.deviceInfo);
					String serializedData = "";
					try
					{
						serializedData = TPParameters.getInstance().formatRawfo(data);
					}
					catch (Exception ex)
					{
						owner.handler.sendMessage(owner.handler.obtainMessage(1, ex.getMessage()));
						ex.printStackTrace();
						return;
					}
					success = owner.applyOrderSignature(order, serializedData);
				}
				else if (owner.brokerId.equals("TCS"))
				{
					OrderDetail orderDetail = new OrderDetail();
					orderDetail.setBrokerCode(userInfo.getFCCurrentUDI().getBID());
					orderDetail.setAccountNo(userInfo.getFCCurrentUDI().getAC());
					orderDetail.setUserId(userInfo.getID());
					orderDetail.setUserCode(userInfo.getID());
					String[] params = order.getParams();
					orderDetail.setOrderAccount(params[0]);
					orderDetail.setOrderValue(order.getOrderValue());
					orderDetail.setSourceAccount(params[3]);
					orderDetail.setDestAccount(params[4]);
					// OrderExtraRequest.build reads the static detail, so it must be assigned just
					// before each build call.
					OrderExtraRequest.detail = orderDetail;
					String[] keyAndData = OrderExtraRequest.build(owner.context, owner.brokerId, "7", owner.deviceInfo);
					// TCS signs with both parts of the built pair, the key in index 0 and the data
					// in index 1, through applyOrderSignatures.
					success = owner.applyOrderSignatures(order, keyAndData);
				}
				else if (owner.brokerId.equals("DCN"))
				{
					OrderDetail orderDetail = new OrderDetail();
					orderDetail.setBrokerCode(userInfo.getFCCurrentUDI().getBID());
					orderDetail.setAccountNo(userInfo.getFCCurrentUDI().getAC());
					String[] params = order.getParams();
					orderDetail.setOrderAccount(params[0]);
					orderDetail.setOrderValue(order.getOrderValue());
					// DCN reads source and destination only when present and falls back to empty
					// strings, so a three-entry row still works.
					orderDetail.setSourceAccount(params.length > 3 ? params[3] : "");
					orderDetail.setDestAccount(params.length > 4 ? params[4] : "");
					OrderExtraRequest.detail = orderDetail;
					String[] keyAndData = OrderExtraRequest.build(owner.context, owner.brokerId, "8", owner.deviceInfo);
					Base64Codec base64 = new Base64Codec();
					// DCN signs by itself instead of through applyOrderSignature. It sets the
					// shared Sign setting to 0, then attaches certificate data, serial number and
					// the Base64 of the UTF-8 data part.
					TPParameters.getInstance().setSign(0);
					order.setCertData(AccountPrefs.getCaData(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));
					order.setCertSerial(AccountPrefs.getSerialNumber(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));
					order.setPlainData(base64.encode(FileStorage.getUtf8Bytes(keyAndData[1])));
					try
					{
						// Only the key part, index 0, is signed; the data part goes out as plain
						// data above.
						String encrypted = AccountPrefs.sign(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID(), keyAndData[0]);
						order.setSignature(encrypted);
					}
					catch (Exception ex)
					{
						// A signing exception is logged with the broker id and key, and the login
						// is cancelled through success.
						com.drateto.finance.phone.core.dialog.DebugLog.saveLog(owner.context, "S2=pid==" + owner.brokerId + "\nuid==\ndata==" + keyAndData[0], ex);
						success = false;
					}
				}
				else if (owner.brokerId.equals("SKIS"))
				{
					// SKIS sends only the account number, order value, and source and destination
					// from params[3] and params[4], then signs the data part.
					OrderDetail orderDetail = new OrderDetail();
					orderDetail.setAccountNo(userInfo.getFCCurrentUDI().getAC());
					String[] params = order.getParams();
					orderDetail.setOrderValue(order.getOrderValue());
					orderDetail.setSourceAccount(params[3]);
					orderDetail.setDestAccount(params[4]);
					OrderExtraRequest.detail = orderDetail;
					String[] keyAndData = OrderExtraRequest.build(owner.context, owner.brokerId, "7", owner.deviceInfo);
					success = owner.applyOrderSignature(order, keyAndData[1]);
				}
				else if (owner.brokerId.equals("MLS"))
				{
					OrderDetail orderDetail = new OrderDetail();
					orderDetail.setAccountNo(userInfo.getFCCurrentUDI().getAC());
					String[] params = order.getParams();
					orderDetail.setOrderValue(order.getOrderValue());
					orderDetail.setUserName(userInfo.getNameTest());
					orderDetail.setUserCode(userInfo.getID());
					orderDetail.setUserId(userInfo.getID());
					// For MLS, params[4] becomes the order's sub-account. Source and destination
					// are filled only when params has more than five entries, with an empty
					// destination if the seventh entry is missing.
					if (params.length > 4) order.setSubAccount(params[4]);
					if (params.length > 5)
					{
						orderDetail.setSourceAccount(params[5]);
						orderDetail.setDestAccount(params.length > 6 ? params[6] : "");
					}
					OrderExtraRequest.detail = orderDetail;
					String[] keyAndData = OrderExtraRequest.build(owner.context, owner.brokerId, "7", owner.deviceInfo);
					success = owner.applyOrderSignature(order, keyAndData[1]);
				}
				else if (owner.brokerId.equals("HNS"))
				{
					// HNS reads params up to index 6 without length checks: banks from indices 3
					// and 4, accounts from 5 and 6. The pair is built with "8".
					OrderDetail orderDetail = new OrderDetail();
					orderDetail.setUserId(userInfo.getID());
					orderDetail.setBrokerCode(userInfo.getFCCurrentUDI().getBID());
					orderDetail.setAccountNo(userInfo.getFCCurrentUDI().getAC());
					String[] params = order.getParams();
					orderDetail.setOrderValue(order.getOrderValue());
					orderDetail.setSourceAccount(params[5]);
					orderDetail.setDestAccount(params[6]);
					orderDetail.setSourceBank(params[3]);
					orderDetail.setDestBank(params[4]);
					orderDetail.setOrderAccount(params[0]);
					OrderExtraRequest.detail = orderDetail;
					String[] keyAndData = OrderExtraRequest.build(owner.context, owner.brokerId, "8", owner.deviceInfo);
					success = owner.applyOrderSignature(order, keyAndData[1]);
				}
			}
		}
		// Brokers not matched above get no signature, and success keeps the account check result.
		if (success)
		{
			if (TPParameters.getInstance().getTpwd() != 0)
			{
				// The remember checkbox writes pwdField's text under tpwdKey or deletes that file.
				// A layout without the box changes nothing.
				CheckBox tpwdCheck = (CheckBox) rootView.findViewById(IdResources.CB_TPWD);
				if (tpwdCheck != null)
				{
					if (tpwdCheck.isChecked())
					{
						FileStorage.writeFile(owner.context, tpwdKey, pwdField.getText().toString().getBytes());
					}
					else
					{
						FileStorage.deleteFile(owner.context, tpwdKey);
					}
				}
			}
			String jsonData = TradeRequestBuilder.buildFuturesLoginRequest(owner.userGroup.getCurrentUserInfo(), order, owner.appVersion, owner.platform, owner.deviceInfo, owner.clientAddress);
			owner.sendRequest(owner.encodeRequest(jsonData), null);
		}
	}
}
