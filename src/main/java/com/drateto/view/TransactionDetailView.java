/*
 * Builds a scrollable table of per-time trade rows for one product: a fixed left column holds the
 * first field, a horizontally scrolling body holds the rest, and a header row above scrolls in
 * step with the body. setFields picks the columns from the market type and exchange.
 * allocatePending and fillRows then fill pending text and color tables, and resizeData or the
 * merging refreshColumnWidths moves them into the displayed tables. initViews, invalidate and
 * postInvalidate2 turn those tables into views. Cell colors are derived from the product's
 * StockInfo change, peRatio and pbRatio values. Header and body share one width per column, so
 * their cells line up.
 */
package com.drateto.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.core.view.DataListener;
import com.drateto.finance.phone.core.view.SyncScrollView;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.finance.widget.view.slide.SlideInterceptLayout;
import com.drateto.resources.DrawableIds;
import com.drateto.utility.OrderHelper;

/**
 * Not itself a View: it keeps the Context and builds its views into the parent passed to
 * initViews, so setFields and the displayed tables must be ready before that call.
 */
public class TransactionDetailView
{
	/**
	 * Content width in pixels for each column, parallel to titles. Every cell and header cell is
	 * laid out at columnPadding plus this width.
	 */
	private int columnWidths[];
	private int columnPadding;
	/**
	 * Scaled font size from initFontSize. It is used both to measure widths and, cast to int, to
	 * create the text views.
	 */
	private float textSize;
	/**
	 * Rows counted while in tick mode; postInvalidate2 adds to it or resets it.
	 */
	int scrollOffset = 0;
	/**
	 * Previous row's time value, which setDiffCell subtracts from the next row's value; fillRows
	 * updates it as it walks the rows.
	 */
	private long lastTimestamp ;
	private String fieldNames[];
	/**
	 * Display titles, one per entry of fieldNames and in the same order; both arrays have the same
	 * length.
	 */
	private String titles[];
	private StockInfo productInfo;
	/**
	 * Displayed cell text, indexed [row][column]; texts, textColors and backColors always share
	 * the same shape.
	 */
	private String texts[][];
	/**
	 * Pending tables written by the set*Cell helpers during fillRows. They are null until
	 * allocatePending and again after resizeData or the merge.
	 */
	private String pendingTexts[][];
	private int textColors[][];
	private int pendingTextColors[][];
	private int backColors[][];
	private int pendingBackColors[][];
	/**
	 * When true, tick-driven invalidations only count rows instead of redrawing (see
	 * postInvalidate2).
	 */
	boolean isTickMode;
	private ProductType productType;
	volatile boolean isUpdating = false;
	private Context context;
	private LinearLayout headerContainer;
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;


	private final int defaultRows = 1;
	private int pageSize = 100;//count to show per page

	boolean isDirty;
	/**
	 * True only for an OSF product that ValueFormatter reports as available for order. It switches
	 * price columns to FuturesNumberView cells and fixes column widths.
	 */
	private boolean isOsfProduct;
	/**
	 * Set by setFields for exchange "ZZ" with market type "01" or "02", the same test
	 * getFieldNames uses for its nine-column layout.
	 */
	private boolean isIndexMode;

	DataListener listener;

	/**
	 * Attached to the body's scroll view in initViews.
	 */
	private View.OnTouchListener touchListener = new TouchStateListener(this);

	public TransactionDetailView(Context context, int font)
	{
		this.context = context;

		// Must run before setFields, because column widths are measured with textSize.
		initFontSize(font);
		isTickMode = false;
	}

	public boolean initFontSize(int font)
	{
		// Scales the requested font against screen width, with 18 passed as the base.
		textSize = UIFace.scaleByScreenWidth(context, font, 18);
		// Padding is twice the measured width of one digit, added to every column width so text
		// has room on both sides.
		columnPadding = OrderHelper.measureTextWidth("9", textSize) * 2;
		return true;
	}

	public void setPageSize(int count)
	{
		pageSize = count;
	}

	/**
	 * Call before setFields: isOsfProduct, set here, decides how setFields sizes columns.
	 */
	public void setProductInfo(StockInfo product)
	{
		productInfo = product;
		productType = ProductType.fromName(product.code);

		if(productType == ProductType.OSF)
		{
			// Only OSF products can take the futures-style number rendering, and only when
			// available for order; every other type clears the flag.
			isOsfProduct = ValueFormatter.isAvailableForOrder(product);
		}else
		{
			isOsfProduct = false;
		}
	}

    public void setLastTimestamp(long time)
    {
        lastTimestamp=time;
    }

    public long getLastTimestamp()
    {
    	return lastTimestamp;
    }

	/**
	 * Allocates fresh pending tables sized rows by column count. titles must already be set, so
	 * setFields has to run first, and fillRows needs at least as many rows here as it is asked to
	 * fill.
	 */
	public void allocatePending(int rows)
	{
		pendingTexts = new String[rows][titles.length];
		pendingTextColors = new int [rows][titles.length];
		pendingBackColors = new int [rows][titles.length];
	}


	/**
	 * Replaces the displayed tables with the first rows of the pending tables, then drops the
	 * pending ones.
	 */
	public void resizeData(int rows)
	{
		texts = new String [rows][titles.length];
		textColors = new int [rows][titles.length];
		backColors = new int [rows][titles.length];

		// System.arraycopy on a 2-D array copies row references, so the newly allocated rows are
		// replaced by the pending row arrays. pending must hold at least rows rows, or this throws
		// IndexOutOfBoundsException.
		System.arraycopy(pendingTexts, 0, texts, 0, rows);
		System.arraycopy(pendingTextColors, 0, textColors, 0, rows);
		System.arraycopy(pendingBackColors, 0, backColors, 0, rows);

		pendingTexts = null;
		pendingTextColors = null;
		pendingBackColors = null;
	}

	/**
	 * Merges the pending tables into the displayed tables.
	 * @param bufferCount
	 * @param bufferingPosition
	 * @param count
	 */
	public void refreshColumnWidths(int bufferCount, int bufferingPosition, int count)
	{
		// OrderHelper builds the combined tables from the displayed and pending data, using the
		// buffer count, position and row count; the three tables get the same arguments so they
		// stay aligned.
		texts = OrderHelper.mergeStringTable(bufferCount, titles.length, texts, bufferingPosition, pendingTexts, count);
		textColors = OrderHelper.mergeIntTable(bufferCount, titles.length, textColors, bufferingPosition, pendingTextColors, count);
		backColors = OrderHelper.mergeIntTable(bufferCount, titles.length, backColors, bufferingPosition, pendingBackColors, count);

		// Pending tables are released, so allocatePending must run again before the next fillRows.
		pendingTexts = null;
		pendingTextColors = null;
		pendingBackColors = null;
	}

	public void setFields(String fields[], String marketType, String exchange)
	{
		//判断是否指数模式
		isIndexMode = exchange.equals("ZZ") && (marketType.equals("01")||marketType.equals("02"));
		// An explicit field list wins; otherwise the default layout for this market type and
		// exchange is used.
		if (fields != null)
		{
			fieldNames = fields;
			// Titles are the localized names of the field keys, in the same order.
			titles = translateNames(fields);
		}
		else
		{
			fieldNames = getFieldNames(marketType, exchange);
			titles = translateNames(fieldNames);
		}

		// A new array starts at zero for every column, so the first measurement below always sets
		// the width.
		columnWidths = new int [titles.length];
		for (int i = 0; i < titles.length; i += 1)
		{
			int length = 0;

			// For a qualifying OSF product, every column gets the width of six digits, whatever
			// its title.
			if(isOsfProduct)
			{
				length = OrderHelper.measureTextWidth("999999", textSize);
			}
			else if(fieldNames[i].equals("STKITEM_DATE"))
			{
				length = OrderHelper.measureTextWidth("00:00:00", textSize);
			}
			else
			{
				length = OrderHelper.measureTextWidth(titles[i], textSize);
			}

			if (columnWidths[i] < length)
			{
				columnWidths[i] = length;
			}
		}
	}

	/**
	 * 刷新每一列的宽度
	 * @param rows
	 */
	public void refreshColumnWidths(int rows)
	{
		boolean flag = false;
		int measuredWidth = 0;
		for (int row = 0; row < rows; row += 1)
		{
			for (int col = 0; col < titles.length; col += 1)
			{
				// Futures-style cells are measured the way they will be drawn: the value is
				// formatted against the open price and measured by FuturesNumberView.
				if (isOsfProduct && isIndexField(col)) {
					measuredWidth = FuturesNumberView.measureWidth(UIFace.formatAmount(texts[row][col], productInfo.openPrice), textSize);
				}
				else if (fieldNames[col].equals("STKITEM_DATE"))
				{
					measuredWidth = OrderHelper.measureTextWidth("00:00:00", textSize);
				}
				else
				{
					measuredWidth = OrderHelper.measureTextWidth(texts[row][col], textSize);
				}

				if (columnWidths[col] < measuredWidth) {
					columnWidths[col] = measuredWidth;
					flag = true;
				}
			}
		}

		// The header is rebuilt only when some width grew and initViews has already created it.
		// Example: if column 2 grows from 40 to 55 pixels, the header's title cells are recreated
		// with the new widths.
		if(1 == (flag?1:0) && (headerContainer!=null))
		{
			// 90002 is the id initViews gave the fixed first-title cell, so the lookup finds that
			// cell.
			LinearLayout blankColumn = (LinearLayout)headerContainer.findViewById(90002);
			blankColumn.removeAllViews();
			blankColumn.addView(UIFace.createTextViewWithBackground
					(this.context, titles[0], (int) this.textSize, false, -1, true, DrawableIds.title_bar, 17),
					new LinearLayout.LayoutParams(columnPadding + columnWidths[0], -2));

			//ScrollView 作为单一容器装置
			SyncScrollView headerScrollView = (SyncScrollView)headerContainer.findViewById(90001);
			headerScrollView.removeAllViews();
			LinearLayout layout = buildTitleRow();
			headerScrollView.addView(layout);
		}
	}

	/**
	 * Builds the header, then the body, then fills the body with rows rows from the displayed
	 * tables. setFields and the displayed tables must be in place first.
	 */
	public void initViews(LinearLayout parent, int rows)
	{
		isUpdating = false;

		headerContainer = new LinearLayout(this.context);
		headerContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

		// Orientation 0 is horizontal: the fixed title cell sits beside the scrolling titles.
		headerContainer.setOrientation(0);
		{
			LinearLayout blankColumn = new LinearLayout(this.context);
			blankColumn.setId(90002);
			// The first title sits outside the scroll view, so it stays fixed while the other
			// columns scroll sideways.
			blankColumn.addView(UIFace.createTextViewWithBackground(this.context, titles[0], (int) this.textSize, false, -1, true, DrawableIds.title_bar, 17),
							new LinearLayout.LayoutParams(columnPadding + columnWidths[0], -2));
			headerContainer.addView(blankColumn);
		}
		//ScrollView 作为单一容器状态
		SyncScrollView headerScrollView = new SyncScrollView(this.context);
		headerScrollView.setId(90001);
		headerScrollView.setVerticalScrollBarEnabled(false);
		headerScrollView.setHorizontalScrollBarEnabled(false);
		// Reports header scrolling to the horizontal scroll listener.
		headerScrollView.setOnScrollChangedListener(new ScrollStateListener(this, ScrollDirection.HORIZONAL));

		LinearLayout layout = buildTitleRow();
		headerScrollView.addView(layout);

		headerContainer.addView(headerScrollView);
		parent.addView(headerContainer);

		SlideInterceptLayout verticalLayout = new SlideInterceptLayout(this.context);
		verticalLayout.setVerticalScrollBarEnabled(false);
		verticalLayout.setHorizontalScrollBarEnabled(false);
		verticalLayout.setOnScrollChangedListener(new ScrollStateListener(this, ScrollDirection.VERTICAL));

		// Width -1 and height -2 are LinearLayout's match-parent and wrap-content; weight 1 lets
		// the body take the height left under the header.
		LinearLayout.LayoutParams verticalLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		verticalLayoutParams.weight = 1.0F;
		parent.addView(verticalLayout, verticalLayoutParams);

		LinearLayout mainContainer = new LinearLayout(this.context);
		mainContainer.setOrientation(0);

		// Orientation 1 is vertical: column 0 of each row is stacked here, outside the horizontal
		// scroll.
		this.leftContainer = new LinearLayout(this.context);
		this.leftContainer.setOrientation(1);
		mainContainer.addView(this.leftContainer);

		// 把资料区域放在ScrollView 容器中
		SyncScrollView rowScrollView = new SyncScrollView(this.context);
		rowScrollView.setVerticalScrollBarEnabled(false);
		rowScrollView.setHorizontalScrollBarEnabled(false);
		rowScrollView.setOnTouchListener(this.touchListener);

		// Holds the rows built by buildRow; each row's cells line up with the header through the
		// shared columnWidths.
		this.rightContainer = new LinearLayout(this.context);
		this.rightContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1));
		this.rightContainer.setOrientation(1);
		rowScrollView.addView(this.rightContainer);
		mainContainer.addView(rowScrollView);

		verticalLayout.addView(mainContainer);
		// Rows are added before the two scroll views are paired below.
		updateData2(rows, false);

		// Each scroll view is given the other, tying the header's horizontal scroll to the body's.
		headerScrollView.setScrollView(rowScrollView);
		rowScrollView.setScrollView(headerScrollView);
	}

	/**
	 * Builds the header titles for columns 1 onward; column 0 is drawn separately as the fixed
	 * cell.
	 */
	private LinearLayout buildTitleRow()
	{
		LinearLayout rowLayout = new LinearLayout(this.context);
		rowLayout.setOrientation(0);

		for (int col = 1; col < titles.length; col++)
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnPadding + columnWidths[col], -2);
			// The one-pixel left margin matches the gap between body cells in buildRow.
			layoutParams.leftMargin = 1;

			View cellView = UIFace.createTextViewWithBackground(this.context, titles[col], (int) this.textSize, false, -1, true, DrawableIds.title_bar, 17);
			rowLayout.addView(cellView, layoutParams);
		}

		return rowLayout;
	}

	/**
	 * When isRefresh is false, clears both containers and rebuilds all rows in order. When true,
	 * inserts the given rows above the existing ones. Synchronized so the two containers cannot be
	 * changed by overlapping calls.
	 */
	private synchronized void updateData2(int rows, boolean isRefresh)
	{
	if (!isRefresh)
	{
		DebugLog.debug("TransactionDetailView::updateData(" + rows + ")");

		isUpdating = false;

		leftContainer.removeAllViews();
		rightContainer.removeAllViews();

	    // With no rows, a full-size blank view goes into each side in place of rows.
	    if (rows <= 0)
	    {
	        View leftPlaceholder = new View(this.context);
	        leftPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
	        View rightPlaceholder = new View(this.context);
	        rightPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
	        leftContainer.addView(leftPlaceholder);
	        rightContainer.addView(rightPlaceholder);
	      }
	    else
	    {
	        for (int i = 0; i < rows; i++)
	        {
	          // Appends the left cell, then the right row, then a divider. The left side adds its
	          // own divider, so both sides keep the order row, divider.
	          addRow(i, -1);
	          //add data row for right area
	          ViewGroup rowView = this.buildRow(i);
	          rightContainer.addView(rowView);

	          this.addDivider(-1);
	        }

	        // Posted to the right container, so ReenableTask runs from the view's message queue
	        // after the rows are added.
	        this.rightContainer.post(new ReenableTask(this));
	    }
	}
	else
	{
		// Walks from the last new row to the first, inserting each at the top. With rows = 2, row
		// 1 goes in first and row 0 lands above it, so new rows keep their order above the old
		// ones.
		for (int i = rows-1; i >=0 ; i--)
		{
		    DebugLog.debug("TransactionDetailView::update tick index " + i);
		    //add field column for left area
		    this.addRow(i, 0);
		    // The divider is inserted at the top before its row, so the row ends up above its
		    // divider, as in the append path.
		    this.addDivider(0);

		    ViewGroup rowView = this.buildRow(i);
		    this.rightContainer.addView(rowView, 0);
		}
	}
    }

	/**
	 * Builds the column-0 cell and its divider for row i. index -1 appends them; any other value
	 * inserts them at the top.
	 */
	private void addRow(int i, int index)
	{
	View divider = new View(this.context);
	divider.setBackgroundColor(-7303024);

	View textView = null;
	// Uses the futures number view when column 0 is one of the price titles for a qualifying OSF
	// product.
	if (isOsfProduct && isIndexField(0))
	{
		String value = UIFace.formatAmount(texts[i][0], productInfo.openPrice);
		textView = UIFace.createFuturesNumberView(this.context,
													value,
													(int)this.textSize,
													false, this.textColors[i][0],
													false,
													this.backColors[i][0],17);
	}
	else
	{
	textView = UIFace.createTextViewWithBackground(this.context,
													this.texts[i][0],
													(int)this.textSize,
													false, this.textColors[i][0],
													false,
													this.backColors[i][0],17);
	}


	if (index != -1)
	{
	    // The divider is inserted first and the cell is then inserted above it, giving
	    // cell-over-divider order at the top.
	    leftContainer.addView(divider, 0, new LinearLayout.LayoutParams(-1, 1));
	    // Row height is 24 scaled through TextFit, which needs the context to be an Activity.
	    leftContainer.addView(textView, 0, new LinearLayout.LayoutParams(columnPadding + columnWidths[0], (int)TextFit.scaleDp((Activity)this.context, 24)));

	}
	else
	{
	    leftContainer.addView(textView, new LinearLayout.LayoutParams(columnPadding + columnWidths[0], (int)TextFit.scaleDp((Activity)this.context, 24)));
	    leftContainer.addView(divider, new LinearLayout.LayoutParams(-1, 1));
	}
	}

	/**
	 * Builds the horizontal row of cells for columns 1 onward. It writes defaults back into the
	 * displayed tables for empty cells.
	 */
	private ViewGroup buildRow(int row)
	{
	LinearLayout rowLayout = new LinearLayout(this.context);
	rowLayout.setOrientation(0);

	for(int col = 1; col < texts[row].length; col++)
	{
	int backgroundColor;
	// A background of 0 means no color was set; it is passed to UIFace as -999 instead.
	if(this.backColors[row][col] == 0)
	  backgroundColor = -999;
	else
	  backgroundColor = this.backColors[row][col];

	LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(columnPadding + columnWidths[col], (int)TextFit.scaleDp((Activity)this.context, 24));
	cellParams.leftMargin = 1;

	// Empty cells are stored back as "--" so later width measurement sees the same text.
	if (null == this.texts[row][col]) {
	  this.texts[row][col] = "--";
	}
	if (0 == this.textColors[row][col]) {
	  this.textColors[row][col] = -1;
	}

	if(isOsfProduct && isIndexField(col))
	{
		String value = UIFace.formatAmount(texts[row][col], productInfo.openPrice);
		View textView = UIFace.createFuturesNumberView(this.context, value, (int)this.textSize, false, this.textColors[row][col], false, backgroundColor, 17);
		rowLayout.addView(textView, cellParams);
	}
	else
	{
		View textView = UIFace.createTextViewWithBackground(this.context, this.texts[row][col], (int)this.textSize, false, this.textColors[row][col], false, backgroundColor, 17);
		rowLayout.addView(textView, cellParams);
	}
	}

	return rowLayout;
	}

	/**
	 * Adds a one-pixel divider to the right container: appended when index is -1, otherwise
	 * inserted at that index.
	 */
	private void addDivider(int index)
	{
		View divider = new View(this.context);
		divider.setBackgroundColor(-7303024);

		if(index != -1)
		{
			rightContainer.addView(divider, index, new LinearLayout.LayoutParams(-1, 1));
		}
		else
		{
		rightContainer.addView(divider, new LinearLayout.LayoutParams(-1, 1));
		}
		}

	public void invalidate(int rows)
	{
		//进行视图的更新
		postInvalidate2(rows, false);
	}

	/**
	 * When not in tick mode, resets the count and redraws the rows (a full rebuild or a top
	 * insert, depending on fromTick). In tick mode, tick updates only add rows to scrollOffset,
	 * and other updates set it to the number of displayed rows.
	 */
	public void postInvalidate2(int rows, boolean fromTick)
	{
		DebugLog.debug("TransactionDetailView::postInvalidate(" + rows + ")," + fromTick);

		if(!isTickMode)
		{
			scrollOffset = 0;
			updateData2(rows, fromTick);
		}
		else if(isTickMode && fromTick)
		{
			scrollOffset += rows;
		}
		else if(!fromTick)
		{
			scrollOffset = texts.length;
		}
	}

	/**
	 * Writes one pending cell. backColor is the text color used for type 0; backgrounds are set
	 * only by type 2.
	 */
	private void setCellText(String data, int row, int col, int type, int backColor, boolean odd_convert)
	{
		// type 0: use the given color
		// type 1: color by comparison with the change value
		// type 2: limit up/down background, otherwise color by comparison with the change value

		if ((data == null) ||
		(data.length() < 1) ||
		(data.equals("0")) ||
		(data.equals("0.0")) ||
		(data.equals("--")))
		{
		// Missing, empty, zero or "--" values all show as "--" with text color -1.
		this.pendingTexts[row][col] = "--";
		this.pendingTextColors[row][col] = -1;
		}
		else
		{
		this.pendingTexts[row][col] = data;
		if (type == 0)
		  this.pendingTextColors[row][col] = backColor;
		else if (type == 1)
		  this.pendingTextColors[row][col] = UIFace.compareValues(this.productInfo.change, data);
		else if (type == 2) {
		  // peRatio and pbRatio act as thresholds, and a threshold of "0" turns its test off.
		  // Values at or above peRatio, or at or below pbRatio, get text color -1 and a fixed
		  // background. Non-numeric data throws NumberFormatException here.
		  if ((Double.parseDouble(data) >= Double.parseDouble(this.productInfo.peRatio)) && (!this.productInfo.peRatio.equals("0")))
		  {
		    this.pendingTextColors[row][col] = -1;
		    this.pendingBackColors[row][col] = -6750208;
		  }
		  else if ((Double.parseDouble(data) <= Double.parseDouble(this.productInfo.pbRatio)) && (!this.productInfo.pbRatio.equals("0")))
		  {
		    this.pendingTextColors[row][col] = -1;
		    this.pendingBackColors[row][col] = -16738048;
		  }
		  else
		  {
		    this.pendingTextColors[row][col] = UIFace.compareValues(this.productInfo.change, data);
		  }
		}
		}
	}

	/**
	 * Shows data as given, colored by flag: null gives -1, "0" gives one color and any other value
	 * another.
	 */
	private void setSignedCell(String data, String flag, int row, int col)
	{
		pendingTexts[row][col] = data;

		if (flag == null)
		pendingTextColors[row][col] = -1;
		else if (flag.equals("0"))
		pendingTextColors[row][col] = -16711936;
		else
		pendingTextColors[row][col] = -65536;
	}

	/**
	 * Shows the change from the previous row's time value. Example: data "1500" with lastTime 1200
	 * shows formatVolume of "300".
	 */
	private void setDiffCell(String data, long lastTime, String flag, int row, int col)
	{
		if (data == null)
		{
		pendingTexts[row][col] = "--";
		pendingTextColors[row][col] = -1;
		}
		else
		{
		pendingTexts[row][col] = UIFace.formatVolume(productInfo.marketType, Long.toString( Long.parseLong(data) - lastTime) );

		// The flag picks the color; null or any value other than "0" or "1" falls back to the same
		// default.
		if (flag == null)
		  pendingTextColors[row][col] = -256;
		else if (flag.equals("0"))
		  pendingTextColors[row][col] = -16711936;
		else if(flag.equals("1"))
		  pendingTextColors[row][col] = -65536;
		else
		  pendingTextColors[row][col] = -256;
		}
	}

	/**
	 * Shows the value run through MathUtil.subtract2 with the product's change, formatted for the
	 * market. It is colored by the price itself against the same thresholds setCellText uses for
	 * type 2.
	 */
	private void setPriceCell(String data, int row, int col)
	{
		// The string checks come first, so null never reaches parseFloat; the float test also
		// catches zeros such as "0.00".
		if ((data == null) || (data.equals("0")) || (data.equals("0.0")) || (Float.parseFloat(data) == 0.0F))
		{
		pendingTexts[row][col] = "--";
		pendingTextColors[row][col] = -1;
		}
		else
		{
	    	String newdata = MathUtil.subtract2(data, productInfo.change);

	    	// A missing or zero result is shown as "--" and the method stops before coloring.
	    	if ((newdata == null) || (newdata.equals("")) || (newdata.equals("0")) ||
	    		(Double.parseDouble(newdata) == 0.0) )
	    	{
				pendingTexts[row][col] = "--";
				pendingTextColors[row][col] = -1;
	    		return;
	    	}

	    	// Market type "10" keeps the raw result; the others are rounded to four decimals
	    	// before formatValue.
	    	if(productInfo.marketType.equals("10"))
	    	{
	    		pendingTexts[row][col] = newdata;
	    	}
	    	else
	    	{
	    		pendingTexts[row][col] = UIFace.formatValue(productInfo.marketType,
	    														String.format("%1.4f", Double.parseDouble(newdata) )
	    														);
	    	}

		if (Double.parseDouble(data) >= Double.parseDouble(this.productInfo.peRatio) && (!this.productInfo.peRatio.equals("0")))
		{
		  this.pendingTextColors[row][col] = -1;
		  this.pendingBackColors[row][col] = -6750208;
		}
		else if (Double.parseDouble(data) <= Double.parseDouble(this.productInfo.pbRatio) && (!this.productInfo.pbRatio.equals("0")))
		{
		  this.pendingTextColors[row][col] = -1;
		  this.pendingBackColors[row][col] = -16738048;
		}
		else
		{
		  this.pendingTextColors[row][col] = UIFace.compareValues(this.productInfo.change, data);
		}
		}
	}

	/**
	 * Shows the absolute percentage gap between in and the product's change value, colored by its
	 * sign.
	 */
	private void setRangeCell(String in, int row, int target)
	{
		if ((in == null) || (in.equals("0")) || (in.equals("0.0")))
    	{
		pendingTexts[row][target] = "--";
		pendingTextColors[row][target] = -1;
    	}
    	else
    	{
    		double high = Double.parseDouble(this.productInfo.change);
		    // Example: change "10.00" and in "10.50" give num 0.5 (one color); in "9.50" gives
		    // -0.5, flipped to 0.5 with the other color.
		    double num = Double.parseDouble(in) - high;

		    pendingTextColors[row][target] = -1;
		    if (num < 0.0)
		    {
		      num *= -1.0;
		      pendingTextColors[row][target] = -16711936;
		    }
		    else if (num > 0.0)
		    {
		      pendingTextColors[row][target] = -65536;
		    }
		    else {
		      // An exact match shows "--" and keeps text color -1.
		      pendingTexts[row][target] = "--";
		      return;
			}

		    // For the example above, 0.5 * 100 / 10 = 5.0, shown as "5.00%"; results outside (0,
		    // 100000) show "--".
		    double value = num * 100.0 / high;
		    if ((value <= 0.0) || (value >= 100000.0))
		    {
			  pendingTexts[row][target] = "--";
			}
		    else
		    {
			  pendingTexts[row][target] = (String.format("%1.2f",
								     new Object[]
                     {
						       Double.valueOf(value)
						     })
			    + "%");
			}
		}
  	}


	/**
	 * Fills the pending tables for the first rows rows from inputData, one layout per market.
	 * allocatePending must have sized them. Rows run from last to first, so lastTimestamp always
	 * holds the previous-time row's value.
	 */
	public void fillRows(int rows, String[][] inputData)
  	{
		int length = this.fieldNames.length;
		// Example for the default layout: with column 4 values "1500" in row 0 and "1200" in row
		// 1, row 1 is processed first and sets lastTimestamp to 1200, then row 0 shows 300.
		for (int row = rows - 1; row > -1; row--)
		{
			  if(true == isIndexMode)
			  {
				  for(int index=0; index<length; index++)
				  {
					  String fieldName = this.fieldNames[index];
					  if (fieldName.equals("STKITEM_DATE"))
					  {
						  setCellText(inputData[row][0], row, index, 0, -1, false);
					  }
					  else if(fieldName.equals("UP_STOCK_COUNT"))
					  {
						  setCellText(inputData[row][1], row, index, 0, -65536, false);
					  }
					  else if(fieldName.equals("DN_STOCK_COUNT"))
					  {
						  setCellText(inputData[row][2], row, index, 0, -16711936, false);
					  }
					  else if(fieldName.equals("UP_STOP_COUNT"))
					  {
						  setCellText(inputData[row][3], row, index, 0, -65536, false);
					  }
					  else if(fieldName.equals("DN_STOP_COUNT"))
					  {
						  setCellText(inputData[row][4], row, index, 0, -16711936, false);
					  }
					  else if(fieldName.equals("MID_STOCK_COUNT"))
					  {
						  setCellText(inputData[row][5], row, index, 0, -256, false);
					  }
					  else if(fieldName.equals("TOTAL_DEAL_MONEY"))
					  {
						  String data = UIFace.formatVolume(productInfo.marketType, inputData[row][6]);
						  setCellText(data, row, index, 0, -1, false);
					  }
					  else if(fieldName.equals("INDEX_PRICE"))
					  {
						  String data = UIFace.formatValue(productInfo.marketType, inputData[row][7]);
						  setCellText(data, row, index, 1, -1, false);
					  }
					  else if(fieldName.equals("STKITEM_UPDNPRICE"))
					  {
						  String data = UIFace.formatValue(productInfo.marketType, inputData[row][8]);
						  setCellText(data, row, index, 1, -1, false);
					  }
				  }
				  // In index mode the next row's baseline comes from input column 6.
				  this.lastTimestamp = Long.parseLong(inputData[row][6]);
			  }
			  else if( ((productInfo.marketType.equals("07")||productInfo.marketType.equals("08")||productInfo.marketType.equals("09"))
					  	&& productInfo.exchange.equals("ZZ")) )
			  {
				  // Writes to fixed columns 0 to 5, matching the six-field order getFieldNames
				  // returns for these markets.
				  for(int index=0; index<length; index++)
				  {
					  String fieldName = this.fieldNames[index];
					  if (fieldName.equals("STKITEM_DATE"))
					  {
						  setCellText(inputData[row][0], row, 0, 0, -1, false);
					  }
					  else if (fieldName.equals("STKITEM_DEAL"))
					  {
						  //#deal
						  setCellText(UIFace.formatValue(productInfo.marketType, inputData[row][3]), row, 1, 2, -1, false);
					  }
					  else if (fieldName.equals("STKITEM_STARTDAY"))
					  {
						  // Any column-6 value other than "NO" shows the raw value with its sign
						  // flag; "NO" shows the difference from the previous row.
						  if (!inputData[row][6].equals("NO"))
							setSignedCell(inputData[row][4], inputData[row][5], row, 2);
						  else
							setDiffCell(inputData[row][4], this.lastTimestamp, inputData[row][5], row, 2);
					  }
					  else if (fieldName.equals("STKITEM_UPDNPRICE"))
					  {
						  //#up dn
						  setPriceCell(UIFace.formatValue(productInfo.marketType, inputData[row][3]), row, 3);
					  }
					  else if (fieldName.equals("STKITEM_RANGE"))
					  {
						  //#up dn range
						  setRangeCell(inputData[row][3], row, 4);
					  }
					  else if (fieldName.equals("STKITEM_VOLUM"))
					  {
						  //#volum
						  setCellText(UIFace.formatVolume(productInfo.marketType, inputData[row][4]), row, 5, 0, -1, false);
					  }
				  }
			  }
		      else
		      {
		    	  // OSF products pass true as setCellText's last argument.
		    	  boolean osf = (this.productType == ProductType.OSF) ? true : false;

		    	  for (int index = 0; index < length; index++)
		    	  {
		    		  String fieldName = this.fieldNames[index];
		    		  if (fieldName.equals("STKITEM_DATE"))
		    		  {
		    			  setCellText(inputData[row][0], row, index, 0, -1, false);
		    		  }
		    		  else if (fieldName.equals("STKITEM_BUY"))
		    		  {
		    			  String data = UIFace.formatValue(productInfo.marketType, inputData[row][1]);
		    			  setCellText(data, row, index, 2, -1, osf);
		    		  }
		    		  else if (fieldName.equals("STKITEM_SELL"))
		    		  {
		    			  String data = UIFace.formatValue(productInfo.marketType, inputData[row][2]);
		    			  setCellText(data, row, index, 2, -1, osf);
		    		  }
		    		  else if (fieldName.equals("STKITEM_DEAL"))
		    		  {
		    			  String data = UIFace.formatValue(productInfo.marketType, inputData[row][3]);
		    			  setCellText(data, row, index, 2, -1, osf);
		    		  }
		    		  else if (fieldName.equals("STKITEM_STARTDAY"))
		    		  {
		    			  if (!inputData[row][6].equals("NO"))
		    			  {
		    				  setSignedCell(inputData[row][6], inputData[row][5], row, index);
		    			  }
		    			  else
		    			  {
		    				  setDiffCell(inputData[row][4], this.lastTimestamp, inputData[row][5], row, index);
		    			  }
		    			  // Updated after setDiffCell has used the old value, so each row compares
		    			  // with the row after it in the input.
		    			  this.lastTimestamp = Long.parseLong(inputData[row][4]);
		    		  }
		    		  else if (fieldName.equals("STKITEM_UPDNPRICE"))
		    		  {
		    			  //#up dn
		    			  setPriceCell(UIFace.formatValue(productInfo.marketType, inputData[row][3]), row, index);
		    		  }
		    		  else if (fieldName.equals("STKITEM_RANGE"))
		    		  {
		    			  //#up dn range
		    			  setRangeCell(inputData[row][3], row, index);
		    		  }
		    		  else if (fieldName.equals("STKITEM_VOLUM"))
		    		  {
		    			  //#volum
		    			  setCellText(UIFace.formatVolume(productInfo.marketType, inputData[row][4]), row, index, 0, -1, false);
		    		  }
		    	  }
		      }
		}
  	}

	/**
	 * Matches by translated title, not field key: true when the column's title equals the
	 * localized name of buy, sell, deal or up/down price.
	 */
	private boolean isIndexField(int index)
	{
		String title = SystemMessage.getInstance().getMessage("STKITEM_BUY");
		String title2 = SystemMessage.getInstance().getMessage("STKITEM_SELL");
		String title3 = SystemMessage.getInstance().getMessage("STKITEM_DEAL");
		String title4 = SystemMessage.getInstance().getMessage("STKITEM_UPDNPRICE");
		return (titles[index].equals(title) || titles[index].equals(title2) || titles[index].equals(title3) || titles[index].equals(title4));
}

	public void setListener(DataListener event)
	{
		listener = event;
	}

	/**
	 * Default field keys per market: nine columns for exchange "ZZ" with market type "01" or "02";
	 * six for "ZZ" with "07" to "09", or for market type "05" on exchange "02"; eight otherwise.
	 */
	public static String[] getFieldNames(String marketType, String exchange)
	{
		if(exchange.equals("ZZ") && (marketType.equals("01")||marketType.equals("02")))
	    {
			return new String[]{
										"STKITEM_DATE",
										"UP_STOCK_COUNT",
										"DN_STOCK_COUNT",
										"UP_STOP_COUNT",
										"DN_STOP_COUNT",
										"MID_STOCK_COUNT",
										"TOTAL_DEAL_MONEY",
										"INDEX_PRICE",
										"STKITEM_UPDNPRICE"
							};
	    }
		else if( (marketType.equals("07")||marketType.equals("08")||marketType.equals("09"))
				  	&& exchange.equals("ZZ") )
	    {
			return new String[]{
									"STKITEM_DATE",
									"STKITEM_DEAL",
									"STKITEM_STARTDAY",
									"STKITEM_UPDNPRICE",
									"STKITEM_RANGE",
									"STKITEM_VOLUM"
				   };
	    }
		else if( (marketType.equals("05") && exchange.equals("02")) )
	    {
			return new String[]{
								"STKITEM_DATE",
								"STKITEM_DEAL",
								"STKITEM_STARTDAY",
								"STKITEM_UPDNPRICE",
								"STKITEM_RANGE",
								"STKITEM_VOLUM"
						   };
	    }
		else
		{
			return new String[]
			    {
						"STKITEM_DATE",
						"STKITEM_BUY",
						"STKITEM_SELL",
						"STKITEM_DEAL",
						"STKITEM_STARTDAY",
						"STKITEM_UPDNPRICE",
						"STKITEM_RANGE",
						"STKITEM_VOLUM"
		    	};
		}
	}

	/**
	 * Localizes each key through SystemMessage and keeps the order, so titles[i] always names
	 * fieldNames[i].
	 */
	private String[] translateNames(String[] fieldNames)
	{
		SystemMessage message = SystemMessage.getInstance();
		String[] r = new String [fieldNames.length];
		int index = 0;
		for (String fieldName : fieldNames)
		{
		r[(index++)] = message.getMessage(fieldName);
		}
		return r;
	}

	/**
	 * Passed to each ScrollStateListener to mark whether it serves the horizontal header scroll or
	 * the vertical body scroll.
	 */
	public enum ScrollDirection
	{
	   HORIZONAL, VERTICAL
	}

}
