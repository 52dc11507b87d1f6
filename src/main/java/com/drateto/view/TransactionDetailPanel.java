/*
 * Builds a transaction table for one stock: a fixed first column (leftGrid, filled from
 * headerData) beside the remaining columns (rightGrid, from bodyData), with title views above
 * them. The constructor picks column keys from a cached comma-separated setting or a built-in
 * list, chosen by the stock's exchange and market type codes, then splits off the first key.
 * setData or the first scrollToPosition fills both tables. Later scrollToPosition calls merge in
 * only rows whose cumulative value exceeds prevValue. fillRows and the setCell helpers turn raw
 * strings into texts and colours. Column widths only grow, and when they do the title views
 * created by getView are resized.
 */
package com.drateto.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.ValueHelper;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.DrawableIds;
import com.drateto.utility.OrderHelper;

public class TransactionDetailPanel {
	/**
	 * Activity from the controller; ScrollTouchListener also reads it for fling thresholds.
	 */
	Context context;
	/**
	 * When true, every cell is measured as six digits rather than by its text, so widths do not
	 * depend on content.
	 */
	boolean fixedMeasure;
	private float textSize;

	/**
	 * Width of one "9" at textSize; every column is laid out two of these wider than its measured
	 * width.
	 */
	private int charWidth;
	/**
	 * Upper bound on the rows held by either table.
	 */
	private int rowLimit;
	private TableData headerData;
	private TableData bodyData;
	private TableView leftGrid;
	private TableView rightGrid;
	private LinearLayout rootLayout;
	StockInfo info;
	/**
	 * Cumulative value of the last processed row (data column 4, or column 6 in index mode). It is
	 * the base for per-row differences and the threshold that marks rows as new in
	 * scrollToPosition.
	 */
	private double prevValue;
	private boolean isIndexMode;
	private boolean isCompactMode;
	/**
	 * Set by measureColumns whenever a column widens; read to decide whether the title views need
	 * new widths.
	 */
	private boolean widthsChanged;

	HorizontalScrollView headerScroll;
	HorizontalScrollView rightScroll;
	ScrollView bodyScroll;

	/**
	 * Gesture state read and written by ScrollTouchListener, package-private for that reason.
	 */
	VelocityTracker velocityTracker;
	int lastTouchX;
	int lastTouchY;
	View touchedView;
	/**
	 * One listener is shared by all three scroll views so they see the same gesture state.
	 */
	private View.OnTouchListener touchListener = new ScrollTouchListener(this);

	public TransactionDetailPanel(MiddleController mainCtrl, StockInfo stock, int rowCount) {
		context = mainCtrl.getActivity();
		this.rowLimit = rowCount;
		this.info = stock;
		fixedMeasure = ValueFormatter.isAvailableForOrder(stock);

		String[] columns;
		ValueFormatter formatter = ValueFormatter.getInstance();
		byte[] bytes = null;

		// Text size scales with screen width, and charWidth is measured at that size.
		textSize = UIFace.scaleByScreenWidth(context, -99, 18);
		charWidth = OrderHelper.measureTextWidth("9", textSize);

		headerData = new TableData(this);
		bodyData = new TableData(this);
		
		// Index mode and the two compact cases each load the column setting under their own cache
		// key: the product id, a mode infix, then the setting name.
		if (stock.exchange.equals("ZZ") && (stock.marketType.equals("01") || stock.marketType.equals("02"))) {
			isIndexMode = true;
			isCompactMode = false;

			bytes = formatter.loadCacheBytes(MobileInfo.getInstance().getProdId(2) + "_I_" + "TransactionDetailColumnSetting" , mainCtrl.getActivity());
		} else {
			isIndexMode = false;
			if (((stock.marketType.equals("07") || stock.marketType.equals("08")) || stock.marketType.equals("09")) && stock.exchange.equals("ZZ")) {
				isCompactMode = true;

				bytes = formatter.loadCacheBytes(MobileInfo.getInstance().getProdId(2) + "_C_" + "TransactionDetailColumnSetting" , mainCtrl.getActivity());
			
			} else if(stock.marketType.equals("05") && stock.exchange.equals("02")) {
				isCompactMode = true;
				bytes = formatter.loadCacheBytes(MobileInfo.getInstance().getProdId(2) + "_" + "TransactionDetailColumnSetting" , mainCtrl.getActivity());
			} else {
				isCompactMode = false;

				bytes = formatter.loadCacheBytes(MobileInfo.getInstance().getProdId(2) + "_" + "TransactionDetailColumnSetting" , mainCtrl.getActivity());
			}


		}


		// In compact mode STKITEM_STARTDAY is dropped and STKITEM_VOLUM becomes TOTAL_DEAL_MONEY.
		// For example, "STKITEM_DATE,STKITEM_DEAL,STKITEM_STARTDAY,STKITEM_VOLUM" counts 3 columns
		// and yields DATE, DEAL, TOTAL_DEAL_MONEY.
		String[] tmpColumns = null;
		if(bytes !=null){
			String tmpColumnsString = formatter.bytesToString(bytes);
			tmpColumns = tmpColumnsString.split(",");

			int sizeOfColumns = 0;
			if(isCompactMode){
				for(int i=0; i<tmpColumns.length; i++){
					if(!tmpColumns[i].equals("STKITEM_STARTDAY")){
						sizeOfColumns++;
					}
				}

			}else{
				sizeOfColumns = tmpColumns.length;
			}

			columns = new String[sizeOfColumns];
			int iCountNoStartday = 0;
			for(int i=0; i<tmpColumns.length; i++){
				if(isCompactMode){
					if(tmpColumns[i].equals("STKITEM_VOLUM")){
						columns[iCountNoStartday] = "TOTAL_DEAL_MONEY";
						iCountNoStartday++;
					}else if(!tmpColumns[i].equals("STKITEM_STARTDAY")){
						columns[iCountNoStartday] = tmpColumns[i];
						iCountNoStartday++;
					}
				}else{
					columns[i] = tmpColumns[i];
				}
			}
		} else {
			columns = getColumnNames(stock.marketType, stock.exchange);
		}

		// The first key becomes the fixed left column and the rest scroll horizontally, so at
		// least one column is required.
		headerData.setColumns(1, new String[] { columns[0] });
		
		String[] fields2 = new String[columns.length - 1];
		System.arraycopy(columns, 1, fields2, 0, fields2.length);
		bodyData.setColumns(columns.length - 1, fields2);
	}

	public void setInfo(StockInfo stock) {
		this.info = stock;
	}

	public void setData(int rows, String[][] data) {
		// Widths are raised to fit the titles before any cell is measured.
		measureHeaders();

		// Grids are created once and reused by later calls.
		if (leftGrid == null) {
			leftGrid = new TableView(this, context);
			leftGrid.setCellStyle((int) textSize, charWidth);
		}

		if (rightGrid == null) {
			rightGrid = new TableView(this, context);
			rightGrid.setCellStyle((int) textSize, charWidth);
		}

		if(rows >0){
			if (!isIndexMode) {
				// When more rows arrive than fit, the row just older than the oldest shown row seeds
				// prevValue so the oldest shown row's difference has a base. Otherwise that row is
				// diffed against 0.
				if (rows > rowLimit) {
					// Example: 30 rows with rowLimit 20 seed prevValue from data[20][4] and show
					// rows 19 down to 0.
					prevValue = Double.parseDouble(data[rowLimit][4]);
					headerData.rowCount = rowLimit;
					bodyData.rowCount = rowLimit;
				} else {
					prevValue = 0;
					headerData.rowCount = rows;
					bodyData.rowCount = rows;
				}
			} else {
				// Index rows are capped the same way, but prevValue always restarts at 0.
				headerData.rowCount = Math.min(rows, rowLimit);
				bodyData.rowCount = Math.min(rows, rowLimit);
				prevValue = 0;
			}
	
			fillGrid(leftGrid, headerData, data);
			fillGrid(rightGrid, bodyData, data);
		} else {
			// With no rows, the tables keep their current contents and are simply handed to the
			// grids again.
			leftGrid.setData(headerData);
			rightGrid.setData(bodyData);
		}
	}

	/**
	 * Cells are allocated for the current rowCount and filled from the highest index down, so
	 * prevValue carries from row to row. Widths are measured afterwards.
	 */
	private void fillGrid(TableView grid, TableData table, String[][] data) {
		table.allocateCells();
		fillRows(table, table.rowCount - 1, data);
		measureColumns(table);
		
		if (grid != null) {
			grid.setData(table);
			grid.invalidate();
		}
	}

	public void scrollToPosition(int row, String[][] data) {
		// compact rows carry columns 1 and 4 the other way round
		if (isCompactMode && data != null) {
			for (int i = 0; i < data.length; i++) {
				String tmp = data[i][1];
				data[i][1] = data[i][4];
				data[i][4] = tmp;
			}
		}

		// An empty table makes this call the initial load, with row as the row count.
		if(headerData.rowCount == 0) {
			if (row > 0) {
				setData(row, data);
				
				if(true == widthsChanged){
					// Ids 10 and 11+i are the ones given to the title views in getView, so getView
					// must already have run.
					TextView columnName1 = (TextView) rootLayout.findViewById(10);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headerData.columnWidths[0] + charWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
					columnName1.setLayoutParams(lp);
					
					for (int i = 0; i < bodyData.columnCount; i++) {	
						TextView rowValue = (TextView) rootLayout.findViewById(11 + i);
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(bodyData.columnWidths[i] + charWidth * 2,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						lp1.leftMargin = 1;
						rowValue.setLayoutParams(lp1);
					}
				}
				
				leftGrid.requestLayout();
				leftGrid.invalidate();

				rightGrid.requestLayout();
				rightGrid.invalidate();
			}
		} else {
			// Scans from index row-1 toward 0 for the first row whose cumulative value exceeds
			// prevValue. That row and every row below it count as new. Example: prevValue 500 and
			// values 620, 580, 540, 500, 480 at indices 0 to 4: indices 4 and 3 fail, index 2
			// passes, so offset becomes 3 new rows.
			try {
				int offset = -1;
				for (int i = row - 1; i > -1; i--) {
					if(isIndexMode) {
						if (Double.parseDouble(data[i][6]) > prevValue) {
							offset = i;
							break;
						}
					} else {
						if (Double.parseDouble(data[i][4]) > prevValue) {
							offset = i;
							break;
						}
					}
				}
	
				if (offset > -1) {
					offset++;
					if (offset >= rowLimit) {
						offset = rowLimit;
					}
					// fillRows walks from the last new row down to 0, leaving prevValue at the
					// newest row's value for the next call.
					row = offset-1;
					TableData tmpTable1 = new TableData(this);
					tmpTable1.setColumns(headerData.columnCount, headerData.columnKeys);
					tmpTable1.rowCount = offset;
					tmpTable1.allocateCells();
					fillRows(tmpTable1, row, data);
					
					TableData tmpTable2 = new TableData(this);
					tmpTable2.setColumns(bodyData.columnCount, bodyData.columnKeys);
					tmpTable2.rowCount = offset;
					tmpTable2.allocateCells();
					fillRows(tmpTable2, row, data);
	
					// The temporary tables share the main tables' width arrays, so measuring them
					// widens the main columns directly.
					tmpTable1.columnWidths = headerData.columnWidths;
					tmpTable2.columnWidths = bodyData.columnWidths;
	
					measureColumns(tmpTable1);
					measureColumns(tmpTable2);
	
					int rowToAdd = 0;
					
					// Total rows stay within rowLimit, and rowToAdd is the count of existing rows
					// that still fit. Example: 18 existing, 5 new, limit 20 gives rowToAdd 15 and
					// rowCount 20.
					if (headerData.rowCount + offset > rowLimit) {
						rowToAdd = rowLimit - offset;
						headerData.rowCount = rowLimit;
						bodyData.rowCount = rowLimit;
					} else {
						rowToAdd = headerData.rowCount;
						headerData.rowCount += offset;
						bodyData.rowCount = headerData.rowCount;
					}
	
					headerData.appendRows(rowToAdd, tmpTable1.cellTexts, tmpTable1.cellTextColors, tmpTable1.cellBackgroundColors);
					bodyData.appendRows(rowToAdd, tmpTable2.cellTexts, tmpTable2.cellTextColors, tmpTable2.cellBackgroundColors);
	
					if(true == widthsChanged){
						headerData.columnWidths = tmpTable1.columnWidths;
						bodyData.columnWidths = tmpTable2.columnWidths;
						
						TextView columnName1 = (TextView) rootLayout.findViewById(10);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headerData.columnWidths[0] + charWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
						columnName1.setLayoutParams(lp);
						
						for (int i = 0; i < bodyData.columnCount; i++) {	
							TextView rowValue = (TextView) rootLayout.findViewById(11 + i);
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(bodyData.columnWidths[i] + charWidth * 2,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							lp1.leftMargin = 1;
							rowValue.setLayoutParams(lp1);
						}
					}
					
					leftGrid.requestLayout();
					leftGrid.invalidate();
	
					rightGrid.requestLayout();
					rightGrid.invalidate();
				}
			} catch (Exception e) {
				// A parse or index failure is printed and the whole update is dropped.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Built once: later calls return the same layout and ignore the context passed in. leftGrid
	 * and rightGrid are added here, so setData must have run first.
	 */
	public View getView(Context context) {

		if (rootLayout == null) {
			rootLayout = new LinearLayout(context);
			rootLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout topLayout = new LinearLayout(context);
			topLayout.setOrientation(LinearLayout.HORIZONTAL);

			// Title row: the fixed first title, then the other titles inside headerScroll, each
			// sized like its data column.
			TextView columnName1 = UIFace.createTextViewWithBackground(context, headerData.columnTitles[0], (int) textSize, false,
					Color.WHITE, true, DrawableIds.title_bar, Gravity.CENTER);
			columnName1.setId(10);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headerData.columnWidths[0] + charWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 1;
			topLayout.addView(columnName1, lp);

			LinearLayout tmpPane = new LinearLayout(context);
			tmpPane.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < bodyData.columnCount; i++) {
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(bodyData.columnWidths[i] + charWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp1.leftMargin = 1;
				TextView rowValue = UIFace.createTextViewWithBackground(context, bodyData.columnTitles[i], (int) textSize, false,
						Color.WHITE, true, DrawableIds.title_bar, Gravity.CENTER);
				rowValue.setId(11 + i);
				tmpPane.addView(rowValue, lp1);
			}

			headerScroll = new HorizontalScrollView(context);
			headerScroll.setVerticalScrollBarEnabled(false);
			headerScroll.setHorizontalScrollBarEnabled(false);
			headerScroll.setOnTouchListener(touchListener);
			headerScroll.addView(tmpPane);

			topLayout.addView(headerScroll);
			rootLayout.addView(topLayout);

			bodyScroll = new ScrollView(context);
			bodyScroll.setVerticalScrollBarEnabled(false);
			bodyScroll.setHorizontalScrollBarEnabled(false);
			bodyScroll.setOnTouchListener(touchListener);
			// MATCH_PARENT width and WRAP_CONTENT height; weight 1 gives the body the height the
			// title row leaves.
			LinearLayout.LayoutParams tmp = new LinearLayout.LayoutParams(-1, -2);
			tmp.weight = 1f;
			rootLayout.addView(bodyScroll, tmp);
			// The body scrolls vertically as a whole; inside it, only the right grid scrolls
			// horizontally, in step with headerScroll.
			LinearLayout underPane = new LinearLayout(context);
			underPane.setOrientation(LinearLayout.HORIZONTAL);
			bodyScroll.addView(underPane);
			underPane.addView(leftGrid);

			rightScroll = new HorizontalScrollView(context);
			rightScroll.setVerticalScrollBarEnabled(false);
			rightScroll.setHorizontalScrollBarEnabled(false);
			rightScroll.setOnTouchListener(touchListener);
			rightScroll.addView(rightGrid);
			underPane.addView(rightScroll);
		}
		return rootLayout;
	}

	/**
	 * Built-in column sets used when no cached setting exists.
	 */
	private String[] getColumnNames(String marketType, String exchange) {
		if (exchange.equals("ZZ") && (marketType.equals("01") || marketType.equals("02"))) {
			return new String[] { "STKITEM_DATE", "UP_STOCK_COUNT", "DN_STOCK_COUNT", "UP_STOP_COUNT", "DN_STOP_COUNT", "MID_STOCK_COUNT", "TOTAL_DEAL_MONEY",
					"INDEX_PRICE", "STKITEM_UPDNPRICE" };
		}

		// && binds tighter than ||, so this is (07/08/09 with ZZ) or (05 with 02), the same
		// compact test the constructor uses.
		if (((marketType.equals("07") || marketType.equals("08")) || marketType.equals("09")) && exchange.equals("ZZ") || marketType.equals("05")
				&& exchange.equals("02")) {
			return new String[] { "STKITEM_DATE", "STKITEM_DEAL", "STKITEM_UPDNPRICE","STKITEM_RANGE", "TOTAL_DEAL_MONEY"};
		}

		return new String[] { "STKITEM_DATE", "STKITEM_BUY", "STKITEM_SELL", "STKITEM_DEAL","STKITEM_STARTDAY", "STKITEM_UPDNPRICE", "STKITEM_RANGE", "STKITEM_VOLUM" };
	}

	private void measureHeaders() {
		int columnTitleWidth = OrderHelper.measureTextWidth(headerData.columnTitles[0], textSize);

		if (headerData.columnWidths[0] < columnTitleWidth) {
			headerData.columnWidths[0] = columnTitleWidth;
		}

		for (int i = 0; i < bodyData.columnCount; i++) {
			columnTitleWidth = OrderHelper.measureTextWidth(bodyData.columnTitles[i], textSize);

			if (bodyData.columnWidths[i] < columnTitleWidth) {
				bodyData.columnWidths[i] = columnTitleWidth;
			}
		}
	}

	/**
	 * Each column's width becomes the largest of its current width and its cells' widths; it never
	 * shrinks.
	 */
	public void measureColumns(TableData table) {
		for (int i = 0; i < table.rowCount; i++) {
			for (int j = 0; j < table.columnCount; j++) {
				int cellWidth;
				
				if (fixedMeasure) {
					cellWidth = OrderHelper.measureTextWidth("999999", textSize);
				} else {
					cellWidth = OrderHelper.measureTextWidth(table.cellTexts[i][j], textSize);
				}

				if (table.columnWidths[j] < cellWidth) {
					table.columnWidths[j] = cellWidth;
					widthsChanged = true;
				}
			}
		}
	}

	/**
	 * Rows go from index row down to 0, and each column key reads a fixed index of the raw row.
	 * prevValue is updated as each row is processed, so every row's difference uses the row
	 * processed just before it.
	 */
	private void fillRows(TableData table, int row, String[][] data) {
		for (int i = row; i > -1; i--) {
			if(true == isIndexMode) {
				for (int j = 0; j < table.columnCount; j++) {
					String key = table.columnKeys[j];
					
					if (key.equals("STKITEM_DATE")) {
						setCell(table, data[i][0], i, j, 0, Color.WHITE);
					} else if (key.equals("UP_STOCK_COUNT")) {
						setCell(table, data[i][1], i, j, 0, Color.RED);
					} else if (key.equals("DN_STOCK_COUNT")) {
						setCell(table, data[i][2], i, j, 0, Color.GREEN);
					} else if (key.equals("UP_STOP_COUNT")) {
						setCell(table, data[i][3], i, j, 0, Color.RED);
					} else if (key.equals("DN_STOP_COUNT")) {
						setCell(table, data[i][4], i, j, 0, Color.GREEN);
					} else if (key.equals("MID_STOCK_COUNT")) {
						setCell(table, data[i][5], i, j, 0, Color.YELLOW);
					} else if (key.equals("TOTAL_DEAL_MONEY")) {
						setCell(table, UIFace.formatVolume(info.marketType, data[i][6]), i, j, 0, Color.WHITE);
					} else if (key.equals("INDEX_PRICE")) {
						setCell(table, UIFace.formatValue(info.marketType, data[i][7]), i, j, 1, Color.WHITE);
					} else if (key.equals("STKITEM_UPDNPRICE")) {
						setCellPrice(table, UIFace.formatValue(info.marketType, data[i][7]), i, j);
					}
				}
				
				// Index mode always tracks column 6 as the cumulative value, whatever columns are
				// shown.
				prevValue = Double.parseDouble(data[i][6]);
			} else {
				// Same compact test as the constructor, applied to the current info.
				if (info != null && ((info.marketType != null && (info.marketType.equals("07") || info.marketType.equals("08") || info.marketType.equals("09"))
						&& (info.exchange != null && info.exchange.equals("ZZ"))) || (info.marketType != null && info.marketType.equals("05") && info.exchange != null && info.exchange.equals("02")))) {
					for (int j = 0; j < table.columnCount; j++) {
						String key = table.columnKeys[j];

						if (key.equals("STKITEM_DATE")) {
							setCell(table, data[i][0], i, j, 0, Color.WHITE);
						} else if (key.equals("STKITEM_DEAL")) {
							setCellText(table, data[i][3], UIFace.formatValue(info.marketType, data[i][3]), i, j, 2, Color.WHITE);
						} else if (key.equals("STKITEM_STARTDAY")) {
							// "NO" in column 6 means the cell shows this row's column 4 minus
							// prevValue; any other value is shown directly. Either way prevValue
							// then becomes this row's column 4, e.g. 1000 then 1250 shows 250.
							if (!data[i][6].equals("NO")) {
								setCellChange(table, data[i][6], data[i][5], i, j);
							} else {
								setCellDiff(table, data[i][4], prevValue, data[i][5], i, j);
							}
							prevValue = Double.parseDouble(data[i][4]);
						} else if (key.equals("STKITEM_UPDNPRICE")) {
							setCellPrice(table, UIFace.formatValue(info.marketType, data[i][3]), i, j);
						} else if (key.equals("STKITEM_RANGE")) {
							setCellRange(table, data[i][3], i, j);
						} else if (key.equals("STKITEM_VOLUM")) {
							setCell(table, UIFace.formatVolume(info.marketType, data[i][4]), i, j, 0, Color.WHITE);

						} else if (key.equals("TOTAL_DEAL_MONEY")){
							setCell(table, UIFace.formatVolume(info.marketType, data[i][4]), i, j, 0, Color.WHITE);
							prevValue = Double.parseDouble(data[i][4]);
						}
					}
				} else {
					for (int j = 0; j < table.columnCount; j++) {
						String key = table.columnKeys[j];
	
						if (key.equals("STKITEM_DATE")) {
							setCell(table, data[i][0], i, j, 0, Color.WHITE);
						} else if (key.equals("STKITEM_BUY")) {
							setCellText(table, data[i][1], UIFace.formatValue(info.marketType, data[i][1]), i, j, 2, Color.WHITE);
						} else if (key.equals("STKITEM_SELL")) {
							setCellText(table, data[i][2], UIFace.formatValue(info.marketType, data[i][2]), i, j, 2, Color.WHITE);
						} else if (key.equals("STKITEM_DEAL")) {
							setCellText(table, data[i][3], UIFace.formatValue(info.marketType, data[i][3]), i, j, 2, Color.WHITE);
						} else if (key.equals("STKITEM_STARTDAY")) {
							if (!data[i][6].equals("NO")) {
								setCellChange(table, data[i][6], data[i][5], i, j);
							} else {
								setCellDiff(table, data[i][4], prevValue, data[i][5], i, j);
							}
							prevValue = Double.parseDouble(data[i][4]);
						} else if (key.equals("STKITEM_UPDNPRICE")) {
							//漲跌
							setCellPrice(table, UIFace.formatValue(info.marketType, data[i][3]), i, j);
						} else if (key.equals("STKITEM_RANGE")) {
							//漲跌幅
							setCellRange(table, data[i][3], i, j);
						} else if (key.equals("STKITEM_VOLUM")) {
							//總量
							String content;
	
							// Market type 05 shows "--", 06 divides by the stock's pageSize, and
							// every other type rounds to a whole number.
							if (info.marketType.equals("05")) {
								content = "--";
							} else if (info.marketType.equals("06")) {
								double d = Double.valueOf(data[i][4]);
								int pageSize = info.pageSize;
								d = d / pageSize;
								content = Double.toString(d);
							} else {
								content = String.valueOf(Math.round(Double.valueOf(data[i][4])));
							}
	
							setCell(table, UIFace.formatVolume(info.marketType, content), i, j, 0, Color.WHITE);
						}
					}
				}
			}
		}
	}

	/**
	 * The same string is used for the comparison and for display.
	 */
	private void setCell(TableData table, String value, int row, int column, int compareMode, int rawColor) {
		setCellText(table, value, value, row, column, compareMode, rawColor);
	}

	/**
	 * Empty, "0", "0.0" and "--" show "--" in white. Mode 0 uses the given colour, and mode 1
	 * colours by comparing with info.change. Mode 2 first checks the raw value against peRatio (at
	 * or above) and pbRatio (at or below), where a ratio of "0" disables its check. A hit gives
	 * red or green text for sentinel values, otherwise white text on a dark red or dark green
	 * background.
	 */
	private void setCellText(TableData table, String valueIn, String value, int row, int column, int compareMode, int rawColor) {
		if (value == null || value.length() < 1 || value.equals("0") || value.equals("0.0") || value.equals("--")) {
			table.cellTexts[row][column] = "--";
			table.cellTextColors[row][column] = Color.WHITE;
		} else {
			table.cellTexts[row][column] = value;

			if (compareMode == 0) {
				table.cellTextColors[row][column] = rawColor;
			} else if (compareMode == 1) {
				table.cellTextColors[row][column] = UIFace.compareValues(info.change, value);
			} else if (compareMode == 2) {

				if (Double.parseDouble(valueIn) >= Double.parseDouble(info.peRatio) && !info.peRatio.equals("0")) {
		
					if (ValueHelper.isSentinelValue(info.marketType, valueIn)) {
						table.cellTextColors[row][column] = Color.RED;
					} else {
						table.cellTextColors[row][column] = Color.WHITE;
						table.cellBackgroundColors[row][column] = Color.rgb(153, 0, 0);
					}
				} else if (Double.parseDouble(valueIn) <= Double.parseDouble(info.pbRatio) && !info.pbRatio.equals("0")) {
					
					if (ValueHelper.isSentinelValue(info.marketType, valueIn)) {
						table.cellTextColors[row][column] = Color.GREEN;
					} else {
						table.cellTextColors[row][column] = Color.WHITE;
						table.cellBackgroundColors[row][column] = Color.rgb(0, 153, 0);
					}
				} else {
					table.cellTextColors[row][column] = UIFace.compareValues(info.change, value);
				}
			}
		}
	}

	/**
	 * Colour follows the type code: "0" green, "1" red, null white, anything else yellow.
	 */
	private void setCellChange(TableData table, String value, String type, int row, int column) {
		table.cellTexts[row][column] = UIFace.formatVolume(info.marketType, value);

		if (type == null) {
			table.cellTextColors[row][column] = Color.WHITE;
		} else if (type.equals("0")) {
			table.cellTextColors[row][column] = Color.GREEN;
		} else if (type.equals("1")) {
			table.cellTextColors[row][column] = Color.RED;
		} else {
			table.cellTextColors[row][column] = Color.YELLOW;
		}
	}

	private void setCellDiff(TableData table, String value, double prevValue, String type, int row, int column){
		String volumeString;

		if (value == null || value.equals("0") || value.equals("--")) {
			table.cellTexts[row][column] = "--";
			table.cellTextColors[row][column] = Color.WHITE;
		} else {
			String differ;
			if(info.marketType.equals("06")){
				// Market type 06 divides the difference by pageSize, as the volume column does.
				differ = Double.toString((Double.parseDouble(value) - prevValue)/info.pageSize);
			}else{
				differ = Double.toString(Double.parseDouble(value) - prevValue);
			}
			volumeString = differ;
			// Double.toString always includes a fraction, so "250.0" is shown as "250" while
			// "12.5" keeps its decimals.
			if(volumeString.split("\\.")[1].equals("0")){
				table.cellTexts[row][column] = UIFace.formatVolume(info.marketType, volumeString.split("\\.")[0]);
			}else{
				table.cellTexts[row][column] = UIFace.formatVolume(info.marketType, volumeString);
			}

			if (type == null) {
				table.cellTextColors[row][column] = Color.WHITE;
			} else if (type.equals("0")) {
				table.cellTextColors[row][column] = Color.GREEN;
			} else if (type.equals("1")) {
				table.cellTextColors[row][column] = Color.RED;
			} else {
				table.cellTextColors[row][column] = Color.YELLOW;
			}
		}
	}

	/**
	 * Shows value minus info.change, computed by MathUtil.subtract2. A zero difference shows "--".
	 * Market type 10 shows the raw double; others are formatted from four decimals. Positive
	 * results get a "+" prefix. Colours follow the same peRatio and pbRatio rule as setCellText.
	 */
	private void setCellPrice(TableData table, String value, int row, int column) {
		if (value == null || value.equals("--") || value.equals("0") || value.equals("0.0")) {
			table.cellTexts[row][column] = "--";
			table.cellTextColors[row][column] = Color.WHITE;
		} else {
			if(info.marketType != null && true == info.marketType.equals("06") && info.change != null && info.change.equals("0")) {
				table.cellTexts[row][column] = "--";
				table.cellTextColors[row][column] = Color.WHITE;
			} else {
				// 漲跌
				double change = Double.parseDouble(MathUtil.subtract2(value, info.change));

				if (0 == change) {
					table.cellTexts[row][column] = "--";
					table.cellTextColors[row][column] = Color.WHITE;
				} else {
					if(info.marketType.equals("10")){
						table.cellTexts[row][column] = String.valueOf(change);
					}else{
						table.cellTexts[row][column] = UIFace.formatValue(info.marketType, String.format("%1.4f",change));
					}
					
					if (change > 0) {
						table.cellTexts[row][column] = "+" + table.cellTexts[row][column];
					}
	
					if (Double.parseDouble(value) >= Double.parseDouble(info.peRatio) && !info.peRatio.equals("0")) {
						table.cellTextColors[row][column] = Color.WHITE;
						table.cellBackgroundColors[row][column] = Color.rgb(153, 0, 0);
					} 
					else if (Double.parseDouble(value) <= Double.parseDouble(info.pbRatio) && !info.pbRatio.equals("0")) {
						table.cellTextColors[row][column] = Color.WHITE;
						table.cellBackgroundColors[row][column] = Color.rgb(0, 153, 0);
					} 
					else {
						table.cellTextColors[row][column] = UIFace.compareValues(info.change, value);
					}
				}
			}
		}
	}

	/**
	 * Percentage of value against info.change, shown unsigned with its sign carried by the colour.
	 * Example: base 100 and value 105 give red "5.00%"; value 95 gives green "5.00%". Results not
	 * strictly between 0 and 100000, including no change, show "--".
	 */
	private void setCellRange(TableData table, String value, int row, int column) {
		if (value == null || value.equals("0") || value.equals("0.0")) {
			table.cellTexts[row][column] = "--";
			table.cellTextColors[row][column] = Color.WHITE;
		} else {
			if(info.marketType != null && true == info.marketType.equals("06") && info.change != null && info.change.equals("0")) {
				table.cellTexts[row][column] = "--";
				table.cellTextColors[row][column] = Color.WHITE;
			} else {
				// 漲幅
				double baseValue = Double.parseDouble(info.change);
				double change = Double.parseDouble(value) - baseValue;
				table.cellTextColors[row][column] = Color.WHITE;
	
				if (change < 0) {
					change = change * -1;
					table.cellTextColors[row][column] = Color.GREEN;
				} else if (change > 0) {
					table.cellTextColors[row][column] = Color.RED;
				}
	
				change = change * 100 / baseValue;
	
				if (change > 0 && change < 100000) {
					table.cellTexts[row][column] = String.format("%1.2f", change) + "%";
				} else {
					table.cellTexts[row][column] = "--";
				}
			}
		}
	}

	/**
	 * True for every key except date, start-day, range and volume.
	 */
	boolean isNumberColumn(String column) {
		return !column.equals("STKITEM_DATE") &&
				!column.equals("STKITEM_STARTDAY") && !column.equals("STKITEM_RANGE") && !column.equals("STKITEM_VOLUM");
	}
}
