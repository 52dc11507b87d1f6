/*
 * Screen that lists alert entries fetched from the server, deletes single entries, and holds one
 * on/off switch whose change is sent when the page is left. refresh builds the label table, sends
 * the list query and rebuilds the views. Responses arrive in onPacketReceived, which picks a
 * branch from the static AppInfo.selectedSuffix and forwards results as Handler messages, so view
 * edits run in AlertMessageHandler. Because the suffix is one shared field, the last request sent
 * decides how any response is read. alertData, checkedStates, pendingKey and the switch flags are
 * shared with the adapter, listeners and handler in this package.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.SwitchButton;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.FunctionCodes;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.ResultHolder;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

public class SubscriptionPrefectureAlert extends BaseScreenView implements IProductType, NetworkListener
{
	private final String logTag = "SubscriptionPrefectureAlert";

	private final boolean editable = false;
	
	MiddleController host;
	
	PageView parentCallback;
	
	Context context;
	
	Bundle extras;
	
	private MobileInfo mobileInfo;
	
	/**
	 * Current switch state, updated by AlertSwitchListener; initialAllChecked holds the state set
	 * by the last load.
	 */
	boolean allChecked = false;
	
	boolean initialAllChecked = false;
	
	SystemMessage systemMessage;
	
	private ValueFormatter utils;
	
	SwitchButton switchButton;
	
	ExpandableListView alertList;
	
	AlertExpandableAdapter adapter;
	
	/**
	 * AlertMessageHandler switches on the literal values 0 to 3, so these numbers must stay in
	 * step with its cases.
	 */
	private final int MSG_LOAD_DONE = 0;
	
	private final int MSG_DELETE_DONE = 1;
	
	private final int MSG_SHOW_TOAST = 2;
	
	private final int MSG_REFRESH_LIST = 3;
	
	/**
	 * Built without an explicit Looper, so it binds to the constructing thread's looper.
	 * AlertMessageHandler touches views, so that thread needs to be the UI thread.
	 */
	private Handler handler = new Handler(new AlertMessageHandler(this));
	
	public SubscriptionPrefectureAlert(MiddleController host, Bundle extras, PageView callback)
	{
		super(host);
		this.host = host;
		parentCallback = callback;
		context = host.getActivity();
		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();
		utils = ValueFormatter.getInstance();
		if(this.extras == null)
			this.extras = new Bundle();
		// The caller's Bundle supplies the group labels the adapter looks up by functionId.
		this.extras = extras;
	}
	
	/**
	 * One Bundle per group, index-aligned with alertData.rows, mapping each entry's account to
	 * whether it is still checked.
	 */
	ArrayList checkedStates;
	
	RelativeLayout titleLayout;
	
	private TextView titleView;
	
	/**
	 * Maps account keys to display labels; rebuilt on every refresh.
	 */
	Bundle alertTitles;
	
	ResultHolder alertData;
	
	/**
	 * Sends the delete for the group list holding the tapped entry, whose clientId the click
	 * listener has already set to 0. This suffix sends the reply to the last branch of
	 * onPacketReceived.
	 */
	void deleteAlert(String functionId, ArrayList alertData)
	{
		host.sendRequest(systemMessage.getMessage("DATA_LOAD"));
		AppInfo.selectedSuffix = "SpPdaApplyStock_deleteAlert";
		RequestBuilder builder = RequestBuilder.getInstance();
		host.requestDataFull(this, 
				builder.buildAlertRequest(functionId, alertData), 
				"STK", 
				100000, 
				Server.QUERY);
	}
	
	@Override
	public void refresh() {
		host.sendRequest(systemMessage.getMessage("DATA_LOAD"));
		// Each entry splits at the underscore into key and label, so the second entry becomes key
		// 35 with its label text.
		String[] titles = {"34_新申購提醒", "35_開始日", "36_截止日", "37_預扣款日", "38_抽籤日", "39_還款日", "40_撥券日"};
		int len = titles.length;
		alertTitles = new Bundle();
		for(int i = 0 ; i < len ; i ++)
		{
			String[] spl = titles[i].split("_");
			alertTitles.putString(spl[0], spl[1]);
		}
		// Cleared here because the load message only appends, keeping the list aligned with the
		// reloaded rows.
		checkedStates = new ArrayList();
		allChecked = false;
		// the pending request kind decides how the response is handled
		AppInfo.selectedSuffix = "SpPdaApplyStock_allAlert";
		RequestBuilder builder = RequestBuilder.getInstance();
		host.requestDataFull(this, 
				builder.buildAlertQuery(), 
				"STK", 
				100000, 
				Server.QUERY);
		// The views are rebuilt after the query is sent, and the adapter holds null data until the
		// load message supplies rows.
		recreateConnections();
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	public void recreateConnections()
	{
		// All previous children are removed, so each refresh starts with a new header, switch,
		// list and adapter.
		LinearLayout mainLayout = getMainLayout();
		mainLayout.removeAllViews();
			
		View header = createHeader("申購通知設定", 1);
		mainLayout.addView(header);
		setHeaderButtonText(600001, systemMessage.getMessage("BACK"));
		
		Activity activity = host.getActivity();
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(LayoutIds.fragment_subscription_prefecture_alert, null);
		view.setBackgroundColor(0xff090A0B);
		mainLayout.addView(view);
		
		titleLayout = (RelativeLayout)view.findViewById(ViewIds.title_layout);
		titleView = (TextView)view.findViewById(ViewIds.title);
		TextFit.fitTextWithColor(titleView,
				"新商品通知",
				(int)TextFit.getScreenWidth(host.getActivity()),
				TextFit.scaleDp(host.getActivity(), 18), 0xffffffff);
		switchButton = (SwitchButton)view.findViewById(ViewIds.switch_btn);
		// Starts off; the load message switches it on when the response reports success.
		switchButton.switchOff();
		switchButton.setOnCheckedChangeListener(new AlertSwitchListener(this));
		
		alertList = (ExpandableListView)view.findViewById(ViewIds.expandable_listview);
		// The default expand arrow is hidden; groups are expanded in code when rows load.
		alertList.setGroupIndicator(null);
		alertList.setOnGroupClickListener(new AlertGroupClickListener(this));
		
		adapter = new AlertExpandableAdapter(this);
		adapter.setData(null);
		alertList.setAdapter(adapter);
	}

	@Override
	public boolean handleTouch(int id, View view, MotionEvent event, String[] text) {
		switch(id)
		{
		// Either of these two ids leaves the page. With a changed switch, onRefresh sends the new
		// setting and the page closes when message 3 arrives, with parentCallback. Otherwise it
		// closes at once with a null callback.
		case 400009:
		case 400002:
			// the switch state is only sent to the server when leaving the page
			if(allChecked != initialAllChecked)
				onRefresh();
			else
				host.onComplete(100196, null);
			return true;
		}
		return false;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean canHandle(int id) {
		return false;
	}
	
	String pendingKey;

	@Override
	public void onPacketReceived(NetworkPacket data) {
		// A success needs serverCode and errorCode both 0. In every branch a failure disconnects
		// and shows the packet's errorText in a dialog on the UI thread.
		if(AppInfo.selectedSuffix.equals("SpPdaApplyStock_allAlert"))
		{
			if(data.serverCode == 0 && data.errorCode == 0)
			{
				if(alertData == null)
					alertData = new ResultHolder();
				alertData = data.resultHolder;
				// Empty rows give the no-data toast whatever the name. Name 200 with rows, or with
				// null rows, loads the list. Any other name with rows shows the holder's value
				// text as a toast.
				if(alertData.name.equals("200"))
				{
					if(alertData.rows != null && alertData.rows.size() == 0)
					{
						Message msg = Message.obtain();
						msg.what = MSG_SHOW_TOAST;
						msg.obj = "查無指定設定資料";
						handler.sendMessage(msg);
					}
					else
						handler.sendEmptyMessage(MSG_LOAD_DONE);
				}
				else if(alertData.rows != null && alertData.rows.size() == 0)
				{
					Message msg = Message.obtain();
					msg.what = MSG_SHOW_TOAST;
					msg.obj = "查無指定設定資料";
					handler.sendMessage(msg);
				}
				else
				{
					Message msg = Message.obtain();
					msg.what = MSG_SHOW_TOAST;
					msg.obj = alertData.value;
					handler.sendMessage(msg);
				}
			}
			else
			{
				host.disconnect();
				host.getActivity().runOnUiThread(new ShowResultRunnable(this, data));
			}
		}
		else if(AppInfo.selectedSuffix.equals("SpPdaApplyStock_setNewAlert"))
		{
			if(data.serverCode == 0 && data.errorCode == 0)
			{
				Message msg = Message.obtain();
				msg.what = MSG_SHOW_TOAST;
				msg.obj = data.alertResultMessage;
				handler.sendMessage(msg);
				// Both messages go to the same Handler in order, so the toast is shown before
				// message 3 closes the page.
				handler.sendEmptyMessage(MSG_REFRESH_LIST);
			}
			else
			{
				host.disconnect();
				host.getActivity().runOnUiThread(new ShowApplyResultRunnable(this, data));
			}
		}
		else
		{
			// Any other suffix is read as a delete reply. A 200 status queues the row removal
			// ahead of the toast, and the toast is shown whether or not the status matched.
			if(data.serverCode == 0 && data.errorCode == 0)
			{
				if(data.statusCode.contains("200"))
					handler.sendEmptyMessage(MSG_DELETE_DONE);
				Message msg = Message.obtain();
				msg.what = MSG_SHOW_TOAST;
				msg.obj = data.alertResultMessage;
				handler.sendMessage(msg);
			}
			else
			{
				host.disconnect();
				host.getActivity().runOnUiThread(new ShowDeleteResultRunnable(this, data));
			}
		}
	}

	@Override
	public void onNetworkEvent(Server server, String id, String fun) {
		// Ends the pending request and reports through ShowTimeoutErrorRunnable;
		// onNetworkEventDetail below ignores its events.
		host.disconnect();
		host.getActivity().runOnUiThread(new ShowTimeoutErrorRunnable(this, server, id, fun));
	}

	@Override
	public void onNetworkEventDetail(Server server, String id, String fun, int error, boolean isIntradayProtocol) {
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public ProductType getProductType() {
		return ProductType.TW;
	}

	@Override
	public void setProductType(ProductType value) {
	}
	
	/**
	 * Sends the switch setting as one FunctionCodes entry under account 34 with an empty
	 * functionId, password and token. clientId is String.valueOf(Integer.MAX_VALUE), that is
	 * 2147483647, when on, and 0 when off.
	 */
	private void onRefresh()
	{
		host.sendRequest(systemMessage.getMessage("DATA_LOAD"));
		ArrayList data = new ArrayList();
		FunctionCodes codes = new FunctionCodes();
		codes.account = "34";
		codes.password = "";
		codes.token = "";
		if(allChecked)
			codes.clientId = String.valueOf(Integer.MAX_VALUE);
		else
			codes.clientId = "0";
		data.add(codes);
		AppInfo.selectedSuffix = "SpPdaApplyStock_setNewAlert";
		RequestBuilder builder = RequestBuilder.getInstance();
		host.requestDataFull(this, 
				builder.buildAlertRequest("", data), 
				"STK", 
				100000, 
				Server.QUERY);
	}
}
