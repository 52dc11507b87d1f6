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

	/** Starts the flow with the given login mode: state 0 fetches the server IPs. */
	public void start(int mode) {
		loginMode = mode;
		flowHandler.sendEmptyMessage(0);
	}

	/** Reports a step to the helper as a message of what and obj. */
	static void setFlowStatus(TPLogin login, int what, Object obj) {
		login.itlHelper.handleMessage(Message.obtain(null, what, obj));
	}

	static void initHelper(Activity activity, ITPLoginHelper helper) {
		helper.initialize();
	}

	/** The login dialog's request: 0 sends the request it built, 1 logs in by the stored ID. */
	@Override
	public void onMessage(Message msg) {
		if (msg.what == 0) {
			tpLoginDialog.startLoginTask();
		} else if (msg.what == 1) {
			itlHelper.sendLoginRequest(new LoginResultListener(this), loginMode,
					accInfo.getTPUniqueID(), itlHelper.getPassword(), "");
		}
	}
}
