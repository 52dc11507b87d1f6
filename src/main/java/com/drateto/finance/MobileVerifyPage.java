/*
 * Screen for verifying a phone number by SMS. recreateConnections inflates the form, attaches
 * watchers to the number and code fields, and attaches listeners to the send, reset, info and
 * confirm buttons. The listeners and their network callbacks change widget state by sending
 * numbered messages to handler, a VerifyHandler, which updates the widgets held in this page's
 * package-private fields. The flow is to send the number, then check the code the user received;
 * reset returns to number entry.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DeviceInfoCollector;

/**
 * 手機門號驗證
 * 
 */
public class MobileVerifyPage extends BaseScreenView {
	MiddleController host;
	private PageView callback;
	Context context;
	Button sendButton;
	Button sendConfirmCodeButton;
	Button resetButton;
	EditText mobileInput;
	EditText confirmCodeInput;
	/**
	 * VerifyHandler whose messages 0 to 6 drive the enabling, disabling and showing of this page's
	 * widgets.
	 */
	Handler handler;

	public MobileVerifyPage(MiddleController a, PageView listener) {
		super(a);
		// The handler is created with no looper argument, so it attaches to the constructing
		// thread's looper; background callbacks reach the widgets through it.
		handler = new VerifyHandler(this);
		host = a;
		callback = listener;
		context = a.getActivity();
		// Runs DeviceInfoCollector on the activity when the page is created, before any request
		// can be sent.
		DeviceInfoCollector dic = new DeviceInfoCollector();
		dic.collectDeviceInfo(a.getActivity());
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
		// The header height comes from host dimension code 300002.
		mainLayout.addView(createHeaderWithStyle(message.getMessage("MOBILE_AUTHORIZE"), 1, null, null, 600103), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, host.getDimensionForCode(300002)));
		
		// With no listener to return to, the header button is labelled CLOSE.
		if (callback == null) {
			setHeaderButtonText(600001, message.getMessage("CLOSE"));
		}

		LinearLayout detailsLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.mobile_authorize, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1.0f;
		// detailsLayout is added before the field lookups below, because they search the
		// activity's views rather than detailsLayout.
		mainLayout.addView(detailsLayout, layoutParams);

		mobileInput = (EditText) (host.getActivity().findViewById(ViewIds.mobile));
		mobileInput.addTextChangedListener(new MobileInputWatcher2(this));

		sendButton = (Button) (detailsLayout.findViewById(ViewIds.send));
		sendButton.setBackgroundResource(DrawableIds.button_white);
		sendButton.setTextColor(Color.BLACK);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
		sendButton.setOnClickListener(new SendSmsClickListener(this));

		ImageView img_info = (ImageView) (detailsLayout.findViewById(ViewIds.info));
		img_info.setOnClickListener(new InfoClickListener2(this));

		resetButton = (Button) (detailsLayout.findViewById(ViewIds.resetMobile));
		resetButton.setBackgroundResource(DrawableIds.button_black);
		resetButton.setTextColor(Color.WHITE);
		resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
		resetButton.setOnClickListener(new ResetMobileClickListener(this));

		confirmCodeInput = (EditText) (host.getActivity().findViewById(ViewIds.confirmCode));
		confirmCodeInput.addTextChangedListener(new ConfirmCodeWatcher2(this));

		sendConfirmCodeButton = (Button) (detailsLayout.findViewById(ViewIds.sendConfirmCode));
		sendConfirmCodeButton.setBackgroundResource(DrawableIds.button_white);
		sendConfirmCodeButton.setTextColor(Color.BLACK);
		sendConfirmCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
		// The listeners read sendButton, resetButton, both inputs and handler from this page, so
		// all of these fields must be set before the user can click.
		sendConfirmCodeButton.setOnClickListener(new CheckConfirmClickListener(this));
	}

	@Override
	public boolean handleTouch(int id, View view, MotionEvent event, String[] params) {
		boolean result = false;
		// Ids 400009 and 400002 only show a thank-you message and report the touch as handled.
		if ((id == 400009) || (id == 400002)) {
			host.showMessage(0, "感謝您使用本系統。");
			result = true;
		}
		return result;
	}

	@Override
	public void setEditable(boolean isEditable) {
	}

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
