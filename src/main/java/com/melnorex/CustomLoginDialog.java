/*
 * Customizes the LoginDialogHelper login dialog. Empty passwords are accepted without the base
 * check, and the asterisk-clearing key listener is attached to the account field. After the base
 * builds the dialog, extra content is appended. In login mode 0 an icon row is added, holding four
 * icon buttons only when the account is not multi-securities; each button shows a notification for
 * one login-option entry. A web view is always appended last, loading an address taken from the
 * site URL list, then settings, then a fixed default.
 */
package com.melnorex;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.WebSiteUriList;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.widget.DratetoWebView;

public class CustomLoginDialog extends LoginDialogHelper {

	/**
	 * Kept here to read the icon size through parseStatus.
	 */
	private ITPLoginHelper helper;

	public CustomLoginDialog(ITPLoginHelper helper, DoneCallback doneCallback, ITPNotification notification, TPLoginInfo tpLoginInfo,
			LoginConfig loginConfig) {
		super(helper, doneCallback, notification, tpLoginInfo, loginConfig);
		this.helper = helper;
	}

	@Override
	protected View buildExtraView(Context context, int positionForNum) {
		return null;
	}

	@Override
	protected View buildSpecialLayout(Context context, int num) {
		return null;
	}

	@Override
	protected boolean isValidPassword(String pwd) {
		// Null or empty passwords count as valid; only non-empty ones reach the base rule.
		return TextUtils.isEmpty(pwd) ? true : super.isValidPassword(pwd);
	}

	@Override
	protected AlertDialog createDialog(Context context, boolean save) {
		// The base must build the dialog first so getDialogContent has a layout to append to; the
		// icon row goes above the web view by the order of addView.
		AlertDialog dialog = super.createDialog(context, save);
		ViewGroup layout = getDialogContent();
		View iconRow = createVerticalLayout(context);
		// Null whenever the login mode is not 0.
		if (iconRow != null)
			layout.addView(iconRow);
		layout.addView(buildCombinedLayout(context));
		layout.requestLayout();
		return dialog;
	}

	@Override
	protected ViewGroup buildAccountRow() {
		ViewGroup row = super.buildAccountRow();
		// Attached after the base row is built, replacing any key listener set on the field
		// earlier.
		accountEdit.setOnKeyListener(new BackKeyClearListener(this));
		return row;
	}

	private View createVerticalLayout(Context context) {
		LinearLayout layout = null;
		ACCInfo info = ACCInfo.getInstance();
		if (this.getLoginMode() == 0)
			layout = buildIconRow(info.getLoginOptionData());

		return layout;
	}

	private LinearLayout buildIconRow(String[] authData) {
		Context context = this.getContext();
		ACCInfo info = ACCInfo.getInstance();
		LinearLayout rowLayout = new LinearLayout(context);
		// Each icon is a square whose side is BUTTOM_ICON_WIDTH from parseStatus; all four share
		// this one params object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(helper.parseStatus("BUTTOM_ICON_WIDTH"),
				helper.parseStatus("BUTTOM_ICON_WIDTH"));
		params.leftMargin = 5;
		params.bottomMargin = 10;
		params.topMargin = 10;

		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER);

		// For multi-securities accounts the empty row is still returned and added to the dialog.
		if (!info.isMultiSecurities()) {
			ImageView l1 = new ImageView(context);
			l1.setLayoutParams(params);
			l1.setBackgroundDrawable(ParamBuilder.loadDrawable(context, "SNP_L1.png"));
			// The four listeners read authData entries 0 to 3, so the login option data needs at
			// least four entries for every button to work.
			l1.setOnClickListener(new FirstUrlClickListener(this, authData, info));

			ImageView l2 = new ImageView(context);
			l2.setLayoutParams(params);
			l2.setBackgroundDrawable(ParamBuilder.loadDrawable(context, "SNP_L2.png"));
			l2.setOnClickListener(new SecondUrlClickListener(this, authData, info));

			ImageView l3 = new ImageView(context);
			l3.setLayoutParams(params);
			l3.setBackgroundDrawable(ParamBuilder.loadDrawable(context, "SNP_L3.png"));
			l3.setOnClickListener(new ThirdUrlClickListener(this, authData, info));

			ImageView l4 = new ImageView(context);
			l4.setLayoutParams(params);
			l4.setBackgroundDrawable(ParamBuilder.loadDrawable(context, "SNP_L4.png"));
			l4.setOnClickListener(new FourthUrlClickListener(this, authData, info));

			rowLayout.addView(l1);
			rowLayout.addView(l2);
			rowLayout.addView(l3);
			rowLayout.addView(l4);
		}
		return rowLayout;
	}

	private View buildCombinedLayout(Context context) {
		// E.g. an empty site-list entry falls back to the settings value; if that is empty too,
		// the fixed default address is loaded.
		String webUrl = WebSiteUriList.getInstance(context).getUrl("LoginDialogBottomUrl");
		if (TextUtils.isEmpty(webUrl)) {
			webUrl = MiddleController.settings.getFirstString("LoginDialogBottomUrl");
			if (TextUtils.isEmpty(webUrl))
				webUrl = "http://www.brokerage.example/trade_public/ileaderbar/link.asp";
		}
		WebView view = new DratetoWebView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 10;
		params.topMargin = 10;
		view.setLayoutParams(params);
		view.loadUrl(webUrl);
		return view;
	}

}
