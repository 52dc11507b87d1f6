/*
 * Settings screen for the widget's refresh mode and interval. refresh() loads the stored values
 * and then builds the screen, whose spinner and seconds field share manualRefresh, userChanged,
 * spinnerReady and intervalLayout with their listeners. Leaving the screen asks for confirmation
 * when userChanged is set. onRefresh() validates the interval, stores it in milliseconds, passes
 * it to WidgetHelper and closes the screen.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.appwidget.WidgetHelper;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.LayoutIds;
import com.drateto.utility.OrderHelper;

public class WidgetUpdateSettingView extends BaseScreenView {
	/**
	 * Holds the seconds input and its note; both recreateConnections() and
	 * WidgetModeSelectListener hide it in manual mode.
	 */
	LinearLayout intervalLayout;

	MiddleController host;
	PageView callback;
	private Context context;
	private SystemMessage messages;

	private EditText secondsInput;
	/**
	 * Interval in seconds from loadSettings(), shown in the input; the default is 30.
	 */
	private int refreshSeconds;
	/**
	 * True when the widget refreshes only manually; the interval input is then ignored and 30
	 * seconds is stored.
	 */
	boolean manualRefresh;
	/**
	 * Set when the user changes the mode spinner; makes leaving the screen ask for confirmation.
	 */
	boolean userChanged;
	/**
	 * False until the spinner's initial selection event has been seen.
	 */
	boolean spinnerReady;

	public WidgetUpdateSettingView(MiddleController parent, PageView listener) {
		super(parent);
		host = parent;
		callback = listener;
		context = parent.getActivity();
		messages = SystemMessage.getInstance();
	}

	@Override
	public void refresh() {
		// Settings must load first, since the layout reads refreshSeconds and manualRefresh.
		loadSettings();
		recreateConnections();
	}

	@Override
	public void setMode(int mode) {
		// Do nothing
	}

	public void recreateConnections() {
		LinearLayout content = getMainLayout();
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(createHeader(messages
				.getMessage("WIDGET_UPDATE_SETTING_TITLE2"),
				3));
		setHeaderButtonText(600002,
				messages.getMessage("FINISH"));

		TextView modePrompt = new TextView(context);
		modePrompt.setTextColor(Color.WHITE);
		modePrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));
		modePrompt.setText(messages
				.getMessage("PLEASE_CHOICE_WIDGET_UPDATE_MODE"));
		content.addView(modePrompt);

		String[] refreshModes = new String[] {
				messages.getMessage("WIDGET_MANUAL_UPDATE_MODE"),
				messages.getMessage("WIDGET_AUTO_UPDATE_MODE") };
		ArrayAdapter<String> adapter = null;
		if (isTabletLayout()) {
			adapter = new ArrayAdapter<String>(host.getActivity(),
					LayoutIds.spinner_textview_pad, refreshModes);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		} else {
			adapter = new ArrayAdapter<String>(host.getActivity(),
					LayoutIds.spinner_textview, refreshModes);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		}
		Spinner modeList = new Spinner(context);
		modeList.setAdapter(adapter);
		// Position 0 is manual and 1 automatic, matching the order of refreshModes; the selection
		// is set before the listener, so WidgetModeSelectListener's first-call guard absorbs the
		// initial event.
		if (true == manualRefresh) {
			modeList.setSelection(0);
		} else {
			modeList.setSelection(1);
		}
		modeList.setOnItemSelectedListener(new WidgetModeSelectListener(this));
		content.addView(modeList);

		intervalLayout = new LinearLayout(context);
		intervalLayout.setOrientation(LinearLayout.VERTICAL);
		if (true == manualRefresh) {
			intervalLayout.setVisibility(View.GONE);
		} else {
			intervalLayout.setVisibility(View.VISIBLE);
		}

		LinearLayout refreshLayout = new LinearLayout(context);
		refreshLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView intervalPrompt1 = new TextView(context);
		intervalPrompt1.setTextColor(Color.WHITE);
		intervalPrompt1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));
		intervalPrompt1.setText(messages.getMessage("WIDGET_UPDATE_SECOND"));

		TextView intervalPrompt2 = new TextView(context);
		intervalPrompt2.setTextColor(Color.WHITE);
		intervalPrompt2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));
		intervalPrompt2.setText(messages.getMessage("SECOND"));

		secondsInput = new EditText(context);
		secondsInput.setSingleLine();
		// Shows the loaded interval, so a stored "45000" appears as 45.
		secondsInput.setText(Integer.toString(refreshSeconds));
		secondsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		secondsInput.addTextChangedListener(new WidgetSecondsWatcher(this));
		LinearLayout.LayoutParams secondsParam = new LinearLayout.LayoutParams(
				(int) UIFace.scaleByScreen(context, 100),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		refreshLayout.addView(intervalPrompt1);
		refreshLayout.addView(secondsInput, secondsParam);
		refreshLayout.addView(intervalPrompt2);
		intervalLayout.addView(refreshLayout);

		TextView descriptionPrompt = new TextView(context);
		descriptionPrompt.setTextColor(Color.RED);
		descriptionPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));
		descriptionPrompt.setText(messages
				.getMessage("WIDGET_UPDATE_CYCLE_DESCRIPTION"));
		intervalLayout.addView(descriptionPrompt);

		content.addView(intervalLayout);

		TextView information = new TextView(context);
		information.setTextColor(Color.WHITE);
		information.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimen(0));
		information.setText(messages.getMessage("DESCRIPTION") + "\n"
				+ messages.getMessage("WIDGET_UPDATE_DESCRIPTION"));
		LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 lets the description take the spare height, pushing the bottom menu to the
		// bottom.
		descriptionParam.weight = 1;
		content.addView(information, descriptionParam);

		content.addView(getBottomMenuView(null, null));
	}

	@Override
	public boolean handleTouch(int type, View view, MotionEvent event,
			String[] args) {
		boolean isHandled = true;

		// The keyboard is hidden for every touch type, including ones reported as unhandled.
		host.hideKeyboard(secondsInput);

		switch (type) {
		case 400009:
		case 400002:
			// Spinner changes trigger a confirm dialog: OK saves via onRefresh() and Cancel leaves
			// without saving; with no change the screen closes at once.
			if (true == userChanged) {
				AlertDialog.Builder builder = new AlertDialog.Builder(host
						.getActivity());
				builder.setIcon(
						host.getIconResource(200001))
						.setTitle(messages.getMessage("MSG_NOTIFICATION"))
						.setMessage(messages.getMessage("CONFIRM_ADD_CUSTOMER"));

				builder.setPositiveButton(messages.getMessage("OK"),
						new WidgetConfirmListener(this));
				builder.setNegativeButton(messages.getMessage("CANCEL"),
						new WidgetCancelListener(this));

				builder.show();
			} else {
				host.onComplete(9, callback);
			}
			break;
		case 400010:
			onRefresh();
			break;
		default:
			isHandled = false;
			break;
		}

		return isHandled;
	}

	/*
	 * Validates and saves the widget refresh settings.
	 */
	final void onRefresh() {
		// An empty input counts as 0, which fails validation in automatic mode.
		int addStockCount = 0;
		if (secondsInput != null && secondsInput.getText().length() > 0) {
			addStockCount = Integer.parseInt(secondsInput.getText().toString());
		}

		// Automatic mode accepts 10 to 120 seconds: 5 shows the error and saves nothing, while 60
		// saves "60000" and "N".
		if (manualRefresh == false && (addStockCount < 10 || addStockCount > 120)) {
			host.showMessage(7, messages
					.getMessage("INPUT_WIDGET_SECOND_ERROR"));
		} else {
			// Manual mode ignores the input and stores the 30-second default.
			if(true == manualRefresh){
				addStockCount = 30;
			}
			
			// Both values go to files that loadSettings() reads back: the rate in milliseconds and
			// the mode as "Y" or "N".
			OrderHelper.saveFileBytes("WidgetRefreshRate", OrderHelper.toUtf8Bytes(Integer.toString(addStockCount*1000)), context);
			OrderHelper.saveFileBytes("WidgetManualRefresh", OrderHelper.toUtf8Bytes(manualRefresh?"Y":"N"), context);
			
			WidgetHelper.updateServiceConfig(context, addStockCount*1000, manualRefresh);
			
			host.sendRequestWithCode(
					messages.getMessage("WIDGET_UPDATE_CYCLE_COMPLETE"),
					Toast.LENGTH_SHORT);
			// The screen closes only after a successful save; an invalid interval leaves it open.
			host.onComplete(9, callback);
		}
	}

	@Override
	public void setEditable(boolean editable) {
		// Does nothing
	}

	@Override
	public boolean canHandle(int type) {
		return false;
	}

	@Override
	public void release() {
		super.release();
	}
	
	/**
	 * Reads the two stored settings; a missing rate defaults to 30 seconds and a missing mode to
	 * manual.
	 */
	private void loadSettings(){
		byte[] setting1 = OrderHelper.loadFileBytes("WidgetRefreshRate", context);
		if(setting1 == null){
			refreshSeconds = 30;
		}else{
			// Stored in milliseconds, so "45000" becomes 45 seconds.
			refreshSeconds = Integer.parseInt(OrderHelper.fromUtf8Bytes(setting1))/1000;
		}
		
		setting1 = OrderHelper.loadFileBytes("WidgetManualRefresh", context);
		if(setting1 == null){
			manualRefresh = true;
		}else{
			// Only the exact text "Y" means manual; any other stored value selects automatic mode.
			manualRefresh = OrderHelper.fromUtf8Bytes(setting1).equals("Y"); 
		}
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}
}
