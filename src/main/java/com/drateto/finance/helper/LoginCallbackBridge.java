/*
 * Serves login-module requests from the controller: data requests go out through
 * requestDataByIndex with replies adapted by NetworkCallbackBridge, and message, dialog and
 * refresh calls go straight to the controller or DialogHelper. handleAction maps action names to
 * message codes that BridgeMessageHandler turns into controller calls; the handler is created with
 * the bridge, so it is tied to the Looper of the constructing thread, and queued actions run there
 * after handleAction returns. ACCOUNT_GLIST instead opens the account menu at once on the calling
 * thread.
 */
package com.drateto.finance.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.securities.certificate.ActivityHost;
import com.drateto.securities.model.ResultHandler;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.phone.login.ITPLoginHelper;

/**
 * Exposes MiddleController to the login module as an ActivityHost. Most actions are queued through
 * BridgeMessageHandler instead of running in the caller.
 */
public class LoginCallbackBridge implements ActivityHost{

	/**
	 * Must match the case labels in BridgeMessageHandler; for example MSG_STOCK_ORDER (5) reaches
	 * the case that forwards msg.obj with code 100107.
	 */
	private final int MSG_OPEN_ACTION = 1;
	
	private final int MSG_ACCOUNT_MANAGER = 2;
	
	private final int MSG_PERSONAL_INFO = 3;
	
	private final int MSG_USER_DETAIL = 4;
	
	private final int MSG_STOCK_ORDER = 5;
	
	private final int MSG_FO_ORDER = 6;
	
	private final int MSG_OPEN_CA = 7;

	private final int MSG_SHOW_ALERT = 8;
	
	/**
	 * Created during field initialization, so the thread constructing the bridge needs a Looper.
	 */
	private Handler handler = new BridgeMessageHandler(this);
	
	MiddleController controller;
	
	public LoginCallbackBridge(MiddleController controller) {
		this.controller = controller;
	}

	@Override
	public void requestData(ResultHandler callback, String req) {
		// Each request gets its own adapter, so replies reach this callback.
		controller.requestDataByIndex(new NetworkCallbackBridge(this, callback), req, 100000);
	}

	@Override
	public Activity getActivity() {
		return controller.getActivity();
	}

	@Override
	public AlertDialog.Builder createDialogBuilder() {
		return new AlertDialog.Builder(controller.getActivity());
	}

	@Override
	public void disconnect() {
		controller.disconnect();
	}

	@Override
	public void showMessage(String msg) {
		controller.showMessage(7, msg);
	}

	@Override
	public void showStatus(String msg) {
		// Status text uses the same message type 7 as showMessage.
		controller.showMessage(7, msg);
	}

	@Override
	public void handleAction(String action, DoneCallback done, UserInfo user,
			String[] param) {
		// action must be non-null; each name is compared exactly.
		if(action.equals("ACCOUNT_MANAGER")) {
			handler.sendEmptyMessage(MSG_ACCOUNT_MANAGER);
		} 
		else if (action.equals("ACCOUNT_GLIST")) {
			// The first param names the securities; when param is null or its first entry empty,
			// @OPENCA is used and selects command 100194, while any other value selects 100121, so
			// param {X} opens 100121 with X.
			String securities = "@OPENCA";
			if (param != null && !TextUtils.isEmpty(param[0])) {
				securities = param[0];
			}
			
			int command = 100194; 
			if (!securities.equals("@OPENCA")) {
				command = 100121;
			}
			
			AccountMenuController.create(controller).openByCode(
					command, securities);
			
		} else if (action.equals("PERSONAL_INFO")) {
			// The user object travels as msg.obj to the handler.
			handler.sendMessage(handler.obtainMessage(MSG_PERSONAL_INFO, user));
		} 
		else if ("USER_DETAIL".equals(action)) {
			handler.sendMessage(handler.obtainMessage(MSG_USER_DETAIL, user));
		} 
		else if (action.equals("STOCK_ORDER")) {
			handler.sendMessage(handler.obtainMessage(MSG_STOCK_ORDER, param));
		}
		else if (action.equals("FO_ORDER")) {
			handler.sendMessage(handler.obtainMessage(MSG_FO_ORDER, param));
		}
		else if (action.equals("OPENCA")) {
			// OPENCA passes the param array on; names not matched here are ignored, and done is
			// never called in this method.
			handler.sendMessage(handler.obtainMessage(MSG_OPEN_CA, param));
		}
	}

	@Override
	public void showDialog(Context context,
			String title, String msg, DialogInterface.OnClickListener okListener,
			String cancelTitle, DialogInterface.OnClickListener cancelListener) {
		
		DialogHelper.showDialog(context,title, msg,okListener, cancelTitle, cancelListener);
	}

	@Override
	public void refreshScreen() {
		if (controller.getView() != null) {
			controller.getView().refresh();
		}
	}

	@Override
	public ITPLoginHelper getLoginHelper() {
		// Needs the controller to be a Middle instance, otherwise the cast throws
		// ClassCastException.
		return ((Middle) controller).loginHelperCallback;
	}
	
}
