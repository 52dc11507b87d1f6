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

class AuthHandler extends Handler {
	final AuthFlowManager owner;
	
	AuthHandler(AuthFlowManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) { // handle status
			if (owner.authListener != null) {
				owner.authListener.onStatus((FlowEvent)msg.obj);
			}
		} else if (msg.what == 1) { // handle text
			if (owner.authListener != null) {
				owner.authListener.onText((String)msg.obj);
			}
		} else if (msg.what == 2) { // handle error
			if (owner.authListener != null) {
				owner.authListener.onError((FlowEvent)msg.obj);
			}
		} else if (msg.what == 3) { // alert with dialog
			final String[] data = (String[])msg.obj;
			new AlertDialog.Builder(owner.getContext())
			.setIcon(DrawableIds.alert_icon)
			.setTitle(owner.config.getString("MSG_NOTIFICATION"))
			.setMessage(data[0])
			.setPositiveButton(owner.config.getString("OK"), new AlertConfirmClickListener(this, data))
			.setNegativeButton(owner.config.getString("CANCEL"), new ThankYouClickListener(this))
			.setOnCancelListener(new ExitNoticeCancelListener(this))
			.show();
		} else if (msg.what == 7) { // plain message
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getString("MSG_NOTIFICATION"))
			.setMessage((String)msg.obj)
			.setPositiveButton(owner.config.getString("OK"), new MessageOkClickListener(this))
			.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 6) { // no apn
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getString("MSG_NOTIFICATION"))
			.setMessage(owner.config.getString("NO_APN_SETTING"))
			.setPositiveButton(owner.config.getString("OK"), new NoApnClickListener(this))
			.setOnCancelListener(new NoApnCancelListener(this))
			.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 5) { // no QMA uid
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getString("MSG_NOTIFICATION"))
			.setMessage(owner.config.getString("CAN_NOT_GET_QMA_UID"))
			.setPositiveButton(owner.config.getString("OK"), new QmaUidClickListener(this))
			.setOnCancelListener(new QmaUidCancelListener(this))
			.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 13) { // FET login
			CSPLogin csp = new CSPLogin(owner.config.context);
			csp.setRCListener(new CspLoginListener(this));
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
            .setTitle(owner.config.getString("MSG_NOTIFICATION"))
            .setMessage(owner.config.getString("SECURITIES_CAN_NOT_WIFI_AUTH"))
            .setPositiveButton(owner.config.getString("OK"), new DismissClickListener2(this))
            .setOnCancelListener(new ReturnCancelListener(this))
            .create();		
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.show();
		} else if (msg.what == 16) { // break flow
			final boolean exit = ((AuthFlowManager) owner).authInfo.isExit();
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
            .setIcon(DrawableIds.alert_icon)		
            .setTitle(owner.config.getString("MSG_NOTIFICATION"))
            .setMessage(((AuthFlowManager) owner).authInfo.getMessage())
            .setPositiveButton(exit ? owner.config.getString("EXIT_PROGRAM") : owner.config.getString("OK"),
                    new ExitOnClickListener(this, exit))
            .setOnCancelListener(new ExitOnCancelListener(this, exit))
            .create();		
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.show();
		} else if (msg.what == 9) { // open tele web page
			Bundle bundle = (Bundle)msg.obj;
			AppSettings.setTeleShown(owner.config.context, true);
			sendMessage(obtainMessage(22, bundle));
		} else if (msg.what == 22) { // show tele web page
			final Bundle bundle = (Bundle)msg.obj;
			WebView webView = new WebView(owner.config.context);	
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new WebEventHandler(owner), "FETAuth");
			webView.setWebViewClient(new AuthWebViewClient(this));
			webView.loadUrl(bundle.getString("url"));
			owner.dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getString("MSG_NOTIFICATION"))
			.setView(webView)
			.setOnCancelListener(new WebCancelListener(this))
			.create();		
			owner.dialog.setCanceledOnTouchOutside(false);
			owner.dialog.show();
		} else if (msg.what == 10) { // agreement
			final String[] data = (String[])msg.obj;
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getString("MSG_NOTIFICATION"))
			.setMessage(data[0])
			.setPositiveButton("同意試用", new AgreeClickListener(this, data))
			.setNegativeButton(owner.config.getString("EXIT_PROGRAM"), new ExitClickListener(this))
			.setOnCancelListener(new DismissCancelListener2(this))
			.create();	
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 11) { // apply auth info
			final String[] data = (String[])msg.obj;
			AlertDialog dialog = new AlertDialog.Builder(owner.config.context)
			.setTitle(owner.config.getString("MSG_NOTIFICATION"))
			.setMessage(data[0])
			.setPositiveButton(owner.config.getString("I_WANT_TO_APPLY"), new ApplyClickListener(this, data))
			.setNegativeButton(owner.config.getString("EXIT_PROGRAM"), new CancelClickListener(this))
			.setOnCancelListener(new ApplyCancelListener(this))
			.create();	
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (msg.what == 12) { // wifi auth
    		AuthFlowManager.showWifiLoginDialog(owner, owner.config.context, (String)msg.obj);
    	} else if (msg.what == 23) { // TWM login
			TWMAuth twm = new TWMAuth(0, "YOUR_TWM_APP_ID");
			twm.DEBUG_MODE = true;
			twm.getLoginData(
					(Activity)owner.config.context,
					new LoginCallback(owner.nextServerUrl(null)));
    	}
	}

}
