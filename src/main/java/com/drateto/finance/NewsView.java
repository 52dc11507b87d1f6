/*
 * Drives a news screen that switches between a headline list and a single article. refresh asks
 * for either a stock's news list or a category list described by the controller tag. Replies come
 * back through onPacketReceived to NewsDataHandler, which fills newsRows or htmlContent and then
 * calls recreateConnections to rebuild the layout. Font size is baseFontSize plus fontStep times
 * fontStepSize; it is saved under fontSizeKey and changed by the zoom buttons.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.utility.BehaviorUtility;

public class NewsView extends BaseScreenView implements NetworkListener, ItemListener,
		ResponseListener {

	private final String mimeType = "text/html";
	private final String encoding = "utf-8";
	/**
	 * First part of the tag. "W" sends the article body to the WebView and keeps its carriage
	 * returns.
	 */
	String category;
	/**
	 * Read by NewsWebViewClient. When true, the next URL skips the charge dialog and the flag is
	 * cleared.
	 */
	boolean chargeConfirmed;
	int currentFontSize;
	private String detailTitle;
	String fontSizeKey;
	int baseFontSize;
	/**
	 * The zoom listeners keep this between -5 and 5, so with fontStepSize 4 the size ranges from
	 * base - 20 to base + 20 px.
	 */
	int fontStep;
	int fontStepSize;
	private Handler handler;
	String htmlContent;
	private int listPosition;
	/**
	 * Rows from the list reply; NewsDataHandler rewrites column 0 as a short time.
	 */
	String newsRows[][];
	/**
	 * Set by setMode. 0x186b7 selects the single-stock mode, which needs stockInfo.
	 */
	int pageType;
	MiddleController pageHost;
	private String queryType;
	ValueFormatter settingsStore;
	boolean showingList;
	StockInfo stockInfo;
	SystemMessage systemMessage;
	private String title;
	private PageView viewHost;
	private WebView webView;

	/**
	 * Restores the saved zoom step if one is cached. The stored text must parse as an int, or the
	 * constructor throws NumberFormatException. A saved step of 2 with a base of 30 px gives 30 +
	 * 2 * 4 = 38 px.
	 */
	public NewsView(MiddleController maincontroller, PageView pageview) {
		super(maincontroller);
		stockInfo = null;
		htmlContent = null;
		showingList = true;
		detailTitle = null;
		fontStep = 0;
		fontStepSize = 4;
		handler = new NewsDataHandler(this);
		pageHost = maincontroller;
		viewHost = pageview;
		systemMessage = SystemMessage.getInstance();
		settingsStore = ValueFormatter.getInstance();
		fontSizeKey = "news_font_size";
		baseFontSize = getDimen(0);
		currentFontSize = getDimen(0);
		byte savedStep[] = settingsStore.loadCacheBytes(fontSizeKey, maincontroller.getActivity());
		if (savedStep != null) {
			String stepText = settingsStore.bytesToString(savedStep);
			fontStep = Integer.parseInt(stepText);
			currentFontSize = baseFontSize + fontStep * fontStepSize;
		}
	}

	@Override
	public View createView(Context context, ViewGroup viewgroup) {
		return null;
	}

	@Override
	public boolean handleTouch(int mode, View view, MotionEvent motionevent, String params[]) {
		// Modes 0x61a89 and 0x61a82 act as back: from an article they log the page and return to
		// the list, and from the list they leave the screen.
		if (mode != 0x61a89 && mode != 0x61a82) {
			// 0x61a8b opens the popup menu only in stock mode, but the event is consumed in every
			// mode.
			if (mode == 0x61a8b) {
				if (pageType == 0x186b7)
					showPopupMenu(stockInfo, viewHost);
				return true;
			}
			if (mode == 0x61a86) {
				// Must run while the list is still on screen, because the ListView is looked up by
				// id 1980.
				listPosition = firstVisibleIndex();
				// params[0] is a row index into newsRows. Column 1 is the news id and column 4 is the
				// detail title.
				int row = Integer.parseInt(params[0]);
				showingList = false;
				detailTitle = newsRows[row][4];
				// The loading notice goes up before the request. Since showingList is already
				// false, NewsDataHandler later rebuilds the screen as the article view.
				pageHost.sendRequest(systemMessage.getMessage("DATA_LOAD"));
				BehaviorUtility.getInstance().recordEventWithValue("100022A",
						(new StringBuilder()).append("news_id;").append(newsRows[row][1])
								.toString());
				// Stock mode asks for the detail with type STK; the other modes use queryType from
				// the tag.
				if (pageType == 0x186b7)
					pageHost.requestDataFull(this,
							RequestBuilder.getInstance().buildNewsDetailRequest("STK", newsRows[row][1]),
							"STK", 0x186a0, NetworkHandle.Server.QUERY);
				else
					pageHost.requestDataFull(this,
							RequestBuilder.getInstance().buildNewsDetailRequest(queryType, newsRows[row][1]),
							"STK", 0x186a0, NetworkHandle.Server.QUERY);
				return true;
			}
		} else {
			if (!showingList) {
				String tag = (String) pageHost.getTag();
				// Stock mode logs the stock code, or an empty value when stockInfo is null. The
				// other modes log a part of the tag.
				if (pageType == 0x186b7)
					BehaviorUtility.getInstance().recordEventWithValue(
							String.valueOf(pageType),
							(new StringBuilder())
									.append("stk_id;")
									.append(stockInfo != null ? stockInfo.code : "")
									.toString());
				else
					BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(pageType),
							(new StringBuilder())
									.append("type;")
									.append(tag != null && tag.split("_").length > 1 ? tag.split("_")[2]
											: "").toString());
				showingList = true;
				// Rebuilds from the newsRows already held, with no new request, and scrolls back
				// to listPosition.
				recreateConnections();
			} else {
				// Resets the position so the next entry to the list starts at the top. Opened from the
				// bottom bar (no opener), it returns to the menu, as the bar's other pages do.
				listPosition = 0;
				pageHost.onComplete(viewHost != null ? 9 : 100002, viewHost);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean canHandle(int i) {
		return false;
	}

	@Override
	public void onData(String code, byte data[]) {
		// Push data is decoded only when its code matches the current stock; any other code is
		// ignored.
		if (stockInfo != null && stockInfo.code.equals(code))
			QuoteDecoder.parsePush(stockInfo, data);
	}

	@Override
	public void setMode(int mode) {
		pageType = mode;
	}

	@Override
	public void refresh() {
		// Always returns to list mode. In stock mode, stockInfo must already have been set through
		// onItem, or this throws.
		pageHost.sendRequest(systemMessage.getMessage("DATA_LOAD"));
		RequestBuilder requestbuilder = RequestBuilder.getInstance();
		showingList = true;
		if (pageType == 0x186b7) {
			pageHost.requestDataFull(this, requestbuilder.buildStockNewsRequest("STK", stockInfo.code), "STK",
					0x186a0, NetworkHandle.Server.QUERY);
		} else {
			// The tag needs at least four underscore-separated parts. "A_B_C_D" sets category A,
			// queryType B and title D, then requests list B with C.
			String parts[] = ((String) pageHost.getTag()).split("_");
			category = parts[0];
			queryType = parts[1];
			title = parts[3];
			pageHost.requestDataFull(this, requestbuilder.buildNewsListRequest(parts[1], parts[2]), "STK", 0x186a0,
					NetworkHandle.Server.QUERY);
		}
	}

	@Override
	public void onItem(StockInfo stockinfo) {
		stockInfo = stockinfo;
	}

	/**
	 * Rebuilds the whole main layout from the current state: a header, then either the list or the
	 * article. It runs after each reply, on back to the list and on a connection error in list
	 * mode.
	 */
	public void recreateConnections() {
		LinearLayout linearlayout = getMainLayout();
		linearlayout.removeAllViews();
		LinearLayout zoomBar = null;
		// The zoom bar exists only when newsRows has rows. It then adds flag 2 to the header
		// flags: 1 | 2 = 3 on category pages and 5 | 2 = 7 on stock pages.
		zoomBar = onRefresh();
		if (pageType == 0x186b7) {
			View view = createHeaderWithFlagAndButtons(systemMessage.getMessage("STOCK_NEWS_TITLE"),
					5 | (zoomBar != null ? 2 : 0), null, zoomBar, true);
			linearlayout.addView(view);
		} else {
			View header = createHeaderWithFlagAndButtons(title, 1 | (zoomBar != null ? 2 : 0), null,
					zoomBar, true);
			linearlayout.addView(header);
		}
		if (showingList) {
			ListView listview = new ListView(pageHost.getActivity());
			listview.setCacheColorHint(0);
			// Id 1980 is how firstVisibleIndex and the zoom listeners find this list again.
			listview.setId(1980);
			listview.setAdapter(new NewsListAdapter(this, currentFontSize));
			listview.setOnItemClickListener(pageHost);
			listview.setOnItemLongClickListener(pageHost);
			listview.requestFocus();
			linearlayout.addView(listview);
			listview.setSelection(listPosition);
		} else {
			LayoutInflater layoutinflater = pageHost.getActivity().getLayoutInflater();
			View details = layoutinflater.inflate(R.layout.news_details, null);
			TextView titleView = (TextView) details.findViewById(R.id.news_details_title);
			titleView.setTextSize(0, currentFontSize);
			titleView.setText(detailTitle);
			TextView contentView = (TextView) details.findViewById(R.id.news_details_content);
			webView = (WebView) details.findViewById(R.id.news_detail_html);
			// W content renders as HTML in the WebView, with JavaScript and zoom controls. Any
			// other content is shown as plain text in a scroll view at currentFontSize.
			if (category != null && category.equals("W")) {
				webView.setVisibility(0);
				webView.setWebViewClient(new NewsWebViewClient(this));
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setBuiltInZoomControls(true);
				new Build.VERSION();
				if (Integer.parseInt(Build.VERSION.SDK) > 8)
					webView.getSettings().setUseWideViewPort(true);
				webView.requestFocus();
				// Links tapped in the page go through NewsWebViewClient, which may ask for charge
				// confirmation first.
				webView.loadDataWithBaseURL("about:blank", htmlContent, "text/html", "utf-8",
						null);
			} else {
				ScrollView scrollview = (ScrollView) details
						.findViewById(R.id.news_details_scroll);
				scrollview.setVisibility(0);
				contentView.setTextSize(0, currentFontSize);
				contentView.setText(htmlContent);
			}
			linearlayout.addView(details, new android.widget.LinearLayout.LayoutParams(-1, -1));
		}
	}

	@Override
	public void release() {
		super.release();
		pageHost.sendProductData("ClearAll", null, false);
	}

	@Override
	public void setEditable(boolean flag) {
	}

	/**
	 * Returns null when no list rows are loaded, so the header then gets no zoom flag. Otherwise
	 * each button is half the width of dimension 0x493e1; a value of 480 gives 240 px per button.
	 */
	private LinearLayout onRefresh() {
		if (newsRows != null && newsRows.length > 0) {
			int buttonWidth = pageHost.getDimensionForCode(0x493e1) / 2;
			LinearLayout linearlayout = new LinearLayout(pageHost.getActivity());
			linearlayout.setOrientation(0);
			Button button = new Button(pageHost.getActivity());
			applyButtonStyle(button);
			button.setWidth(buttonWidth);
			button.setTextColor(-1);
			button.setText(R.string.zoom_button_text);
			button.setOnClickListener(new ZoomInClickListener(this));
			Button reduceButton = new Button(pageHost.getActivity());
			applyButtonStyle(reduceButton);
			reduceButton.setWidth(buttonWidth);
			reduceButton.setTextColor(-1);
			reduceButton.setText(R.string.reduce_button_text);
			reduceButton.setOnClickListener(new ZoomOutClickListener(this));
			linearlayout.addView(button);
			linearlayout.addView(reduceButton);
			return linearlayout;
		} else {
			return null;
		}
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String sn, String detail) {
		String message = (new StringBuilder())
				.append(systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
						server.toString(), sn)).append(" == ")
				.append(ValueFormatter.extractFunValue(detail)).toString();
		pageHost.showMessage(3, message);
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String s, String s1, int i,
			boolean flag) {
		// In list mode the screen is redrawn from data already held; in article mode an error
		// dialog is shown instead.
		pageHost.disconnect();
		if (showingList)
			recreateConnections();
		else
			DialogHelper.showMessage(getActivity(),
					systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION"));
	}

	@Override
	public void onPacketReceived(NetworkPacket networkpacket) {
		// Passes the packet to NewsDataHandler, so views are updated on the thread that created
		// NewsView.
		handler.sendMessage(handler.obtainMessage(0, networkpacket));
	}

	private int firstVisibleIndex() {
		ListView listview = (ListView) pageHost.getActivity().findViewById(1980);
		return listview.getFirstVisiblePosition();
	}

}
