/*
 * Builds and keeps live an option-chain screen: a title row and chart, then a three-pane table
 * with call rows on the left, a strike-price column in the centre and put rows on the right, the
 * put columns in mirrored order. refresh asks the host for a snapshot. onPacketReceived stores the
 * quotes (index 0 the underlying, then callCount calls, then the puts), the strike list and the
 * chart, then posts message 0 to the handler. recreateConnections rebuilds the frame, and
 * refreshViews fills the tables and scrolls to the strike picked by findSelectedIndex. onData
 * decodes pushes into quotes and posts the changed index so single rows can be requeued.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.HScrollView;
import com.drateto.finance.phone.core.view.OptionListAdapter;
import com.drateto.finance.phone.core.view.RenewableTableLayout;
import com.drateto.finance.phone.core.view.NotifyTextView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.core.view.VScrollView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;
import com.drateto.view.QuotePanel;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailView extends BaseScreenView implements IProductType, NetworkListener, ResponseListener {
	/**
	 * productCode plus suffix is the header text; marketCode is what refresh sends in the snapshot
	 * request; extra is set only when the argument array has five elements.
	 */
	String productCode, marketCode, extra;
	/**
	 * quotes[0] is the underlying, quotes[1..callCount] are calls and quotes[callCount+1..] are
	 * puts; it stays null until a successful packet, and findSelectedIndex, getRowData and
	 * changeView index it without a null check.
	 */
	StockInfo[] quotes;
	/**
	 * Set by setMode; refresh compares it with 100182 and 100184 to pick the server, and
	 * handleTouch enables code 400010 only when it is 100015.
	 */
	int functionId;

	/**
	 * Number of call quotes, taken from packet.loginFlagG; fillTable also uses it as the row count
	 * of both the call and the put table.
	 */
	int callCount = 0;
	/**
	 * Appended to productCode in headers and sent with every snapshot request; a packet replaces
	 * it only when it carries optionInfo, so an earlier value survives packets without one.
	 */
	String suffix = "";
	/**
	 * onData drops every push while requested is false, and refresh resets it to false before each
	 * new request.
	 */
	boolean requested = false, landscape;

	private View callPutHeader;
	private int textSize;
	private int timeColumnWidth;
	private int percentColumnWidth;
	private int priceColumnWidth;
	private int firstColumnWidth, columnWidth;
	private LinearLayout container, contentLayout;

	QuotePanel chart;

	/**
	 * -999 means no pending pick; selectItem stores a quote index here when it has to leave
	 * landscape first, and canHandle consumes it and resets it to -999.
	 */
	private int indexSelect = -999;

	boolean refreshPending = false;

	private final boolean alwaysOn = true;
	private final boolean alwaysOff = false;

	private final int code301 = 301;
	private final int code401 = 401;
	private final int code501 = 501;
	private final int code601 = 601;
	private final int code701 = 701;

	/**
	 * Each row's element 0 becomes one entry of the month dialog built by showMonthDialog.
	 */
	String[][] month;
	private String[] strikePrices;
	/**
	 * Strike string currently highlighted in the centre column, or "-1" when none;
	 * findSelectedIndex rewrites it on every call.
	 */
	private String sp;
	/**
	 * Last sp applied by updateTextColors, so refreshSelection recolours the strike column only
	 * when the selection moves.
	 */
	private String lastSp = "3000";
	/**
	 * True when at least one option quote has bit 8 of its flags set (see hasAnyFlag); it drives
	 * the centre label shown by setCallPutVisible.
	 */
	boolean isHighlight = false;
	private PageView listener;
	/**
	 * 0 opens the quote page, 2 replaces the listener's view, and any other value takes the order
	 * path in changeView.
	 */
	private int pageMode;
	private SystemMessage res;
	MobileInfo mobileInfo;
	/**
	 * Screen-scaled size from scaleByScreen; syncScroll treats scale * 2 as the height of one
	 * table row, and padding is a quarter of it.
	 */
	private float scale;
	private int padding;
	/**
	 * Both arrays hold 12 entries; widths index 4 is the centre (strike) column, and the other
	 * entries fill the space left beside it.
	 */
	private String[] titles, landscapeTitles;
	private int[] widths, landscapeWidths;
	int totalWidth;
	private String CPIndex;
	String[] prodNames, confrontIDs;

	MiddleController host;
	/**
	 * defaultIndex comes from the constructor arguments; it stays 0 when nothing sets it.
	 */
	int defaultIndex, lastIndex = -1;

	private Context context;

	/**
	 * arg must be a String[] with at least two entries: product code and market code. Five entries
	 * take extra from [3] and defaultIndex from [4], three take defaultIndex from [2], and two
	 * look the market code up in confrontIDs. A non-numeric index string throws
	 * NumberFormatException from parseInt.
	 */
	public ProductDetailView(final MiddleController h, final int pt, final Object arg, final PageView listener) {
		super(h);
		prodNames = (String[]) MiddleController.settings.getItem("04_Name");
		confrontIDs = (String[]) MiddleController.settings.getItem("04_Code");
		this.host = h;
		this.context = h.getActivity();
		this.listener = listener;
		this.pageMode = pt;
		res = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
		final String[] s = (String[]) arg;
		productCode = s[0];
		marketCode = s[1];

		if(s.length == 5) {
			extra = s[3];
			this.CPIndex = s[4];
			defaultIndex = Integer.parseInt(s[4]);
		} else if(s.length == 3) {
			defaultIndex = Integer.parseInt(s[2]);
		} else if(s.length == 2) {
			// Takes the first matching position; with no match defaultIndex keeps its default of
			// 0.
			for(int i = 0; i < confrontIDs.length; i++) {
				if(marketCode.equals(confrontIDs[i])) {
					defaultIndex = i;
					break;
				}
			}
		}

		scale = UIFace.scaleByScreen(context, 18);
		// Example: a scale of 36 gives padding 9, which fillTable and buildTables subtract twice
		// from the column width before fitting text.
		padding = (int) (scale / 4);

		titles = new String[] { res.getMessage("STKITEM_DATE"), res.getMessage("STKITEM_YCLOSE"), res.getMessage("STKITEM_OPEN"), res.getMessage("STKITEM_LOW"), res.getMessage("STKITEM_HI"), res.getMessage("STKITEM_VOLUM"), res.getMessage("STKITEM_STARTDAY"), res.getMessage("STKITEM_SELL"), res.getMessage("STKITEM_BUY"), res.getMessage("STKITEM_RANGE"), res.getMessage("STKITEM_UPDNPRICE"), res.getMessage("STKITEM_DEAL") };
		landscapeTitles = new String[] { res.getMessage("STKITEM_DATE"), res.getMessage("STKITEM_YCLOSE"), res.getMessage("STKITEM_OPEN"), res.getMessage("STKITEM_LOW"), res.getMessage("STKITEM_HI"), res.getMessage("STKITEM_VOLUM"), res.getMessage("STKITEM_STARTDAY"), res.getMessage("STKITEM_SELL"), res.getMessage("STKITEM_BUY"), res.getMessage("STKITEM_RANGE"), res.getMessage("STKITEM_UPDNPRICE"), res.getMessage("STKITEM_DEAL") };

		// adjustWidth
		widths = new int[titles.length];
		// The centre column is as wide as four full-width characters at the scaled size; the rest
		// of the portrait width is split into four. Example: width 1080 and centre 200 give wt =
		// (1080 - 200) / 4 = 220. Entries 9 to 11 are never set and stay 0.
		widths[4] = OrderHelper.measureTextWidth("難難難難", UIFace.scaleByScreen(context, 18));
		int wt = (DeviceInfo.getPortraitWidth(context) - widths[4]) / 4;
		widths[0] = wt;
		widths[1] = wt;
		widths[2] = wt;
		widths[3] = wt;
		widths[5] = wt;
		widths[6] = wt;
		widths[7] = wt;
		widths[8] = wt;
		// setWidth 置中的column
		landscapeWidths = new int[landscapeTitles.length];
		landscapeWidths[4] = OrderHelper.measureTextWidth("難難難難", UIFace.scaleByScreen(context, 18));
		// Same split over six columns in landscape. Example: width 1920 and centre 200 give mw =
		// 1720 / 6 = 286 (integer division).
		int mw = (DeviceInfo.getLandscapeWidth(context) - landscapeWidths[4]) / 6;
		landscapeWidths[0] = mw;
		landscapeWidths[1] = mw;
		landscapeWidths[2] = mw;
		landscapeWidths[3] = mw;
		landscapeWidths[5] = mw;
		landscapeWidths[6] = mw;
		landscapeWidths[7] = mw;
		landscapeWidths[8] = mw;
	}

	/**
	 * Stores the function code that refresh and handleTouch test against.
	 */
	@Override
	public void setMode(final int code) {
		functionId = code;
	}

	/**
	 * A pick deferred by selectItem takes priority over a rebuild; otherwise the frame is rebuilt
	 * and message 4 is posted. Any exception shows an error through host code 6 and forces
	 * portrait. The method returns true on every path.
	 */
	@Override
	public boolean canHandle(int resultType) {
		try {
			if(-999 != indexSelect) {
				changeView(indexSelect);
				indexSelect = -999;
			} else {
				recreateConnections();
				handler.sendEmptyMessage(4);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			Object[] args = { "畫面處理異常。", listener };
			host.sendObject(6, args);
			host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		return true;
	}

	/**
	 * Shows the loading text and clears requested so that pushes are ignored until data arrives
	 * again. The request covers 0 to 9999 for marketCode with the current suffix and passes this
	 * view as the callback.
	 */
	@Override
	public void refresh() {
		//set GUI
		host.sendRequest(res.getMessage("DATA_LOAD"));
		requested = false;
		// Function codes 100182 and 100184 mark the product as OSF and query the OSFQUERY server;
		// every other code uses QUERY.
		if(functionId == 100182 || functionId == 100184) {
			setProductType(ProductType.OSF);
			host.requestDataFull(this, RequestBuilder.getInstance().build(marketCode, 0, 9999, suffix), "STK", 100000, NetworkHandle.Server.OSFQUERY);
		} else {
			host.requestDataFull(this, RequestBuilder.getInstance().build(marketCode, 0, 9999, suffix), "STK", 100000, NetworkHandle.Server.QUERY);
		}
	}

	// 畫面渲染
	public void recreateConnections() {
		// Rebuilds the whole frame from quotes and the landscape flag; the three data tables are
		// added later by buildTables through refreshViews.
		host.sendRequest("資料處理中...");
		int pairs;
		final int w = landscape ? DeviceInfo.getLandscapeWidth(context) : DeviceInfo.getPortraitWidth(context);

		firstColumnWidth = landscape ? landscapeWidths[4] : widths[4];
		// Example, portrait: width 1080 and centre 200 give columnWidth 220 and totalWidth 220 *
		// 10 + 11 = 2211; landscape 1920 gives 286 and 286 * 9 + 10 = 2584.
		columnWidth = landscape ? ((w - landscapeWidths[4]) / 6) : ((w - widths[4]) / 4);
		totalWidth = landscape ? columnWidth * 9 + 10 : columnWidth * 10 + 11;

		container = getMainLayout();
		container.removeAllViews();

		// Portrait only: header style 7 with nav buttons when marketType is known and not "10",
		// style 5 without buttons for "10", and style 3 with nav buttons when quotes or marketType
		// is null.
		if(!landscape) {
			if(quotes != null && quotes[0].marketType != null && !quotes[0].marketType.equals("10")) {
				container.addView(createHeaderWithButtons(productCode + suffix, 7, null, createNavButtons()));
			} else if(quotes != null && quotes[0].marketType != null && quotes[0].marketType.equals("10")) {
				container.addView(createHeaderWithButtons(productCode + suffix, 5, null, null));
			} else {
				container.addView(createHeaderWithButtons(productCode + suffix, 3, null, createNavButtons()));
			}
		}

		if(quotes != null) {

			container.addView(createTitleLayout());
			// add chart
			container.addView(chart.buildView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chart.getRowHeight()));

			final LinearLayout title = new LinearLayout(context);
			title.setOrientation(LinearLayout.HORIZONTAL);

			int[] tempWidth = landscape ? landscapeWidths : widths;
			String[] tempTitles = landscape ? landscapeTitles : titles;

			// use for select 置中的欄位
			for(int i = 0; i < tempWidth.length; i++) {
				LinearLayout.LayoutParams columnLayout = new LinearLayout.LayoutParams(tempWidth[i], LinearLayout.LayoutParams.WRAP_CONTENT);
				columnLayout.leftMargin = 1;
				title.addView(UIFace.createAutoSizedTextView(context, tempTitles[i], 18, true, landscape ? 2 : 1, Color.WHITE, true, DrawableIds.title_bar, Gravity.CENTER), columnLayout);
			}

			LinearLayout container1 = new LinearLayout(context);				//parent1
			LinearLayout callButtonContainer = new LinearLayout(context);				//child1
			LinearLayout putButtonContainer = new LinearLayout(context);			//child2
			LinearLayout.LayoutParams hsPos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

			//callButton
			for(pairs = 0; pairs < 12; pairs++) {
				// Call side: the 12 titles in natural order, so title 11 sits next to the centre
				// column.
				LinearLayout.LayoutParams buttonColumnLayout = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				buttonColumnLayout.rightMargin = 1;
				callButtonContainer.addView(UIFace.createAutoSizedTextView(context, tempTitles[pairs], 18, true, landscape ? 2 : 1, Color.WHITE, true, DrawableIds.title_bar, Gravity.CENTER), buttonColumnLayout);
			}

			//ScrollView
			headerHScroll = new HScrollView(context);
			headerHScroll.setLayoutParams(hsPos);//Width,Height
			headerHScroll.setHorizontalScrollBarEnabled(false);

			headerHScroll.setOnTouchListener(new ViewTouchListener(this));
			headerHScroll.setScrollViewListener(new ScrollSyncListener(this));
			headerHScroll.addView(callButtonContainer);

			//putButton
			for(pairs = 11; pairs >= 0; pairs--) {
				// Put side: titles run from 11 down to 0, mirroring the call side so title 11
				// again sits next to the centre column; buildRowStrings fills put rows in the same
				// reversed order.
				LinearLayout.LayoutParams buttonColumnLayout = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				buttonColumnLayout.leftMargin = 1;
				putButtonContainer.addView(UIFace.createAutoSizedTextView(context, tempTitles[pairs], 18, true, landscape ? 2 : 1, Color.WHITE, true, DrawableIds.title_bar, Gravity.CENTER), buttonColumnLayout);
			}

			//ScrollView
			footerHScroll = new HScrollView(context);
			footerHScroll.setLayoutParams(hsPos);//Width,Height
			footerHScroll.setHorizontalScrollBarEnabled(false);

			footerHScroll.setOnTouchListener(new ViewTouchListener(this));
			footerHScroll.setScrollViewListener(new ScrollSyncListener(this));
			footerHScroll.addView(putButtonContainer);

			// The centre title uses firstColumnWidth so it lines up with the strike column built
			// in buildTables.
			LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(firstColumnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout container3 = new LinearLayout(context);
			container3.setOrientation(LinearLayout.VERTICAL);

			container1.setOrientation(LinearLayout.HORIZONTAL);
			// use for select 置中的欄位
			container1.addView(headerHScroll);										//add ch1 to container1
			container1.addView(UIFace.createAutoSizedTextView(context, res.getMessage("COMPLIANCE_TITLE"), 18, true, landscape ? 2 : 1, Color.WHITE, true, DrawableIds.title_bar, Gravity.CENTER), temp);
			container1.addView(footerHScroll);										//add ch2 to container1

			// The CALL and PUT labels use two thirds of the size that fits "0000" into one padded
			// column.
			callPutHeader = createCallPutHeader(UIFace.fitTextSize(context, columnWidth - padding * 2, "0000", 18.0f, 1) * 2 / 3);
			container3.addView(callPutHeader);
			container3.addView(container1);

			container.addView(container3);

			LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			listParams.weight = 1;
			// Starts empty; buildTables fills it with the call, strike and put panes.
			contentLayout = createContentLayout();
			// Must follow the creation of callPutHeader, since it looks up the centre label inside
			// it.
			setCallPutVisible(isHighlight);

			container.addView(contentLayout, listParams);
		} else {
			// Without quotes a weighted empty layout takes the spare height so the bottom menu
			// stays at the bottom.
			LinearLayout empty = new LinearLayout(getActivity());
			LinearLayout.LayoutParams snParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			snParams.weight = 1;
			container.addView(empty, snParams);
		}

		if(!landscape) {
			StockInfo[] bottomMenus = null;
			if(quotes != null) {
				// Pairs each call with its put. Example: quotes.length 7 and callCount 3 give six
				// entries [q1, q4, q2, q5, q3, q6]; the indexing needs quotes.length - 1 to equal
				// 2 * callCount.
				bottomMenus = new StockInfo[quotes.length - 1];
				for(int i = 0, pos = 1; i < bottomMenus.length; i += 2, pos++) {
					bottomMenus[i] = quotes[pos];
					bottomMenus[i + 1] = quotes[pos + callCount];
				}
			}

			container.addView(getBottomMenuView(bottomMenus, null));
		}
		// Posted so the runnable runs after this layout pass.
		container.post(new RegisterPushRunnable(this));
	}

	/**
	 * 用tag來決定會不會出現黃色背景的價格
	 * true : 有黃色背景
	 * false : 沒黃色背景
	 * */
	private boolean hasAnyFlag() {
		// Only option quotes (index 1 and up) are checked; the underlying's flags never count.
		if(quotes == null || quotes.length < 2)
			return false;
		final int length = quotes.length;
		for(int i = 1; i < length; i++) {
			// Tests bit 8 alone. Example: flags 0x100 gives (0x100 >> 8) & 1 = 1 and returns true,
			// and 0x0FF gives 0.
			if(((quotes[i].flags >> 8) & 1) > 0)
				return true;
		}
		return false;
	}

	/**
	 * findSelectedIndex must run first: it sets sp, which fillTitleColumn reads to colour the
	 * strike cells, and its result is the row to scroll to.
	 */
	final void refreshViews() {
		int row = findSelectedIndex();
		buildTables(host.getActivity(), contentLayout, landscape);
		resetScroll();
		scrollToRow(row);
	}

	/**
	 * Refreshes only the header and call-body horizontal scrollers.
	 */
	private void resetScroll() {
		headerHScroll.refresh();
		bodyHScroll.refresh();
	}

	/**
	 * Reads the row from the first child of titleScrollView (titleTable) and delays the scroll by
	 * 25 ms so that the row exists in the laid-out table first.
	 */
	private void scrollToRow(final int row) {
		final TableRow r = (TableRow) ((TableLayout) titleScrollView.getChildAt(0)).getChildAt(row);
		r.postDelayed(new ScrollVerticalRunnable(this, r, row), 25);
	}

	// 購　投
	private LinearLayout createCallPutHeader(float textSize) {
		// The centre label gets id 21862 so setCallPutVisible can find it later; it starts hidden.
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams distri = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		distri.weight = 1;

		TextView tempCall = new TextView(context);
		tempCall.setText("CALL");
		tempCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tempCall.setGravity(Gravity.CENTER_HORIZONTAL);
		tempCall.setBackgroundColor(0xff930000);
		tempCall.setLayoutParams(distri);

		TextView hightedTitle = new TextView(context);
		hightedTitle.setId(21862);
		hightedTitle.setVisibility(View.GONE);
		hightedTitle.setText("盤前試撮");
		hightedTitle.setGravity(Gravity.CENTER);
		hightedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		hightedTitle.setBackgroundColor(0xffff5500);
		hightedTitle.setLayoutParams(new LinearLayout.LayoutParams(firstColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

		TextView tempPut = new TextView(context);
		tempPut.setText("PUT");
		tempPut.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tempPut.setGravity(Gravity.CENTER_HORIZONTAL);
		tempPut.setBackgroundColor(0xff007500);
		tempPut.setLayoutParams(distri);

		container.addView(tempCall);
		container.addView(hightedTitle);
		container.addView(tempPut);
		return container;
	}

	/**
	 * The call table (body) scrolls both ways on the left, the strike table (title) scrolls
	 * vertically in the centre, and the put table (bottom) scrolls both ways on the right.
	 */
	VScrollView bodyScrollView, titleScrollView, bottomScrollView;
	HScrollView headerHScroll, footerHScroll;
	private RenewableTableLayout bodyTable;
	private TableLayout titleTable;
	private RenewableTableLayout bottomTable;
	HScrollView bodyHScroll;
	HScrollView bottomHScroll;

	/**
	 * Turns scroll offsets into the visible row and column window of both tables, with rows scale
	 * * 2 tall. Example: scale 36 gives 72 px rows, so scrollY 300 gives bodyRows 4, and scrollX
	 * 450 with columnWidth 220 gives bodyCols 2.
	 */
	final void syncScroll() {
		int bodyRows = (int) (bodyScrollView.getScrollY() / (scale * 2));
		int bodyCols = bodyHScroll.getScrollX() / columnWidth;
		int bottomRows = (int) (bodyTable.getBottom() / (scale * 2));
		// The put table is mirrored, so its first visible column counts back from 9 (portrait) or
		// 8 (landscape): bodyCols 2 gives bottomCols 7 in portrait.
		int bottomCols = (landscape ? 8 : 9) - bodyCols;
		// Ceiling division: height 500 with 72 px rows gives 6 remainder 68, so 7 rows.
		int screenRows = (bodyScrollView.getHeight() % (scale * 2)) == 0 ? (int) (bodyScrollView.getHeight() / (scale * 2)) : (int) (bodyScrollView.getHeight() / (scale * 2)) + 1;
		if(bottomRows >= screenRows) bottomRows = screenRows;

		int h = landscape ? 3 : 2;
		int w = landscape ? 8 : 9;
		// h is 2 in portrait and 3 in landscape, one less once bodyCols passes that limit;
		// negative put offsets are clamped to 0.
		if(bodyCols > w) --h;
		if(bottomCols < 0) bottomCols = 0;

		bodyTable.setVisibleRange(bodyCols, bodyRows, h, bottomRows);
		bottomTable.setVisibleRange(bottomCols, bodyRows, h, bottomRows);
	}

	/**
	 * Repaints only while the shared UIFace.enabled flag is set.
	 */
	final void refreshIfEnabled() {
		if(UIFace.enabled) {
			bodyTable.refreshVisibleRows();
			bottomTable.refreshVisibleRows();
		}
	}

	//SubTitle(成交) and NavigationButton(前,後)
	private LinearLayout createTitleLayout() {
		// Title row: the underlying's name and code on the left, then, when quotes[0].source is
		// null, the month button (landscape only), the rotate icon and, in landscape, the nav
		// buttons.
		LinearLayout outter = new LinearLayout(context);
		outter.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams pos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pos.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		pos.weight = 1;

		/**** fix when length too long
		 * 一半螢幕
		 */

		final float maxchaning = TextFit.getScreenWidth(getActivity());
		String title = quotes[0].name + "(" + quotes[0].code + ")";
		TextView temp = UIFace.createAutoSizedTextView(context, title, 24, true, landscape ? 2 : 1, 0xffffff00, false, -999, Gravity.LEFT);
		Rect bounds = new Rect();
		TextPaint paint = temp.getPaint();
		// The measured width decides whether the title shrinks: past half the screen in landscape
		// it drops to size 16, and past two thirds in portrait to size 19.
		paint.getTextBounds(title, 0, title.length(), bounds);

		if(landscape) {
			if(bounds.width() > TextFit.getScreenWidth(getActivity()) / 2.0f) temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreenWidth(context, 0, 16));
		} else {
			if(bounds.width() > TextFit.getScreenWidth(getActivity()) * 2.0f / 3.0f) temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreenWidth(context, 0, 19));
		}

		outter.addView(temp, pos);

		LinearLayout.LayoutParams rightparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rightparam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// A quote with a source gets no buttons at all, only the title.
		if(quotes[0].source == null) {
			if(true == landscape) {
				Button sub = new Button(context);
				sub.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
				sub.setTextColor(0xffffffff);
				// When product id 1 is "FBS" the month button shows only code and suffix, without
				// the month word.
				if(mobileInfo.getProdId(1).equals("FBS")) {
					sub.setText(productCode + suffix);
				} else {
					sub.setText(productCode + suffix + res.getMessage("MONTH_NAME"));
				}

				if(isTabletLayout()) {
					sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				} else {
					// Tablets use 18 sp; other devices divide 30 by the host density and pass it
					// as dip.
					sub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f / host.getDensity());
				}
				sub.setOnClickListener(new ForwardClickListener(this));
				outter.addView(sub, btnLayout);
			}

			ImageView rotate = new ImageView(context);
			rotate.setImageResource(DrawableIds.ic_screen_rotate);
			rotate.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			rotate.setOnClickListener(new OrientationToggleListener2(this));

			if(true == landscape) {
				// In landscape the rotate icon is half of dimension 300001 wide and full height;
				// nav buttons follow only when marketType is non-null and not "10". In portrait it
				// is a square of that half size.
				outter.addView(rotate, new LinearLayout.LayoutParams(host.getDimensionForCode(300001) / 2, LinearLayout.LayoutParams.MATCH_PARENT));
				if(quotes[0].marketType != null && !quotes[0].marketType.equals("10")) {
					LinearLayout.LayoutParams navPos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					outter.addView(createNavButtons(), navPos);
				}
			} else {
				outter.addView(rotate, new LinearLayout.LayoutParams(host.getDimensionForCode(300001) / 2, host.getDimensionForCode(300001) / 2));
			}
		}

		return outter;
	}

	private LinearLayout createNavButtons() {
		// Previous and next buttons, each half of dimension 300001 wide.
		final int width = host.getDimensionForCode(300001) / 2;
		LinearLayout toReturn = new LinearLayout(context);
		toReturn.setOrientation(LinearLayout.HORIZONTAL);

		Button button = new Button(context);
		applyButtonStyle(button);
		button.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
		button.setTextColor(0xffffffff);
		button.setText(StringResources.menu_header_pre);
		button.setOnClickListener(new PreviousItemClickListener(this));

		Button button2 = new Button(context);
		applyButtonStyle(button2);
		button2.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
		button2.setTextColor(0xffffffff);
		button2.setText(StringResources.menu_header_next);
		button2.setOnClickListener(new OptionCycleClickListener(this));

		toReturn.addView(button);
		toReturn.addView(button2);

		return toReturn;
	}

	/**
	 * Takes integer codes 0 to 5 from this class; messages 1 and 2 carry the quote index as an
	 * Integer in obj, and OptionMessageHandler decides what each code does.
	 */
	Handler handler = new OptionMessageHandler(this);

	@Override
	public void onData(String topic, byte[] data) {
		// Pushes are ignored while exiting, before data is requested, or before any snapshot.
		if(isExiting() || requested == false || quotes == null)
			return;
		final int length = quotes.length;
		for(int i = 0; i < length; i++) {
			// Only the first quote whose code equals the topic and whose push decodes is handled.
			if(quotes[i].code.equals(topic) && QuoteDecoder.parsePush(quotes[i], data)) {
				// An option change may turn the highlight on or off, so it is recomputed and
				// message 5 is posted before the row message.
				if(i > 0) {
					// 更改highlight狀態
					isHighlight = hasAnyFlag();
					handler.sendEmptyMessage(5);
				}
				if(i == 0) {
					handler.sendEmptyMessage(3);
					return;
				}
				// Index routing, example with callCount 3: index 0 posts 3, index 2 posts 1 (a
				// call), index 5 posts 2 (a put).
				if(i <= callCount) {
					handler.sendMessage(Message.obtain(handler, 1, Integer.valueOf(i)));
					return;
				}
				handler.sendMessage(Message.obtain(handler, 2, Integer.valueOf(i)));
				return;
			}
		}
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server s, String topic, String response) {
		// Shows a timeout message naming the server and topic, followed by the value extracted
		// from the response.
		host.showMessage(3, res.getMessage("ERROR_PUBLISH_TIMEOUT", s.toString(), topic) + " == " + ValueFormatter.extractFunValue(response));
	}

	// 訂閱行情回應
	@Override
	public void onPacketReceived(final NetworkPacket packet) {
		if(isExiting())
			return;
		// Only a packet with both server code and error code 0 is applied; otherwise its error
		// text is shown.
		if(packet.serverCode == 0 && packet.errorCode == 0) {
			try {
				// A new chart is built with every packet and given the underlying, quotes[0].
				quotes = packet.stocks;
				if(quotes != null) {
					getAppInstance().setItems(quotes);
					chart = new QuotePanel(host.getActivity(), landscape ? 2 : 1);
					chart.setItem(quotes[0]);
					chart.setExpanded(false);

					// Set Call Count
					callCount = packet.loginFlagG;
					month = packet.optionTable;
					if(packet.optionMonths != null) {
						strikePrices = packet.optionMonths;
					}

					if(packet.optionInfo != null) {
						suffix = packet.optionInfo;
					}

					isHighlight = hasAnyFlag();
				} else
					isHighlight = false;

				// Posted even when quotes is null, with isHighlight cleared, so the handler still
				// runs.
				handler.sendEmptyMessage(0);
			} catch(Exception ex) {
				host.showMessage(3, res.getMessage("GET_DATA_ERROR"));
			}
		} else {
			host.showMessage(3, packet.errorText);
		}
	}

	@Override
	public boolean handleTouch(final int code, final View v, final MotionEvent event, final String[] data) {

		// Back (400009 or 400002) first leaves landscape, clearing the flag before requesting
		// portrait; from portrait it completes with code 9.
		if(code == 400009 || code == 400002) {
			if(true == landscape) {
				this.landscape = false;
				host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				host.onComplete(9, listener);
			}
		} else if(code == 400010) {
			// Code 400010 acts only for function 100015; it shares the quotes and then completes
			// with code 100031.
			if(functionId == 100015) {
				getAppInstance().setItems(quotes);
				host.onComplete(100031, this);
			}
		} else if(code == (400011)) {
			showMonthDialog();
		} else
			return false;

		return true;
	}

	/**
	 判斷月份切換
	 */
	final void showMonthDialog() {

		// One extra slot for the back entry. Example: three month rows give four entries, index 3
		// being the back label.
		String[] m = new String[month.length + 1];

		for(int index = 0; index < month.length; index++)
			m[index] = month[index][0];

		//把可以換月的部分顯示出來
		m[month.length] = res.getMessage("BACK");

		AlertDialog.Builder rebuilder = new AlertDialog.Builder(host.getActivity());
		rebuilder.setTitle(res.getMessage("CHANGE_MONTH_DIALOG_TITLE"));
		OptionListAdapter listAdapter = new OptionListAdapter(getActivity(), this, m);
		rebuilder.setAdapter(listAdapter, new OptionDialogClickListener(this));

		rebuilder.show();
	}

	/**
	 * Clears views and pending handler work before sending "ClearAll" to the host.
	 */
	@Override
	public void release() {
		super.release();
		onRefresh();
		host.sendProductData("ClearAll", null, true);
	}

	protected void onRefresh() {
		// removeCallbacksAndMessages(null) drops every queued message and runnable, so no handler
		// code runs on removed views.
		if(container != null) {
			container.removeAllViews();
		}

		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setEditable(boolean enable) {
	}

	/**
	 * Recomputes sp and recolours the strike column only when it differs from the last applied
	 * value.
	 */
	final void refreshSelection() {
		findSelectedIndex();
		if(!lastSp.equals(sp)) updateTextColors();
	}

	private int findSelectedIndex() {
		// Returns the strike row to mark and sets sp to its text; sp stays "-1" when no strike is
		// chosen. A quote with a source returns row 0 at once.
		sp = "-1";
		if(quotes[0].source != null) return 0;

		// index y use index to show red spot, index r use last price to show
		boolean useReference = (!TextUtils.isEmpty(quotes[0].bidPrice)) && !quotes[0].bidPrice.matches("^[0]+(\\.[0]+)?$");
		// The reference price is quotes[0].bidPrice, unless it is empty or all zeros ("0", "00.0"
		// and similar); then the value parsed from quotes[0].change is used, 0 when empty.
		double index = (TextUtils.isEmpty(quotes[0].change)) ? 0 : Double.parseDouble(quotes[0].change), price = useReference ? Double.parseDouble(quotes[0].bidPrice) : index;
		// The scan treats strikePrices as ascending and stops at the first strike above the price.
		// Example: strikes 9800, 9900, 10000 and price 9870 stop at 9900; 9870 - 9800 = 70 is not
		// less than 30, so row 1 ("9900") wins.
		for(int i = 0; i < strikePrices.length; i++) {
			if(useReference) {
				// use last price
				if(TextUtils.isEmpty(strikePrices[i])) continue;
				if(price == Double.parseDouble(strikePrices[i])) {
					sp = strikePrices[i];
					return i;
				}

				if(price < Double.parseDouble(strikePrices[i])) {
					if(i == 0) {
						sp = strikePrices[i];
						return i;
					}
					return findNearestIndex(i, price);
				}
			} else {
				// use index, w/o any reference
				if(TextUtils.isEmpty(strikePrices[i])) continue;
				// Without a reference an equal strike is skipped, so only a strike strictly above
				// the value stops the scan.
				if(index >= Double.parseDouble(strikePrices[i])) continue;
				if(i == 0) {
					sp = strikePrices[i];
					return i;
				}
				return findNearestIndex(i, price);
			}
		}

		// A price above every strike falls through to row 0 with sp left "-1".
		return 0;
	}

	/**
	 * i must be at least 1. The lower strike wins only when it is non-empty and strictly closer; a
	 * tie keeps the higher one. Example: price 9820 between 9800 and 9900 gives 20 < 80, so row i
	 * - 1.
	 */
	private int findNearestIndex(int i, double price) {
		double higher = Double.parseDouble(strikePrices[i]);
		if(!TextUtils.isEmpty(strikePrices[i - 1]) && price - Double.parseDouble(strikePrices[i - 1]) < higher - price) {
			sp = strikePrices[i - 1];
			i = i - 1;
		} else
			sp = strikePrices[i];
		return i;
	}

	private LinearLayout createContentLayout() {
		// Horizontal holder that buildTables fills with the call pane, the strike column and the
		// put pane, in that order.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listParams.weight = 1;

		LinearLayout container2 = new LinearLayout(context);
		container2.setOrientation(LinearLayout.HORIZONTAL);
		container2.setLayoutParams(listParams);
		return container2;
	}

	//建立上、中、下Table
	private LinearLayout buildTables(final Context v, final LinearLayout container2, boolean landspace) {

		// The strike column is fixed at firstColumnWidth while the two side panes share the rest
		// by weight.
		LinearLayout.LayoutParams tableParam1 = new LinearLayout.LayoutParams(firstColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams tableParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		TableLayout.LayoutParams tableParam3 = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

		bodyScrollView = new VScrollView(v);
		bodyScrollView.setLayoutParams(tableParam2);
		bodyScrollView.setVerticalScrollBarEnabled(false);
		bodyScrollView.setVerticalFadingEdgeEnabled(false);
		bodyScrollView.setOnTouchListener(new ViewTouchListener(this));
		bodyScrollView.setScrollViewListener(new ScrollSyncListener(this));

		bodyHScroll = new HScrollView(v);
		bodyHScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bodyHScroll.setHorizontalScrollBarEnabled(false);
		bodyHScroll.setOnTouchListener(new ViewTouchListener(this));
		bodyHScroll.setScrollViewListener(new ScrollSyncListener(this));

		titleScrollView = new VScrollView(v);
		titleScrollView.setLayoutParams(tableParam1);
		titleScrollView.setVerticalScrollBarEnabled(false);
		titleScrollView.setVerticalFadingEdgeEnabled(false);
		titleScrollView.setOnTouchListener(new ViewTouchListener(this));
		titleScrollView.setScrollViewListener(new ScrollSyncListener(this));

		bottomScrollView = new VScrollView(v);
		bottomScrollView.setLayoutParams(tableParam2);
		bottomScrollView.setVerticalFadingEdgeEnabled(false);
		bottomScrollView.setOnTouchListener(new ViewTouchListener(this));
		bottomScrollView.setScrollViewListener(new ScrollSyncListener(this));

		bottomHScroll = new HScrollView(v);
		bottomHScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bottomHScroll.setHorizontalScrollBarEnabled(false);
		bottomHScroll.setOnTouchListener(new ViewTouchListener(this));
		bottomHScroll.setScrollViewListener(new ScrollSyncListener(this));

		bodyTable = (RenewableTableLayout) LayoutInflater.from(v).inflate(LayoutIds.renewable_table_layout, null);
		bodyTable.setLayoutParams(tableParam3);
		bodyTable.setGravity(Gravity.CENTER);

		titleTable = (TableLayout) LayoutInflater.from(v).inflate(LayoutIds.simple_table_layout, null);
		titleTable.setLayoutParams(tableParam2);
		titleTable.setGravity(Gravity.CENTER);

		bottomTable = (RenewableTableLayout) LayoutInflater.from(v).inflate(LayoutIds.renewable_table_layout, null);
		bottomTable.setBackgroundColor(0xffffffff);
		bottomTable.setLayoutParams(tableParam3);
		bottomTable.setGravity(Gravity.CENTER);

		// Despite their names, these four fields hold text sizes that fit each sample string into
		// one padded column, not widths.
		textSize = UIFace.fitTextSize(v, columnWidth - padding * 2, "000.00", 18.0f, 1);
		timeColumnWidth = UIFace.fitTextSize(v, columnWidth - padding * 2, "00:00:00", 18.0f, 1);
		percentColumnWidth = UIFace.fitTextSize(v, columnWidth - padding * 2, "1000.00%", 18.0f, 1);
		priceColumnWidth = UIFace.fitTextSize(v, columnWidth - padding * 2, "000.00", 18.0f, 1);

		//填滿table
		fillTable(v, bodyTable, true);
		// Each table is filled before it is attached to its scroll views; the strike cells read
		// sp, so findSelectedIndex must have run.
		fillTitleColumn(strikePrices, v, DrawableIds.title_bar);
		fillTable(v, bottomTable, false);

		bodyScrollView.addView(bodyHScroll);
		bodyHScroll.addView(bodyTable);
		titleScrollView.addView(titleTable);
		bottomScrollView.addView(bottomHScroll);
		bottomHScroll.addView(bottomTable);

		container2.addView(bodyScrollView);
		container2.addView(titleScrollView);
		container2.addView(bottomScrollView);

		return container2;
	}

	/**
	 * index is the quote index sent by onData. Example with callCount 3: quote 2 is call row 1,
	 * quote 5 is put row 5 - 3 - 1 = 1.
	 */
	void updateRow(final boolean isCall, final int index) {

		if(isCall) {
			String[] array = getRowData(true, index - 1);
			bodyTable.queueRowData(array);

		} else {
			String[] array = getRowData(false, index - callCount - 1);
			bottomTable.queueRowData(array);
		}
	}

	//填滿Table
	private void fillTable(final Context ctx, final RenewableTableLayout tl, final boolean isCall) {

		// Both tables get callCount rows, one per call, so the put table assumes as many puts as
		// calls.
		for(int i = 0; i < callCount; i++) {
			String[] rowData = getRowData(isCall, i);
			// The raw strings are cached in the table before the views are made.
			tl.cacheRowData(rowData);

			ArrayList<NotifyTextView> dataForRow = new ArrayList<NotifyTextView>();
			int columnNo = 0;

			for(final String row : rowData) {

				// Each cell string is "value_COLOR"; the code in rowData[0] has no suffix and is
				// skipped by the reference check below.
				String[] text = row.split("_");

				NotifyTextView tc = new NotifyTextView(ctx, textSize * 2);
				tc.setTextLayout(columnWidth + 1, LinearLayout.LayoutParams.MATCH_PARENT);

				/**
				 * 修改padding來置中字串
				 * */
				tc.setPadding(columnWidth - padding * 2, padding, padding, padding / 2);
				// Cells are textSize * 2 tall, matching the strike rows in fillTitleColumn and the
				// row height assumed by syncScroll.
				tc.setTextHeight(textSize * 2);
				if(row != rowData[0]) {
					// Size choice follows the mirror: call column 0, 9 and 11 and put column 11, 2
					// and 0 both hold fields 0, 9 and 11 of buildRowStrings.
					if(isCall) {
						if(columnNo == 0) {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, timeColumnWidth);
						} else if(columnNo == 9) {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, percentColumnWidth);
						} else if(columnNo == 11) {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, priceColumnWidth);
						} else {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, textSize);
						}
					} else {
						if(columnNo == 11) {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, timeColumnWidth);
						} else if(columnNo == 2) {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, percentColumnWidth);
						} else if(columnNo == 0) {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, priceColumnWidth);
						} else {
							tc.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, textSize);
						}
					}
					tc.setTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tc.setBottomBarLayout(1, 0xff888888);
					tc.setBackgroundViewPadding(padding);
					// Y is yellow, R red, G green, and LU and LD two yellow shades; any other
					// suffix leaves the cell without text.
					if(text[1].equals("Y")) {
						tc.setTextAndColor(text[0], 0xffffff00);
					} else if(text[1].equals("R")) {
						tc.setTextAndColor(text[0], 0xffff0000);
					} else if(text[1].equals("G")) {
						tc.setTextAndColor(text[0], 0xff00ff00);
					} else if(text[1].equals("LU")) {
						tc.setTextAndColor(text[0], 0xffffea42);
					} else if(text[1].equals("LD")) {
						tc.setTextAndColor(text[0], 0xffffe601);
					}
					dataForRow.add(tc);
					++columnNo;
				}
			}

			TableRow r = new TableRow(ctx);
			// 80 is Gravity.BOTTOM.
			r.setGravity(80);
			r.setBackgroundColor(0xff000000);//black backGround
			r.setClickable(true);

			// The listener records the row and the side, so a tap knows which option it came from.
			PageClickListener pcl = new PageClickListener(this);
			pcl.setPosition(i, isCall);
			r.setOnClickListener(pcl);

			if(isCall) {
				for(int j = 0; j < dataForRow.size(); j++) {
					r.addView(dataForRow.get(j).getNotifyTextViewWithUnderLine());
				}
			} else {
				for(int j = 0; j < dataForRow.size(); j++) {
					r.addView(dataForRow.get(j).getNotifyTextViewWithUnderLine());
				}
			}

			tl.addView(r);
		}
	}

	/**
	 * Maps a 0-based table row to a quote: call row r is quotes[r + 1], put row r is quotes[r + 1
	 * + callCount].
	 */
	private String[] getRowData(final boolean isCall, final int index) {
		if(isCall)
			return buildRowStrings(quotes[index + 1], isCall);
		else
			return buildRowStrings(quotes[index + 1 + callCount], isCall);
	}

	// call rows fill left to right, put rows right to left
	private String[] buildRowStrings(StockInfo info, final boolean isCall) {
		String[] retVal;
		if(info.bidPrice != null || info.turnover != null) {

			// Calls write positions 1 to 12 and puts 12 down to 1, so put rows read right to left.
			// Example: field 0 goes to position 1 for a call and 12 for a put.
			int pos = isCall ? 0 : 13, increment = isCall ? 1 : -1;
			retVal = new String[13];
			retVal[0] = info.code;

			final int length = retVal.length - 1;
			for(int i = 0; i < length; i++) {
				pos += increment;
				switch(i) {
				case 0:
					// Field 0 joins sector2, status and quote with colons and is always yellow.
					retVal[pos] = info.sector2 + ":" + info.status + ":" + info.quote + "_Y";
					break;
				case 1:
					// In each field a value of "0" or "0.0" shows as "--" in yellow.
					if(info.change.equals("0") || info.change.equals("0.0"))
						retVal[pos] = "--_Y";
					else {
						retVal[pos] = info.change + "_Y";
					}
					break;
				case 2:
					if(info.cap.equals("0") || info.cap.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.cap + UIFace.getPriceColorSuffix(info.cap, info.change, info.peRatio, info.pbRatio);
					break;
				case 3:
					if(info.volume.equals("0") || info.volume.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.volume + UIFace.getPriceColorSuffix(info.volume, info.change, info.peRatio, info.pbRatio);
					break;
				case 4:
					if(info.askPrice.equals("0") || info.askPrice.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.askPrice + UIFace.getPriceColorSuffix(info.askPrice, info.change, info.peRatio, info.pbRatio);
					break;
				case 5:
					if(info.turnover.equals("0") || info.turnover.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.turnover + "_Y";
					break;
				case 6:
					if(info.industry.equals("0") || info.industry.equals("0.0"))
						retVal[pos] = "--_Y";
					else {
						// Field 6 is green when board is "0" and red otherwise.
						if(info.board.equals("0"))
							retVal[pos] = info.industry + "_G";
						else
							retVal[pos] = info.industry + "_R";
					}
					break;
				case 7:
					if(info.prevClose.equals("0") || info.prevClose.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.prevClose + UIFace.getPriceColorSuffix(info.prevClose, info.change, info.peRatio, info.pbRatio);
					break;
				case 8:
					if(info.lastPrice.equals("0") || info.lastPrice.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.lastPrice + UIFace.getPriceColorSuffix(info.lastPrice, info.change, info.peRatio, info.pbRatio);
					break;
				case 9:
					if(info.snapshot.equals("0") || info.snapshot.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.snapshot + UIFace.getChangeColorSuffix(info.bidPrice, info.change);
					break;
				case 10:
					if(info.amount.equals("0") || info.amount.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = info.amount + UIFace.getChangeColorSuffix(info.bidPrice, info.change);
					break;
				case 11:
					if(info.bidPrice.equals("0") || info.bidPrice.equals("0.0"))
						retVal[pos] = "--_Y";
					else
						retVal[pos] = UIFace.formatValue(info.marketType, info.bidPrice) + UIFace.getPriceColorSuffix(info.bidPrice, info.change, info.peRatio, info.pbRatio);
					break;
				default:
					break;
				}
			}
		} else {
			// With neither bidPrice nor turnover present, every field is the yellow placeholder.
			retVal = new String[] { info.code, "--_Y", "--_Y", "--_Y", "--_Y", "--_Y", "--_Y", "--_Y", "--_Y", "--_Y", "--_Y", "--_Y", "--_Y" };
		}
		return retVal;
	}

	/**
	 * 填滿titleTable
	 */
	private void fillTitleColumn(final String[] strikes, final Context ctx, final int drawable) {

		// One row per strike, in strikePrices order, which is the row order that scrollToRow
		// indexes.
		for(String strike : strikes) {
			TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
			TableRow subRow = new TableRow(ctx);
			subRow.setLayoutParams(param);
			TextView tw = new TextView(ctx);
			tw.setWidth(firstColumnWidth);
			// Row height textSize*2 matches the NotifyTextView height, so strike rows line up with the
			// option rows.
			tw.setHeight(textSize * 2);
			tw.setBackgroundResource(drawable);
			tw.setGravity(Gravity.CENTER);
			tw.setTextColor(colorFor(sp, strike));
			tw.setText(strike);

			tw.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			subRow.addView(tw);
			titleTable.addView(subRow);
		}
	}

	/**
	 * Recolours cells in place from their own text instead of rebuilding the column.
	 */
	private void updateTextColors() {
		for(int i = 0; i < titleTable.getChildCount(); i++) {
			TextView textView;
			TableRow row = (TableRow) titleTable.getChildAt(i);
			textView = (TextView) row.getChildAt(0);
			textView.setTextColor(colorFor(sp, textView.getText().toString()));

			// Set inside the loop, so with no strike rows lastSp keeps its old value.
			lastSp = sp;
		}
	}

	private int colorFor(final String target, final String comparison) {
		// The selected strike is orange, every other strike yellow.
		return target.equals(comparison) ? 0xffff8000 : 0xffffff00;
	}

	/**
	 * In landscape the pick is deferred: the flag is cleared, the index is stored and portrait is
	 * requested, and canHandle consumes the stored index on its next call.
	 */
	void selectItem( final int i ) {
		if( true == landscape ) {
			landscape = false;
			indexSelect = i;
			host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			indexSelect = -999;
			changeView(i);
		}
	}

	/**
	 * change view
	 * int i is the position
	 * */
	private void changeView(int i) {
		// Page mode 0 hands the quote on with code 100024, and mode 2 replaces the listener's view
		// with it.
		if( pageMode == 0 ) {
			host.onCompleteWithData( 100024, quotes[ i ], null, this );
		} else if( pageMode == 2 ) {
			host.replaceView( listener, quotes[ i ] );
		} else {
			UserGroup ug = UserGroup.getInstance();

			// The order path needs a non-empty account list of type 1 and a marketType in the
			// trade list; otherwise a message with code 7 is shown and nothing is sent.
			if( ug.getAccountListByType( 1 ) == null || ug.getAccountListByType( 1 ).size() <= 0 ) {
				host.showMessage(7, res.getMessage("ERR_FULIST_NULL"));
				return;
			}
			TPParameters tr = TPParameters.getInstance();
			if( false == tr.getTradeList().contains( quotes[ i ].marketType ) ) {
				host.showMessage(7, res.getMessage("FO_STOCK_UNAVAILBLE"));
				return;
			}

			String callPut;
			// Indices up to callCount are calls, so callCount + 1 and above give "P".
			if ( i > callCount)
				callPut= "P";
			else
				callPut= "C";

			// Drops the last character of depthPrices[1]; the 11-element oData array is positional,
			// so its order must be kept.
			String strategy = quotes[ i ].depthPrices[1].substring( 0, quotes[ i ].depthPrices[1].length() - 1 );
			String[] oData = { "", quotes[ i ].code, "", "", strategy, "", "B", "", callPut, "", "1" };

			host.onCompleteWithData( 100109, null, oData, this );
		}
	}

	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * Parses the topic as a packet and handles it exactly like a normal response.
	 */
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server s, String topic, String response, int code, boolean isPush) {
		NetworkPacket packet = NetworkPacket.parseFunction(topic);
		onPacketReceived(packet);
	}

	@Override
	public View createView(final Context v, final ViewGroup root) {
		return null;
	}

	// 顯示中、高試撮Item
	void setCallPutVisible(boolean v) {
		// The label is the one with id 21862 created in createCallPutHeader.
		if( true == v ) {
			callPutHeader.findViewById(21862).setVisibility(View.VISIBLE);
		} else {
			callPutHeader.findViewById(21862).setVisibility(View.GONE);
		}
	}

	String[] translateNames(String[] array) {
		// Builds a code-to-name map from settings; with duplicate codes the later name wins.
		HashMap<String, String> dict = new HashMap<String, String>();
		String[] names = (String[]) MiddleController.settings.getItem("04_Name"), codes = (String[]) MiddleController.settings.getItem("04_Code");

		for(int i = 0; i < codes.length; i++) {
			dict.put(codes[i], names[i]);
		}

		// Unknown codes are kept as they are. Example: with "A1" mapped to "Alpha", ["A1", "Z9"]
		// becomes ["Alpha", "Z9"].
		String[] retVal = new String[array.length];
		for(int i = 0; i < array.length; i++) {
			String temp = dict.get(array[i]);
			if(temp != null)
				retVal[i] = temp;
			else
				retVal[i] = array[i];
		}
		return retVal;
	}

	/**
	 * Set to OSF by refresh for functions 100182 and 100184; otherwise only setProductType changes
	 * it.
	 */
	private ProductType productType;

	@Override
	public ProductType getProductType() {
		return productType;
	}

	@Override
	public void setProductType(ProductType productType) {
		this.productType = productType;
	}

}
