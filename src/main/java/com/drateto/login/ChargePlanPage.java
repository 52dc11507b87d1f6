/*
 * Shows a charge-plan picker and remembers the chosen index in the "charge" cache entry. refresh
 * loads the cached index, which is 0 when none is stored. If AppSettings.isTeleShown is false,
 * refresh applies the index through AppSettings.setCarrierType and moves on through
 * host.onComplete without building any view. Otherwise it prepares planDescriptions and
 * planSpinner and calls recreateConnections to lay out the page; ChargePlanSelectListener then
 * writes spinner changes back into selectedPlan and descriptionView, and handleTouch saves
 * selectedPlan when the confirm button is pressed. refresh must run before recreateConnections and
 * release, since it creates serverIpEditor, planSpinner and planDescriptions.
 */
package com.drateto.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.OrderHelper;

/**
 * 資費設定頁面
 *
 */

public class ChargePlanPage extends BaseScreenView
{
	private Button[]       buttons;
	/**
	 * Index of the chosen plan. It indexes both the spinner items and planDescriptions, and is
	 * package-visible so ChargePlanSelectListener can update it.
	 */
	int            selectedPlan;
	TextView       descriptionView;
	String[]       planDescriptions;
	private Spinner        planSpinner;
	private MiddleController host;
	private ValueFormatter  dataStore;
	private MobileInfo mobileInfo;
	private SystemMessage       systemMessage;
	/**
	 * False until the listener has seen its first selection callback; only the constructor and
	 * ChargePlanSelectListener assign it.
	 */
	boolean selectionReady;
	private TestServerIpEditor serverIpEditor;

	public ChargePlanPage(MiddleController host)
	{
		super(host);
		this.host = host;
		systemMessage = SystemMessage.getInstance();
		selectionReady = false;
		mobileInfo = MobileInfo.getInstance();
		dataStore = ValueFormatter.getInstance();
	}

	@Override
	public void setMode(int screenMode)
	{
		// empty
	}

	@Override
	public boolean canHandle(int direction)
	{
		return false;
	}

	@Override
	public void refresh()
	{
		AuthFlowManager.getInstance().setState(0);
		// default value
		selectedPlan = 0;

		// The cached bytes hold the plan index as decimal text, written by handleTouch through
		// encodeString; missing or empty data keeps the default 0.
		byte bytes[] = dataStore.loadCacheBytes("charge", host.getActivity());
		// A new editor is made on every refresh. recreateConnections attaches it to the title, and
		// release frees its database helper.
		serverIpEditor = new TestServerIpEditor(host.getActivity());

		if (bytes != null && bytes.length > 0)
		{
			// For cached text "2", selectedPlan becomes 2, the third spinner item; text that is
			// not a decimal integer makes parseInt throw NumberFormatException.
			selectedPlan = Integer.parseInt(dataStore.bytesToString(bytes));
		}

		// When isTeleShown is false, the stored plan is applied directly and no picker views are
		// built for this page.
		if (!AppSettings.isTeleShown(host.getActivity()))
		{
			AppSettings.setCarrierType(selectedPlan);

			if (true == AppInfo.newMenuMode)
			{
				host.onComplete(100170, (PageView) null);
			}
			else
			{
				host.onComplete(100045, (PageView) null);
			}
		}
		else
		{
			// Descriptions are looked up by the same positions as planSelectItems, so the two
			// lists must stay in the same order.
			planDescriptions = OrderHelper.buildPushDescriptions(host.getActivity());
			getMainLayout();
			String[] planSelectItems;

			// newMenuMode offers five plans, otherwise three; the cached index must lie within the
			// range of the list shown, for both setSelection and planDescriptions.
			if (true == AppInfo.newMenuMode)
			{
				planSelectItems = new String[] {"一般網際網路", "中華至尊優惠包", "遠傳e券商", "台灣之星行動股市", "亞太行動股市" };
			}
			else
			{
				planSelectItems = new String[] {"一般網際網路", "中華至尊優惠包", "遠傳e券商" };
			}

			ArrayAdapter<String> adapter;

			if (isTabletLayout())
			{
				adapter = new ArrayAdapter<String>(host.getActivity(), LayoutIds.spinner_textview_pad, planSelectItems);
				adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
			}
			else
			{
				adapter = new ArrayAdapter<String>(host.getActivity(), LayoutIds.spinner_textview, planSelectItems);
				adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
			}

			planSpinner = new Spinner(host.getActivity());
			planSpinner.setAdapter(adapter);
			// setSelection runs before the listener is attached, yet the listener still receives a
			// first callback, which it skips through selectionReady.
			planSpinner.setSelection(selectedPlan);
			planSpinner.setOnItemSelectedListener(new ChargePlanSelectListener(this));

			recreateConnections();
		}
	}

	public void recreateConnections()
	{
		LinearLayout mainLayout = getMainLayout();
		LinearLayout titleBackground = new LinearLayout(host.getActivity());
		titleBackground.setOrientation(LinearLayout.HORIZONTAL);
		titleBackground.setGravity(Gravity.CENTER);
		titleBackground.setBackgroundResource(DrawableIds.main);
		TextView titleView = new TextView(host.getActivity());
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(0, getDimen(4));
		titleView.setText("資費選取");

		// The title gets the editor as its long-click listener only when manual IP mode is off.
		if (serverIpEditor.isManualIpMode() == false)
		{
			titleView.setLongClickable(true);
			titleView.setOnLongClickListener(serverIpEditor);
		}

		titleBackground.addView(titleView);
		// The first argument, -1, is MATCH_PARENT width; the height comes from host dimension code
		// 300002.
		mainLayout.addView(titleBackground, new LinearLayout.LayoutParams(-1, host.getDimensionForCode(300002)));

		LinearLayout pageLayout = new LinearLayout(host.getActivity());
		pageLayout.setOrientation(LinearLayout.VERTICAL);

		TextView selectText = new TextView(host.getActivity());
		selectText.setTextColor(Color.WHITE);
		selectText.setTextSize(0, getDimen(0));
		selectText.setText("請選擇資費方案:");

		pageLayout.addView(selectText);
		pageLayout.addView(planSpinner);

		descriptionView = new TextView(host.getActivity());
		descriptionView.setTextColor(Color.WHITE);
		descriptionView.setTextSize(0, getDimen(0));
		descriptionView.setText(planDescriptions[selectedPlan]);

		ScrollView spacer = new ScrollView(host.getActivity());
		spacer.addView(descriptionView);

		pageLayout.addView(spacer);

		// MATCH_PARENT width and WRAP_CONTENT height with weight 1 let the body take the spare
		// height, which pushes the button row to the bottom.
		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(-1, -2);
		pageParams.weight = 1.0f;
		mainLayout.addView(pageLayout, pageParams);

		LinearLayout buttonlayout = new LinearLayout(host.getActivity());
		buttonlayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonlayout.setGravity(Gravity.BOTTOM);

		buttons = new Button[2];

		buttons[0] = new Button(host.getActivity());
		buttons[0].setText("確定連線");
		buttons[0].setTextSize(0, getDimen(0));
		// Each button is half the screen width, so the two together fill one row.
		buttons[0].setWidth(DeviceInfo.getScreenWidth(host.getActivity()) / 2);
		// Both buttons share host as their click listener; handleTouch tells them apart by
		// comparing the view with buttons[0].
		buttons[0].setOnClickListener((View.OnClickListener) host);

		buttons[1] = new Button(host.getActivity());
		buttons[1].setText(systemMessage.getMessage("EXIT_PROGRAM"));
		buttons[1].setTextSize(0, getDimen(0));
		buttons[1].setWidth(DeviceInfo.getScreenWidth(host.getActivity()) / 2);
		buttons[1].setOnClickListener((View.OnClickListener) host);

		buttonlayout.addView(buttons[0]);
		buttonlayout.addView(buttons[1]);

		mainLayout.addView(buttonlayout);
	}

	@Override
	public boolean handleTouch(int id, View v, MotionEvent event, String[] params)
	{
		boolean handled = true;

		// Ids 400009 and 400002 both lead to completion code 100014, and 400005 is the button
		// action; any other id returns false so the caller can handle it.
		switch (id)
		{
			case 400009 :
			case 400002 :
				host.onComplete(100014, (PageView) null);
				break;

			case 400005 :

				// Only the confirm button stores the plan; any other view under 400005 shows the
				// thank-you message instead.
				if (v.equals(buttons[0]))
				{
					UserGroup.getInstance();

					ACCInfo.getInstance();

					// The plan goes to AppSettings and to the cache as decimal text, so plan 1 is
					// saved as "1", which refresh parses back on the next visit.
					AppSettings.setCarrierType(selectedPlan);
					dataStore.saveCacheBytes("charge", dataStore.encodeString(Integer.toString(selectedPlan)), host.getActivity());

					// This is the same next-page choice as refresh's skip path, so both routes
					// reach the same completion code for a given newMenuMode.
					if (true == AppInfo.newMenuMode)
					{
						host.onComplete(100170, (PageView) null);
					}
					else
					{
						host.onComplete(100045, (PageView) null);
					}
				}
				else
				{
					host.showMessage(0, "感謝您使用本系統。");
				}

				break;

			default :

				handled = false;
				break;
		}

		return handled;
	}

	@Override
	public void setEditable(boolean sendPage)
	{
		// empty
	}

	@Override
	public PageView getListener()
	{
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent)
	{
		return null;
	}

	@Override
	public void release()
	{
		super.release();
		// Frees the database helper of the editor that the last refresh created.
		serverIpEditor.releaseDbHelper();
	}
}
