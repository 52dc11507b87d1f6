package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.warrant.ViewRenderer;
import com.drateto.finance.warrant.WarrantDataParser;
import com.drateto.finance.warrant.WarrantInfo;
import com.drateto.finance.warrant.WarrantList;
import com.drateto.finance.warrant.WarrantRow;
import com.drateto.finance.warrant.WarrantTableView2;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;

/**
 * Paged warrant list that requests 100 rows per page and rebuilds from each reply.
 */
public class WarrantListPage extends BaseScreenView
		implements DialogInterface.OnClickListener, NetworkListener, ViewRenderer {
	/**
	 * Packets are handed to this handler rather than processed on the network callback.
	 */
	private Handler handler = new PageResultHandler(this);
	boolean isLoaded;
	private LinearLayout container;
	MiddleController host;
	ViewGroup headerLayout;
	ViewGroup contentLayout;
	PageView owner;
	private int currentPage;
	private int pageCount;
	private ViewGroup rootView;
	private String[] pageMenuItems;
	private MobileInfo mobileInfo;
	private SystemMessage systemMessage;
	private Context context;

	public WarrantListPage(MiddleController host, PageView view) {
		super(host);
		this.host = host;
		this.owner = view;
		this.systemMessage = SystemMessage.getInstance();
		this.context = host.getActivity();
		this.mobileInfo = MobileInfo.getInstance();
	}

	@Override
	public void refresh() {
		// After the first load, the built container is reused instead of querying again.
		if (this.isLoaded) {
			setMainView(this.container);
		} else
			onRefresh();
	}

	private void onRefresh() {
		this.host.sendRequest(this.context
				.getString(StringResources.data_loading));
		MobileInfo localMobileInfo = MobileInfo.getInstance();
		String[] arrayOfString = this.host.getExtras();
		// When params[0] is "SOS", params[1] is the code. Otherwise params[1] is the market.
		// Exactly one of the two is null.
		String code = arrayOfString[0].equals("SOS") ? arrayOfString[1] : null;
		String market = arrayOfString[0].equals("SOS") ? null : arrayOfString[1];
		RequestBuilder requestBuilder = RequestBuilder.getInstance();
		String data = requestBuilder.buildListQuery(code, market,
				localMobileInfo.getProdId(1), 0, 100);
		this.host.requestDataFull(this, data, "STK", 100000,
				NetworkHandle.Server.QUERY);
	}

	private void loadPage(int paramInt) {
		this.host.sendRequest(this.context
				.getString(StringResources.data_loading));
		MobileInfo localMobileInfo = MobileInfo.getInstance();
		String[] arrayOfString = this.host.getExtras();
		String code = arrayOfString[0].equals("SOS") ? arrayOfString[1] : null;
		String market = arrayOfString[0].equals("SOS") ? null : arrayOfString[1];
		RequestBuilder requestBuilder = RequestBuilder.getInstance();
		String data = requestBuilder.buildListQuery(code, market,
				localMobileInfo.getProdId(1), paramInt, 100);
		this.host.requestDataFull(this, data, "STK", 100000,
				NetworkHandle.Server.QUERY);

	}

	/**
	 * Re-queries the page currently shown rather than page 0.
	 */
	public void recreateConnections() {
		this.host.sendRequest(this.context
				.getString(StringResources.data_loading));
		MobileInfo localMobileInfo = MobileInfo.getInstance();
		String[] arrayOfString = this.host.getExtras();
		String code = arrayOfString[0].equals("SOS") ? arrayOfString[1] : null;
		String market = arrayOfString[0].equals("SOS") ? null : arrayOfString[1];
		RequestBuilder requestBuilder = RequestBuilder.getInstance();
		String data = requestBuilder.buildListQuery(code, market,
				localMobileInfo.getProdId(1), this.currentPage, 100);
		this.host.requestDataFull(this, data, "STK", 100000,
				NetworkHandle.Server.QUERY);
	}

	@Override
	public boolean handleTouch(int paramInt, View paramView,
			MotionEvent paramMotionEvent, String[] paramArrayOfString) {
		boolean handled = true;
		String str;
		// Both codes register the owner page as page 9.
		if ((paramInt == 400009) || (paramInt == 400002))
			this.host.setListener(9, this.owner);
		else if (400010 == paramInt) {
			String pageUpString = this.context
					.getString(StringResources.page_up);
			String pageDownString = this.context
					.getString(StringResources.page_down);
			// Page 0 offers only page down, the last page offers only page up, and middle pages
			// offer both.
			if (this.currentPage == 0) {
				this.pageMenuItems = new String[] { pageDownString };
			} else if ((this.currentPage == this.pageCount)
					|| (this.currentPage == 0)) {
				if (this.currentPage == this.pageCount) {
					this.pageMenuItems = new String[] { pageUpString };
				}
			} else {
				this.pageMenuItems = new String[] { pageUpString,
						pageDownString };
			}
			str = this.systemMessage.getMessage("FUNCTION_MENU");
			new AlertDialog.Builder(this.context).setTitle(str)
					.setItems(this.pageMenuItems, this).show();
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server paramServer,
			String paramString1, String paramString2) {
		String message = this.systemMessage.getMessage(
				"ERROR_PUBLISH_TIMEOUT", paramServer.toString(),
				paramString1)
				+ " == "
				+ ValueFormatter.extractFunValue(paramString2);
		this.host.showMessage(3, message);
	}

	@Override
	public void onPacketReceived(NetworkPacket paramNetworkPacket) {
		// Each packet is queued with what 0 so the handler processes it.
		this.handler.sendMessage(this.handler.obtainMessage(0,
				paramNetworkPacket));
	}

	boolean isValidResult(NetworkPacket paramNetworkPacket) {
		// A result is valid only when both serverCode and errorCode are 0.
		boolean valid = (paramNetworkPacket.serverCode == 0)
				&& (paramNetworkPacket.errorCode == 0);
		return valid;
	}

	boolean hasWarrantData(NetworkPacket paramNetworkPacket) {
		boolean hasData = false;
		if (paramNetworkPacket.stocks != null)
			hasData = true;
		return hasData;
	}

	void buildLayout(NetworkPacket paramNetworkPacket) {
		LayoutInflater localLayoutInflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");
		this.container = getMainLayout();
		this.rootView = ((ViewGroup) localLayoutInflater.inflate(
				LayoutIds.warrant_layout, this.container));
		this.headerLayout = ((ViewGroup) this.rootView.findViewById(ViewIds.warrant_header_layout));
		this.contentLayout = ((ViewGroup) this.rootView.findViewById(ViewIds.warrant_content_layout));
		ViewGroup localViewGroup = (ViewGroup) this.rootView.findViewById(ViewIds.warrant_footer_layout);
		View warrantView = buildWarrantView(paramNetworkPacket);
		View headerView = buildHeaderView();
		View footerView = buildFooterView();
		// Orientation 1 is LinearLayout.VERTICAL.
		this.container.setOrientation(1);
		this.headerLayout.addView(headerView);
		this.contentLayout.addView(warrantView);
		localViewGroup.addView(footerView);
		// The task starts only after the header, content and footer are attached.
		new VectorLoadTask(this).execute(new Void[0]);
	}

	final View buildHeaderView() {
		View headerView = null;
		// Header type 3 is used when pageCount is above 1, and type 1 otherwise.
		if (this.pageCount > 1)
			headerView = createHeaderWithButtons(this.context.getString(StringResources.warrant_header), 3, null, null);
		else
			headerView = createHeaderWithButtons(this.context.getString(StringResources.warrant_header), 1, null, null);
		return headerView;
	}

	private View buildFooterView() {
		StockInfo[] arrayOfStockInfo = null;
		View footerView = getBottomMenuView(arrayOfStockInfo, (StockInfo) null);
		return footerView;
	}

	View buildWarrantView(NetworkPacket paramNetworkPacket) {
		WarrantDataParser localWarrantDataParser = new WarrantDataParser(
				paramNetworkPacket.textBody);
		WarrantList warrantList = localWarrantDataParser.getWarrants();
		// pageCount ends up as the highest zero-based page index. A count of 250 gives 2 − 1 + 1 =
		// 2, meaning pages 0 to 2. A count of 200 gives 1, meaning pages 0 and 1. A count of 50
		// gives 0.
		this.pageCount = (localWarrantDataParser.getCount() / 100);
		this.pageCount -= 1;
		if (localWarrantDataParser.getCount() % 100 != 0)
			this.pageCount += 1;
		WarrantTableView2 warrantTableView = new WarrantTableView2(this.host.getActivity());
		warrantTableView.initView(warrantList, this.host, this, this);
		return warrantTableView;
	}

	@Override
	public void render(View view, ViewGroup parent, Object data) {
		// parent must be a WarrantRow, or a ClassCastException is thrown.
		WarrantRow warrantRow = (WarrantRow) parent;
		WarrantInfo localWarrantInfo = warrantRow.getWarrant();
		int id = view.getId();
		this.host.sendRequest(this.context.getString(StringResources.data_loading));
		switch (id) {
		// Cell id 0 queries by the warrant's type and id 5 by its getBuy value. Other ids send no
		// request.
		case 0:
			String str1 = RequestBuilder.getInstance().build(localWarrantInfo.getType());
			this.host.requestDataFull(this, str1, "STK", 100000, NetworkHandle.Server.QUERY);
			break;

		case 5:
			String str2 = RequestBuilder.getInstance().build(localWarrantInfo.getBuy());
			this.host.requestDataFull(this, str2, "STK", 100000, NetworkHandle.Server.QUERY);
			break;

		default:
			break;
		}

	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The menu entry is matched by its label text. currentPage changes before the request is
		// sent, so it holds the requested page even if loading fails.
		if (this.pageMenuItems[paramInt].equals(this.context.getString(StringResources.page_up)))
			loadPage(--this.currentPage);
		else if (this.pageMenuItems[paramInt].equals(this.context.getString(StringResources.page_down)))
			loadPage(++this.currentPage);
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context paramContext, ViewGroup paramViewGroup) {
		return null;
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server paramServer,
			String paramString1, String paramString2, int paramInt,
			boolean paramBoolean) {

	}

	@Override
	public void setMode(int paramInt) {
	}

	@Override
	public void setEditable(boolean paramBoolean) {
	}

	@Override
	public boolean canHandle(int paramInt) {
		// This page never claims any event code.
		return false;
	}
}
