/*
 * Builds a single-purchase fund order screen: refresh loads the user and account singletons, then
 * recreateConnections adds a title bar, a two-tab host and a button panel to the main layout. Only
 * the offshore tab gets a form. Its views are inflated, bound, sized from the display and stamped
 * with today's date when the tab host calls createTabContent. Once the layout is built, message 1
 * to the handler sends a query request. A successful W10002 reply stores the rank and shows its
 * wording, then message 2 sends a second request carrying that rank, while any failed packet posts
 * message 0 so its error text appears in a dialog. Package-private fields such as dialog, tabHost,
 * userDetails and activity are shared with the small listener classes in this package.
 */
package com.drateto.account.fund;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.account.speedorder.ActionBarItemListener;
import com.drateto.account.speedorder.OnOrderViewListener;
import com.drateto.account.speedorder.SpeedOrderView;
import com.drateto.account.speedorder.SpeedOrderViewBuilder;
import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.cupcake.widget.TabContentFactory;
import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class FundOrderView extends BaseScreenView implements ActionBarItemListener, OnOrderViewListener, TabContentFactory, NetworkListener
{
	
	private Spinner fundComSpinner;
	private Spinner fundItemSpinner;
	private Spinner currencySpinner;
	private Spinner accountSpinner;
	
	private MobileInfo mobileInfo;
	/**
	 * Package-private so AccountPickListener can select the account the user picks.
	 */
	UserGroup userGroup;
	private UserInfo userInfo;
	
	private CheckBox riskBox;
	private CheckBox knowBox;
	private CheckBox revenueBox;
	
	/**
	 * Set by OrderButtonListener when the confirm dialog opens and dismissed by
	 * CancelClickListener; null until the apply button is first pressed.
	 */
	AlertDialog dialog;
	
	private OrderButtonPanel buttonPanel;
	ACCInfo accInfo;
	/**
	 * Filled from the CSRANK field of a W10002 reply and sent back by submitOrder; null before
	 * that reply.
	 */
	private String csRank;
	
	private MiddleController parentFrame;
	private PageView callback;

	/**
	 * Attached to the apply button by onRefresh; it opens the confirmation dialog.
	 */
	private View.OnClickListener confirmClickListener;
	
	private View tabContent;
	private View offshoreView;
	private View confirmView;
	
	/**
	 * Package-private so AccountPickListener can change its title.
	 */
	SpeedOrderView titleBar;
	TabHost tabHost;
	
	
	private TextView customerTypeView;
	private TextView timeView;
	private TextView fundComView;
	private TextView fundItemView;
	private TextView fundInfoView;
	private TextView currencyView;
	private TextView costView;
	private EditText costInput;
	private TextView accountView;
	private TextView illustrateView;
	private TextView illustrateView2;
	
	/**
	 * The display is split into 15 rows and 20 columns; every row height and column width used for
	 * sizing comes from these divisors.
	 */
	private final int HEIGHT_DIVISOR = 15;
	private final int WIDTH_DIVISOR = 20;
	private final String DOMESTIC_TAB = "國內基金";
	private final String OFFSHORE_TAB = "境外基金";
	private final int DOMESTIC_INDEX = 0;
	private final int OFFSHORE_INDEX = DOMESTIC_INDEX + 1;
	private final int CONFIRM_INDEX = OFFSHORE_INDEX + 1;

	/**
	 * The handler, the tab listener and the confirm listener are created here, so they exist
	 * before refresh builds any views; activity is cached once from getActivity.
	 */
	public FundOrderView(MiddleController parentCtrl, PageView listener)
	{
		super(parentCtrl);
		this.tabContent = null;
		this.offshoreView = null;
		this.confirmView = null;
		tabListener = new DomesticTabListener(this);
		this.handler = new MessageHandler(this);
		this.confirmClickListener = new OrderButtonListener(this);
		this.activity = this.getActivity();
		this.parentFrame = parentCtrl;
		this.callback = listener;
	}
	
	
	/**
	 * The account list is loaded with context argument 2, and a fresh button panel is made before
	 * recreateConnections adds it to the layout.
	 */
	@Override
	public void refresh()
	{
		this.mobileInfo = MobileInfo.getInstance();
		this.userGroup = UserGroup.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.userDetails = this.userGroup.getAccountListByContext(this.getActivity(), 2);
		this.buttonPanel = new OrderButtonPanel();
		
		recreateConnections();
	}
	
	/**
	 * Adds the title bar, the tab host and the button panel to the main layout in that order, then
	 * queues the first network request.
	 */
	public void recreateConnections()
	{
		LinearLayout layout = this.getMainLayout();
		this.titleBar = createTitleBar();
		layout.addView(this.titleBar.getView(), titleBar.getTopBarLayoutParams());
		
		this.tabContent = LayoutInflater.from(this.activity).inflate(LayoutIds.order_fund_tab, null);
		this.tabHost = (TabHost)this.tabContent.findViewById(ViewIds.onetimefund_tabhost);
		this.tabHost.setup();
		
		
		this.tabHost.addTab(tabHost.newTabSpec(DOMESTIC_TAB).setIndicator(createTabIndicator(DOMESTIC_TAB)).setContent(this));
		this.tabHost.addTab(tabHost.newTabSpec(OFFSHORE_TAB).setIndicator(createTabIndicator(OFFSHORE_TAB)).setContent(this));
		// The listener is attached before the switch to the offshore tab. If that switch reaches
		// the listener, it shows no notice, because only the domestic tag triggers one.
		tabHost.setOnTabChangedListener(tabListener);
		tabHost.setCurrentTabByTag(OFFSHORE_TAB);
		
		layout.addView(this.tabContent, createMainLayoutParams());
		this.tabContent.requestLayout();
		this.tabContent.invalidate();
		
		// createButtons reads the apply listener when it runs, so onRefresh must already have run
		// through createTabContent for the apply button to open the dialog. The height is 1.5
		// rows, e.g. a 1920 px tall display gives 128 px rows and 192 px buttons.
		layout.addView(this.buttonPanel.createButtons(this.activity, (int)(this.getRowHeight()*1.5)));
		
		// Message 1 makes the handler call requestQuery from its message queue, after userInfo was
		// set by loadUserName during createTitleBar.
		this.handler.sendMessage(this.handler.obtainMessage(1));

	}
	
	/**
	 * Inflates a new offshore form on each call. bindViews must run before setLabels, because
	 * setLabels sizes the fields that bindViews assigns.
	 */
	private View onRefresh()
	{
		this.offshoreView = LayoutInflater.from(activity).inflate(LayoutIds.order_fund_ontime_offshore, null);
		
		this.bindViews();
		this.setLabels();
		
		// The pattern puts a fixed label in front of year/month/day, so timeView shows the label
		// and the current local date.
		SimpleDateFormat formatter = new SimpleDateFormat("委託日:yyyy/MM/dd");
		String time = formatter.format(new Date(System.currentTimeMillis()));
		this.timeView.setText(time);
		
		this.buttonPanel.setApplyListener(this.confirmClickListener);
		
		return this.offshoreView;
	}
	
	/**
	 * Each tab gets its own ScrollView. Only the offshore tab is filled; the domestic tab stays an
	 * empty scroll view.
	 */
	@Override
	public View createTabContent(String tabName)
	{
		ScrollView result = new ScrollView(this.activity);
		if(tabName.equals(OFFSHORE_TAB))
		{
			result.addView(onRefresh());
		}
		else if(tabName.equals(DOMESTIC_TAB))
		{
		}
		
		return result;
	}
	
	private SpeedOrderView createTitleBar()
	{
		SpeedOrderViewBuilder builder = new SpeedOrderViewBuilder(getActivity());
		// loadUserName runs while the chain is built and, as a side effect, sets userInfo and
		// selects the current account with first argument 6. Clicking the bar reaches onViewClick,
		// and its items reach onItemClick.
		builder.setText(1, "返回")
		.setTitle("單筆申購")
		.setSubtitle(loadUserName())
		.setIcon(getActivity().getResources().getDrawable(DrawableIds.img_topbar_arrow_d))
		.setRightIcon(getActivity().getResources().getDrawable(DrawableIds.img_speedorder_title))
		.setClickListener((OnOrderViewListener)this).setListener((ActionBarItemListener)this);
		
		return builder.build();
	}	
	
	/**
	 * Returns the current account's BID account text for the subtitle. The userInfo it stores is
	 * read later by requestQuery and submitOrder.
	 */
	private String loadUserName()
	{
		this.userInfo = userGroup.getCurrentUserInfo();
		UserDetailInfo detailInfo = userInfo.getGCCurrentUDI();
		String result = detailInfo.getBidAccount();
		userGroup.selectAccount(6, detailInfo.getBID(), detailInfo.getAC());
		
		return result;
	}
	
	public Handler handler;
	
	/**
	 * Builds the CS key request from the mobile info, the phone IP and the current user's
	 * credentials and CSKEY, and passes this view, a NetworkListener, as the receiver.
	 */
	final void requestQuery()
	{
		String request = TradeRequestBuilder.buildCsKeyRequest(this.mobileInfo.getSnWithPrefix(1), ACCInfo.getInstance().getPhoneIP(),
				DeviceInfo.platform, this.mobileInfo.getServerTime(), this.mobileInfo.getGroupKey(2),
				this.userInfo.getID(), this.userInfo.getGCCurrentUDI().CSKEY, this.userInfo.getMP(), this.userInfo.getKEY());
		
		this.parentFrame.requestDataByIndex(FundOrderView.this, request, 100000);
	}
	
	/**
	 * Same fields as requestQuery, plus csRank and the literal "1". It only runs after a W10002
	 * reply has set csRank through handler message 2.
	 */
	final void submitOrder()
	{
		String request = TradeRequestBuilder.buildCsRankRequest(this.mobileInfo.getSnWithPrefix(1), ACCInfo.getInstance().getPhoneIP(),
				DeviceInfo.platform, this.mobileInfo.getServerTime(), this.mobileInfo.getGroupKey(2),
				this.userInfo.getID(), this.csRank, this.userInfo.getGCCurrentUDI().CSKEY, "1", this.userInfo.getMP(), this.userInfo.getKEY());
		
		this.parentFrame.requestDataByIndex(FundOrderView.this, request, 100000);
	}
	

	/**
	 * Only target 400002 is handled: it reports completion with 9 to the parent controller and
	 * returns true. Every other target returns false.
	 */
	@Override
	public boolean handleTouch(int target, View view, MotionEvent event, String[] args)
	{
		boolean result = false;
		switch(target)
		{
		case 400002:
		{
			parentFrame.onComplete(9, callback);
			result = true;
			break;
		}
		}
		
		return result;
	}

	@Override
	public boolean canHandle(int target)
	{
		return false;
	}

	/**
	 * Item 1 of the title bar, the one given its text through setText(1, ...), completes this page
	 * with 9 through the inherited middle controller.
	 */
	@Override
	public void onItemClick(View view, int target)
	{
		if(target == 1)
		{
			this.middle.onComplete(9, this.callback);
		}
	}

	@Override
	public PageView getListener()
	{
		return this;
	}

	@Override
	public void setMode(int mode)
	{
		
	}
	
	
	/**
	 * The picker appears only when there are at least two accounts; with zero or one, clicking
	 * does nothing. Names are taken in list order, so the picked index maps straight into
	 * userDetails.
	 */
	@Override
	public void onViewClick(View view)
	{
		if(this.userDetails.size() >= 2)
		{
			String[] items = new String[this.userDetails.size()];
			for(int i = 0; i < this.userDetails.size(); i++)
			{
				items[i] = ((UserDetailInfo)this.userDetails.get(i)).getBidAccount();
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setItems(items, new AccountPickListener(this, items));
			builder.show();
		}
	}
	
	/**
	 * Raw list of UserDetailInfo filled in refresh, read by index in onViewClick and
	 * AccountPickListener.
	 */
	List userDetails;
	
	
	/**
	 * Inflates a new view on every call. The minimum width is 18 column widths, nine tenths of the
	 * display width, for example 972 px for a 54 px column.
	 */
	final View createConfirmView()
	{
		this.confirmView = LayoutInflater.from(this.activity).inflate(LayoutIds.onetimefund_confirm, null);
		this.confirmView.setMinimumWidth(this.getColumnWidth()*this.WIDTH_DIVISOR*9/10);
		
		((Button)this.confirmView.findViewById(ViewIds.btn_c_cancel)).setOnClickListener(new CancelClickListener(this));
		
		return this.confirmView;
	}
	
	/**
	 * Builds a centered tab label with white text, 18 sp text size and a height of getDimen(3).
	 */
	private View createTabIndicator(String text)
	{
		TextView result = new TextView(activity);
		result.setTextColor(0xFFFFFFFF);
		result.setText(text);
		result.setTextSize(18);
		result.setHeight(getDimen(3));
		result.setGravity(Gravity.CENTER);
		result.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
		
		return result;
	}
	
	/**
	 * Needs offshoreView to be inflated first. Every lookup uses ids from the offshore form
	 * layout.
	 */
	private void bindViews()
	{
		this.customerTypeView = (TextView)this.offshoreView.findViewById(ViewIds.tv_customer_type);
		this.timeView = (TextView)this.offshoreView.findViewById(ViewIds.tv_time_now);
		this.fundComView = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_com);
		this.fundComSpinner = (Spinner)this.offshoreView.findViewById(ViewIds.spinner_fund_com);
		this.fundItemView = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_item);
		this.fundItemSpinner = (Spinner)this.offshoreView.findViewById(ViewIds.spinner_fund_item);
		this.fundInfoView = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_info);
		this.currencyView = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_currency);
		this.currencySpinner = (Spinner)this.offshoreView.findViewById(ViewIds.spinner_fund_currency);
		this.costView = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_cost);
		this.costInput = (EditText)this.offshoreView.findViewById(ViewIds.et_fund_cost);
		this.accountView = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_account);
		this.accountSpinner = (Spinner)this.offshoreView.findViewById(ViewIds.spinner_fund_account);
		this.illustrateView = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_illustrate);
		this.illustrateView2 = (TextView)this.offshoreView.findViewById(ViewIds.tv_fund_illustrate2);
		this.riskBox = (CheckBox)this.offshoreView.findViewById(ViewIds.cb_fund_risk);
		this.knowBox = (CheckBox)this.offshoreView.findViewById(ViewIds.cb_fund_know);
		this.revenueBox = (CheckBox)this.offshoreView.findViewById(ViewIds.cb_fund_revenue);
	}
	
	/**
	 * Labels are five columns wide and spinners fifteen. E.g. a 1080 px wide display gives 54 px
	 * columns, 270 px labels and 810 px spinners.
	 */
	private void setLabels()
	{
		int rowHeight = getRowHeight();
		int columnWidth = getColumnWidth();
		this.setHeights(rowHeight);
		this.setWidths(columnWidth*5);
		
		// setLayoutSize changes the existing layout params in place, so it relies on the spinners
		// already having params from their inflated layout.
		this.setLayoutSize(this.fundComSpinner, 3*columnWidth*5, rowHeight);
		this.setLayoutSize(this.fundItemSpinner, 3*columnWidth*5, rowHeight);
		this.setLayoutSize(this.currencySpinner, 3*columnWidth*5, rowHeight);
		this.setLayoutSize(this.accountSpinner, 3*columnWidth*5, rowHeight);
		
		this.riskBox.setText("投資風險預告書");
		this.knowBox.setText("公開說明書及投資人需知；短線交易說明；反稀釋機制說明");
		this.revenueBox.setText("通路報酬揭露");
		
	}
	
	/**
	 * Every field gets one row, except the fund info text and the second checkbox, which get two
	 * rows.
	 */
	private void setHeights(int height)
	{
		this.customerTypeView.setHeight(height);
		this.timeView.setHeight(height);
		this.fundComView.setHeight(height);
		this.fundItemView.setHeight(height);
		this.fundInfoView.setHeight(height*2);
		this.currencyView.setHeight(height);
		this.costView.setHeight(height);
		this.costInput.setHeight(height);
		this.accountView.setHeight(height);
		this.illustrateView.setHeight(height);
		this.illustrateView2.setHeight(height);
		this.riskBox.setHeight(height);
		this.knowBox.setHeight(height*2);
		this.revenueBox.setHeight(height);
	}
	
	/**
	 * Labels get the given width, while the cost input, the second illustrate text and the
	 * checkboxes take the rest of the display width, e.g. 1080 − 270 = 810 px.
	 */
	private void setWidths(int width)
	{
		// getMetrics overwrites dm with the default display's current size, so widthPixels
		// reflects the present orientation.
		DisplayMetrics dm = this.parentFrame.getActivity().getResources().getDisplayMetrics();
		this.parentFrame.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		this.customerTypeView.setWidth(width);
		this.timeView.setWidth(width);
		this.fundComView.setWidth(width);
		this.fundItemView.setWidth(width);
		this.currencyView.setWidth(width);
		this.costView.setWidth(width);
		this.costInput.setWidth(dm.widthPixels - width);
		this.accountView.setWidth(width);
		this.illustrateView.setWidth(width);
		this.illustrateView2.setWidth(dm.widthPixels - width);
		this.riskBox.setWidth(dm.widthPixels - width);
		this.knowBox.setWidth(dm.widthPixels - width);
		this.revenueBox.setWidth(dm.widthPixels - width);
	}
	
	private void setLayoutSize(View view, int width, int height)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		params.width = width;
		view.setLayoutParams(params);
	}
	
	/**
	 * Integer division truncates: a 1920 px tall display gives 1920/15 = 128 px rows.
	 */
	private int getRowHeight()
	{
		DisplayMetrics dm = this.parentFrame.getActivity().getResources().getDisplayMetrics();
		this.parentFrame.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		return dm.heightPixels/this.HEIGHT_DIVISOR;
	}
	
	/**
	 * Integer division truncates: a 1080 px wide display gives 1080/20 = 54 px columns.
	 */
	private int getColumnWidth()
	{
		DisplayMetrics dm = this.parentFrame.getActivity().getResources().getDisplayMetrics();
		this.parentFrame.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		return dm.widthPixels/this.WIDTH_DIVISOR;
	}

	
	/**
	 * Created in the constructor and attached to the tab host in recreateConnections.
	 */
	OnTabChangeListener tabListener;

	@Override
	public void setEditable(boolean editable)
	{
		
	}

	@Override
	public View createView(Context context, ViewGroup parent)
	{
		return null;
	}

	/**
	 * Cached in the constructor; the listeners and MessageHandler use it to build their dialogs.
	 */
	Activity activity;
	
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String message, String detail)
	{
		
	}

	
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String message, String detail, int code, boolean flag)
	{
		
	}


	@Override
	public void onPacketReceived(final NetworkPacket packet)
	{
		// Success needs both codes to be zero. Any other packet posts message 0 with its error
		// text, so the handler shows it in a dialog.
		if(packet.serverCode == 0 && packet.errorCode == 0)
		{
			// A W10002 payload is a Hashtable. The rank is saved before message 2, because
			// submitOrder sends csRank; each successful W10002 reply therefore leads to one rank
			// request.
			if(packet.functionName.equals("W10002"))
			{
				Hashtable table = (Hashtable)packet.payloadObject;
				
				this.csRank = (String)table.get("CSRANK");
				this.customerTypeView.setText((CharSequence)table.get("CSRankWording"));
				
				this.handler.sendMessage(this.handler.obtainMessage(2));	
			}
			else if(packet.functionName.equals("W13014"))
			{
				
			}
		}
		else
		{
			this.handler.sendMessage(this.handler.obtainMessage(0, packet.errorText));
		}
	}

	
}
