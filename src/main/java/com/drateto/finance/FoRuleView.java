/*
 * Shows a rule-acceptance page once and remembers acceptance in a stored file. refresh checks that
 * file: if it holds data, the page completes straight to one of two follow-on codes chosen by the
 * product ID; otherwise recreateConnections builds a header, a scrolling message and two buttons
 * whose clicks go to the controller. When handleTouch is called with code 400005, the first button
 * saves the acceptance file and completes the same way, and any other view sends a fixed text
 * through the controller. onRefresh supplies the page text from an asset file or, if that is
 * empty, from two message templates.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.Flags;
import com.drateto.resources.StringResources;
import com.drateto.securities.object.ACCInfo;

public class FoRuleView extends BaseScreenView {

	private TextView messageView;

	private Button[] buttons;

	private SystemMessage systemMessage;

	private MiddleController controller;

	private ACCInfo accInfo;

	private ValueFormatter preferences;

	/**
	 * Written, encoded, into the acceptance file; refresh only checks that the file has bytes,
	 * never what they say.
	 */
	private int ruleValue = 1;

	public FoRuleView(MiddleController controller) {
		super(controller);
		this.controller = controller;
		this.systemMessage = SystemMessage.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.preferences = ValueFormatter.getInstance();
	}

	@Override
	public boolean canHandle(int id) {
		return false;
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void refresh() {
		// A non-empty byte array means handleTouch saved acceptance earlier under this same file
		// name.
		byte[] chk = preferences.readFileBytes(controller.getActivity(),
				"fo_rule_save");

		// the rule was accepted before: skip this page
		if (chk != null && chk.length > 0) {
			// The product ID picks the completion code: an empty ID gives 100045 and any other
			// gives 100046, matching the choice made after acceptance in handleTouch.
			String accountNo = ACCInfo.getInstance().getTPProdID();
			if (accountNo.toUpperCase().equals("")) {
				controller.onComplete(100045, null);
			} else {
				controller
						.onComplete(100046, null);
			}
		} else {
			recreateConnections();
		}
	}

	public void recreateConnections() {
		LinearLayout layout = getMainLayout();

		LinearLayout healderLayout = new LinearLayout(
				controller.getActivity());

		healderLayout.setOrientation(LinearLayout.HORIZONTAL);
		healderLayout.setGravity(Gravity.CENTER);
		healderLayout.setBackgroundResource(DrawableIds.main);
		TextView value = new TextView(controller.getActivity());
		value.setTextColor(Color.WHITE);
		value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));
		value.setText(accInfo.getMessage("FO_RULE_MSG_TITLE"));
		healderLayout.addView(value);

		// The header height comes from controller dimension code 300002, and its width fills the
		// parent.
		layout.addView(
				healderLayout,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						controller
								.getDimensionForCode(300002)));

		LinearLayout contentLayout = new LinearLayout(
				controller.getActivity());
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		messageView = new TextView(controller.getActivity());
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(7));
		// Despite its name, onRefresh only builds and returns the page text.
		String message = onRefresh();

		// A resource flag decides whether the text is parsed as HTML markup or shown as plain
		// text.
		if (getActivity().getResources().getBoolean(Flags.isFoRuleHtmlContent)) {
			messageView.setText(Html.fromHtml(message));
		} else {
			messageView.setText(message);
		}

		ScrollView sv = new ScrollView(controller.getActivity());
		sv.addView(messageView);
		contentLayout.addView(sv);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Weight 1 lets the scroll area take whatever height is left between the header and the
		// button bar, which pushes the buttons to the bottom.
		params.weight = 1.0f;
		layout.addView(contentLayout, params);

		LinearLayout bottomLayout = new LinearLayout(
				controller.getActivity());

		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.BOTTOM);
		buttons = new Button[2];
		buttons[0] = new Button(controller.getActivity());
		buttons[0].setText(systemMessage.getMessage("READANDAGREE"));
		buttons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));

		// Each button is given half the screen width, so the two fill the bar side by side.
		buttons[0].setWidth(DeviceInfo.getScreenWidth(controller
				.getActivity()) / 2);

		// Both buttons share the controller as their click listener; handleTouch later tells them
		// apart by comparing the view with buttons[0].
		buttons[0].setOnClickListener(controller);

		buttons[1] = new Button(controller.getActivity());
		buttons[1].setText(systemMessage.getMessage("EXIT_PROGRAM"));
		buttons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));

		buttons[1].setWidth(DeviceInfo.getScreenWidth(controller
				.getActivity()) / 2);

		buttons[1].setOnClickListener(controller);
		bottomLayout.addView(buttons[0]);
		bottomLayout.addView(buttons[1]);
		layout.addView(bottomLayout);
	}

	/**
	 * The text always starts with a newline. Non-empty asset text is used as is; otherwise the
	 * main template has {0} replaced by the section-name string resource and gets a newline, then
	 * the content template follows with every {1} turned into a line break.
	 */
	private String onRefresh() {
		StringBuffer message = new StringBuffer();

		String messageData = FileStorage.readAssetText(
				controller.getActivity(), "FoRuleMessage.txt");
		ACCInfo accInfo = ACCInfo.getInstance();
		message.append("\n");
		if (!TextUtils.isEmpty(messageData)) {
			message.append(messageData);
		} else {

			String Mainmessage = accInfo.getMessage("FO_RULE_MSG_MAIN");
			Mainmessage = Mainmessage.replace(
					"{0}",
					controller.getActivity().getString(
							StringResources.fo_rule_secname));

			message.append(Mainmessage + "\n");

			Mainmessage = accInfo.getMessage("FO_RULE_MSG_CONTENT");
			Mainmessage = Mainmessage.replace("{1}", "\n");
			message.append(Mainmessage);
		}

		return message.toString();
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * Returns true for the three codes it handles (400009, 400002 and 400005) and false for any
	 * other code.
	 */
	@Override
	public boolean handleTouch(int id, View view, MotionEvent event,
			String[] data) {
		boolean result = true;

		if (id == 400009) {
			this.controller.onComplete(100014, null);
		} else if (id == 400002) {
			this.controller.refresh();
		} else if (id == 400005) {
			// Only buttons[0] records acceptance; any other view, including the second button,
			// takes the else branch and nothing is saved.
			if (view.equals(buttons[0])) {
				// Saving here is what makes the next refresh skip the page and complete at once.
				preferences.saveFileBytes(controller.getActivity(),
						"fo_rule_save",
						preferences.encodeString(Integer.toString(ruleValue)));
				String accountNo = ACCInfo.getInstance().getTPProdID();
				if (accountNo.toUpperCase().equals("")) {
					controller
							.onComplete(100045, null);
				} else {
					controller
							.onComplete(100046, null);
				}

			} else {
				// Hands a fixed text to the controller with code 0; the acceptance file is left
				// untouched, so the page shows again next time.
				controller.sendObject(0,
						"\u611f\u8b1d\u60a8\u4f7f\u7528\u672c\u7cfb\u7d71\u3002");
			}
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public void release() {
		super.release();
	}
}
