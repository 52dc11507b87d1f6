/*
 * Builds and runs the order-settings screen. refresh inflates a fresh layout; onRefresh then hides
 * rows whose setting columns are disabled and wires listeners, loadSettingsToViews copies stored
 * values into radio buttons and text fields, and recreateConnections places the result between a
 * header and a footer. Settings live in a CertificateHelper addressed by numbered columns plus an
 * extra column, and the same code-to-button mapping is used for loading and saving. When button
 * 400010 is handled, handleTouch reads the widgets back into those columns, saves them, writes or
 * deletes per-user trade-password entries in FileStorage, and returns to the parent page.
 * orderPasswordSwitching, tradePwSaved and hideTradeDialogSaved are package-visible state shared
 * with the listener classes.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

public class OrderSetupView extends BaseScreenView
{
	private int mode;
	private View rootView;
	private PageView parentPage;
	private LinearLayout.LayoutParams fullWeightParams;
	
	private SystemMessage systemMessage;
	/**
	 * Package-visible so OrderPasswordListener can read isORDER_PASSWORD_STATUS_CHANGE; also
	 * supplies the localized message texts and the isOrderPwShow flag used by the password dialog.
	 */
	ACCInfo accInfo;
	private MobileInfo mobileInfo;
	private CertificateHelper setupSettings;
	private ValueFormatter cipher;

	/**
	 * Created lazily on the first showToast call and then reused, so a new message replaces the
	 * text of the same toast rather than stacking separate ones.
	 */
	private Toast toast;
	/**
	 * Package-visible host controller; supplies the Activity used for inflation, toasts, file
	 * storage and dialogs, and receives the page switch and result message in handleTouch.
	 */
	MiddleController pageHost;

	/**
	 * Caches the shared singletons and builds a CertificateHelper for product id getProdId(1);
	 * rootView stays null here, so refresh must run before handleTouch or any widget lookup.
	 */
	public OrderSetupView(MiddleController host, PageView parentPage)
	{
		super(host);

		this.pageHost = host;
		this.parentPage = parentPage;
		this.mobileInfo = MobileInfo.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.cipher = ValueFormatter.getInstance();
		this.systemMessage = SystemMessage.getInstance();
		this.setupSettings = new CertificateHelper(host.getActivity(), MobileInfo.getInstance().getProdId(1));
		
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; with weight 1 the scroll view takes the
		// space left over in the main layout beside the header and footer.
		fullWeightParams = new LinearLayout.LayoutParams(-1, -2);
		fullWeightParams.weight = 1.0f;
	}

	@Override
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	@Override
	public boolean canHandle(int page)
	{
		return false;
	}

	@Override
	public void refresh()
	{
		// Each call inflates a new layout, so widget state from a previous refresh is discarded;
		// onRefresh and loadSettingsToViews both look up widgets in this new rootView, and
		// recreateConnections then adds it to the screen.
		rootView = LayoutInflater.from(pageHost.getActivity()).inflate(LayoutIds.order_setup_item_new, null);

		onRefresh();
		loadSettingsToViews();
		recreateConnections();
	}

	/**
	 * Checks columns 0 to 14: each disabled column's row gets visibility 8 (View.GONE), with null
	 * checks so a layout lacking that row is skipped; it then wires the order-password group and
	 * the trade-password section.
	 */
	private void onRefresh()
	{
		// hide the layouts whose settings are not enabled
		if (!setupSettings.isEnabled(0))
		{
			final LinearLayout DefaultBSLayout = (LinearLayout)rootView.findViewById(ViewIds.DefaultBSLayout);
			if (null != DefaultBSLayout)
			{
				DefaultBSLayout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(1))
		{
			final LinearLayout DefaultPriceLayout = (LinearLayout)rootView.findViewById(ViewIds.DefaultPriceLayout);
			if (null != DefaultPriceLayout)
			{
				DefaultPriceLayout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(2))
		{
			final LinearLayout TouchBSLayout = (LinearLayout)rootView.findViewById(ViewIds.TouchBSLayout);
			if (null != TouchBSLayout)
			{
				TouchBSLayout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(3))
		{
			final LinearLayout ComfirmLayout = (LinearLayout)rootView.findViewById(ViewIds.ComfirmLayout);
			if (null != ComfirmLayout)
			{
				ComfirmLayout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(4))
		{
			final LinearLayout ClearLayout = (LinearLayout)rootView.findViewById(ViewIds.ClearLayout);
			if (null != ClearLayout)
			{
				ClearLayout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(5))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.SwitchItemLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(6))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.StockTypeLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(7))
		{
			final LinearLayout OrcnLayout = (LinearLayout)rootView.findViewById(ViewIds.OrcnLayout);
			if (null != OrcnLayout)
			{
				OrcnLayout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(8))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.StockVolLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(9))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.StockVolZeroLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(10))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.FutureVolLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(11))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.OptionVolLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(12))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.GOVolLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		if (!setupSettings.isEnabled(13))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.EOVolLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		// The shared volume container goes away only when all six volume columns 8 to 13 are
		// disabled; if even one is enabled, the container stays and only the individual disabled
		// rows are hidden.
		if (!setupSettings.isEnabled(8) && !setupSettings.isEnabled(9) && !setupSettings.isEnabled(10) && !setupSettings.isEnabled(11) && !setupSettings.isEnabled(12) && !setupSettings.isEnabled(13))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.VolLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		// Visibility 0 is View.VISIBLE; this row is shown only when extra column 0 is enabled,
		// which is also the condition for loading and saving the check-after radio buttons.
		if (setupSettings.isExtraEnabled(0))
		{
			final LinearLayout invoiceLayout = (LinearLayout)rootView.findViewById(ViewIds.MarginTypeLayout);
			invoiceLayout.setVisibility(0);
		}
		if (!setupSettings.isEnabled(14))
		{
			final LinearLayout layout = (LinearLayout)rootView.findViewById(ViewIds.OrderPasswordTypeLayout);
			if (null != layout)
			{
				layout.setVisibility(8);
			}
		}
		else
		{
			// The listener is attached here, before loadOrderPasswordSetting checks a radio
			// button, so if that programmatic check changes the group's selection it is also
			// delivered to OrderPasswordListener and flips orderPasswordSwitching.
			RadioGroup.OnCheckedChangeListener radioChangeListener = new OrderPasswordListener(this);
			RadioGroup radioGroup = (RadioGroup)rootView.findViewById(ViewIds.OrderPasswordTypeGroup);
			radioGroup.setOnCheckedChangeListener(radioChangeListener);
		}
		
		// The trade-password section is built only when both TPParameters values equal 1;
		// otherwise both of its layouts are set to GONE and tradePwSaved and hideTradeDialogSaved
		// keep their current values.
		if ((TPParameters.getInstance().getTpwd() == 1) && (TPParameters.getInstance().getKptpwd() == 1))
		{
			final CheckBox saveTradePWCB = (CheckBox)rootView.findViewById(ViewIds.SaveTradePWSCB);
			final CheckBox hideTradeDialogCB = (CheckBox)rootView.findViewById(ViewIds.SaveTradePWTCB);
			final EditText passwordBox = (EditText)rootView.findViewById(ViewIds.SaveTradePWFET);
			
			final UserGroup group = UserGroup.getInstance();
	        // Keys combine a fixed prefix with the current user's ID, so each user has separate
	        // stored entries; handleTouch builds the same keys when writing, so reads and writes
	        // must stay in step.
	        final String saveTradePWKey = cipher.buildCacheKey("TWPD", group.getCurrentUserInfo().getID());
	        final String hideTradeDialogKey = cipher.buildCacheKey("HideTradeDialog", group.getCurrentUserInfo().getID());
	        
	        // A stored password fills the field, checks the save box and sets tradePwSaved; a null
	        // result leaves the field, the box and the flag as they were.
	        final byte[] savedBytes = FileStorage.readFile(pageHost.getActivity(), saveTradePWKey);
	        if (null != savedBytes)
	        {
				passwordBox.setText(cipher.bytesToString(savedBytes));
				
				saveTradePWCB.setChecked(true);
				tradePwSaved = true;
	        }
	        
	        // The presence of a hide-dialog entry, not its contents, decides the state: with an
	        // entry the checkbox is cleared and hideTradeDialogSaved becomes true, without one the
	        // checkbox is checked and the flag false.
	        final byte[] savedHiden = FileStorage.readFile(pageHost.getActivity(), hideTradeDialogKey);
	        if (null != savedHiden)
	        {
	        	hideTradeDialogCB.setChecked(false);
				hideTradeDialogSaved = true;
	        }
	        else
	        {
	        	hideTradeDialogCB.setChecked(true);
				hideTradeDialogSaved = false;
	        }
	        
	        // Listeners are attached after the initial setText and setChecked calls above, so
	        // restoring the stored state does not trigger them.
	        passwordBox.addTextChangedListener(new TradePasswordWatcher(this, saveTradePWCB));
	        saveTradePWCB.setOnCheckedChangeListener(new TradePasswordCheckListener(this, passwordBox, saveTradePWCB, hideTradeDialogCB));
	        hideTradeDialogCB.setOnCheckedChangeListener(new OrderPopupCheckListener(this, saveTradePWCB, hideTradeDialogCB));
		}
		else
		{
			// This branch has no null checks, so the layout must contain both of these ids.
			View tppwdView = rootView.findViewById(ViewIds.TradePWSettingLayout);
			tppwdView.setVisibility(View.GONE);
			tppwdView = rootView.findViewById(ViewIds.SaveTradePWLayout);
			tppwdView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a long toast; the first call creates it with the host Activity, and later calls only
	 * swap the text on that same instance.
	 */
	void showToast(String content)
	{
		if (null == toast)
		{
			toast = Toast.makeText(pageHost.getActivity(), content, Toast.LENGTH_LONG);
		}
		else
		{
			toast.setText(content);
		}
		toast.show();
	}

	/**
	 * Copies each enabled column's stored code into the matching widget: for columns 0, 1, 2, 6, 7
	 * and 14, codes 1, 2 and 3 pick the first, second and third radio button, and any other code
	 * leaves the group as inflated; for columns 3, 4 and 5 only 0 means closed and every other
	 * code means open.
	 */
	private void loadSettingsToViews()
	{
		/* 預設買賣別 */
		if (setupSettings.isEnabled(0))
		{
			String getV = setupSettings.getValue(0);
			if ( getV.equals("1") )
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_DefaultBS_NO);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("2"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_DefaultBS_BUY);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("3"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_DefaultBS_SELL);
				radioBtn.setChecked(true);
			}
		}
		/* 預設價格別 */
		if (setupSettings.isEnabled(1))
		{
			String getV = setupSettings.getValue(1);
			if (getV.equals("1"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_DefaultPrice_DEAL);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("2"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_DefaultPrice_BUY);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("3"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_DefaultPrice_SELL);
				radioBtn.setChecked(true);
			}
		}
		/* 觸價委託買賣別 */
		if (setupSettings.isEnabled(2))
		{
			String getV = setupSettings.getValue(2);
			if (getV.equals("1"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_TouchBS_NO);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("2"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_TouchBS_SAME);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("3"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_TouchBS_DIFF);
				radioBtn.setChecked(true);
			}	
		}
		/* 功能選單開合狀態 - 下單驗證 */
		if (setupSettings.isEnabled(3))
		{
			// Example: a stored code of 1, or any code besides 0, checks ComfirmOpen, and
			// handleTouch then writes 1 back, so a code other than 0 or 1 becomes 1 after one
			// save.
			String getV = setupSettings.getValue(3);
			if (getV.equals("0"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.ComfirmClose);
				radioBtn.setChecked(true);
			}
			else
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.ComfirmOpen);
				radioBtn.setChecked(true);
			}
		}
		/* 功能選單開合狀態 - 下單清除 */
		if (setupSettings.isEnabled(4))
		{
			String getV = setupSettings.getValue(4);
			if (getV.equals("0"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_ClearClose);
				radioBtn.setChecked(true);
			}
			else
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_ClearOpen);
				radioBtn.setChecked(true);
			}
		}
		/* 功能選單開合狀態 - 切換項目 */
		if (setupSettings.isEnabled(5))
		{
			String getV = setupSettings.getValue(5);
			if (getV.equals("0"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_SwitchItemClose);
				radioBtn.setChecked(true);
			}
			else
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_SwitchItemOpen);
				radioBtn.setChecked(true);
			}
		}
		/* 股票預設種類 */
		if (setupSettings.isEnabled(6))
		{
			String getV = setupSettings.getValue(6);
			if (getV.equals("1"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RadioButton01);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("2"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RadioButton02);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("3"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RadioButton03);
				radioBtn.setChecked(true);
			}
		}
		/* 價格種類 - 委託效期 */
		if (setupSettings.isEnabled(7))
		{
			String getV = setupSettings.getValue(7);
			if (getV.equals("1"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_ROD);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("2"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_IOC);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("3"))
			{
				RadioButton radioBtn = (RadioButton) rootView.findViewById(ViewIds.RB_FOK);
				radioBtn.setChecked(true);
			}
		}

		// The limit watcher is attached before setText, so the restored value also passes through
		// MaxValueTextWatcher; the limits are 499, 999, 100 and 200 for columns 8 to 11, and
		// columns 12 and 13 get no watcher.
		if (setupSettings.isEnabled(8))
		{
			EditText editText = (EditText)rootView.findViewById(ViewIds.ET_STOCK_VOL);
			setMaxLengthWatcher(editText, 499);
			editText.setText(setupSettings.getValue(8));
		}
		if (setupSettings.isEnabled(9))
		{
			EditText editText = (EditText)rootView.findViewById(ViewIds.ET_STOCK_ZERO_VOL);
			setMaxLengthWatcher(editText, 999);
			editText.setText(setupSettings.getValue(9));
		}
		if (setupSettings.isEnabled(10))
		{
			EditText editText = (EditText)rootView.findViewById(ViewIds.ET_FUTURE_VOL);
			setMaxLengthWatcher(editText, 100);
			editText.setText(setupSettings.getValue(10));
		}
		if (setupSettings.isEnabled(11))
		{
			EditText editText = (EditText)rootView.findViewById(ViewIds.ET_OPTION_VOL);
			setMaxLengthWatcher(editText, 200);
			editText.setText(setupSettings.getValue(11));
		}
		if (setupSettings.isEnabled(12))
		{
			EditText editText = (EditText)rootView.findViewById(ViewIds.ET_GO_VOL);
			editText.setText(setupSettings.getValue(12));
		}
		if (setupSettings.isEnabled(13))
		{
			EditText editText = (EditText)rootView.findViewById(ViewIds.ET_EO_VOL);
			editText.setText(setupSettings.getValue(13));
		}
		
		loadOrderPasswordSetting();
		
		/* 送單後查價 */
		if (setupSettings.isExtraEnabled(0))
		{
			// Extra column 0 uses the same 1/2/3-to-button scheme, read through getExtraValue
			// instead of getValue.
			String getV = setupSettings.getExtraValue(0);
			if (getV.equals("1"))
			{
				RadioButton radioBtn = (RadioButton)rootView.findViewById(ViewIds.RB_CheckAfterButton);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("2"))
			{
				RadioButton radioBtn = (RadioButton)rootView.findViewById(ViewIds.RB_CheckAfterChange);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("3"))
			{
				RadioButton radioBtn = (RadioButton)rootView.findViewById(ViewIds.RB_CheckAfterType);
				radioBtn.setChecked(true);
			}
		}
	}

	/**
	 * Package-visible and final; maps stored column 14 code 1, 2 or 3 to the no, all or one radio
	 * button, the inverse of saveOrderPasswordSetting; any other code checks nothing.
	 */
	final void loadOrderPasswordSetting()
	{
		/*下單密碼設定*/
		if (setupSettings.isEnabled(14))
		{
			String getV = setupSettings.getValue(14);
			if (getV.equals("1"))
			{
				RadioButton radioBtn = (RadioButton)rootView.findViewById(ViewIds.RB_OrderPassword_no);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("2"))
			{
				RadioButton radioBtn = (RadioButton)rootView.findViewById(ViewIds.RB_OrderPassword_all);
				radioBtn.setChecked(true);
			}
			else if (getV.equals("3"))
			{
				RadioButton radioBtn = (RadioButton)rootView.findViewById(ViewIds.RB_OrderPassword_one);
				radioBtn.setChecked(true);
			}
		}
	}

	/**
	 * Each call adds another watcher rather than replacing one, so calling it twice on the same
	 * field would stack two watchers; refresh inflates fresh fields each time, so each field gets
	 * one per refresh.
	 */
	private void setMaxLengthWatcher(final EditText editText, final Integer maxLength)
	{
		editText.addTextChangedListener(new MaxValueTextWatcher(this, editText, maxLength));
		
	}

	/**
	 * Appends header, scrolling content and footer to getMainLayout in that order; rootView must
	 * already be inflated, and it is wrapped in a vertical LinearLayout inside a ScrollView so a
	 * long settings list can scroll.
	 */
	public void recreateConnections()
	{
		LinearLayout rootLayout = this.getMainLayout();
		View header = this.createHeader(accInfo.getMessage("ORDER_SETUP_SETTING"), 3);
		rootLayout.addView(header);
		this.setHeaderButtonText(600002, systemMessage.getMessage("FINISH"));
		
		LinearLayout subLayout = new LinearLayout(pageHost.getActivity());
		subLayout.setOrientation(LinearLayout.VERTICAL);
		subLayout.addView(rootView);
		
		ScrollView scrollView = new ScrollView(pageHost.getActivity());
		scrollView.addView(subLayout, fullWeightParams);
		
		rootLayout.addView(scrollView, fullWeightParams);

		View footer = this.getBottomMenuView(null, null);
		rootLayout.addView(footer);
	}

	/**
	 * Dispatches on the button id: 400009 and 400002 return to the parent page without saving, and
	 * 400010 reads every enabled widget back into setupSettings, saves, updates the trade-password
	 * files, reports success and returns; any other id yields false.
	 */
	@Override
	public boolean handleTouch(int ButtonId, View v, MotionEvent event, String[] alinkAry)
	{
		boolean isHandled = false;
		switch (ButtonId)
		{
		case 400009:
		case 400002:
			pageHost.setListener(9, parentPage);
			isHandled = true;
			break;
		// Radio columns are read with the same mapping used when loading; if no button in a group
		// is checked, that column keeps its previous value.
		case 400010:
			if (setupSettings.isEnabled(0))
			{
				if (((RadioButton)rootView.findViewById(ViewIds.RB_DefaultBS_NO)).isChecked())
				{
					setupSettings.setValue(0, "1");
				}
				else if (((RadioButton)rootView.findViewById(ViewIds.RB_DefaultBS_BUY)).isChecked())
				{
					setupSettings.setValue(0, "2");
				}
				else if (((RadioButton)rootView.findViewById(ViewIds.RB_DefaultBS_SELL)).isChecked())
				{
					setupSettings.setValue(0, "3");
				}
			}
			if (setupSettings.isEnabled(1))
			{
				if (((RadioButton)rootView.findViewById(ViewIds.RB_DefaultPrice_DEAL)).isChecked())
				{
					setupSettings.setValue(1, "1");
				}
				else if (((RadioButton)rootView.findViewById(ViewIds.RB_DefaultPrice_BUY)).isChecked())
				{
					setupSettings.setValue(1, "2");
				}
				else if (((RadioButton)rootView.findViewById(ViewIds.RB_DefaultPrice_SELL)).isChecked())
				{
					setupSettings.setValue(1, "3");
				}
			}
			if (setupSettings.isEnabled(2))
			{
				if (((RadioButton)rootView.findViewById(ViewIds.RB_TouchBS_NO)).isChecked())
				{
					setupSettings.setValue(2, "1");
				}
				else if (((RadioButton)rootView.findViewById(ViewIds.RB_TouchBS_SAME)).isChecked())
				{
					setupSettings.setValue(2, "2");
				}
				else if (((RadioButton)rootView.findViewById(ViewIds.RB_TouchBS_DIFF)).isChecked())
				{
					setupSettings.setValue(2, "3");
				}
			}
			if (setupSettings.isEnabled(3))
			{
				if (true == ((RadioButton)rootView.findViewById(ViewIds.ComfirmClose)).isChecked())
				{
					setupSettings.setValue(3, "0");
				}
				else
				{
					setupSettings.setValue(3, "1");
				}
			}
			if (setupSettings.isEnabled(4))
			{
				if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_ClearClose)).isChecked())
				{
					setupSettings.setValue(4, "0");
				}
				else
				{
					setupSettings.setValue(4, "1");
				}
			}
			if (setupSettings.isEnabled(5))
			{
				if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_SwitchItemClose)).isChecked())
				{
					setupSettings.setValue(5, "0");
				}
				else
				{
					setupSettings.setValue(5, "1");
				}
			}
			if (setupSettings.isEnabled(6))
			{
				if (true == ((RadioButton)rootView.findViewById(ViewIds.RadioButton01)).isChecked())
				{
					setupSettings.setValue(6, "1");
				}
				else if (true == ((RadioButton)rootView.findViewById(ViewIds.RadioButton02)).isChecked())
				{
					setupSettings.setValue(6, "2");
				}
				else if (true == ((RadioButton)rootView.findViewById(ViewIds.RadioButton03)).isChecked())
				{
					setupSettings.setValue(6, "3");
				}
			}
			if (setupSettings.isEnabled(7))
			{
				if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_ROD)).isChecked())
				{
					setupSettings.setValue(7, "1");
				}
				else if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_IOC)).isChecked())
				{
					setupSettings.setValue(7, "2");
				}
				else if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_FOK)).isChecked())
				{
					setupSettings.setValue(7, "3");
				}
			}
			// Text columns 8 to 13 go through saveEditValue, which skips disabled columns and
			// empty fields, so clearing a field keeps the old stored value.
			saveEditValue(ViewIds.ET_STOCK_VOL, 8);
			saveEditValue(ViewIds.ET_STOCK_ZERO_VOL, 9);
			saveEditValue(ViewIds.ET_FUTURE_VOL, 10);
			saveEditValue(ViewIds.ET_OPTION_VOL, 11);
			saveEditValue(ViewIds.ET_GO_VOL, 12);
			saveEditValue(ViewIds.ET_EO_VOL, 13);
			// Both update setupSettings columns and run before the save() call below, so that call
			// sees their values.
			saveOrderPasswordSetting();
			saveCheckAfterSetting();
			
// ok 儲存
			setupSettings.save();
			
			final EditText passwordBox = (EditText)rootView.findViewById(ViewIds.SaveTradePWFET);
            final UserGroup group = UserGroup.getInstance();
            // Same key construction as in onRefresh, so the entries written here are the ones read
            // back on the next refresh for the same user ID.
            final String saveTradePWKey = cipher.buildCacheKey("TWPD", group.getCurrentUserInfo().getID());
            final String hideTradeDialogKey = cipher.buildCacheKey("HideTradeDialog", group.getCurrentUserInfo().getID());
            
            // The password file is written from the current field text only while tradePwSaved is
            // true; otherwise any stored entry for this user is deleted. The flag, not the
            // checkbox state, decides this.
            if (true == tradePwSaved)
            {
	            String MP = passwordBox.getText().toString();
	    		final byte[] passwordBytes = MP.getBytes();
	    		FileStorage.writeFile(pageHost.getActivity(), saveTradePWKey, passwordBytes);
            }
            else
            {
            	FileStorage.deleteFile(pageHost.getActivity(), saveTradePWKey);
            }
            
            // On reload only the presence of this entry matters, so the fixed bytes "true" serve
            // as a marker; a false flag deletes it.
            if (true == hideTradeDialogSaved)
            {
            	FileStorage.writeFile(pageHost.getActivity(), hideTradeDialogKey, "true".getBytes());
            }
            else
            {
            	FileStorage.deleteFile(pageHost.getActivity(), hideTradeDialogKey);
            }
			
// 儲存OK 的提示
			pageHost.sendRequestWithCode(accInfo.getMessage("ORDER_SETUP_OK"), 0);
			
// 離開
			pageHost.setListener(9, parentPage);
			isHandled = true;
			break;
		}
		return isHandled;
	}

	/**
	 * Reads the field first, then writes only when the column is enabled and the text is
	 * non-empty; e.g. a blank field keeps the stored value while "5" replaces it. The view must
	 * exist even for disabled columns because findViewById runs before the check.
	 */
	private void saveEditValue(int viewId, int columnIdx)
	{
		EditText editText = (EditText)rootView.findViewById(viewId);
		String getV = editText.getText().toString();
		if (setupSettings.isEnabled(columnIdx) && !"".equals(getV))
		{
			setupSettings.setValue(columnIdx, getV);
		}
	}
	/**
	 * Shared with OrderPasswordListener: it starts false, so the first qualifying radio change
	 * only sets it and the second opens the trade-password dialog, alternating after that; refresh
	 * does not reset it.
	 */
	boolean orderPasswordSwitching = false;
	
	/**
	 * Inverse of loadOrderPasswordSetting: the checked button among no, all and one becomes code
	 * 1, 2 or 3 in column 14; with none checked the column is left as it was.
	 */
	final void saveOrderPasswordSetting()
	{
		if (setupSettings.isEnabled(14))
		{
			if (((RadioButton)rootView.findViewById(ViewIds.RB_OrderPassword_no)).isChecked())
			{
				setupSettings.setValue(14, "1");
			}
			else if (((RadioButton)rootView.findViewById(ViewIds.RB_OrderPassword_all)).isChecked())
			{
				setupSettings.setValue(14, "2");
			}
			else if (((RadioButton)rootView.findViewById(ViewIds.RB_OrderPassword_one)).isChecked())
			{
				setupSettings.setValue(14, "3");
			}
		}
	}

	/**
	 * Same scheme for extra column 0, written with setExtraValue and run only when that extra
	 * column is enabled.
	 */
	private void saveCheckAfterSetting()
	{
		if (setupSettings.isExtraEnabled(0))
		{
			if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_CheckAfterButton)).isChecked())
			{
				setupSettings.setExtraValue(0, "1");
			}
			else if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_CheckAfterChange)).isChecked())
			{
				setupSettings.setExtraValue(0, "2");
			}
			else if (true == ((RadioButton)rootView.findViewById(ViewIds.RB_CheckAfterType)).isChecked())
			{
				setupSettings.setExtraValue(0, "3");
			}
		}
	}

	@Override
	public void release()
	{
		super.release();
	}

	@Override
	public void setEditable(boolean canEdit)
	{
	}

	@Override
	public View createView(Context context, ViewGroup root)
	{
		return null;
	}

	@Override
	public PageView getListener()
	{
		// Returns this view itself as the page listener.
		return this;
	}

	
	/**
	 * Builds a fresh dialog on each call from the order_tppwd layout: the layout's own save
	 * checkbox is hidden, an optional show-password checkbox and an explanation line are appended
	 * to the order_tppwd container, and OK, Cancel and key handling go to listener objects that
	 * receive this view.
	 */
	void showTradePasswordDialog(RadioGroup group, int checkedId)
	{
		View contentView = LayoutInflater.from(pageHost.getActivity()).inflate(LayoutIds.order_tppwd, null);
		final CheckBox saveCB = (CheckBox)contentView.findViewById(ViewIds.CB_TPWD);
		saveCB.setVisibility(View.GONE);
		CheckBox pwdShowCB;

		// The show-password checkbox is created only when accInfo.isOrderPwShow is set;
		// PasswordVisibilityListener is given the whole content view, not a single field.
		if (accInfo.isOrderPwShow)
		{
			pwdShowCB = new CheckBox(pageHost.getActivity());
			pwdShowCB.setTextColor(Color.WHITE);
			pwdShowCB.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(2));
			pwdShowCB.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
			pwdShowCB.setOnCheckedChangeListener(new PasswordVisibilityListener(this, contentView));
			
			LinearLayout layout = new LinearLayout(pageHost.getActivity());
			layout.addView(pwdShowCB);
			LinearLayout pwdLayout = (LinearLayout)contentView.findViewById(ViewIds.order_tppwd);
			pwdLayout.addView(layout);
		}
		
		// The final setTextColor call overrides both the white set first and any color from
		// setTextAppearance, so the explanation text ends up yellow.
		TextView explainDialogTileTxt = new TextView(pageHost.getActivity());
		explainDialogTileTxt.setTextColor(Color.WHITE);
		explainDialogTileTxt.setTextAppearance(pageHost.getActivity(), android.R.style.TextAppearance_Medium);
		explainDialogTileTxt.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
		explainDialogTileTxt.setTextColor(Color.YELLOW);
		// Added after the optional checkbox row, so the explanation appears below it in the same
		// container.
		LinearLayout pwdLayout = (LinearLayout)contentView.findViewById(ViewIds.order_tppwd);
		pwdLayout.addView(explainDialogTileTxt);
		
		UserInfo user = UserGroup.getInstance().getCurrentUserInfo();
		cipher.buildCacheKey("TWPD", user.getMP());
		
		AlertDialog.Builder messageDialogBuilder = new AlertDialog.Builder(pageHost.getActivity())
				.setTitle("輸入交易密碼");
		messageDialogBuilder.setView(contentView);
		// The OK listener is bound to this dialog's content view and to the current user fetched
		// above.
		messageDialogBuilder.setPositiveButton(accInfo.getMessage("OK"), new TradePasswordConfirmListener(this, contentView, user));
		messageDialogBuilder.setNegativeButton(accInfo.getMessage("CANCEL"), new DialogDismissListener(this));
		messageDialogBuilder.setOnKeyListener(new DialogBackKeyListener(this));
		messageDialogBuilder.show();
	}
	
	/**
	 * Decides in handleTouch whether the field's password is written or the stored entry deleted;
	 * set true in onRefresh when a stored password exists, and package-visible.
	 */
	boolean tradePwSaved = false;
	/**
	 * Reflects whether the stored hide-dialog entry existed at onRefresh, and decides in
	 * handleTouch whether that entry is written or deleted.
	 */
	boolean hideTradeDialogSaved = false;
}
