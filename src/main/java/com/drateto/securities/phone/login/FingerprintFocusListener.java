/*
 * Reacts when a field gains focus, fingerprint checking is enabled and a ten-character account id
 * is held. It checks that account against the local finance database with the product id. From the
 * second qualifying focus onward, it builds one non-cancelable fingerprint prompt, starts
 * identification and shows the prompt over the visible login dialog. The prompt, its title view,
 * the login state and the ready flag all live on the owner, so they persist between focus events.
 */
package com.drateto.securities.phone.login;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class FingerprintFocusListener implements View.OnFocusChangeListener {
	final LoginDialogHelper owner;
	final boolean checkEnabled;

	FingerprintFocusListener(LoginDialogHelper owner, boolean checkEnabled) {
		this.owner = owner;
		this.checkEnabled = checkEnabled;
	}

	public void onFocusChange(View view, boolean focused) {
		// offer fingerprint login only for a full-length account stored for this product
		if(!focused || !checkEnabled || owner.accountId == null || owner.accountId.length() != 10) return;
		// The database helper is created on first use and cached on the owner, so later focus
		// events reuse it.
		if(owner.sqliteHelper == null) owner.sqliteHelper = (com.drateto.finance.sqlite.FinanceDatabaseHelper)com.drateto.finance.sqlite.SQLiteHelperFactory.getHelper(owner.activity, com.drateto.finance.sqlite.SQLiteHelperFactory.Database.FinanceDatabase);
		// Continues only when removeAccount returns true for the AES-encrypted account id and the
		// product id.
		if(owner.sqliteHelper.removeAccount(com.drateto.securities.utility.AesCrypto.encrypt(owner.accountId), owner.accInfo.getTPProdID())) {
			// The first qualifying focus only sets ready. For example, focus in, out and in again
			// shows the prompt on the second focus gain.
			if(owner.ready) {
				owner.loginState = 0;
				owner.loginRule.setListener(owner.dialogListener);
				// The prompt is built once and reused. Its titleView is shared with the show
				// listener, which resets the text.
				if(owner.pendingDialog == null) {
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.activity);
					builder.setTitle(String.format("將指紋辨識用於「%s」", owner.accInfo.getProductName()));
					builder.setCancelable(false);
					owner.titleView = new TextView(owner.activity);
					owner.titleView.setText("請進行指紋辨識");
					owner.titleView.setGravity(Gravity.CENTER);
					owner.titleView.setTextColor(Color.WHITE);
					owner.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
					builder.setView(owner.titleView);
					builder.setPositiveButton("取消", new FingerprintCancelListener(this));
					owner.pendingDialog = builder.create();

					// setOnShowListener needs API 8, hence the SDK_INT check.
					if(android.os.Build.VERSION.SDK_INT > 7) {
						owner.pendingDialog.setOnShowListener(new FingerprintShowListener(this));
					}
				}

				// Identification starts only while the login dialog is on screen, so the prompt
				// never appears on its own.
				if(owner.loginDialog != null && owner.loginDialog.isShowing()) {
					owner.loginRule.startIdentify();
					owner.pendingDialog.show();
				}
			} else {
				owner.ready = true;
			}
		}
	}
}
