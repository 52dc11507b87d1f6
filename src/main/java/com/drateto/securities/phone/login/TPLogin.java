package com.drateto.securities.phone.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.UserInfo;

/**
 * Starts a trading-server login: fetches the server IPs, shows the login dialog and reports each
 * step to the helper. The steps run on flowHandler (see LoginFlowCallback); the login dialog
 * reports back through onMessage.
 */
public class TPLogin implements ITPNotification {

	static int flowState;

	ITPLoginHelper itlHelper;
	TPLoginInfo tpLogininfo;
	ACCInfo accInfo;
	Activity activity;
	String prodID;
	LoginConfig fingerTouchHelper;
	int actionCode;
	int loginMode;
	String[] tpServerIPs;
	String[] tpProxyIP;
	String[] ipbServerIPs;
	boolean hasProxy;
	String message;
	AlertDialog messageDialog;
	LoginDialogHelper tpLoginDialog;
	UserInfo loginUserInfo;
	ITPNotification accountReLoginNotification;
	public DoneCallback callerView;
	Handler flowHandler;

	public TPLogin(ITPLoginHelper helper, TPLoginInfo loginInfo, LoginConfig config) {
		this(helper, loginInfo, config, 0);
	}

	public TPLogin(ITPLoginHelper helper, TPLoginInfo loginInfo, LoginConfig config, int actionCode) {
		itlHelper = helper;
		tpLogininfo = loginInfo;
		fingerTouchHelper = config;
		this.actionCode = actionCode;
		activity = helper.getActivity();
		accInfo = ACCInfo.getInstance();
		prodID = accInfo.getTPProdID();
		flowHandler = new Handler(Looper.getMainLooper(), new LoginFlowCallback(this));
	}

	public void setUserInfo(UserInfo userInfo) {
		loginUserInfo = userInfo;
	}

	public void setNotification(ITPNotification notification) {
		accountReLoginNotification = notification;
	}

	/**
	 * Starts the flow at the given state: 0 fetches the server IPs first, 8 shows the login dialog
	 * at once (the addresses are already known).
	 */
	public void start(int state) {
		flowHandler.sendEmptyMessage(state);
	}

	/** Reports a step to the helper as a message of what and obj. */
	static void setFlowStatus(TPLogin login, int what, Object obj) {
		login.itlHelper.handleMessage(Message.obtain(null, what, obj));
	}

	static void initHelper(Activity activity, ITPLoginHelper helper) {
		helper.initialize();
	}

	/**
	 * The login dialog's request: 0 sends the request it built; when the fetched trading-server
	 * addresses are not stored yet, the TP login flow (5) begins instead: state 6 stores them and
	 * connects, and the connected server's message 4 sends it. 1 logs in by the stored ID.
	 */
	@Override
	public void onMessage(Message msg) {
		if (msg.what == 0) {
			if (tpServerIPs != null && !itlHelper.isConnected()) {
				setFlowStatus(this, 0, 5);
				flowHandler.sendEmptyMessage(6);
			} else {
				tpLoginDialog.startLoginTask();
			}
		} else if (msg.what == 1) {
			itlHelper.sendLoginRequest(new LoginResultListener(this), loginMode,
					accInfo.getTPUniqueID(), itlHelper.getPassword(), "");
		}
	}
}
