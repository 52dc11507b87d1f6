/*
 * Routes login-flow messages to UI actions by their what code: notices, certificate checks and
 * queries, update prompts, and alert dialogs whose buttons are the small listener classes in this
 * package. Each listener receives this handler and reaches shared login state through its owner
 * field, such as the activity, account info, broker ID, certificate parameters and showNotice.
 * Codes 2 and 4 read the flow's statusMessage, codes 7, 8, 9, 14, 15 and 16 cast msg.obj to a
 * String, and code 10 reads OK, CANCEL and MESSAGE from the message Bundle. Codes without a branch
 * return false, so the Handler falls back to its own handleMessage.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drateto.securities.certificate.CaCertificateManager;
import com.drateto.securities.certificate.ChtCaCertManager;
import com.drateto.securities.certificate.FscaCertificateManager;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.widget.DratetoWebView;

/*
 * Handler for login-related messages
 */
class LoginMessageHandler implements Handler.Callback {
	/**
	 * The login flow that every branch and every listener built here reads and writes.
	 */
	final LoginFlow owner;

	LoginMessageHandler(LoginFlow owner) {
		this.owner = owner;
	}

	/**
	 * Returns true for each code from 0 to 16 and false for any other code.
	 */
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.showNotices();
		}
		else if (msg.what == 1) {
			owner.checkTwcaCertificate();
		} else if (msg.what == 11) {
			// Codes 11 to 13 query certificate state in test mode, each with a different manager
			// class, for the current user rather than user 0.
			final UserInfo ui = UserGroup.getInstance().getCurrentUserInfo();
			// Only the CA manager is kept on the flow, and only it is made silent before the
			// query.
			owner.certificateManager = new CaCertificateManager(owner.loginHelper.getCertificateManager(), null, ui, owner.certParams);
			owner.certificateManager.setSilent(true);
			owner.certificateManager.setTestMode(true);
			owner.certificateManager.queryCertificateState();
		} else if (msg.what == 12) {
			final UserInfo user = UserGroup.getInstance().getCurrentUserInfo();
			final ChtCaCertManager ctrl = new ChtCaCertManager(owner.loginHelper.getCertificateManager(), user, owner.certParams);
			ctrl.setTestMode(true);
			ctrl.queryCertificateState();
		} else if (msg.what == 13) {
			final UserInfo user = UserGroup.getInstance().getCurrentUserInfo();
			// No method is called after construction for this code; the two true flags are passed
			// as they stand.
			new FscaCertificateManager(owner.loginHelper.getCertificateManager(), user, owner.certParams, true, true);
		} else if (msg.what == 4) {
			// Code 4 passes statusMessage as it is, so the flow must set it before sending the
			// message.
			owner.showUpdateDialog(owner.statusMessage);
		} else if (msg.what == 2) {
			// Code 2 offers a certificate order: OK builds a TwcaCertManager, and cancel shows the
			// cancel message.
			new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(owner.statusMessage)
				.setPositiveButton(owner.accInfo.getMessage("TWCA_ORDER_OK"), new CaOrderOkListener(this))
				.setNegativeButton(owner.accInfo.getMessage("TWCA_ORDER_CANCEL"), new CancelOrderListener(this)).show();
		} else if (msg.what == 3) {
			owner.openCertificateManager();
		} else if (msg.what == 5) {
			// Code 5 branches on the broker ID and calls equals on it, so brokerId must not be
			// null. FBS gets an OK-only dialog, and YTS gets OK, cancel and a back-key handler.
			// MLS, TAC and SUS get no dialog. Every other broker gets OK plus a cancel that may
			// save a flag file.
			if (owner.brokerId.equals("FBS")) {
				new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(owner.accInfo.getMessage("CA_TW_NOT_EXIT"))
					.setPositiveButton(owner.accInfo.getMessage("TWCA_ORDER_OK"), new FbsOkListener(this)).show();
			} else if (owner.brokerId.equals("YTS")) {
				new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(owner.accInfo.getMessage("YTSCA_TW_NOT_EXIT")).setPositiveButton(owner.accInfo.getMessage("OK"), new YtsOkListener(this))
					.setNegativeButton(owner.accInfo.getMessage("CANCEL"), new YtsCancelListener(this))
					.setOnCancelListener(new YtsCancelDismissListener(this)).show();
			} else if (owner.brokerId.equals("MLS") || owner.brokerId.equals("TAC") || owner.brokerId.equals("SUS")) {
				// The static flag is set before the manager is built, and these three brokers go
				// to it without any prompt.
				TwcaCertManager.caOpenPending = true;
				UserInfo user = UserGroup.getInstance().getCurrentUserInfo();
				new TwcaCertManager(owner.loginHelper.getCertificateManager(), user, owner.certParams);

			} else {
				new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(owner.accInfo.getMessage("CA_TW_NOT_EXIT"))
					.setPositiveButton(owner.accInfo.getMessage("TWCA_ORDER_OK"), new MlsTacOkListener(this))
					.setNegativeButton(owner.accInfo.getMessage("TWCA_ORDER_CANCEL"), new CancelMessageListener(this)).show();
			}
		} else if (msg.what == 6) {
			new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION"))
				.setMessage(owner.accInfo.getMessage("CA_NOT_EXIT")).setPositiveButton(owner.accInfo.getMessage("OK"), new DownloadCaNoticeListener(this)).show();
		} else if (msg.what == 7) {
			// Code 7 is dropped while showNotice is false; CaOrderConfirmListener sets it false
			// after a confirm.
			if (owner.showNotice) {
				new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj)
					.setPositiveButton(owner.accInfo.getMessage("CA_ORDER"), new CaOrderConfirmListener(this))
					.setNegativeButton(owner.accInfo.getMessage("CANCEL"), new CaCancelListener(this)).show();
			}
		} else if (msg.what == 8) {
			// Code 8 uses the ACCInfo singleton directly, not the flow's accInfo field.
			ACCInfo accInfo = ACCInfo.getInstance();
			new AlertDialog.Builder(owner.activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj)
				.setPositiveButton(accInfo.getMessage("GET_CA"), new GetCaConfirmListener(this))
				.setNegativeButton(accInfo.getMessage("CANCEL"), new GetCaCancelListener(this)).show();
		} else if (msg.what == 9) {
			// Code 9 is a plain notice that the user can also close with back.
			new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj).setCancelable(true)
				.setPositiveButton(owner.accInfo.getMessage("OK"), new OkDismissListener(this)).show();
		} else if (msg.what == 14) {
			// Codes 14 and 15 render msg.obj as HTML in a web view. The text is wrapped as
			// <html>…</body></html>, so no opening body tag is added here. Code 14's button closes
			// the dialog, and code 15's exits the app.
			DratetoWebView wv = new DratetoWebView(owner.activity);
			wv.loadDataWithBaseURL("about:blank", new StringBuffer().append("<html>").append((String) msg.obj).append("</body></html>").toString(),
				"text/html", "utf-8", null);
			new AlertDialog.Builder(owner.activity).setTitle("重新連線成功").setView(wv).setPositiveButton("關　閉", new ReconnectCloseListener(this)).show();
		} else if (msg.what == 15) {
			DratetoWebView wv = new DratetoWebView(owner.activity);
			wv.loadDataWithBaseURL("about:blank", new StringBuffer().append("<html>").append((String) msg.obj).append("</body></html>").toString(),
				"text/html", "utf-8", null);
			new AlertDialog.Builder(owner.activity).setTitle("重新連線成功").setView(wv).setPositiveButton("關閉程式", new ExitAppListener(this)).show();
		} else if (msg.what == 10) {
			// In code 10, the OK and CANCEL strings are message keys passed through getMessage,
			// while MESSAGE is shown as given.
			Bundle data = msg.getData();
			String ok = data.getString("OK");
			String cancel = data.getString("CANCEL");
			String message = data.getString("MESSAGE");
			// A null negative listener means the cancel button only closes the dialog.
			new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(message)
				.setPositiveButton(owner.accInfo.getMessage(ok), new ProceedAfterMessageListener(this))
				.setNegativeButton(owner.accInfo.getMessage(cancel), null).show();
		} else if (msg.what == 16) {
			// Code 16 shows msg.obj, and its OK button starts an account-edit request.
			new AlertDialog.Builder(owner.activity).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String) msg.obj).setCancelable(true)
				.setPositiveButton(owner.accInfo.getMessage("OK"), new EditAccountListener(this)).show();
		} else
			return false;
		return true;
	}
}
