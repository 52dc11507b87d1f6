/*
 * Acts on one securities-area function chosen by funType. A refresh either runs that function
 * through onRefresh or, when accInfo.isMenuSecFun() is false, lays out one button per Sec_Fun_Code
 * entry. LinkOut and LinkIn look up linkCode in the Sec_Link_Code and Sec_Link_Name settings. They
 * open the matching address in an external viewer or the host's web view, optionally after a
 * charge notice. Map reports 100094 to the host, and Near asks the user to open location settings
 * when no provider is on.
 */
package com.drateto.finance.secarea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.account.CertLoginManager;
import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.ACCInfo;

public class SecAreaButton extends BaseScreenView {

	/**
	 * Names must match funType exactly, since onRefresh converts it with StrList.valueOf.
	 */
	enum StrList {
		LinkApp, LinkOut, LinkIn, Map, New, Near
	}

	private LinearLayout panelSecFun;
	String[] funCodes;
	private String[] funNames;
	MiddleController host;
	String funType;
	/**
	 * openLink and openLinkIn look this code up in Sec_Link_Code.
	 */
	String linkCode;
	private SystemMessage systemMessage;
	private MobileInfo mobileInfo;
	private ACCInfo accInfo;

	Activity activity;
	float scale;

	final float SCALE = 3;

	int textSize = 18;

	public SecAreaButton(MiddleController host) {
		this(host, "", "");
	}

	/**
	 * 構造函式
	 * 
	 * @param host
	 *            函式庫與UI間的橋樑
	 * @param funType
	 *            功能的種類
	 * @param linkCode
	 *            LinkIn與LinkOut所需的連結代碼
	 */
	public SecAreaButton(MiddleController host, String funType, String linkCode) {

		super(host);

		this.host = host;

		systemMessage = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();

		this.funType = funType;
		this.linkCode = linkCode;
		activity = host.getActivity();

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Uses the same scaling as BranchMapButton: screen height in dp over 160, divided by 3. A
		// 1280 px screen at density 2.0 gives 4.0 / 3 ≈ 1.33 and a text size of 24.
		scale = dm.heightPixels/(dm.density*160)/SCALE;

		textSize = (int) (textSize*scale);

	}

	/**
	 * 呼叫端透過此函式來重新整理畫面
	 */
	@Override
	public void refresh() {

		// When isMenuSecFun is true, the configured function runs directly and no buttons are
		// built; otherwise the button list is shown.
		if (accInfo.isMenuSecFun())
			onRefresh();
		else
			recreateConnections();

	}

	@Override
	public boolean canHandle(int id) {

		return false;
	}

	/**
	 * 建立證券功能地圖畫面的元件
	 */
	public void recreateConnections() {

		// The function codes and names are read only when the panel is built, and openLinkIn sets
		// panelSecFun to null so the next build rereads them.
		if (panelSecFun == null) {

			funCodes = (String[]) MiddleController.settings.getItem("Sec_Fun_Code");
			funNames = (String[]) MiddleController.settings.getItem("Sec_Fun_Name");

			panelSecFun = getMainLayout();
			panelSecFun.addView(createHeader(accInfo.getSecHeaderName(), 1));

			LinearLayout panBtns = new LinearLayout(activity);
			panBtns.setOrientation(LinearLayout.VERTICAL);

			for (int i = 0; i < funCodes.length; i++) {

				Button buttonItem = new Button(activity);

				buttonItem.setSingleLine();
				buttonItem.setText(funNames[i]);
				buttonItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				buttonItem.setGravity(Gravity.CENTER);
				// The view id is the button's index into funCodes and funNames, and every button
				// shares itemClickListener.
				buttonItem.setId(i);
				buttonItem.setOnClickListener(itemClickListener);

				panBtns.addView(buttonItem, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}

			// Weight 1 with FILL_PARENT height lets the buttons take the space below the header.
			panelSecFun.addView(panBtns, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));

			if (mobileInfo.getUnique(1) != null)
				panelSecFun.addView(getBottomMenuView(null, null));
		}
	}

	private OnClickListener itemClickListener = new ItemButtonClickListener(
			this);

	/**
	 * 依功能種類執行對應的動作
	 */
	void onRefresh() {

		// Enum.valueOf throws IllegalArgumentException for any funType that is not exactly one of
		// the StrList names, and NullPointerException for null. New and LinkApp do nothing here.
		switch (StrList.valueOf(funType)) {
		case LinkOut:
			confirmLinkOut();
			break;
		case LinkIn:
			confirmLinkIn();
			break;
		case Map:
			host.onComplete(100094, null);
			break;
		case Near:
			promptLocationSettings();
			break;
		case New:
			break;
		case LinkApp:
			break;
		}

	}

	/**
	 * 轉換至外部連結func（確認）
	 */
	private void confirmLinkOut() {

		// The charge notice appears only when ShowChargeAlert exists, its first value is "Y" and
		// AppSettings.isChtOrFet() is true; every other combination opens the link at once.
		if (MiddleController.settings.containsItem("ShowChargeAlert")) {

			String[] setting = (String[]) MiddleController.settings
					.getItem("ShowChargeAlert");
			if (setting[0].equals("Y"))
				if (AppSettings.isChtOrFet()) {
					new AlertDialog.Builder(activity)
							.setIcon(host.getIconResource(200001))
							.setTitle(
									systemMessage
											.getMessage("MSG_NOTIFICATION"))
							.setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
							.setPositiveButton(
									systemMessage.getMessage("OK"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {

											// openLink reports 100002 on both of its paths, so OK
											// needs no extra report.
											openLink();
										}
									})
							.setNegativeButton(
									systemMessage.getMessage("CANCEL"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
											host.onComplete(100002, null);
										}
									})
							.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
									host.onComplete(100002, null);
								}

							}).show();

				} else {

					openLink();

				}
			else {

				openLink();
			}
		} else {

			openLink();

		}
	}

	/**
	 * 轉換至外部連結func
	 */
	final void openLink() {

		String[] linkCodes = (String[]) MiddleController.settings
				.getItem("Sec_Link_Code");
		String[] linkNames = (String[]) MiddleController.settings
				.getItem("Sec_Link_Name");
		boolean isLink = false;
		// The first code equal to linkCode whose index also exists in linkNames wins; a match with
		// no name at that index is skipped and the search goes on. For codes {A, B}, names {u1}
		// and linkCode B, nothing opens and the alert is shown.
		for (int i = 0; i < linkCodes.length; i++) {
			if (linkCodes[i].equals(linkCode)) {
				if (linkNames.length > i)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The name at the matching index becomes the URI that ACTION_VIEW opens.
					intent.setData(Uri.parse(linkNames[i]));
					activity.startActivity(intent);
					isLink = true;
					host.onComplete(100002, null);
					break;
				}
			}
		}
		// Both outcomes report 100002, but this one first shows a notice with no buttons.
		if (!isLink) {
			new AlertDialog.Builder(activity)
					.setIcon(host.getIconResource(200001))
					.setTitle(
							systemMessage
									.getMessage("MSG_NOTIFICATION"))
					.setMessage("無此連結!").show();
			host.onComplete(100002, null);
		}

	}

	/**
	 * 轉換至內部連結func（確認）
	 */
	private void confirmLinkIn() {

		// As in confirmLinkOut, both the negative button and cancelling report 100002.
		if (MiddleController.settings.containsItem("ShowChargeAlert")) {

			String[] setting = (String[]) MiddleController.settings
					.getItem("ShowChargeAlert");
			if (setting[0].equals("Y"))
				if (AppSettings.isChtOrFet()) {
					new AlertDialog.Builder(activity)
							.setIcon(host.getIconResource(200001))
							.setTitle(
									systemMessage
											.getMessage("MSG_NOTIFICATION"))
							.setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
							.setPositiveButton(
									systemMessage.getMessage("OK"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {

											openLinkIn();
										}
									})
							.setNegativeButton(
									systemMessage.getMessage("CANCEL"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
											host.onComplete(100002, null);
										}
									})
							.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									// Unlike the negative button, this path does not call dismiss,
									// because a cancelled dialog is already closed by the system.
									host.onComplete(100002, null);
								}

							}).show();

				} else {

					openLinkIn();

				}
			else {

				openLinkIn();
			}
		} else {

			openLinkIn();

		}
	}

	/**
	 * 轉換至內部連結func
	 */
	final void openLinkIn() {

		String[] linkCodes = (String[]) MiddleController.settings
				.getItem("Sec_Link_Code");
		String[] linkNames = (String[]) MiddleController.settings
				.getItem("Sec_Link_Name");
		boolean isLink = false;

		// Uses the same lookup rules as openLink, but the address opens in the host's web view
		// under the securities header.
		for (int i = 0; i < linkCodes.length; i++) {
			if (linkCodes[i].equals(linkCode)) {
				if (linkNames.length > i) {

					if (accInfo.isMenuSecFun()) {
						host.changeWebView(100080, accInfo.getSecHeaderName(),
								linkNames[i], null, null);
					} else {
						// Clearing the panel makes the next recreateConnections rebuild the button
						// list. Passing this as the last argument hands this view to
						// changeWebView, which the menu branch does not do.
						panelSecFun = null;
						host.changeWebView(100080, accInfo.getSecHeaderName(),
								linkNames[i], null, this);
					}
					isLink = true;
					host.onComplete(100002, null);
					break;
				}
			}
		}
		if (!isLink) {
			new AlertDialog.Builder(activity)
					.setIcon(host.getIconResource(200001))
					.setTitle(
							systemMessage
									.getMessage("MSG_NOTIFICATION"))
					.setMessage("無此連結!").show();
			host.onComplete(100002, null);
		}
	}

	/**
	 * 確定是否開啟行動裝置內gps功能
	 */
	private void promptLocationSettings() {

		LocationManager locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		// The prompt appears only when both the GPS and the network provider are off; if either is
		// on, nothing happens here.
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			new AlertDialog.Builder(activity)
					.setIcon(host.getIconResource(200001))
					.setTitle(
							systemMessage
									.getMessage("MSG_NOTIFICATION"))
					.setMessage("您尚未開啟定位服務，要前往設定頁面啟動定位服務嗎？")
					.setPositiveButton(systemMessage.getMessage("OK"),
							new OpenLocationSettingsListener(this))
					.setNegativeButton("Cancel",
							new LocationDisabledToastListener(this)).show();
		}
	}

	@Override
	public boolean handleTouch(int id, View newView, MotionEvent event,
			String[] msgs) {

		boolean isHandled = false;

		// Ids 400009 and 400002 return true and start a certificate login only when
		// mobileInfo.getUnique(1) is null; any other id returns false.
		switch (id) {

		case 400009:
		case 400002:

			isHandled = true;

			if (mobileInfo.getUnique(1) == null) {
				// 讀取憑證登入
				CertLoginManager.getInstance().login(host, 1, null);
			}

			break;
		default:
			break;
		}

		return isHandled;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void setEditable(boolean editable) {

	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public PageView getListener() {
		return this;
	}

}
