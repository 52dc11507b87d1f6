/*
 * Runs the login as a state machine on the flow handler. Each message writes its what into
 * TPLogin.flowState and runs one step. Steps move on by posting the next state to the same handler
 * or by leaving a listener that posts it later. All data it reads and writes lives on the TPLogin
 * it was built with.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.SQLiteStorage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.ParamBuilder;

/**
 * Runs the login flow. Each message's what is the next state: 0 fetches server IPs, 2 picks the
 * next step, 6 applies the IPs, 1 listens, 3, 8 and 9 show login, 4 sends the dialog's login once
 * the trading server is connected, 5 changes the password, 10 shows a test notice, and 12 handles
 * the login reply.
 */
class LoginFlowCallback implements Handler.Callback {
	final TPLogin tpLogin;

	LoginFlowCallback(TPLogin tpLogin) {
		this.tpLogin = tpLogin;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// flowState is static, so every TPLogin shares it.
		TPLogin.flowState = msg.what;
		Logger.log("flowHandler --> " + TPLogin.flowState);
		if (TPLogin.flowState == 12) {
			String[] params = (String[]) msg.obj;
			// obj is the two-element array from LoginResultListener; any first element other than
			// ERROR, in any case, counts as success.
			if (true == params[0].equalsIgnoreCase("ERROR")) {
				TPLogin.setFlowStatus(tpLogin, 1, params[1]);
			} else {
				TPLogin.setFlowStatus(tpLogin, 0, 6);
				// The quote server's own login follows (the helper's 6): menu icons, custom lists,
				// session token, then the page after the login.
				TPLogin.setFlowStatus(tpLogin, 6, null);
			}
		} else if (TPLogin.flowState == 0) {
			if (true == tpLogin.accInfo.isMultiSecurities() || tpLogin.prodID.equals("CBS")) {
				TPLogin.setFlowStatus(tpLogin, 4, tpLogin.accInfo.getMessage("DATA_LOAD"));
			}
			TPLogin.initHelper(tpLogin.activity, tpLogin.itlHelper);
			// The IP fetch reports through ServerIpListener, which posts state 2 or 10 once the
			// IPs are usable.
			tpLogin.itlHelper.bindListener(tpLogin.tpLogininfo.GetServerBackString,
					new ServerIpListener(this));
		} else if (TPLogin.flowState == 10) {
			String errMsg = "目前連結為測試環境，IP資訊如下\n" + "TpIP:      " + tpLogin.tpServerIPs[0];
			new AlertDialog.Builder(tpLogin.activity)
					.setTitle(tpLogin.accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(errMsg)
					.setCancelable(false)
					.setPositiveButton(tpLogin.accInfo.getMessage("OK"),
							new ReconnectClickListener2(this))
					.show();
		} else if (TPLogin.flowState == 2) {
			tpLogin.itlHelper.setLoading(true);
			// next flow state: 6 for these products, 9 in securities test mode, 3 otherwise
			int proxy = 3;
			if (tpLogin.prodID.equals(new String("ESUN"))
					|| tpLogin.prodID.equals(new String("TSS"))
					|| ((false == tpLogin.accInfo.isMultiSecurities()) 
					&& tpLogin.prodID.equals(new String("CTY")))) {
				proxy = 6;
			} else {
				// Test mode is on only when the stored file decodes to exactly Y. A missing file
				// leaves the empty default.
				byte[] byte_array = FileStorage.readFile(tpLogin.activity, "securitiestestmode");
				String securitiesTestMode = "";
				if (byte_array != null)
					securitiesTestMode = FileStorage.decodeUtf8Trimmed(byte_array);
				if (securitiesTestMode.equals("Y")) {
					proxy = 9;
				}
			}

			// For multi-securities accounts that have a server message, the next state waits until
			// the notice is closed. A notice that is already open is not replaced.
			if (tpLogin.message != null && tpLogin.accInfo.isMultiSecurities()) {
				if (tpLogin.messageDialog == null) {
					tpLogin.messageDialog = new AlertDialog.Builder(tpLogin.activity)
							.setTitle(tpLogin.accInfo.getMessage("MSG_NOTIFICATION"))
							.setMessage(tpLogin.message)
							.setPositiveButton(tpLogin.accInfo.getMessage("OK"),
									new OkClickListener(this, proxy))
							.setOnCancelListener(new CancelListener(this, proxy)).show();
				}
			} else {
				tpLogin.flowHandler.sendEmptyMessage(proxy);
				tpLogin.itlHelper.setLoading(false);
			}
		} else if ((TPLogin.flowState == 3) || (TPLogin.flowState == 8) || (TPLogin.flowState == 9)) {
			if (true == tpLogin.accInfo.isMultiSecurities()) {
				tpLogin.prodID = ACCInfo.getInstance().getTPProdID();
				tpLogin.itlHelper.setLabel(tpLogin.prodID);
			}
			// Closing the notice from state 2 and nulling it lets a later state 2 build a new one.
			if (tpLogin.messageDialog != null && tpLogin.messageDialog.isShowing()) {
				tpLogin.messageDialog.dismiss();
				tpLogin.messageDialog = null;
			}
			// When the helper handles the notification for this mode itself, no login dialog is
			// shown.
			if (!tpLogin.itlHelper.dispatchNotification(tpLogin.loginMode, tpLogin)) {
				// The dialog is built once and reused on later visits to states 3, 8 and 9. A
				// re-login notification, when set, replaces this TPLogin as the dialog's
				// notification.
				if (tpLogin.tpLoginDialog == null) {
					ITPNotification login_notification = tpLogin.accountReLoginNotification != null ? tpLogin.accountReLoginNotification : tpLogin;
					tpLogin.tpLoginDialog = tpLogin.itlHelper.startLogin(tpLogin.callerView, login_notification, tpLogin.fingerTouchHelper);
				}
				if (tpLogin.loginUserInfo != null) {
					tpLogin.tpLoginDialog.setPresetUser(tpLogin.loginUserInfo);
				}
				tpLogin.tpLoginDialog.setLoginMode(tpLogin.loginMode);
				tpLogin.tpLoginDialog.autoFillLastLogin();
				tpLogin.tpLoginDialog.showLoginDialog(false);
			}
		} else if (TPLogin.flowState == 4) {
			// The login is sent only while no progress is showing; otherwise this state does
			// nothing.
			if (!tpLogin.itlHelper.isProgressShowing()) {
				tpLogin.tpLoginDialog.startLoginTask();
			}
		} else if (TPLogin.flowState == 5) {
			// obj must be the UserInfo. RetryClickListener checks action code 100102 to reopen
			// this dialog after an error.
			PasswordChangeDialog pcd = new PasswordChangeDialog(tpLogin.itlHelper, tpLogin.tpLogininfo, (UserInfo) msg.obj, tpLogin.fingerTouchHelper);
			pcd.setActionCode(100102);
			pcd.showChangePasswordDialog();
		} else if (TPLogin.flowState == 6) {
			try {
				Thread.sleep(100);
			} catch (Exception ex) {
			}
			// Proxy IPs are applied and also saved, joined with commas, under the product ID plus
			// WearTPProxyIP. With no proxy IPs, that key is removed.
			if (tpLogin.tpProxyIP != null) {
				tpLogin.itlHelper.setOptions(tpLogin.tpProxyIP);
				SQLiteStorage.storeBytes(tpLogin.activity, tpLogin.prodID + "WearTPProxyIP", FileStorage.getUtf8Bytes(ParamBuilder.join(tpLogin.tpProxyIP, ",")));
			} else {
				SQLiteStorage.removeKey(tpLogin.activity, tpLogin.prodID + "WearTPProxyIP");
			}
			tpLogin.itlHelper.setKeepScreenOn(tpLogin.hasProxy);
			for (int i = 0; i < tpLogin.tpServerIPs.length; i++) {
				// Entries of one character or fewer, such as an empty string, are not applied but
				// are still saved below.
				if (tpLogin.tpServerIPs[i].length() > 1) {
					tpLogin.itlHelper.setServerAddress(tpLogin.tpServerIPs[i]);
				}
			}

			SQLiteStorage.storeBytes(tpLogin.activity, tpLogin.prodID + "WearTPServerIP", FileStorage.getUtf8Bytes(ParamBuilder.join(tpLogin.tpServerIPs, ",")));
			tpLogin.flowHandler.sendEmptyMessage(1);
		} else if (TPLogin.flowState == 1) {
			// State 1 ends the chain. FlowMessageListener then posts state 8 or 4.
			tpLogin.itlHelper.showResult(new FlowMessageListener(this));
		}
		return true;
	}
}
