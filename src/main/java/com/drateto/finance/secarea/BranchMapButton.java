/*
 * Builds a screen of buttons, one per configured map entry, or goes straight on when the button
 * screen is turned off. The constructor reads the map codes, names and classes and the show-button
 * flag from MiddleController.settings, and scales text to the screen. refresh then either lays out
 * the buttons through recreateConnections or posts message 0 to ItemSelectHandler, with a charge
 * notice first when AppSettings.isChtOrFet() is true. Button clicks go to a shared
 * ChargeConfirmListener. handleTouch uses the child page's onRefresh result to decide whether to
 * rebuild this screen, reload the child, or run the access check.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.os.Message;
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
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;

/**
 * 此類別主要用來提供開啟分行Map
 */
public class BranchMapButton extends BaseScreenView {

	private LinearLayout panel;
	BranchMapView secTabs;
	BranchMapPage tabs;

	/**
	 * Starts true, and the constructor turns it off only when Sec_Map_ShowBTN's first value is "N"
	 * and there is at most one map code.
	 */
	private boolean showBranchButton = true;

	MiddleController host;
	ACCInfo accInfo;
	SystemMessage systemMessage;
	private MobileInfo mobileInfo;

	/**
	 * These are parallel arrays from settings: index i of mapCodes pairs with mapNames[i], and the
	 * button for entry i gets view id i.
	 */
	String[] mapCodes;
	String[] mapNames;
	String[] mapClasses;
	private String branchTitle;
	float scale;

	final float SCALE = 3;

	int textSize = 18;

	/**
	 * When true, handleTouch reloads or resets the existing child page on an onRefresh result of 2
	 * instead of rebuilding this screen.
	 */
	boolean reuseView;

	Handler handler = new ItemSelectHandler(this);

	/**
	 * 構造函式
	 * 
	 * @param host
	 *            函式庫與UI間的橋樑
	 */
	public BranchMapButton(MiddleController host) {
		super(host);
		this.host = host;
		this.systemMessage = SystemMessage.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.accInfo = ACCInfo.getInstance();

		DisplayMetrics dm = new DisplayMetrics();
		host.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// heightPixels/(density*160) is the screen height in dp divided by 160, which is then
		// divided by SCALE. For 1920 px at density 3.0 that is 4.0 / 3 ≈ 1.33, so textSize 18
		// becomes 24.
		scale = dm.heightPixels/(dm.density*160)/SCALE;

		textSize = (int) (textSize*scale);


		if (MiddleController.settings.containsItem("Sec_Map_ShowBTN")) {

			String[] setting = (String[]) MiddleController.settings
					.getItem("Sec_Map_ShowBTN");
			if(setting[0].equals("N")){
				showBranchButton=false;
			}

		}

		mapCodes = (String[]) MiddleController.settings.getItem("Sec_Map_Code");
		mapNames = (String[]) MiddleController.settings.getItem("Sec_Map_Name");
		mapClasses = (String[]) MiddleController.settings.getItem("Sec_Map_Class");

		branchTitle = accInfo.getMessage("BRANCH_TITLE");

		// Because this check runs after the Sec_Map_ShowBTN check, more than one map code always
		// shows the buttons, whatever that setting says.
		if (mapCodes.length > 1) {

			showBranchButton = true;

		}

	}

	/**
	 * 呼叫端透過此函式來重新整理畫面
	 */
	@Override
	public void refresh() {

		// Does nothing once the panel exists, so a repeated refresh keeps the built screen;
		// handleTouch clears panel before it rebuilds.
		if (panel == null) {
			if (showBranchButton) {
				recreateConnections();
			} else {
				if (AppSettings.isChtOrFet()) {
					new AlertDialog.Builder(host.getActivity())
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
											// obtainMessage(0, 0) resolves to the (int, Object)
											// overload. what is 0 and obj is the Integer 0, not
											// which.
											Message msg = handler
													.obtainMessage(0, 0);
											handler.sendMessage(msg);
										}
									})
							.setNegativeButton(
									systemMessage.getMessage("CANCEL"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									})
							.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
								}

							}).show();
				} else {
					// Without the charge notice, the same message is posted at once.
					Message msg = handler.obtainMessage(0, 0);
					handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public boolean canHandle(int id) {

		return false;
	}

	@Override
	public void setMode(int mode) {

	}

	/**
	 * 建立分行按鈕介面的顯示
	 */
	public void recreateConnections() {

		// The null check makes this a one-time build, so callers set panel to null first when they
		// need a fresh layout.
		if (panel == null) {

			panel = getMainLayout();

			panel.addView(createHeader(branchTitle, 1));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the button area take the height left under the header and any bottom
			// menu.
			params.weight = 1;

			LinearLayout panBtns = new LinearLayout(host.getActivity());
			panBtns.setOrientation(LinearLayout.VERTICAL);

			for (int i = 0; i < mapCodes.length; i++) {
				Button buttonItem = new Button(host.getActivity());
				buttonItem.setSingleLine();
				buttonItem.setText(mapNames[i]);

				buttonItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				buttonItem.setGravity(Gravity.CENTER);
				// The id records the entry's index into the map arrays, and every button shares
				// one listener.
				buttonItem.setId(i);
				buttonItem.setOnClickListener(itemClickListener);
				panBtns.addView(buttonItem, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}

			panBtns.setBackgroundResource(DrawableIds.title_bg_style);

			LinearLayout nPanBtns = new LinearLayout(host.getActivity());
			nPanBtns.addView(panBtns, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			panel.addView(nPanBtns, params);

			// The bottom menu is added only when mobileInfo.getUnique(1) returns a value.
			if (mobileInfo.getUnique(1) != null)
				panel.addView(getBottomMenuView(null, null));
		}

	}

	/**
	 * This is set with the other field initializers during construction, so it exists before
	 * recreateConnections can attach it.
	 */
	private OnClickListener itemClickListener = new ChargeConfirmListener(this);

	@Override
	public boolean handleTouch(int id, View newView, MotionEvent event,
			String[] msgs) {

		boolean isHandled = false;

		// Only ids 400009 and 400002 are handled and return true; any other id returns false with
		// no side effects.
		switch (id) {

		case 400009:
		case 400002:

			isHandled = true;

			// The child page checked is tabs when AppInfo.tradeEnabled is false and secTabs
			// otherwise. An onRefresh result of 1 rebuilds this screen, or runs checkSecAccess
			// when the buttons are hidden. A result of 2 does the same unless reuseView is set,
			// and any other value does nothing.
			if (!AppInfo.tradeEnabled) {

				if (tabs == null) {
					checkSecAccess();
				} else if (tabs.onRefresh() == 1) {
					if (!showBranchButton) {
						checkSecAccess();
					} else {
						tabs = null;
						panel = null;
						recreateConnections();
					}
				} else if (tabs.onRefresh() == 2) {
					if (reuseView)
						tabs.reload();
					else {
						if (!showBranchButton) {
							checkSecAccess();
						} else {
							tabs = null;
							panel = null;
							recreateConnections();
						}
					}
				}
			}

			else {

				if (secTabs == null) {
					checkSecAccess();
				} else if (secTabs.onRefresh() == 1) {
					if (!showBranchButton) {
						checkSecAccess();
					} else {
						secTabs = null;
						panel = null;
						recreateConnections();
					}
				} else if (secTabs.onRefresh() == 2) {
					if (reuseView)
						secTabs.reset();
					else {
						if (!showBranchButton) {
							checkSecAccess();
						} else {
							secTabs = null;
							panel = null;
							recreateConnections();
						}
					}
				}

			}

			break;

		default:
			break;
		}

		return isHandled;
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

	/**
	 * When isMenuSecFun is true, this starts a certificate login if mobileInfo.getUnique(1) is
	 * null and otherwise reports 100002. When it is false, it reports 100093.
	 */
	private void checkSecAccess() {
		if (accInfo.isMenuSecFun()) {
			if (mobileInfo.getUnique(1) == null) {

				// 讀取憑證登入
				CertLoginManager.getInstance().login(host, 1, null);
			} else {
				host.onComplete(100002, null);
			}

		} else {
			host.onComplete(100093, null);
		}

	}

}
