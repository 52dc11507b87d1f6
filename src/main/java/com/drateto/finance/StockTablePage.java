/*
 * Shows a list of stocks as a two-part table under a title bar for a base entry, with change,
 * amount and weight columns that can be ranked and sorted. refresh requests the list, and
 * onPacketReceived builds, ranks and sorts the rows. It then posts a setup message whose handler
 * builds the views and starts RefreshTask. Pushed quotes arrive through onData, which updates
 * stocks and marks a redraw for RefreshTask to apply. Header clicks re-sort the rows, and one
 * scroll-syncing listener handles touches.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.utility.OrderHelper;
import com.drateto.view.QuotePanel;

import java.util.Arrays;

public class StockTablePage extends BaseScreenView implements NetworkListener, ResponseListener 
{
	/**
	 * Message codes handled by RefreshHandler: build the views and start refreshing, repaint the
	 * tables, refresh the title bar.
	 */
	static int MSG_SETUP = 0;
	static int MSG_REDRAW = 1;
	static int MSG_TITLE = 2;
	
	Context context;
	Handler handler;
	
	/**
	 * Six header labels indexed by column; columns 2 and 5 are blank spacers shown only in
	 * landscape.
	 */
	String [] headerTexts;
	
	LinearLayout headerContainer;
	LinearLayout headerRow;
	BarTableView2 leftTable;
	BarTableView2 rightTable;
	
	/**
	 * Pixel width of each of the six columns, shared by both table views and the header cells.
	 */
	int [] columnWidths;
	/**
	 * rows[k] is built from stocks[k + 1]; stocks[0] is the base entry whose value feeds the title
	 * bar and the weight percentages.
	 */
	StockRow3 [] rows;
	StockInfo [] stocks;
	
	QuotePanel titleBar;
	
	// 0 : none
	// 1 : descending
	// 2 : ascending
	int sortState;
	int sortColumn;
	
	int padding;

	/**
	 * Base entry value divided by 10^8 and truncated.
	 */
	int baseValue;

	private float textSize;

	private int rowCount;

	/**
	 * False until the orientation button is used. It decides whether the top header and bottom
	 * menu are built and which screen dimension sizes the spacers.
	 */
	boolean landscape;
	
	HorizontalScrollView headerScroll;
	HorizontalScrollView contentScroll;
	ScrollView verticalScroll;
	
	VelocityTracker velocityTracker;
	/**
	 * Previous touch point and the view it came from, kept between events of one gesture by
	 * SyncScrollTouchListener.
	 */
	int lastTouchX, lastTouchY;
	View touchedView;

	private PageView pageCallback;

	private String stockCode, title;

	MobileInfo mobileInfo;

	SystemMessage messages;	// Singleton
	
	/**
	 * refreshing keeps RefreshTask looping; pendingRedraw is set by onData for non-base stocks and
	 * cleared after a repaint.
	 */
	boolean refreshing;
	boolean pendingRedraw;
	/**
	 * Minimum gap in milliseconds that RefreshTask checks against lastRefreshTime before an update
	 * pass.
	 */
	int refreshIntervalMs = 10000;
	long lastRefreshTime;
		
	/**
	 * Set by SortHeaderClickListener while it re-sorts so RefreshTask skips its pass.
	 */
	boolean sorting;
	
	MiddleController host;
	
	public StockTablePage(MiddleController host, PageView view, String code, String title) 
	{
		super(host);
		
		this.host = host;
		
		handler = new RefreshHandler(this);
		pageCallback = view;
		stockCode = code;
		this.title = title;
		
		context = host.getActivity();
		
		messages = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
		
		titleBar = new QuotePanel(host.getActivity(), 1);
		
		// landscape is still false here, so the scale factor passed is 1.
		textSize = UIFace.scaleByScreenWidth(context, (landscape ? 2 : 1), 18);
		// Width of one digit, used as padding on each side of every column.
		padding = OrderHelper.measureTextWidth("9", textSize);
		
		headerTexts = new String [] {
			messages.getMessage("INDEX_PRODUCT"),
			messages.getMessage("INDEX_UPDNPRICE"),
			" ",
			messages.getMessage("INDEX_MONEY"),
			messages.getMessage("INDEX_WEIGHT"),
			" "
		};
		
		columnWidths = new int [6];
	}
	
	@Override
	public void refresh() 
	{
		host.sendRequest(messages.getMessage("DATA_LOAD"));
				
		// Queries the list for stockCode; the reply arrives in onPacketReceived.
		host.requestDataFull(this, RequestBuilder.getInstance().build(stockCode, 0, 999), "STK", 100000, Server.QUERY);
	}
	
	@Override
	public void setMode(int mode) 
	{
	
	}

	@Override
	public boolean canHandle(int id) 
	{
		// Rebuilds the views after updating the title bar mode, and always returns false.
		titleBar.setMode(id);
				
		recreateConnections();
		
		return false;
	}

	/**
	 * Builds the whole page view from scratch: an optional top header with a rotate button, the
	 * title bar and the header row. Below them, a vertical scroll holds the left table beside a
	 * horizontally scrolling right table, followed by an optional bottom menu. Both tables read
	 * the shared rows and columnWidths arrays, so data updates need only an invalidate.
	 */
	public void recreateConnections() 
	{
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		ll.removeAllViews();
				
		if(false == landscape)
		{
			ImageView iv = new ImageView(context);
			iv.setImageResource(DrawableIds.ic_screen_rotate);
			
			iv.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			iv.setOnClickListener(new OrientationToggleListener(this));
									
			ll.addView(createHeaderWithButtons(title, 3, null, iv));
		}
		
		ll.addView(titleBar.buildView(),
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleBar.getRowHeight()));
		
		int id = 0;
				
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		// The column 0 header sits outside headerScroll, so it does not move when the other
		// headers scroll.
		buildHeaderCell(id ++, headerContainer);
		
		headerRow = new LinearLayout(context);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		
		for(int i = 1; i < 6; ++ i)
		{
			buildHeaderCell(id ++, headerRow);
		}
		
		headerScroll = new HorizontalScrollView(context);
		headerScroll.setVerticalScrollBarEnabled(false);
		headerScroll.setHorizontalScrollBarEnabled(false);
		
		// The same listener on all three scroll views lets it keep header and content in step
		// horizontally.
		headerScroll.setOnTouchListener(touchListener);
		
		headerScroll.addView(headerRow);
		
		headerContainer.addView(headerScroll);
		
		ll.addView(headerContainer);
		
		verticalScroll = new ScrollView(context);
		verticalScroll.setVerticalScrollBarEnabled(false);
		verticalScroll.setHorizontalScrollBarEnabled(false);
		
		verticalScroll.setOnTouchListener(touchListener);
		
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);				
		// Weight 1 lets the table area fill the height the headers and menu leave over.
		rlp.weight = 1.0f;
		
		ll.addView(verticalScroll, rlp);
		
		LinearLayout horBox = new LinearLayout(context);
		horBox.setOrientation(LinearLayout.HORIZONTAL);
		verticalScroll.addView(horBox);
		
		leftTable = new BarTableView2(this, host.getActivity(), true);
		leftTable.setTextSizeAndPadding((int)textSize, padding);
		
		leftTable.setItems(rows);
		
		leftTable.setRowCount(rowCount);
		leftTable.setColumnWidths(columnWidths);
		
		horBox.addView(leftTable);
		
		contentScroll = new HorizontalScrollView(context);
		contentScroll.setVerticalScrollBarEnabled(false);
		contentScroll.setHorizontalScrollBarEnabled(false);
		
		contentScroll.setOnTouchListener(touchListener);
		
		rightTable = new BarTableView2(this, host.getActivity(), false);
		rightTable.setTextSizeAndPadding((int)textSize, padding);
		
		rightTable.setItems(rows);

		rightTable.setRowCount(rowCount);
		rightTable.setColumnWidths(columnWidths);
		
		contentScroll.addView(rightTable);
		
		horBox.addView(contentScroll);
		
		if(false == landscape)
		{
			ll.addView(getBottomMenuView((StockInfo[])null, (StockInfo)null));
		}
		
		setMainView(ll);		
	}

	/**
	 * Adds header cell i to parent: a centred label plus, for sortable columns, a sort icon and a
	 * click listener, with a width matching the table column.
	 */
	void buildHeaderCell(int i, LinearLayout parent) 
	{
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// The cell id is the column index, which SortHeaderClickListener reads back.
		ll.setId(i);
		
		TextView tv = UIFace.createTextViewWithBackground(context, 
			headerTexts[i], (int)textSize,
			false,
			Color.WHITE,
			false,
			-999,
			Gravity.CENTER);
		tv.setId(10 + i);
		
		ll.addView(tv);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);				
		llp.gravity = Gravity.CENTER;
		
		llp.leftMargin = (int)(textSize / 4);
		
		// columns 2 and 5 are spacers without a sort icon
		if(2 != i && 5 != i)
		{
			// The sorted column shows icon 2 for sortState 1 and icon 1 for sortState 2, and no
			// icon while sortState is 0; other sortable columns show icon 0.
			if(i == sortColumn)
			{
				if(1 == sortState)			
					ll.addView(UIFace.createPairLayout(context, 2, (int)textSize), llp);
				else if(2 == sortState)			
					ll.addView(UIFace.createPairLayout(context, 1, (int)textSize), llp);
			}
			else 
			{
				ll.addView(UIFace.createPairLayout(context, 0, (int)textSize), llp);
			}
		
			ll.setOnClickListener(new SortHeaderClickListener(this));
		}
		
		ll.setGravity(Gravity.CENTER);
		
		ll.setBackgroundResource(DrawableIds.title_bar);
		
		// Padding goes on both sides, e.g. a 120 px column with 10 px padding gives a 140 px cell.
		int width = columnWidths[i] + padding * 2;
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			width,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lp.leftMargin = 1; // border
		
		// spacer columns are only shown in landscape
		if(i == 2 || i == 5)
		{
			if(true == landscape)
				ll.setVisibility(View.VISIBLE);
			else
				ll.setVisibility(View.GONE);				
		}
		else
		{
			ll.setVisibility(View.VISIBLE);
		}
		
		parent.addView(ll, lp);
	}
	
	@Override
	public void onPacketReceived(NetworkPacket p) 
	{
		// Only a reply with zero server and error codes is used; any other reply shows its error
		// text.
		if(0 == p.serverCode && 0 == p.errorCode)
		{
			if(p.loginFlagG > 0)
			{
				stocks = p.stocks;
				
				{
					double value = Double.parseDouble(stocks[0].lastPrice);
					baseValue = (int)(value / 100000000l);					
				}

				{				
					// This count is replaced below by loginFlagG - 1, which sizes rows, while the
					// loop fills stocks.length - 1 entries, so the two counts must agree.
					rowCount = stocks.length - 1;
					
					titleBar.setItem(stocks[0]);
					
					titleBar.setExpanded(false);
				}
				
				titleBar.setMode(1);
				
				rowCount = p.loginFlagG - 1;
				rows = new StockRow3[rowCount];
				
				for(int i = 0, count = stocks.length - 1; i < count; ++ i)
				{
					rows[i] = new StockRow3(this);
					
					rows[i].code = stocks[i + 1].code;
					rows[i].name = stocks[i + 1].name;
					
					rows[i].changeText = stocks[i + 1].snapshot;
					{
						String changeStr = rows[i].changeText;
						
						if(changeStr.indexOf("%") > -1)
							changeStr = changeStr.substring(0, changeStr.indexOf("%"));
					
						// E.g. snapshot "1.25%" gives changeValue 125, and "0.5" gives 50.
						rows[i].changeValue = (int)(Double.parseDouble(changeStr) * 100);
					}
					
					rows[i].color = Color.WHITE;
					// quoteDate "+" or "*" prefixes + and turns the row red, "-" or "/" prefixes -
					// and turns it green; any other value leaves the text unsigned and white.
					if(!stocks[i + 1].quoteDate.equals("+") && !stocks[i + 1].quoteDate.equals("*"))
					{
						if(stocks[i + 1].quoteDate.equals("-") || stocks[i + 1].quoteDate.equals("/"))
						{
							rows[i].changeText = "-" + rows[i].changeText;
							rows[i].color = Color.GREEN;
						}
					}
					else
					{
						rows[i].changeText = "+" + rows[i].changeText;
						rows[i].color = Color.RED;
					}
					
					// A % is appended when absent so the comparators and the ranking can cut the
					// text at it.
					if(0 > rows[i].changeText.indexOf("%"))
						rows[i].changeText += "%";
					
					{
						double value = Double.parseDouble(stocks[i + 1].lastPrice);
						value /= 100000000l;
						
						rows[i].amountValue = (int)value;
						rows[i].amountText = String.format("%1.2f", value) + messages.getMessage("BILLION");
					}
					
					{
						double value = Double.parseDouble(stocks[i + 1].lastPrice);
						double base = Double.parseDouble(stocks[0].lastPrice);
						
						// E.g. 250000000 against a base of 1000000000 gives "25.00%".
						value = value * 100 / base;
						
						rows[i].weightText = String.format("%1.2f", value) + "%";
					}
				} // for
				
				// Ranking sorts the rows twice, so the display order is set only afterwards.
				assignRanks();
				
				computeColumnWidths();

				// flipped false makes AmountComparator compare in descending order, matching
				// sortState 1.
				sortRows(rows, 3, false);
				
				sortColumn = 3;
				sortState = 1;
				
				// The views are built on the handler's thread after this returns.
				handler.sendEmptyMessage(MSG_SETUP);
			}
		}
		else
		{
			host.showMessage(3, p.errorText);
		}
	}	
	
	/**
	 * Sets each data column (0, 1, 3, 4) to the widest of its header and row texts. It then splits
	 * the leftover screen space equally between spacer columns 2 and 5.
	 */
	final void computeColumnWidths() 
	{
		for(int i = 0; i < 4; ++ i)
		{
			int column = 0;
			
			if(0 == i)
				column = 0;
			else if(1 == i)
				column = 1;
			else if(2 == i)
				column = 3;
			else if(3 == i)
				column = 4;
					
			columnWidths[column] = OrderHelper.measureTextWidth(headerTexts[column], textSize);
			
			for(int j = 0; j < rowCount; ++ j)
			{
				String string = "";
				
				if(0 == i)
					string = rows[j].name;
				else if(1 == i)
					string = rows[j].changeText;
				else if(2 == i)
					string = rows[j].amountText;
				else if(3 == i)
					string = rows[j].weightText;
					
				columnWidths[column] = Math.max(columnWidths[column], OrderHelper.measureTextWidth(string, textSize));
			}			
		}
			
		// Two paddings for each of the six columns, plus one pixel of border per cell.
		int total = 
			columnWidths[0] + 
			columnWidths[1] + 
			columnWidths[3] + 
			columnWidths[4] +
			padding * 12 + 6; // border
			
		if(true == landscape)
		{
			// E.g. a screen width of 1280 and a total of 880 gives 200 per spacer.
			columnWidths[2] = columnWidths[5] = (DeviceInfo.getScreenWidth(context) - total) / 2;
		}
		else
		{
			columnWidths[2] = columnWidths[5] = (DeviceInfo.getScreenHeight(context) - total) / 2;
		}
	}

	/**
	 * Appends a two-digit rank to each change and weight text, ranking from the largest down.
	 * Equal neighbouring texts share a rank, and a zero value gets "(--)" without advancing the
	 * rank.
	 */
	final void assignRanks() 
	{
		{
			// rank by change
			sortRows(rows, 1, false);
			
			int rank = 0;
			
			String lastChg = "";
			
			for(int i = 0; i < rowCount; ++ i)
			{
				// The rank advances on each new text, e.g. "+3.00%", "+3.00%", "+1.00%" get (01),
				// (01), (02).
				if(false == lastChg.equals(rows[i].changeText) && 
					false == rows[i].changeText.equals("0%"))
				{
					rank ++;
				}
				
				lastChg = rows[i].changeText;
				
				// Any earlier rank suffix is stripped first, so repeated calls during refresh do
				// not stack suffixes.
				if(rows[i].changeText.indexOf("(") > -1)
					rows[i].changeText = rows[i].changeText.substring(0, rows[i].changeText.indexOf("("));
								
				if(rows[i].changeText.equals("0%"))
					rows[i].changeText += "(--)";
				else
					rows[i].changeText += ("(" + (rank < 10 ? "0" : "") + Integer.toString(rank) + ")");
			}
		}

		{
			// rank by weight
			sortRows(rows, 4, false);
			
			int rank = 0;
			
			String lastChg = "";
			
			for(int i = 0; i < rowCount; ++ i)
			{
				if(false == lastChg.equals(rows[i].weightText) && 
					false == rows[i].weightText.equals("0.00%"))
				{
					rank ++;
				}
				
				lastChg = rows[i].weightText;
				
				if(rows[i].weightText.indexOf("(") > -1)
					rows[i].weightText = rows[i].weightText.substring(0, rows[i].weightText.indexOf("("));
								
				if(rows[i].weightText.equals("0.00%"))
					rows[i].weightText += "(--)";
				else
					rows[i].weightText += ("(" + (rank < 10 ? "0" : "") + Integer.toString(rank) + ")");
			}
		}
	}
	
	@Override
	public void onNetworkEvent(Server server, String id, String result) 
	{
		host.showMessage(3, 
			messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), id) + 
			" == " + ValueFormatter.extractFunValue(result));
	}

	@Override
	public void onNetworkEventDetail(Server server, String id, String result, int parameter, boolean isMainConn) 
	{
		
	}

	@Override
	public void onData(String code, byte [] buffer) 
	{	
		// Pushes that arrive before the first packet has built stocks are ignored.
		if(null == stocks)
			return;
		
		for(int i = 0; i < stocks.length; ++ i)
		{
			if(stocks[i].code.equals(code))
			{
				QuoteDecoder.parsePush(stocks[i], buffer);
				
				// A base entry update refreshes the title bar through the handler; any other stock
				// marks a pending redraw for RefreshTask.
				if(0 == i)
				{
					baseValue = (int)(Float.parseFloat(stocks[0].lastPrice) / 100000000f);
					
					handler.sendEmptyMessage(MSG_TITLE);
				}
				else
				{
					pendingRedraw = true;
				}
				
				break;
			}
		}
	}

	@Override
	public boolean handleTouch(int type, View tag, MotionEvent event, String[] funValues) 
	{
		boolean ret = false;
		
		// For either touch type, landscape falls back to portrait; otherwise host.onComplete is
		// called with code 9 and the page callback. The event is consumed either way.
		if(400009 == type || 400002 == type)
		{
			if(true == landscape)
			{
				landscape = false;
				
				host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);										
			}
			else 
			{
				host.onComplete(9, pageCallback);
			}
			
			ret = true;
		}
		
		return ret;
	}
	
	@Override
	public void setEditable(boolean editable) 
	{
	
	}
	
	@Override
	public PageView getListener() 
	{
		return this;
	}
	
	@Override
	public void release() 
	{
		super.release();
		
		// Ends RefreshTask's loop at its next check.
		refreshing = false;
		
		host.sendProductData("ClearAll", null, false);
	}

	/**
	 * One listener instance serves all three scroll views so their shared touch state stays
	 * consistent.
	 */
	private View.OnTouchListener touchListener = new SyncScrollTouchListener(this);

	/**
	 * Sorts in place; columns 2 and 5, and any other index, leave the order unchanged. Arrays.sort
	 * is stable, so equal rows keep their prior order.
	 */
	void sortRows(StockRow3 [] rows, int column, boolean flipped)
	{
		if(column == 0)
			Arrays.sort(rows, new NameComparator(this, flipped));
		else if(column == 1)
			Arrays.sort(rows, new ChangeComparator(this, flipped));
		else if(column == 3)
			Arrays.sort(rows, new AmountComparator(this, flipped));
		else if(column == 4)
			Arrays.sort(rows, new WeightComparator(this, flipped));
	}

	/**
	 * Compares two numeric strings, treating any that fail to parse as 0, and sorts ascending when
	 * order is true. E.g. "abc" against "1.5" compares 0.0 with 1.5: the result is negative when
	 * order is true and positive when it is false.
	 */
	int compareNumbers(String s0, String s1, boolean order) 
	{
		int ret = 0;
		
		try
		{
			Double d0 = 0.0;
			try { d0 = Double.parseDouble(s0); } catch(Exception exc) { }
	
			Double d1 = 0.0;
			try { d1 = Double.parseDouble(s1); } catch(Exception exc) { }
		
			if(order)
				ret = d0.compareTo(d1);
			else 
				ret = d1.compareTo(d0);
		}
		catch(Exception exc)
		{
			
		}

		return ret;
	}
	
	@Override
	public View createView(Context context, ViewGroup parent)
	{
		return null;		
	}
}
