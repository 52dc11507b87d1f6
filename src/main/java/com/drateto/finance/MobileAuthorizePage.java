/*
 * Screen that shows the current phone authorization and lets the user start, change or delete it.
 * refresh builds the content into the base class's main layout: a header, then either the stored
 * number with action buttons and a description (carrier type 0) or a single notice, then the
 * bottom menu. Its button listeners read host and context from this page and report results
 * through host.onComplete. Back-style touches hand control back with the listener given at
 * construction.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.auth.AppSettings;
import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.DrawableIds;

/**
 * 行動電話驗證
 * 
 */
public class MobileAuthorizePage extends BaseScreenView {
	/**
	 * Controller that receives the navigation and message calls made by this page and its button
	 * listeners.
	 */
	MiddleController host;
	/**
	 * Page handed back to the host when the user leaves this screen through handleTouch.
	 */
	private PageView callback;
	/**
	 * The host's activity, taken once in the constructor and used to build every view on this
	 * page.
	 */
	Context context;

	public MobileAuthorizePage(MiddleController a, PageView listener) {
		super(a);
		host = a;
		callback = listener;
		context = host.getActivity();
	}

	@Override
	public void refresh() {
		recreateConnections();
	}

	@Override
	public void setMode(int showMode) {
		// no action
	}

	public void recreateConnections() {
		SystemMessage message = SystemMessage.getInstance();
		LinearLayout mainLayout = getMainLayout();
		mainLayout.addView(createHeader(message.getMessage("MOBILE_AUTHORIZE"), 1));

		// Only carrier type 0 gets the number, the buttons and the description; any other type
		// sees only the notice text.
		if (AppSettings.getCarrierType() == 0) {
			LinearLayout messageLabelLayout = new LinearLayout(context);
			messageLabelLayout.setOrientation(LinearLayout.HORIZONTAL);

			messageLabelLayout.addView(UIFace.createSizedTextView(context, message.getMessage("MOBILE_NO"), 18, Color.WHITE, -999, Gravity.CENTER));
			messageLabelLayout.addView(UIFace.createSizedTextView(context, TelPhoneStore.getPhoneNumber(), 18, Color.WHITE, -999, Gravity.CENTER));

			mainLayout.addView(messageLabelLayout);

			// Zero width with weight 1 splits the row evenly, so the delete and change buttons
			// each take half of it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1.0f;
			params.setMargins(10, 10, 10, 10);

			LinearLayout messageLayout = new LinearLayout(context);
			messageLayout.setOrientation(LinearLayout.HORIZONTAL);
			// A null stored number offers only the start button; otherwise the delete and change
			// buttons appear.
			if (TelPhoneStore.phoneNumber == null) {
				Button button = new Button(context);
				button.setText(message.getMessage("START_MOBILE_AUTHORIZE"));
				button.setBackgroundResource(DrawableIds.button_white);
				button.setTextColor(Color.BLACK);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
				button.setOnClickListener(new AuthorizeClickListener(this));
				messageLayout.addView(button, params);
			} else {
				Button del_button = new Button(context);
				del_button.setText(message.getMessage("DEL_MOBILE_AUTHORIZE"));
				del_button.setBackgroundResource(DrawableIds.button_red);
				del_button.setTextColor(Color.WHITE);
				del_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
				del_button.setOnClickListener(new DeleteAuthorizeClickListener(this));

				Button change_button = new Button(context);
				change_button.setText(message.getMessage("CHANGE_MOBILE_NO"));
				change_button.setBackgroundResource(DrawableIds.button_white);
				change_button.setTextColor(Color.BLACK);
				change_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
				change_button.setOnClickListener(new ChangeMobileClickListener(this));

				messageLayout.addView(del_button, params);
				messageLayout.addView(change_button, params);
			}
			mainLayout.addView(messageLayout);

			// The description heading and its two items are joined by newlines into one text
			// block.
			String my_str = message.getMessage("DESCRIPTION") + "\n";
			my_str += (message.getMessage("MOBILE_AUTHOQIZE_DESCRIPTION_ITEM1") + "\n");
			my_str += message.getMessage("MOBILE_AUTHOQIZE_DESCRIPTION_ITEM2");

			TextView content = new TextView(host.getActivity());
			content.setTextColor(Color.WHITE);
			content.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
			content.setText(my_str);

			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentParams.weight = 1.0f;
			mainLayout.addView(content, contentParams);
		} else {
			TextView content = new TextView(host.getActivity());
			content.setTextColor(0xFF990000);
			content.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
			content.setText(message.getMessage("MOBILE_AUTHOQIZE_DESCRIPTION_ITEM3"));
			content.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentParams.weight = 1.0f;
			mainLayout.addView(content, contentParams);
		}

		// The bottom menu is added in both branches, with no stock list and no current stock.
		mainLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
	}

	@Override
	public boolean handleTouch(int id, View view, MotionEvent event, String[] params) {
		boolean result = false;
		// Touch ids 400009 and 400002 both return to the host with code 9 and the stored listener;
		// all other ids are reported as unhandled.
		if ((id == 400009) || (id == 400002)) {
			host.onComplete(9, callback);
			result = true;
		}
		return result;
	}

	@Override
	public void setEditable(boolean isEditable) {
	}

	/**
	 * This page claims no ids, and createView returns null, so all of its content comes from
	 * recreateConnections.
	 */
	@Override
	public boolean canHandle(int id) {
		return false;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context c, ViewGroup parent) {
		return null;
	}
}
