/*
 * Builds a horizontal bar of image buttons from the settings arrays "BUTTON_Code" (image names)
 * and "BUTTON_Command" (command numbers), and turns button commands into controller calls.
 * createView stores the menu items and fallback item that handleCommand reads later, and gives
 * each button a ButtonClickListener built from this bar, the controller and that button's command.
 * Button images are cached in the static AppInfo.buttonDrawables and looked up by the button's
 * position. The command at a given position therefore pairs with the image at the same position in
 * "BUTTON_Code".
 */
package com.drateto.finance.phone.core.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.dialog.VideoManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

public class ButtonBar {

	protected StockInfo[] menuItems;
	protected StockInfo fallbackItem;

	/**
	 * Returns a LinearLayout with one ImageView per "BUTTON_Command" entry. Every entry must parse
	 * as an int, or Integer.parseInt throws NumberFormatException.
	 */
	public View createView(MiddleController controller, StockInfo[] items, StockInfo fallback) {

		Activity activity = controller.getActivity();
		
		this.menuItems = items;
		this.fallbackItem = fallback;

		View view;
		ImageView[] ic;
		String[] menuCode;
		String[] command1;

		menuCode = (String[]) MiddleController.settings.getItem("BUTTON_Code");
		// Width and height come from the same dimension code, so the buttons are square. One
		// params object is shared by every button.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				controller.getDimensionForCode(300003),
				controller.getDimensionForCode(300003));
		lparams.leftMargin = 5;
		if(((BaseScreenView) controller.getView()).isTabletLayout()) {
			lparams.weight = 1f;
		}
		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		if (100002 == AppInfo.screenType) {
			ll.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		} else {
			ll.setGravity(Gravity.BOTTOM);
		}
		// Button images are loaded once and cached
		if (AppInfo.buttonDrawables == null) {
			AppInfo.buttonDrawables = new Drawable[menuCode.length];
			ValueFormatter vf = ValueFormatter.getInstance();
			for (int i = 0; i < menuCode.length; i++) {
				AppInfo.buttonDrawables[i] = vf.loadDrawableFromFile(activity, menuCode[i] + ".png");
			}
		}
		command1 = (String[]) MiddleController.settings.getItem("BUTTON_Command");
		ic = new ImageView[command1.length];
		for (int i = 0; i < command1.length; i++) {
			ic[i] = new ImageView(activity);
			int cmd = Integer.parseInt(command1[i]);
			// Only command 100134 can borrow the image at index 5 instead of its own, which needs
			// at least six cached images. It keeps its own image on screen type 100002, when the
			// account is active, or on the sec version. Restricted settings always give it index
			// 5. The restriction test on the sec-version branch is always true there, because the
			// restricted case was already handled above.
			if (cmd != 100134) {
				ic[i].setBackgroundDrawable(AppInfo.buttonDrawables[i]);
			} else {
				if (100002 == AppInfo.screenType) {
					ic[i].setBackgroundDrawable(AppInfo.buttonDrawables[i]);
				} else {
					if (AppSettings.isRestricted()) {
						ic[i].setBackgroundDrawable(AppInfo.buttonDrawables[5]);
					} else {
						if (true == ACCInfo.getInstance().isActive()) {
							ic[i].setBackgroundDrawable(AppInfo.buttonDrawables[i]);
						} else {
							if (MobileInfo.getInstance().isSecVersion() && !AppSettings.isRestricted()) {
								ic[i].setBackgroundDrawable(AppInfo.buttonDrawables[i]);
							} else {
								ic[i].setBackgroundDrawable(AppInfo.buttonDrawables[5]);
							}
						}
					}
				}
			}
			ic[i].setLayoutParams(lparams);
			ic[i].setOnClickListener(new ButtonClickListener(this, controller, cmd));
			// Long click is enabled only for command 100002, only while
			// AppInfo.serverConnectionControl is true and the screen id is not 100304.
			if(cmd == 100002 && true == AppInfo.serverConnectionControl
					&& ((BaseScreenView)controller.getView()).getScreenId() != 100304) {
				ic[i].setLongClickable(true);
				ic[i].setOnLongClickListener(new ControllerLongClickListener(this, controller));
			} else {
				ic[i].setLongClickable(false);
			}
			ll.addView(ic[i]);
		}
		ll.setId(151650322);

		view = ll;
		return view;
	}

	/**
	 * A null array here sends command 100133 to fallbackItem or, if that is null too, to input
	 * dialog 700001.
	 */
	public void setMenuItems(StockInfo[] menuItems) {
		this.menuItems = menuItems;
	}

	public void handleCommand(MiddleController controller, int command) {
		// Every command except 100015 and 100133 closes the video and hides the floating view
		// before it is routed.
		if (command != 100015 && command != 100133) {
			VideoManager.getInstance().closeVideo();
			VideoManager.getInstance().hideFloatView();
		}

		if(((BaseScreenView) controller.getView()).isTabletLayout()&& command == 100008) {
			controller.sendObject(100009, null);
		} else if (command == 100003) {
			// Passes the tag "AABB" with the first "MENU_Name" entry, so that array must not be
			// empty.
			controller.setExtras(new String[] { "AABB", ((String[]) MiddleController.settings.getItem("MENU_Name"))[0] });
			controller.sendObject(100016, null);
		} else if (command == 100022) {
			// The news page takes its first category, as the news menu (ButtonList) gives it.
			controller.setTag(((String[]) MiddleController.settings.getItem("NEWS_Code"))[0] + "_"
					+ ((String[]) MiddleController.settings.getItem("NEWS_Name"))[0]);
			controller.sendObject(100022, null);
		} else if (command == 100133) {
			if (false == BaseScreenView.isOverseasFuturesAllowed(controller.getActivity(), (BaseScreenView) controller.getView())) {
				Toast.makeText(controller.getActivity(), "\u8b66\u544a!\u76ee\u524d\u9801\u9762\u7121\u6cd5\u57f7\u884c\u65b0\u589e\u81ea\u9078\u529f\u80fd\u3002", Toast.LENGTH_LONG).show();
				return;
			} else {
				// The server defaults to QUERY unless the view reports a product type.
				Server server = Server.QUERY;
				if (controller.getView() instanceof IProductType) {
					server = Server.fromProductType(((IProductType) controller.getView()).getProductType());
				}
				
				if (false == Server.isConnected2(controller.getActivity(), server)) {
					String messageKey = Server.getErrorKey(server);
					Toast.makeText(controller.getActivity(), SystemMessage.getInstance().getMessage(messageKey), Toast.LENGTH_LONG).show();
				} else if (null != menuItems) {
					if(((BaseScreenView) controller.getView()).isTabletLayout()) {
						// An empty array shows the warning only on tablet layout; the phone branch
						// passes even an empty array on with code 100032.
						if(menuItems.length ==0) {
							Toast.makeText(controller.getActivity(), "\u8b66\u544a!\u76ee\u524d\u9801\u9762\u7121\u6cd5\u57f7\u884c\u65b0\u589e\u81ea\u9078\u529f\u80fd\u3002", Toast.LENGTH_LONG).show();
						} else {
							controller.onCompleteWithData(100032, null, menuItems, controller.getView());
						}
					} else {
						controller.onCompleteWithData(100032, null, menuItems, controller.getView());
					}
				} else if (null != fallbackItem) {
					controller.showCustomGroupMenu(fallbackItem);
				} else {
					controller.showInputDialog(700001);
				}
			}
		} else if (command == 100134) {
			// The checks run in order: tablet layout, then unsupported with an active account,
			// then the "TCC" product id, and otherwise the fallback item.
			if (((BaseScreenView) controller.getView()).isTabletLayout()) {
				controller.onMessage("SaleTel");
			} else if (false == controller.isSupported() && true == ACCInfo.getInstance().isActive()) {
				controller.onData(null, fallbackItem);
			} else if (MobileInfo.getInstance().getProdId(2).equals("TCC")) {
				controller.onStart();
			} else {
				controller.onDataReceived(fallbackItem);
			}
		} else if (command == 100135) {
			// Only the sec version opens code 100111 with the user group's ACO; other versions
			// send code 7 with the unavailable-account message.
			if(MobileInfo.getInstance().isSecVersion()) {
				controller.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), null);
			} else {
				controller.sendObject(7, ACCInfo.getInstance().getMessage("A_ACCOUNT_UNAVAILBLE"));
			}
		} else {
			// Any other command, including 100008 outside tablet layout, is forwarded unchanged
			// with a null payload.
			controller.sendObject(command, null);
		}
	}
}
