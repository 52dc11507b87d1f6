/*
 * Runs the mail center page: it loads a category's message list in pages, lets the user open,
 * delete or mark messages, and rebuilds its whole layout after each reply. Every request sets the
 * static loadState first. onPacketReceived stamps each reply with that state before posting it to
 * MailHandler, which picks the handling from it, so only one request should be outstanding at a
 * time. The listener classes read and write this view's package fields directly, and
 * recreateConnections must have run before any reply that touches adapter or listView.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.widget.listview.XListView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.StringResources;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.ParamBuilder;

import java.util.Vector;

public class MailCenterView extends BaseScreenView implements NetworkListener
{
	/**
	 * Shared by every instance and by the listener classes; it holds one of the state constants
	 * below and is read when a reply arrives, not when the request was sent.
	 */
	public static int loadState = 0;

	final float scaleFactor = 3.0f;

	float scale;
	public final String folderCode = "20";
	private String[] categoryNames;
	String[] categoryCodes;
	String loadingText = "資料處理中...";

	MailListAdapter adapter;
	XListView listView;
	boolean hasMore = false;
	String selectedGroup = "", selectedId = "";
	/**
	 * currentPage counts from 1, while requests take a zero-based page index.
	 */
	int currentPage = 1, pageLength = 50;
	int totalPages = 0, totalCount = 0;
	/**
	 * Backing list for the adapter; MailHandler either replaces it with a reply's items or appends
	 * to it.
	 */
	Vector messages = new Vector();

	private final int stateNone       = 0;
	private final int stateRefresh    = 1;
	private final int stateLoadMore   = 2;
	private final int stateSetAllRead = 3;
	private final int stateOpenDetail = 4;
	private final int stateDelete     = 5;
	private final int stateDeleteAll  = 6;

	MiddleController host;
	private PageView parentCallback;
	private Handler handler;

	boolean editMode = false;

	// 全部已讀
	View.OnClickListener setAllReadListener = new SetAllReadClickListener(this);

	View.OnClickListener editListener = new EditClickListener(this);

	MobileInfo mobileInfo;
	SystemMessage systemMessage;

	public MailCenterView(MiddleController host, PageView listener)
	{
		super(host);

		this.host = host;
		this.parentCallback = listener;

		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();
		// A Handler built without a Looper argument binds to the thread that runs this
		// constructor, so replies are handled there.
		handler = new MailHandler(this);
	}

	@Override
	public void onPacketReceived(NetworkPacket object)
	{
		// Every reply, whatever its state, saves the current category so the next refresh reopens
		// it.
		ParamBuilder.saveData(getActivity(), "MailCenter_Default", AppInfo.regionCode.getBytes());

		Message msg = Message.obtain();
		msg.what = loadState;
		msg.obj = object;

		handler.sendMessage(msg);
	}

	@Override
	public void onNetworkEvent(Server server, String requestId, String errMsg)
	{
		// A network failure drops the connection and shows the server, request id and the value
		// extracted from the error text.
		host.disconnect();
		host.showMessage(
			7,
			systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), requestId)
			+ " == " + ValueFormatter.extractFunValue(errMsg));
	}

	@Override
	public void refresh()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		host.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// heightPixels over density*160 gives the screen height in inches, then divides by
		// scaleFactor; 1920 pixels at density 3.0 give 4 inches and a scale of about 1.33.
		scale = metrics.heightPixels / (metrics.density * 160f) / scaleFactor;

		categoryCodes = (String[]) MiddleController.settings.getItem("Mail_Center_Code");
		categoryNames = (String[]) MiddleController.settings.getItem("Mail_Center_Name");

		loadState = stateRefresh;
		host.sendRequest(systemMessage.getMessage("MAIL_CENTER_LOADING_DATA"));
		currentPage = 1;

		// 優先顯示參數
		String result = FileStorage.decodeUtf8Trimmed(ParamBuilder.loadData(host.getActivity(), "MailCenter_Default"));

		// The saved category wins over the account default, and a valid tag below wins over both.
		if(result == null || result.equals("")) {
			AppInfo.regionCode = ACCInfo.getInstance().getMCDefault();
		} else {
			AppInfo.regionCode = result;
		}

		String group = (String)getTag2();

		// 如果參數有效，則優先使用此參數
		if(!TextUtils.isEmpty(group)) {
			boolean found = false;

			// 檢查輸入的訊息分類是否正確
			for (String code : categoryCodes) {
				// A tag that matches no known code is ignored, leaving the saved or default
				// category.
				if (code.equals(group)) {
					found = true;
					break;
				}
			}

			if (found) {
				AppInfo.regionCode = group;
			}
		}

		// currentPage was just reset to 1, so this asks for page index 0 under the refresh state.
		host.requestDataFull(
			this,
			RequestBuilder.getInstance()
			.queryMailList(mobileInfo.getProdId(2), AppInfo.regionCode, String.valueOf(currentPage - 1), String.valueOf(pageLength)),
			"STK",
			0x186a0,
			Server.QUERY);
	}

	@Override
	public void setMode(int mode) {}

	public void recreateConnections()
	{
		// Clears and rebuilds the entire page, including a new adapter over messages and a new
		// list view, so any earlier view state is discarded.
		LinearLayout v = getMainLayout();
		v.removeAllViews();

		Button btn = new Button(host.getActivity());
		btn.setSingleLine();
		btn.setTextColor(0xffffffff);
		applyButtonStyle(btn);

		// 區分編輯按鈕
		if(AppInfo.regionCode.equals("01")) {
			// 01分類放置全部已讀
			btn.setText(systemMessage.getMessage("SET_ALL_MSG_READ"));
			btn.setOnClickListener(setAllReadListener);
		} else {
			// 其他分類，放置編輯
			btn.setText(systemMessage.getMessage("EDIT"));
			btn.setOnClickListener(editListener);
		}

		v.addView(
			createHeaderWithButtons(getCategoryName(AppInfo.regionCode), 7, null, btn));

		adapter = new MailListAdapter(this, messages);

		ViewGroup.LayoutParams params;

		listView = new XListView(getActivity());
		listView.setCacheColorHint(0x00000000);

		// Pull-to-load is offered only when there are several pages and the current one is not the
		// last: totalPages 3 with currentPage 2 enables it, but currentPage 3 or totalPages 1 does
		// not.
		if(totalPages >= 2 && currentPage != totalPages) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MailItemClickListener(this));
		listView.setXListViewListener(new MailListRefreshListener(this));

		params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

		((LinearLayout.LayoutParams)params).weight = 1;

		v.addView(listView, params);

		// Edit mode shows the delete and cancel bar instead of the bottom menu.
		if (editMode) {
			v.addView(onRefresh());
		} else {
			v.addView(getBottomMenuView(null, null));
		}
	}

	/**
	 * Builds the edit-mode bar: three buttons that share one LayoutParams of weight 1, so each
	 * gets an equal share of the width, with a doubled bottom margin.
	 */
	private LinearLayout onRefresh() {
		LinearLayout root = new LinearLayout(host.getActivity());
		root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

		int pad;

		pad = 5;

		LinearLayout.LayoutParams def, cell;

		def = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.MATCH_PARENT,
			1.0f);
		def.gravity = Gravity.CENTER_VERTICAL;
		def.setMargins(pad, pad, pad, pad * 2);

		int sz = getDimen(0);

		Button bs;

		bs = new Button(host.getActivity());
		bs.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.btn_mail_black));
		bs.setText("確認刪除");
		bs.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
		bs.setTextColor(Color.WHITE);
		// Both delete listeners capture the category code in force when the bar is built.
		bs.setOnClickListener(new ReloadClickListener2(this, AppInfo.regionCode));

		Button bs2 = new Button(host.getActivity());
		bs2.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.btn_mail_gray));
		bs2.setText("　取消　");
		bs2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
		bs2.setTextColor(Color.WHITE);
		bs2.setOnClickListener(new CancelEditClickListener(this));

		Button bs3 = new Button(host.getActivity());
		bs3.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.btn_mail_red));
		bs3.setText("全部刪除");
		bs3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
		bs3.setTextColor(Color.WHITE);
		bs3.setOnClickListener(new DeleteAllListener(this, AppInfo.regionCode));

		cell = def;

		root.addView(bs, cell);
		root.addView(bs2, cell);
		root.addView(bs3, cell);

		return root;
	}

	// 刪除按鈕處理
	final void onDeleteClicked() {
		// Nothing happens while the list is empty or not yet built.
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}

		// 只刪除一筆
		if (adapter.getSelectedCount() == 1) {
			deleteSelected();
		} else if (adapter.getSelectedCount() > 1) {
			// 刪除確認
			DialogHelper.showOneButtonDialog(getActivity(),
					"確定要刪除已選取的訊息?",
					"確定",
					new DeleteConfirmListener(this)
			);
		} else {
			// 需要選取項目
			DialogHelper.showMessage(getActivity(),
					"請先選取要刪除之項目"
			);
		}
	}

	// 刪除
	final void deleteSelected() {
		host.sendRequest(loadingText);

		String codes = adapter.getSelectedIds();

		String cmd = RequestBuilder.getInstance()
			.deleteMails(host.getActivity().getString(StringResources.app_name), null, codes);

		// Setting stateDelete routes the reply to MailHandler's delete case, which reloads the
		// current page.
		loadState = stateDelete;
		host.requestDataFull(this, cmd, "STK", 0x186a0, Server.QUERY);
	}

	// 刪除指定的訊息
	final void deleteMails(String codes) {
		String cmd = RequestBuilder.getInstance()
			.deleteMails(host.getActivity().getString(StringResources.app_name), null, codes);
		// Same request as deleteSelected but for explicit codes, and without showing the loading
		// text.
		loadState = stateDelete;
		host.requestDataFull(this, cmd, "STK", 0x186a0, Server.QUERY);
	}

	void requestMessageAction(String category) {
		String cmd = RequestBuilder.getInstance()
				.mailAction(
						mobileInfo.getUnique(2),
						"GPHONE",
						mobileInfo.getProdId(2),
						mobileInfo.getGroupUa(),
						DeviceInfo.deviceCode,
						mobileInfo.getSnWithPrefix(2),
						host.getActivity().getString(StringResources.app_name),
						AppInfo.versionName,
						category,
						null
				);

		// No listener: loadState serves one request at a time, and the list request that follows
		// is the one whose reply the page handles.
		host.requestDataFull(null, cmd, "STK", 0x186a0, Server.QUERY);
	}

	@Override
	public boolean handleTouch(int state, View v, MotionEvent e, String[] afterFilter) {
		boolean processed = false;

		// Only the two back states report as processed; the category state opens the dialog but
		// still returns false.
		if (state == 400009 || state == 400002) {
			// Returning from a paged quote list reports 9 with that page as caller; any other
			// parent reports 100002 with no page.
			if (parentCallback instanceof PagedQuoteListView) {
				host.onComplete(9, parentCallback);
			} else {
				host.onComplete(100002, (PageView) null);
			}

			processed = true;
		}
		else if (state == 400011) {	// 訊息分類
			DialogHelper.showListDialog(host.getActivity(), categoryNames, "訊息分類", new CategorySelectListener(this));
		}

		return processed;
	}

	@Override
	public void setEditable(boolean enableEdit)
	{
	}

	@Override
	public boolean canHandle(int state) {
		return false;
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public View createView(Context context, ViewGroup viewGroup)
	{
		return null;
	}

	String getCategoryName(String code)
	{
		int i;
		String name = "";

		// Assumes categoryNames runs parallel to categoryCodes and that refresh has loaded both;
		// an unknown code yields an empty name.
		for (i = 0; i < categoryCodes.length; i++) {
			if (code.equals(categoryCodes[i])) {
				name = categoryNames[i];
				break;
			}
		}

		return name;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onNetworkEventDetail(Server server, String requestId, String errMsg, int cashType, boolean isINT) {
		// The request id is turned into a packet and goes through the normal reply path with the
		// current loadState.
		onPacketReceived(NetworkPacket.parseFunction(requestId));
	}
}
