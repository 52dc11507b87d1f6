/*
 * Runs when the overseas stock login dialog is accepted. It follows the futures login flow: trade
 * password, CA password check, certificate type and login value go onto the shared order. The GC
 * account's CA flag then gates an account check and a signature over the formatted Raweo data. On
 * success it handles the remembered trade password, marks the host's overseasRequested flag and
 * sends the overseas login request.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.securities.IdResources;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

class OverseasStockLoginListener implements DialogInterface.OnClickListener
{
	final AccountDialogHost owner;
	final boolean useStoredPwd;
	final EditText pwdField;
	final OrderRequest order;
	final CheckBox saveCheck;
	final View rootView;
	final String tpwdKey;

	OverseasStockLoginListener(AccountDialogHost owner, boolean useStoredPwd, EditText pwdField, OrderRequest order, CheckBox saveCheck, View rootView, String tpwdKey)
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
		// Tpwd equal to 1 without a stored password makes the typed trade password mandatory;
		// empty input posts code 2 and stops.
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
			// A stored password from the "TWPD" file for the current user replaces any typed one.
			byte[] data = FileStorage.readFile(owner.context, ParamBuilder.buildKey("TWPD", owner.userGroup.getCurrentUserInfo().getID()));
			order.setPassword(FileStorage.decodeUtf8(data));
		}
		if (TPParameters.getInstance().getCapwd() != 0)
		{
			// With Capwd nonzero, a mismatch against the stored CA password posts code 1 and
			// returns. Otherwise CAMP is set from the field or cleared, following the save box.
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
		order.setLoginValue(AccountPrefs.getLoginValue(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));
		boolean success = true;
		// Unlike the futures listeners, this checks the GC account's CA flag and does not refresh
		// the login value.
		if (owner.userGroup.getCurrentUserInfo().getGCCurrentUDI().isNeedCA())
		{
			UserInfo userInfo = owner.userGroup.getCurrentUserInfo();
			success = AccountHelper.checkAccount(owner.context, userInfo, AccountHelper.AccountType.OverSeasStock, owner.handler, owner.accountCheckMode);
			// Signing happens only when the OverSeasStock account check passes and TPParameters
			// has a Raweo template.
			if (success && TPParameters.getInstance().getRaweo() != null)
			{
				Hashtable data = TPParameters.getInstance().getRaweo();
				data = ParamBuilder.fillParams(owner.context, data, order, owner.userGroup.getCurrentUserInfo(), owner.brokerId, owner.clientAddress, owner.appVersion, owner.sessionId, owner.platform, owner.deviceInfo);
				String serializedData = "";
				try
				{
					serializedData = TPParameters.getInstance().formatRaweo(data);
				}
				catch (Exception ex)
				{
					owner.handler.sendMessage(owner.handler.obtainMessage(1, ex.getMessage()));
					ex.printStackTrace();
				}
				// The result of applyOrderSignature becomes success, so a failed signature stops
				// the password saving and the send below.
				success = owner.applyOrderSignature(order, serializedData);
			}
		}
		if (success)
		{
			if (TPParameters.getInstance().getTpwd() != 0)
			{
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
			// The host flag is set before the request goes out, so it is already true while the
			// response is pending.
			owner.overseasRequested = true;
			String jsonData = TradeRequestBuilder.buildOverseasLoginRequest(owner.userGroup.getCurrentUserInfo(), order, owner.appVersion, owner.platform, owner.deviceInfo, owner.clientAddress);
			owner.sendRequest(owner.encodeRequest(jsonData), null);
		}
	}
}
