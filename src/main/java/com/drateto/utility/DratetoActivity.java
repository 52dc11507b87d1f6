package com.drateto.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.Middle;
import com.drateto.finance.MobileAuthPage;
import com.drateto.finance.NotificationCenter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.login.LoginManager;
import com.drateto.resources.StringResources;
import com.drateto.securities.model.ItemListener;
import com.drateto.securities.model.LoginFactory;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.TPLoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity both brands start. It takes the Application's controller, lets the brand set its
 * account flags and hook the controller to this activity, then opens the brand's first page; from
 * there the controller routes every screen.
 */
public abstract class DratetoActivity extends Activity implements LoginFactory {
	protected Middle appContext;

	private boolean networkReset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (Middle) ((DratetoApplication) getApplication()).core;
		// The hub lives as long as the process; a launch after the exit (which clears MobileInfo) takes the new instances.
		appContext.loadInstances();
		// The app's product id keys its stored settings. No securities firm is chosen yet (""), so
		// the FO rule page goes on to the start-up flow (100045), which brings servers and settings.
		MobileInfo.getInstance().setProdID(getString(StringResources.app_pid));
		ACCInfo.getInstance().setTPProdID("");
		// Both brands are the trading build; only the free-account login turns it off.
		MobileInfo.getInstance().setSecVersion(true);
		// The app's version serial: requests carry it, and the start compares it with the server's.
		MobileInfo.getInstance().setSn(getString(StringResources.app_sn));
		initConfig();
		initController(appContext);
		appContext.initWakeLock(this);
		appContext.startNetworkHandler();
		readIntent(getIntent());
		// The app stands upright until a page turns it: the pages take the portrait they asked for as
		// given (the menu asks for it; a widget's stock page waits for it before it loads).
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		showFirstPage();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntent(intent);
		Bundle data = intent.getBundleExtra("BundleData");
		// The running app's own mail notification (NotificationHandler: a price alert, a mail pushed in the background) has
		// no MustLogin and opens now, as NotificationCenter takes it. Already logged in, the widget's stock or the pushed
		// mail (either MustLogin) opens now, as after a login.
		if (data != null && !data.containsKey("MustLogin") && "MailDC".equals(data.getString("BundleType"))) {
			new NotificationCenter(appContext, data).dispatchNotification();
		} else if (AuthFlowManager.getInstance().isState(6) && !LoginManager.handlePendingAction(appContext)
				&& !LoginManager.handleMustLogin(appContext, "Y")) {
			LoginManager.handleMustLogin(appContext, "N");
		}
	}

	/**
	 * The brands declare a turn of the screen (orientation|screenSize) handled here, so it keeps the app where
	 * it is: the page shown takes the new orientation through canHandle and lays itself out for it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (appContext.getView() != null) {
			appContext.getView().canHandle(newConfig.orientation);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((DratetoApplication) getApplication()).inactive = false;
	}

	@Override
	protected void onPause() {
		((DratetoApplication) getApplication()).inactive = true;
		super.onPause();
	}

	/**
	 * Takes what the widgets, notifications and the SMS observer hand the app: a widget's stock or a
	 * group widget's list, its gid (either opens after login, LoginManager.handlePendingAction), a pushed mail's BundleData
	 * (its MustLogin read by LoginManager.handleMustLogin) and a verification code for the page that waits for it (100140).
	 */
	private void readIntent(Intent intent) {
		if (intent.getAction() != null && intent.getAction().endsWith("STK_DETAIL")) {
			try {
				Object stk = new JSONObject(intent.getStringExtra("stkData")).opt("stk");
				JSONObject entry = stk instanceof JSONArray
						? ((JSONArray) stk).getJSONObject(intent.getIntExtra("position", 0)) : (JSONObject) stk;
				AppInfo.quoteServerHost = entry.getString("sid");
				AppInfo.quoteServerPort = entry.optString("mid");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (intent.getAction() != null && intent.getAction().endsWith("GROUP_LIST")) {
			AppInfo.languageCode = intent.getStringExtra("gid");
		}
		if (intent.getBundleExtra("BundleData") != null && intent.getBundleExtra("BundleData").containsKey("MustLogin")) {
			AppInfo.extraBundle = intent.getBundleExtra("BundleData");
		}
		if (intent.hasExtra("MobileAuthorizeCode") && appContext.getView() instanceof MobileAuthPage) {
			((MobileAuthPage) appContext.getView()).setConfirmText(intent.getStringExtra("MobileAuthorizeCode"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return appContext.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the splash in the given layout: the brand's logo and the message.
	 */
	public abstract void setupTitleLayout(LinearLayout mainLayout, String message);

	protected abstract void initConfig();

	protected abstract void initController(Middle controller);

	protected abstract void showFirstPage();

	/**
	 * Request code 0 uploads the custom list, 1 downloads it. A brand without list sync starts
	 * none.
	 */
	public boolean syncCustomList(int requestFromCode, String itemKey, ItemListener listener) {
		return false;
	}

	/**
	 * A brand without its own login dialog returns null, and the default helper is built.
	 */
	@Override
	public LoginDialogHelper createLogin(ITPLoginHelper helper, DoneCallback doneCallback, ITPNotification notification,
			TPLoginInfo tpLoginInfo, LoginConfig loginConfig) {
		return null;
	}

	/**
	 * The dialog the login shows for the "CustomViewDialog" cancel action; a brand without one
	 * returns null and nothing is shown.
	 */
	public Dialog getDialog() {
		return null;
	}

	/**
	 * Shows the message under the title that setupTitleLayout built (the text with id 1100).
	 */
	public void setFrame(String frame) {
		TextView message = (TextView) findViewById(1100);
		if (message != null) {
			message.setText(frame);
		}
	}

	public void onLogout() {
	}

	public void onProgramExit() {
		finish();
	}

	public boolean needsNetworkReset() {
		return networkReset;
	}

	public void setNeedsNetworkReset(boolean networkReset) {
		this.networkReset = networkReset;
	}
}
