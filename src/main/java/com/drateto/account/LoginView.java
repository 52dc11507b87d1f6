/*
 * Shows a titled screen while the broker-side login runs, and restarts that login every time the
 * page is refreshed. startLogin clears the UserGroup, StrategyInfo and TPParameters singletons and
 * shuts down overseas-futures connections when that mode is on. It then builds login data from
 * device and mobile info and starts a TPLogin that reports to CertLoginManager's shared callback.
 */
package com.drateto.account;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoActivity;

public class LoginView extends BaseScreenView {

	private MiddleController activity;

	public LoginView(MiddleController activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public View createView(Context context, ViewGroup rootView) {
		// No view is inflated here; content is built on the main layout in startLogin.
		return null;
	}

	@Override
	public void setMode(int mode) {

	}

	@Override
	public void refresh() {

		startLogin();
	}

	public void startLogin(){

		LinearLayout mainLayout = getMainLayout();
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		((DratetoActivity)activity.getActivity()).setupTitleLayout(mainLayout ,"券商端登入中...");

		// Cleared first so the login rebuilds user, strategy and parameter state rather than
		// keeping a previous session's.
		UserGroup.clearInstance();
		StrategyInfo.clearInstance();
		TPParameters.clearInstance();

		if(MiddleController.isOverseasFutures()){

			// In overseas-futures mode, it resets the account and connection flags and closes both
			// overseas query and push connections before logging in again.
			ACCInfo.getInstance().setHasOverseasAccounts(false);
			activity.getNetworkHandle().setOsfConnectEnabled(false);

			activity.getNetworkHandle().closeServerConnection(NetworkHandle.Server.OSFQUERY);
			activity.getNetworkHandle().closeServerConnection(NetworkHandle.Server.OSFPUSH);

		}


		TPLoginInfo loginInfo = new TPLoginInfo();
		loginInfo.SN = MobileInfo.getInstance().getSnWithPrefix(1);
		loginInfo.TimeMargin = MobileInfo.getInstance().getServerTime();
		loginInfo.PhoneModel = DeviceInfo.model;
		loginInfo.PhoneIMEI = DeviceInfo.deviceId;

		TPLogin login = new TPLogin(
				activity.loginHelperCallback,
				loginInfo,
				CertLoginManager.getInstance().callback
		);
		AuthFlowManager.getInstance().setState(6);
		login.start(8);

	}

	@Override
	public boolean handleTouch(int stockID, View view, MotionEvent event, String[] content) {
		return false;
	}

	@Override
	public void setEditable(boolean editStatus) {

	}

	@Override
	public boolean canHandle(int type) {
		return false;
	}

	@Override
	public void release() {

		super.release();

	}

	@Override
	public PageView getListener() {

		return this;
	}
}
