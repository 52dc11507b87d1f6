/*
 * Main activity that fills in DratetoActivity hooks. It builds a title bar showing the app name
 * and version, registers WebClubHandler as the delegate, turns on three ACCInfo flags, and picks
 * one of two start pages from MobileInfo. It sets up the controller with network flags and a
 * notification intent back to this activity. It also syncs securities custom lists through a
 * CustomListSyncer created on first use, and supplies CustomLoginDialog as the login dialog.
 */
package com.melnorex;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.model.ItemListener;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.utility.CustomListSyncer;
import com.drateto.utility.DelegateHolder;
import com.drateto.utility.DratetoActivity;

public class MyDrateto extends DratetoActivity {
	private CustomListSyncer controller;

	@Override
	public void setupTitleLayout(LinearLayout mainLayout, String appName) {
		// The logo drawable fills the bar background behind the title and version texts.
		mainLayout.setBackgroundResource(R.drawable.logo);

		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		textParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		textParam.setMargins(10, 0, 0, 0);
		TextView title = new TextView(appContext.getActivity());
		title.setTextColor(Color.BLACK);
		title.setId(1100);
		// Sizes are in pixels, taken from BaseScreenView dimension slots 0 and 2.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(this, 0));
		title.setText(appName);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mainLayout.addView(title, textParam);

		TextView sideText = new TextView(appContext.getActivity());
		sideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(this, 2));
		sideText.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		// Shows "versionCode/versionName", right-aligned at the bottom.
		sideText.setText(AppInfo.versionCode + "/" + AppInfo.versionName);

		LinearLayout.LayoutParams trParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.addView(sideText, trParam);

	}

	@Override
	protected void initConfig() {
		// WebClubHandler then serves page requests and menu checks through its createHandler and
		// checkRequest.
		DelegateHolder.getInstance().setDelegate(new WebClubHandler());

		ACCInfo.getInstance().setTWCA(true);
		ACCInfo.getInstance().setPNUM(true);
		ACCInfo.getInstance().setEOPush(true);
	}

	@Override
	protected void showFirstPage() {
		// The start page depends only on this MobileInfo flag.
		if (MobileInfo.getInstance().isFoRuleComfirm()) {
			appContext.onComplete(100149, (PageView) null);
		}
		else {
			appContext.onComplete(100046, (PageView) null);
		}
	}

	@Override
	protected void initController(Middle controller) {
		controller.initActivity(MyDrateto.this);
		MiddleController.addNetworkFlags(22);
		controller.initNotification(new Intent(this, MyDrateto.class));
	}

	/**
	 * Request code 0 uploads the custom list, 1 downloads it.
	 */
	@Override
	public boolean syncCustomList(int requestFromCode, String itemKey, ItemListener listener) {
		boolean isTry = false;

		// getItem(itemKey) must return an item for this key. Without a trading user (the quote-server
		// login) the lists stay with the quote server.
		if ((requestFromCode == 1 || requestFromCode == 0) && CustomListManagement.getInstance(appContext).getItem(itemKey).isSecurities()
				&& UserGroup.getInstance().getCurrentUserInfo() != null) {
			// Created on the first qualifying call and reused afterwards; both branches build it
			// the same way.
			if (controller == null) {
				if (listener != null) {
					controller = new CustomListSyncer(appContext);
				}
				else {
					controller = new CustomListSyncer(appContext);
				}
			}
			// A null listener leaves any listener from an earlier call in place.
			if (listener != null) {
				controller.setListener(listener);
			}
			if (requestFromCode == 0)
				controller.uploadListData();
			else if (requestFromCode == 1)
				controller.downloadListData();

			// E.g. code 0 for a securities item with a current trading user starts an upload and
			// returns true; code 2, or no current user, returns false without touching the syncer.
			isTry = true;
		}
		return isTry;

	}

	@Override
	public LoginDialogHelper createLogin(ITPLoginHelper helper, DoneCallback doneCallback, ITPNotification notification,
			TPLoginInfo tpLoginInfo, LoginConfig loginConfig) {
		return new CustomLoginDialog(helper, doneCallback, notification, tpLoginInfo, loginConfig);
	}

}
