/*
 * Shows a paged table of warrants, fetching 100 rows per page through list queries whose code or
 * market comes from the host's extras. Every reply reaches onPacketReceived and is forwarded to a
 * PageResultHandler as message 0. buildLayout inflates the page and fills the header, table and
 * footer. The warrant table is built first, because it sets pageCount, which the header reads. A
 * touch mode opens a page-up/page-down menu, and the menu's onClick changes currentPage and loads
 * that page. render sends follow-up queries for two columns of a tapped warrant row.
 */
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

public class WarrantListPage extends BaseScreenView
		implements DialogInterface.OnClickListener, NetworkListener, ViewRenderer {
	/**
	 * Created with the page, so packets posted from onPacketReceived are handled on the looper of
	 * the thread that built the page.
	 */
	private Handler handler = new PageResultHandler(this);
	/**
	 * When true, refresh reattaches the existing container instead of sending a new list query.
	 */
	boolean isLoaded;
	private LinearLayout container;
	MiddleController host;
	ViewGroup headerLayout;
	ViewGroup contentLayout;
	PageView owner;
	/**
	 * Zero-based index of the page on screen, sent as the page argument of buildListQuery. Only
	 * the page menu's onClick changes it.
	 */
	private int currentPage;
	/**
	 * Index of the last page rather than a page total; see buildWarrantView for how it is derived.
	 */
	private int pageCount;
	private ViewGroup rootView;
	/**
	 * Labels shown in the page menu. onClick matches the chosen label's text against the page_up
	 * and page_down strings.
	 */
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
		if (this.isLoaded) {
			setMainView(this.container);
		} else
			onRefresh();
	}

	/**
	 * Always requests page 0, 100 rows. When extras[0] is "SOS", extras[1] is sent as the code;
	 * otherwise extras[1] is sent as the market. Extras therefore need at least two entries.
	 */
	private void onRefresh() {
		this.host.sendRequest(this.context
				.getString(StringResources.data_loading));
		MobileInfo mobileInfo = MobileInfo.getInstance();
		String[] params = this.host.getExtras();
		String code = params[0].equals("SOS") ? params[1] : null;
		String market = params[0].equals("SOS") ? null : params[1];
		RequestBuilder requestBuilder = RequestBuilder.getInstance();
		String data = requestBuilder.buildListQuery(code, market,
				mobileInfo.getProdId(1), 0, 100);
		this.host.requestDataFull(this, data, "STK", 100000,
				NetworkHandle.Server.QUERY);
	}

	/**
	 * Same query as onRefresh but for the given page index. The caller updates currentPage first.
	 */
	private void loadPage(int page) {
		this.host.sendRequest(this.context
				.getString(StringResources.data_loading));
		MobileInfo mobileInfo = MobileInfo.getInstance();
		String[] params = this.host.getExtras();
		String code = params[0].equals("SOS") ? params[1] : null;
		String market = params[0].equals("SOS") ? null : params[1];
		RequestBuilder requestBuilder = RequestBuilder.getInstance();
		String data = requestBuilder.buildListQuery(code, market,
				mobileInfo.getProdId(1), page, 100);
		this.host.requestDataFull(this, data, "STK", 100000,
				NetworkHandle.Server.QUERY);

	}

	/**
	 * Re-sends the list query for currentPage, so the current page is fetched again instead of
	 * page 0.
	 */
	public void recreateConnections() {
		this.host.sendRequest(this.context
				.getString(StringResources.data_loading));
		MobileInfo mobileInfo = MobileInfo.getInstance();
		String[] params = this.host.getExtras();
		String code = params[0].equals("SOS") ? params[1] : null;
		String market = params[0].equals("SOS") ? null : params[1];
		RequestBuilder requestBuilder = RequestBuilder.getInstance();
		String data = requestBuilder.buildListQuery(code, market,
				mobileInfo.getProdId(1), this.currentPage, 100);
		this.host.requestDataFull(this, data, "STK", 100000,
				NetworkHandle.Server.QUERY);
	}

	/**
	 * Modes 400009 and 400002 pass listener slot 9 to the owner view, and 400010 opens the page
	 * menu. Any other mode returns false so the touch is left unhandled.
	 */
	@Override
	public boolean handleTouch(int mode, View view,
			MotionEvent event, String[] params) {
		boolean handled = true;
		String title;
		if ((mode == 400009) || (mode == 400002))
			this.host.setListener(9, this.owner);
		else if (400010 == mode) {
			String pageUpString = this.context
					.getString(StringResources.page_up);
			String pageDownString = this.context
					.getString(StringResources.page_down);
			// On page 0 only page down is offered, on the last page only page up, and on any page
			// in between both.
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
			title = this.systemMessage.getMessage("FUNCTION_MENU");
			new AlertDialog.Builder(this.context).setTitle(title)
					.setItems(this.pageMenuItems, this).show();
		} else {
			handled = false;
		}

		return handled;
	}

	/**
	 * Builds the ERROR_PUBLISH_TIMEOUT message from the server name and sn, appends the value
	 * ValueFormatter extracts from detail, and shows it through the host with type 3.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server server,
			String sn, String detail) {
		String message = this.systemMessage.getMessage(
				"ERROR_PUBLISH_TIMEOUT", server.toString(),
				sn)
				+ " == "
				+ ValueFormatter.extractFunValue(detail);
		this.host.showMessage(3, message);
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		this.handler.sendMessage(this.handler.obtainMessage(0,
				packet));
	}

	/**
	 * A reply counts as valid only when both serverCode and errorCode are 0.
	 */
	boolean isValidResult(NetworkPacket packet) {
		boolean valid = (packet.serverCode == 0)
				&& (packet.errorCode == 0);
		return valid;
	}

	/**
	 * Tests only that stocks is non-null; an empty array still counts as data.
	 */
	boolean hasWarrantData(NetworkPacket packet) {
		boolean hasData = false;
		if (packet.stocks != null)
			hasData = true;
		return hasData;
	}

	/**
	 * The layout is inflated into the container from getMainLayout. buildWarrantView must run
	 * before buildHeaderView, since it sets the pageCount the header depends on.
	 */
	void buildLayout(NetworkPacket packet) {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");
		this.container = getMainLayout();
		this.rootView = ((ViewGroup) inflater.inflate(
				LayoutIds.warrant_layout, this.container));
		this.headerLayout = ((ViewGroup) this.rootView.findViewById(ViewIds.warrant_header_layout));
		this.contentLayout = ((ViewGroup) this.rootView.findViewById(ViewIds.warrant_content_layout));
		ViewGroup footerLayout = (ViewGroup) this.rootView.findViewById(ViewIds.warrant_footer_layout);
		View warrantView = buildWarrantView(packet);
		View headerView = buildHeaderView();
		View footerView = buildFooterView();
		this.container.setOrientation(1);
		this.headerLayout.addView(headerView);
		this.contentLayout.addView(warrantView);
		footerLayout.addView(footerView);
		// VectorLoadTask starts only after all three sections are attached.
		new VectorLoadTask(this).execute(new Void[0]);
	}

	final View buildHeaderView() {
		View headerView = null;
		// The header takes button mode 3 when pageCount is above 1 and mode 1 otherwise: 250
		// warrants give pageCount 2 and mode 3, while 150 give 1 and mode 1.
		if (this.pageCount > 1)
			headerView = createHeaderWithButtons(this.context.getString(StringResources.warrant_header), 3, null, null);
		else
			headerView = createHeaderWithButtons(this.context.getString(StringResources.warrant_header), 1, null, null);
		return headerView;
	}

	private View buildFooterView() {
		StockInfo[] arrayOfStockInfo = null;
		// The bottom menu is built with no stock list and no current stock.
		View footerView = getBottomMenuView(arrayOfStockInfo, (StockInfo) null);
		return footerView;
	}

	View buildWarrantView(NetworkPacket packet) {
		WarrantDataParser parser = new WarrantDataParser(
				packet.textBody);
		WarrantList warrantList = parser.getWarrants();
		// pageCount = count / 100 - 1, plus 1 when a remainder exists, giving the last zero-based
		// page index: 250 gives 2 - 1 + 1 = 2, 200 gives 1, and 0 gives -1.
		this.pageCount = (parser.getCount() / 100);
		this.pageCount -= 1;
		if (parser.getCount() % 100 != 0)
			this.pageCount += 1;
		WarrantTableView2 warrantTableView = new WarrantTableView2(this.host.getActivity());
		warrantTableView.initView(warrantList, this.host, this, this);
		return warrantTableView;
	}

	@Override
	public void render(View view, ViewGroup parent, Object data) {
		// parent is cast to WarrantRow, so render must only be called for views inside a warrant
		// row.
		WarrantRow warrantRow = (WarrantRow) parent;
		WarrantInfo warrant = warrantRow.getWarrant();
		int id = view.getId();
		this.host.sendRequest(this.context.getString(StringResources.data_loading));
		// View id 0 queries by the warrant's type and id 5 by its buy value, each sent to the
		// QUERY server with this page as listener.
		switch (id) {
		case 0:
			String typeRequest = RequestBuilder.getInstance().build(warrant.getType());
			this.host.requestDataFull(this, typeRequest, "STK", 100000, NetworkHandle.Server.QUERY);
			break;

		case 5:
			String buyRequest = RequestBuilder.getInstance().build(warrant.getBuy());
			this.host.requestDataFull(this, buyRequest, "STK", 100000, NetworkHandle.Server.QUERY);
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
	public void onClick(DialogInterface dialog, int which) {
		// Labels are compared as text, and currentPage is changed before loadPage runs, so the new
		// index is both stored and requested.
		if (this.pageMenuItems[which].equals(this.context.getString(StringResources.page_up)))
			loadPage(--this.currentPage);
		else if (this.pageMenuItems[which].equals(this.context.getString(StringResources.page_down)))
			loadPage(++this.currentPage);
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context c, ViewGroup parent) {
		// Returns null; this page builds its views in buildLayout instead.
		return null;
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server,
			String sn, String message, int iType,
			boolean bShowDialog) {

	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean canHandle(int command) {
		// Reports that no command is handled here.
		return false;
	}
}
