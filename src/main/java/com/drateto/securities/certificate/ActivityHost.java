package com.drateto.securities.certificate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drateto.securities.model.ResultHandler;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.phone.login.ITPLoginHelper;

/**
 * What the certificate managers and the login module need from the app around them: requests to
 * the trading server, dialogs, progress and the screens it opens.
 */
public interface ActivityHost {
	void requestData(ResultHandler callback, String req);

	/** A request the CA managers hold as UTF-8 bytes. */
	default void requestData(ResultHandler callback, byte[] req) {
		requestData(callback, com.drateto.finance.sqlite.util.FileStorage.decodeUtf8(req));
	}

	Activity getActivity();

	AlertDialog.Builder createDialogBuilder();

	void disconnect();

	void showMessage(String msg);

	void showStatus(String msg);

	void handleAction(String action, DoneCallback done, UserInfo user, String[] param);

	void showDialog(Context context, String title, String msg, DialogInterface.OnClickListener okListener,
			String cancelTitle, DialogInterface.OnClickListener cancelListener);

	void refreshScreen();

	ITPLoginHelper getLoginHelper();
}
