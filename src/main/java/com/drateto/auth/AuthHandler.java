/*
 * Dispatches messages posted to the flow manager by their what code: codes 0, 1 and 2 forward the
 * payload to the auth listener, and the others build dialogs, a WebView page or carrier logins.
 * Payloads must match each branch's cast, such as String[] for 3, 10 and 11 and Bundle for 9 and
 * 22. Dialog listeners hold this handler and reach the shared AuthFlowManager through its owner
 * field. Codes without a branch are ignored.
 */
package com.drateto.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.fet.csp.android.login.CSPLogin;
import com.drateto.auth.twm.LoginCallback;
import com.twm.android.ssoutil.TWMAuth;

/**
 * Handler's no-argument constructor binds to the creating thread's Looper, so create this on the
 * UI thread, where the dialogs and the WebView must be built.
 */
class AuthHandler extends Handler {
	final AuthFlowManager owner;
	
	AuthHandler(AuthFlowManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// With no authListener set, messages 0 to 2 are dropped, not queued; code 1 sends a String
		// to onFailure and code 2 sends a FlowEvent to onUpdate.
		if (msg.what == 0) { // handle status
			if (owner.authListener != null) {
				owner.authListener.onResponse((FlowEvent)msg.obj);
			}
		} else if (msg.what == 1) { // handle text
			if (owner.authListener != null) {
				owner.authListener.onFailure((String)msg.obj);
			}
		} else if (msg.what == 2) { // handle error
			if (owner.authListener != null) {
				owner.authListener.onUpdate((FlowEvent)msg.obj);
			}
		} else if (msg.what == 3) { // alert with dialog
			final String[] data = (String[])msg.obj;
			// Unlike the other dialogs, this one uses owner.getContext() and keeps the default
			// outside-touch behaviour; Cancel and back press both send the THANK_USE_PROGRAM text.
			new AlertDialog.Builder(owner.getContext())
			.setIcon(DrawableIds.alert_icon)
			.setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
			.setMessage(data[0])
			.setPositiveButton(owner.config.getMessage("OK"), new BrowserOpenClickListener(this, data))
			.setNegativeButton(owner.config.getMessage("CANCEL"), new ThankYouClickListener(this))
			.setOnCancelListener(new ExitNoticeCancelListener(this))
			.show();
		} else if (msg.what == 7) { // plain message
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
			.setMessage((String)msg.obj)
			.setPositiveButton(owner.config.getMessage("OK"), new DismissClickListener(this))
			.create();
			// Outside touches cannot dismiss it, so the user must press OK or back; this dialog
			// has no cancel listener.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 6) { // no apn
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
			.setMessage(owner.config.getMessage("NO_APN_SETTING"))
			.setPositiveButton(owner.config.getMessage("OK"), new SettingsClickListener(this))
			.setOnCancelListener(new CancelListener(this))
			.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 5) { // no QMA uid
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
			.setMessage(owner.config.getMessage("CAN_NOT_GET_QMA_UID"))
			.setPositiveButton(owner.config.getMessage("OK"), new SkipClickListener(this))
			.setOnCancelListener(new DismissCancelListener(this))
			.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 13) { // FET login
			// The login outcome reaches the flow only through FetUidRcListener, which holds this
			// handler.
			CSPLogin csp = new CSPLogin(owner.config.context);
			csp.setRCListener(new FetUidRcListener(this));
			csp.doAuthenticUser(
					"YOUR_FET_LOGIN_ID",
					"YOUR_FET_LOGIN_KEY",
					"dummy",
					"dummy",
					"3",
					"YOUR_FET_APP_CODE",
					true
			);
		} else if (msg.what == 18) { // wifi auth not allowed
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
            .setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
            .setMessage(owner.config.getMessage("SECURITIES_CAN_NOT_WIFI_AUTH"))
            .setPositiveButton(owner.config.getMessage("OK"), new DismissClickListener2(this))
            .setOnCancelListener(new ReturnCancelListener(this))
            .create();		
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.show();
		} else if (msg.what == 16) { // break flow
			// The close flag is read once and shared by the button and back press: when it is set,
			// both send null text; when it is clear, both set flowStep to 66005. It also picks the
			// EXIT_PROGRAM or OK label.
			final boolean exit = owner.authInfo.isMClose();
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
            .setIcon(DrawableIds.alert_icon)		
            .setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
            .setMessage(owner.authInfo.getMUrl())
            .setPositiveButton(exit ? owner.config.getMessage("EXIT_PROGRAM") : owner.config.getMessage("OK"),
                    new ExitOnClickListener(this, exit))
            .setOnCancelListener(new ExitOnCancelListener(this, exit))
            .create();		
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.show();
		} else if (msg.what == 9) { // open tele web page
			// Saves the shown flag first, then re-posts the Bundle as code 22 so the page is built
			// on a later pass of the queue.
			Bundle bundle = (Bundle)msg.obj;
			AppSettings.setTeleShown(owner.config.context, true);
			sendMessage(obtainMessage(22, bundle));
		} else if (msg.what == 22) { // show tele web page
			final Bundle bundle = (Bundle)msg.obj;
			// JavaScript on the page can call WebEventHandler as FETAuth, and AuthWebViewClient
			// keeps link loads in this view; the Bundle must carry the address under the key url.
			WebView webView = new WebView(owner.config.context);	
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new WebEventHandler(owner), "FETAuth");
			webView.setWebViewClient(new AuthWebViewClient(this));
			webView.loadUrl(bundle.getString("url"));
			// The dialog is kept in owner.dialog, not in a local, so other code holding the flow
			// manager can reach it; it has no buttons, only the back-press listener.
			owner.dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
			.setView(webView)
			.setOnCancelListener(new WebCancelListener(this))
			.create();		
			owner.dialog.setCanceledOnTouchOutside(false);
			owner.dialog.show();
		} else if (msg.what == 10) { // agreement
			// data[0] is the agreement text and data[1] is the URL that AgreeClickListener stores;
			// the exit button and back press both send null text.
			final String[] data = (String[])msg.obj;
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
			.setMessage(data[0])
			.setPositiveButton("同意試用", new AgreeClickListener(this, data))
			.setNegativeButton(owner.config.getMessage("EXIT_PROGRAM"), new ExitClickListener(this))
			.setOnCancelListener(new DismissCancelListener2(this))
			.create();	
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 11) { // apply auth info
			final String[] data = (String[])msg.obj;
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getMessage("MSG_NOTIFICATION"))
			.setMessage(data[0])
			.setPositiveButton(owner.config.getMessage("I_WANT_TO_APPLY"), new BrowserOpenClickListener2(this, data))
			.setNegativeButton(owner.config.getMessage("EXIT_PROGRAM"), new CancelClickListener(this))
			.setOnCancelListener(new ApplyCancelListener(this))
			.create();	
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 12) { // wifi auth
    		owner.showWifiLoginDialog(owner.config.context, (String)msg.obj);
    	} else if (msg.what == 23) { // TWM login
			TWMAuth twm = new TWMAuth(0, "YOUR_TWM_APP_ID");
			twm.DEBUG_MODE = true;
			// The cast requires config.context to be an Activity, otherwise a ClassCastException
			// is thrown; the result goes to a LoginCallback built from owner.nextServerUrl(null).
			twm.getLoginData(
					(Activity)owner.config.context,
					new LoginCallback(owner.nextServerUrl(null)));
    	}
	}

}
