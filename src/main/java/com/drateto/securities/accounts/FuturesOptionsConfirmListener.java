/*
 * Runs when the futures/options confirm dialog is accepted. It fills the shared order with the
 * trade password, certificate type and login value, and checks the CA password. When the current
 * FC account needs CA, it verifies the account and signs the serialized Rawfo data. Only after
 * every step passes does it save or delete the remembered trade password and send the confirm
 * request built by TradeRequestBuilder. A failed check posts a handler message and returns without
 * sending.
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

class FuturesOptionsConfirmListener implements DialogInterface.OnClickListener
{
	final AccountDialogHost owner;
	final boolean useStoredPwd;
	final EditText pwdField;
	final OrderRequest order;
	final CheckBox saveCheck;
	final View rootView;
	final String tpwdKey;

	FuturesOptionsConfirmListener(AccountDialogHost owner, boolean useStoredPwd, EditText pwdField, OrderRequest order, CheckBox saveCheck, View rootView, String tpwdKey)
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
		// With Tpwd equal to 1 and no stored password in use, the typed trade password is required
		// and copied into the order.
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
			// The remembered trade password is read from the file keyed by "TWPD" and the current
			// user id, and it replaces any password set above.
			byte[] tawmTradePswdBytes = FileStorage.readFile(owner.context, ParamBuilder.buildKey("TWPD", owner.userGroup.getCurrentUserInfo().getID()));
			order.setPassword(FileStorage.decodeUtf8(tawmTradePswdBytes));
		}
		if (TPParameters.getInstance().getCapwd() != 0)
		{
			// When Capwd is nonzero, the same pwdField must equal the stored CA password. A
			// mismatch posts code 1 and stops. A match saves it as CAMP when the save box is
			// checked, and clears CAMP otherwise.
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
			order.setCertType(AccountFormBuilder.selectCertificateType(owner.context, owner.userGroup.getCurrentUserInfo()));
		}
		// The order gets the login value read before refreshLoginValue is called below.
		order.setLoginValue(AccountPrefs.getLoginValue(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));
		boolean success = true;
		if (owner.userGroup.getCurrentUserInfo().getFCCurrentUDI().isNeedCA())
		{
			AccountPrefs.refreshLoginValue(owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID());
			UserInfo userInfo = owner.userGroup.getCurrentUserInfo();
			// A failed account check leaves success false, so the password file is left alone and
			// no request is sent.
			success = AccountHelper.checkAccount(owner.context, userInfo, AccountHelper.AccountType.FuturesOptions, owner.handler, owner.accountCheckMode);
			if (success && TPParameters.getInstance().getRawfo() != null)
			{
				Hashtable data = TPParameters.getInstance().getRawfo();
				data = ParamBuilder.fillParams(owner.context, data, order, owner.userGroup.getCurrentUserInfo(), owner.brokerId, owner.clientAddress, owner.appVersion, owner.sessionId, owner.platform, owner.deviceInfo);
				String serializedData = "";
				try
				{
					// Formatting errors post the exception text as code 1 and end the click.
					serializedData = TPParameters.getInstance().formatRawfo(data);
				}
				catch (Exception ex)
				{
					owner.handler.sendMessage(owner.handler.obtainMessage(1, ex.getMessage()));
					ex.printStackTrace();
					return;
				}
				// A false result from signing ends the click here rather than through the success
				// flag.
				if (!owner.applyOrderSignature(order, serializedData)) return;
			}
		}
		if (success)
		{
			if (TPParameters.getInstance().getTpwd() != 0)
			{
				// The remember box decides whether pwdField's text is written under tpwdKey or
				// that file is deleted. A layout without the box leaves the file untouched.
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
			String jsonData = TradeRequestBuilder.buildFuturesConfirmRequest(owner.userGroup.getCurrentUserInfo(), order, owner.appVersion, owner.platform, owner.deviceInfo, owner.clientAddress);
			owner.sendRequest(owner.encodeRequest(jsonData), null);
		}
	}
}
