/*
 * Builds a scrolling quote table for the products held by the custom list manager and keeps it
 * current from server data. refresh asks the host for a full query whose result arrives in
 * onPacketReceived, which stores the StockInfo array in quotes and posts message 0 to the UI
 * handler. Later push data arrives in onData, which updates one quote in place and posts message
 * 1. fillCell turns one quote field into text and colors for a QuoteRow cell. recreateConnections
 * builds the header and a body with a fixed first column, and sortRows reorders rows by the column
 * type of a chosen column. The rows array must exist before cells are filled or the tables are
 * given their rows.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.diagram.ProductPage;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.ValueHelper;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.utility.OrderHelper;

import java.util.Arrays;

/**
 * Acts as the page, the network listener and the response listener at once, so getListener returns
 * this object and refresh passes it to the host as the data listener.
 */
public class StockListPage extends BaseScreenView implements IProductType,
		NetworkListener, ResponseListener {
	
	/**
	 * Receives message 0 after a full list arrives and message 1 after a push update, both posted
	 * from network callbacks.
	 */
	private Handler uiHandler;

	Context context;

	MiddleController host;

	private SystemMessage messages;

	private MobileInfo mobileInfo;
	
	/**
	 * quotes holds the server's StockInfo objects, while rows holds the display cells built from
	 * them; fillCell indexes rows by row and column.
	 */
	StockInfo[] quotes;
	QuoteRow[] rows;

	private CustomListManagement customLists;

	private String productCode;

	private IProductType.ProductType productType;

	/**
	 * The four column arrays are parallel and have columnCount entries: a column's type code, its
	 * header title and its measured title width in pixels.
	 */
	int columnCount;
	int[] columnTypes;
	private String[] columnTitles;
	int[] columnWidths;

	/**
	 * padding is the pixel width of one "9" at textSize, used as the unit of spacing around each
	 * column.
	 */
	float textSize;
	private int padding;

	private ValueFormatter helper;

	private PageView listener;
	
	boolean ready;
	
	/**
	 * sortColumn is a column index and sortDirection is 1 or 2 when a sort indicator is drawn;
	 * addHeaderColumn reads both when it builds headers.
	 */
	int sortColumn;
	int sortDirection;

	/**
	 * Sets up handlers, text metrics and the column layout, but builds no views and requests no
	 * data; refresh and recreateConnections do that later.
	 */
	public StockListPage(MiddleController host, PageView listener) {
		super(host);

		uiHandler = new TableMessageHandler(this);
		touchListener = new ScrollTouchListener(this);
		
		this.host = host;
		this.listener = listener;
		this.context = host.getActivity();
		messages = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();

		textSize = UIFace.scaleByScreenWidth(host.getActivity(), 2, 18);
		padding = OrderHelper.measureTextWidth("9", textSize);

		helper = ValueFormatter.getInstance();

		columnCount = 13;
		columnTypes = new int[columnCount];
		// the first column always shows the product name
		columnTypes[0] = 0;
		int[] cols = ValueHelper.getDefaultIntArray();
		// Slot 0 is taken and columnCount is 13, so only the first twelve default columns are
		// shown; the default handler lists fifteen.
		System.arraycopy(cols, 0, columnTypes, 1, Math.min(cols.length, columnCount - 1));
		// Each title comes from its column type, and the column's width is the title's width at
		// textSize, so cell widths follow header text rather than data.
		columnTitles = new String[columnCount];
		columnWidths = new int[columnCount];
		for (int i = 0; i < columnCount; i++) {
			columnTitles[i] = ValueHelper.getText(columnTypes[i]);
			columnWidths[i] = OrderHelper.measureTextWidth(columnTitles[i],
					textSize);
		}

		customLists = CustomListManagement.getInstance(host);
	}

	/**
	 * Shows a loading message, then requests the full quote set for every catalog the custom list
	 * manager reports; the reply comes back through onPacketReceived on this object.
	 */
	@Override
	public void refresh() {
		host.sendRequest(messages.getMessage("DATA_LOAD"));

		ProductPage.enabled = true;

		productCode = customLists.getProdId();
		String prodIdSet = customLists.getCatalogsString();

		host.requestDataFull(this, RequestBuilder.getInstance().build(prodIdSet), "STK", 100000,
				NetworkHandle.Server.QUERY);
	}

	@Override
	public void setMode(int mode) {
	}
	
	/**
	 * Applies a streamed update to the first quote whose code matches prodId and stops at that
	 * match. Data that arrives before any full list (quotes is null), or for an unknown code, is
	 * dropped.
	 */
	@Override
	public void onData(String prodId, byte[] data) {
		if(quotes != null) {
			for(int i=0; i<quotes.length; i++) {
				if(quotes[i].code.equals(prodId) == true) {
					QuoteDecoder.parsePush(quotes[i], data);
					
					uiHandler.sendEmptyMessage(1);
					return;
				}
			}
		}
	}

	/**
	 * A full list is accepted only when both server and error codes are zero and the login flag is
	 * positive. Any nonzero code shows the error text instead, and a zero-code reply without the
	 * login flag is ignored.
	 */
	@Override
	public void onPacketReceived(NetworkPacket n) {
		if (n.serverCode == 0 && n.errorCode == 0) {
			if (n.loginFlagG > 0) {

				quotes = n.stocks;

				uiHandler.sendEmptyMessage(0);
			}
		} else {
			host.showMessage(3, n.errorText);
		}
	}

	/**
	 * Writes the text and colors of one cell from one quote field chosen by the column type. A
	 * null field or the string "0" shows "--" in white. A type with no branch here only resets the
	 * background and keeps the old text.
	 */
	void fillCell(int type, StockInfo info, int row, int col) {
		// The background is reset to white first, so only setCellColor can leave a highlighted
		// background for this pass.
		rows[row].cellColors[col] = Color.WHITE;
		if (type == 0) {
			rows[row].cells[col] = info.name;

			if (info.marketType != null
					&& info.marketType.equals("05")) {
				rows[row].textColors[col] = Color.CYAN;
			} else {
				rows[row].textColors[col] = Color.WHITE;
			}
		} else if (type == 4) {
			if (info.bidPrice != null && !info.bidPrice.equals("0")) {
				setCellColor(info, row, col, info.bidPrice);
				rows[row].cells[col] = UIFace.formatValue(info.marketType,
						info.bidPrice);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 8) {
			// The change amount takes its sign and color from quoteDate: "+" or "*" give a "+"
			// prefix in red, "-" or "/" give a "-" prefix in green. The raw marker is kept in the
			// row's sign field.
			String prefix = "";
			if (info.amount != null && !info.amount.equals("0")) {
				if (info.quoteDate.equals("+") || info.quoteDate.equals("*")) {
					prefix = "+";
					rows[row].textColors[col] = Color.RED;
				} else if (info.quoteDate.equals("-") || info.quoteDate.equals("/")) {
					prefix = "-";
					rows[row].textColors[col] = Color.GREEN;
				} else {
					rows[row].textColors[col] = Color.WHITE;
				}
				rows[row].sign = info.quoteDate;
				rows[row].cells[col] = prefix
						+ UIFace.formatValue(info.marketType, info.amount);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 17) {
			if (info.snapshot != null && !info.snapshot.equals("0")) {
				if (info.quoteDate.equals("*") || info.quoteDate.equals("+")) {
					rows[row].textColors[col] = Color.RED;
				} else if (info.quoteDate.equals("/") || info.quoteDate.equals("-")) {
					rows[row].textColors[col] = Color.GREEN;
				} else {
					rows[row].textColors[col] = Color.WHITE;
				}
				rows[row].cells[col] = UIFace.formatValue(info.marketType,
						info.snapshot);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 12) {
			// The text starts yellow but is replaced on both paths: green when board is "0", red
			// otherwise, and white for the "--" case.
			rows[row].textColors[col] = Color.YELLOW;
			if(info.industry != null && !info.industry.equals("0")) {
				if(info.board.equals("0")) {
					rows[row].textColors[col] = Color.GREEN;
				} else {
					rows[row].textColors[col] = Color.RED;
				}
				
				rows[row].cells[col] = UIFace.formatVolume(info.marketType, info.industry);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 7) {
			rows[row].textColors[col] = Color.YELLOW;
			if(info.turnover != null && !info.turnover.equals("0")) {
				rows[row].cells[col] = UIFace.formatVolume(info.marketType, info.turnover);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 10) {
			// Scales by ten thousand and adds the localized million word; for example highPrice
			// "123456" gives 12.3456, shown as "12.35" followed by that word.
			rows[row].textColors[col] = Color.YELLOW;
			if (info.highPrice != null && !info.highPrice.equals("0")) {
				SystemMessage message = SystemMessage.getInstance();
				rows[row].cells[col] = String.format("%1.2f", Float.parseFloat(info.highPrice) / 10000.0f)
						+ message.getMessage("MILLION");
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 22) {
			rows[row].textColors[col] = Color.YELLOW;
			// Shows highPrice divided by openPrice with two decimals; openPrice must be present
			// and not "0" so the divisor is nonzero.
			if (info.openPrice != null && !info.openPrice.equals("0") && info.highPrice != null) {
				rows[row].cells[col] = String.format("%1.2f",
						Float.parseFloat(info.highPrice) / Float.parseFloat(info.openPrice));
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 5) {
			if (info.askPrice != null && !info.askPrice.equals("0")) {
				setCellColor(info, row, col, info.askPrice);
				rows[row].cells[col] = UIFace.formatValue(info.marketType,
						info.askPrice);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 11) {
			rows[row].textColors[col] = Color.YELLOW;
			if (info.lowPrice != null && !info.lowPrice.equals("0")) {
				SystemMessage message = SystemMessage.getInstance();
				rows[row].cells[col] = String.format("%1.2f", Float.parseFloat(info.lowPrice) / 10000.0f)
						+ message.getMessage("MILLION");
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 23) {
			rows[row].textColors[col] = Color.YELLOW;
			if (info.closePrice != null && !info.closePrice.equals("0") && info.lowPrice != null) {
				rows[row].cells[col] = String.format("%1.2f",
						Float.parseFloat(info.lowPrice) / Float.parseFloat(info.closePrice));
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else	if(type == 6) {
			if (info.volume != null && !info.volume.equals("0")) {
				setCellColor(info, row, col, info.volume);
				rows[row].cells[col] = UIFace.formatValue(info.marketType,
						info.volume);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 25) {
			rows[row].textColors[col] = Color.YELLOW;
			if (info.prevClose != null && !info.prevClose.equals("0") && info.turnover != null) {
				rows[row].cells[col] = String.format("%1.2f",
						Float.parseFloat(info.turnover) / Float.parseFloat(info.prevClose));
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 9) {
			if (info.cap != null && !info.cap.equals("0")) {
				setCellColor(info, row, col, info.cap);
				rows[row].cells[col] = UIFace.formatValue(info.marketType,
						info.cap);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if (type == 3) {
			// For market types "01" or "02" on exchange "ZZ" the value is scaled by one hundred
			// million with the billion word, e.g. "250000000" gives "2.50". In that branch
			// setCellColor is not called, so no color is set for this cell in this pass.
			if (info.lastPrice != null && !info.lastPrice.equals("0")) {
				if ((info.marketType.equals("01") || info.marketType
						.equals("02"))
						&& info.exchange.equals("ZZ")) {
					SystemMessage message = SystemMessage.getInstance();
					rows[row].cells[col] = String.format("%1.2f",
							Float.parseFloat(info.lastPrice) / 100000000.0f)
							+ message.getMessage("BILLION");
				} else {
					setCellColor(info, row, col, info.lastPrice);
					rows[row].cells[col] = UIFace.formatValue(info.marketType,
							info.lastPrice);
				}
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if(type == 2) {
			if (info.prevClose != null && !info.prevClose.equals("0")) {
				setCellColor(info, row, col, info.prevClose);
				rows[row].cells[col] = UIFace.formatValue(info.marketType,
						info.prevClose);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if(type == 16) {
			rows[row].textColors[col] = Color.YELLOW;
			if (info.detail != null && !info.detail.equals("0")) {
				rows[row].cells[col] = info.detail;
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if(type == 21) {
			rows[row].textColors[col] = Color.YELLOW;
			if (info.shortName != null && info.turnover != null
					&& !info.turnover.equals("0") && !info.shortName.equals("0")) {
				// The ratio is shortName divided by turnover, and for market types "07" and "08"
				// it is further divided by a positive pageSize. A parse failure leaves the ratio
				// at 0, which is shown as "--".
				float ratio = 0.0f;
				try {
					ratio = Float.parseFloat(info.shortName)/Float.parseFloat(info.turnover);
					if(info.marketType.equals("07") || info.marketType.equals("08")) {
						if(info.pageSize > 0) {
							ratio /= info.pageSize;
						}
					}
				} catch (Exception ignore) {
					ratio = 0.0f;
				}
				if (ratio == 0) {
					rows[row].cells[col] = "--";
				} else {
					rows[row].cells[col] = String.format("%1.2f", ratio);
				}
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if(type == 19) {
			if (info.buyCount != null && !info.buyCount.equals("0")) {
				rows[row].textColors[col] = Color.GREEN;
				rows[row].cells[col] = UIFace.formatVolume(info.marketType, info.buyCount);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if(type == 20) {
			if (info.sellCount != null && !info.sellCount.equals("0")) {
				rows[row].textColors[col] = Color.RED;
				rows[row].cells[col] = UIFace.formatVolume(info.marketType, info.sellCount);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if(type == 24) {
			rows[row].textColors[col] = Color.YELLOW;
			if (info.change != null && !info.change.equals("0")) {
				rows[row].cells[col] = UIFace.formatValue(info.marketType, info.change);
			} else {
				rows[row].textColors[col] = Color.WHITE;
				rows[row].cells[col] = "--";
			}
		} else if(type == 14) {
			rows[row].textColors[col] = Color.YELLOW;
			// Unlike the other types, region is formatted without a null or "0" check.
			rows[row].cells[col] = UIFace.formatVolume(info.marketType, info.region);
		} else if (type == 1) {
			// Builds a three-part "a:b:c" text from sector2, status and quote, putting "00" in
			// place of any null part.
			StringBuffer text = new StringBuffer();
			text.append(info.sector2 == null ? "00" : info.sector2)
					.append(":")
					.append(info.status == null ? "00" : info.status)
					.append(":")
					.append(info.quote == null ? "00" : info.quote);

			rows[row].textColors[col] = Color.YELLOW;
			rows[row].cells[col] = text.toString();

		}
	}

	// a value equal to peRatio or pbRatio gets a highlighted background,
	// any other value is colored against the change value
	private void setCellColor(StockInfo info, int row, int col, String value) {
		// peRatio is tested first, so a value equal to both ratios gets the peRatio background.
		if (info.peRatio.equals(value) || info.pbRatio.equals(value)) {
			
			if(info.peRatio.equals(value)) {
				rows[row].cellColors[col] = 0xff990000;
			} else if(info.pbRatio.equals(value)) {
				rows[row].cellColors[col] = 0xff009900;
			}
			rows[row].textColors[col] = Color.WHITE;
		} else {
			rows[row].textColors[col] = UIFace.compareValues(info.change, value);
		}
	}

	/**
	 * Can be called again to rebuild the table: rootLayout is reused and emptied, while every
	 * header, scroll view and table is created anew.
	 */
	public void recreateConnections() {
		if (rootLayout == null) {
			rootLayout = new LinearLayout(context);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
		}
		rootLayout.removeAllViews();

		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		addHeaderColumn(0, headerLayout);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.HORIZONTAL);
		// Column 0 sits outside headerScroll, so its header stays fixed while columns 1 onward
		// scroll sideways.
		for (int i = 1; i < columnCount; i++) {
			addHeaderColumn(i, headerContent);
		}
		headerScroll = new HorizontalScrollView(context);
		headerScroll.setVerticalScrollBarEnabled(false);
		headerScroll.setHorizontalScrollBarEnabled(false);
		// The same touch listener is set on headerScroll, verticalScroll and bodyScroll.
		headerScroll.setOnTouchListener(touchListener);
		headerScroll.addView(headerContent);
		headerLayout.addView(headerScroll);
		rootLayout.addView(headerLayout);

		verticalScroll = new ScrollView(context);
		verticalScroll.setVerticalScrollBarEnabled(false);
		verticalScroll.setHorizontalScrollBarEnabled(false);
		verticalScroll.setOnTouchListener(touchListener);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A weight of 1 lets the body take the height left below the header row.
		params.weight = 1.0f;
		rootLayout.addView(verticalScroll, params);

		LinearLayout layoutHolder = new LinearLayout(context);
		layoutHolder.setOrientation(LinearLayout.HORIZONTAL);
		
		verticalScroll.addView(layoutHolder);

		// Both tables receive the same rows array, and the boolean picks the left one; rows must
		// be built before this call or the tables get null.
		leftTable = new RowBarView(this, host.getActivity(), true);
		leftTable.setTextMetrics((int) textSize, padding);
		leftTable.setRows(rows);
		layoutHolder.addView(leftTable);

		bodyScroll = new HorizontalScrollView(context);
		bodyScroll.setVerticalScrollBarEnabled(false);
		bodyScroll.setHorizontalScrollBarEnabled(false);
		bodyScroll.setOnTouchListener(touchListener);

		rightTable = new RowBarView(this, host.getActivity(), false);
		rightTable.setTextMetrics((int) textSize, padding);
		rightTable.setRows(rows);
		bodyScroll.addView(rightTable);

		layoutHolder.addView(bodyScroll);
		
		setMainView(rootLayout);
	}

	VelocityTracker velocityTracker;
	int touchX;
	int touchY;

	ScrollView verticalScroll;

	HorizontalScrollView headerScroll;
	HorizontalScrollView bodyScroll;

	RowBarView leftTable;
	RowBarView rightTable;

	LinearLayout headerLayout;

	LinearLayout headerContent;

	View emptyView;

	private View.OnTouchListener touchListener;

	/**
	 * Adds one clickable header cell made of the column title and a sort indicator to the given
	 * row. The container's id is the column index and the title's id is 10 plus that index.
	 */
	void addHeaderColumn(int col, LinearLayout head) {
		LinearLayout v = new LinearLayout(context);
		v.setOrientation(LinearLayout.HORIZONTAL);

		v.setId(col);
		TextView text = UIFace.createTextViewWithBackground(context,
				columnTitles[col], (int) textSize, false, Color.WHITE,
				false, -999, android.view.Gravity.CENTER);
		text.setId(10 + col);
		v.addView(text);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		textParams.leftMargin = (int) (textSize / 4.0f);

		// sort indicator next to the column title
		if (col == this.sortColumn) {
			// Direction 1 draws indicator style 2 and direction 2 draws style 1; the sorted column
			// gets no indicator for any other direction, while unsorted columns get style 0.
			if (this.sortDirection == 1) {
				v.addView(UIFace.createPairLayout(context, 2, (int) textSize), textParams);
			} else if (this.sortDirection == 2) {
				v.addView(UIFace.createPairLayout(context, 1, (int) textSize), textParams);
			}
		} else {
			v.addView(UIFace.createPairLayout(context, 0, (int) textSize), textParams);
		}

		v.setOnClickListener(new SortToggleClickListener(this));

		v.setGravity(Gravity.CENTER);

		v.setBackgroundResource(DrawableIds.title_bar);

		// Width is the title width plus two paddings, or three for column 0; with a title width of
		// 40 and padding 10, column 0 is 70 pixels and the others are 60.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				columnWidths[col] + padding * (col == 0 ? 3 : 2),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A one-pixel left margin leaves a gap between adjacent header cells.
		params.leftMargin = 1;
		head.addView(v, params);
	}

	/**
	 * Touches with either of the two listed ids lock the activity to portrait and report the event
	 * as consumed; all other ids are left to other handlers.
	 */
	@Override
	public boolean handleTouch(int id, View v, MotionEvent m, String[] params) {
		if (id == 400009
				|| id == 400002) {
			host.getActivity()
					.setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setEditable(boolean active) {
	}

	/**
	 * Id 1 tells the host to complete step 9 with the listener given to the constructor; every id
	 * is reported as handled.
	 */
	@Override
	public boolean canHandle(int id) {
		if (id == 1) {
			host.onComplete(9, listener);
		}
		return true;
	}

	@Override
	public void release() {
		super.release();
	}
	
	/**
	 * Sorts r in place with a comparator chosen by the selected column's type. Types without a
	 * branch here, such as 10, 11, 14 or 19 to 25, leave r unchanged.
	 */
	void sortRows(QuoteRow[] r, int selection, boolean ascending) {
		int type = columnTypes[selection];
		if(type == 0) {
			Arrays.sort(r, new SignedNumericComparator(this, selection, ascending));
		} else if(type == 4) {
			Arrays.sort(r, new TextColumnComparator(this, selection, ascending));
		} else if(type == 8) {
			Arrays.sort(r, new PlusStrippingComparator(this, selection, ascending));
		} else if(type == 17) {
			Arrays.sort(r, new SignedPercentComparator(this, selection, ascending));
		} else if(type == 16) {
			Arrays.sort(r, new PercentStrippingComparator(this, selection, ascending));
		} else if(type == 7) {
			Arrays.sort(r, new DefaultColumnComparator(this, selection, ascending));
		} else if(type == 9) {
			Arrays.sort(r, new PlainColumnComparator(this, selection, ascending));
		} else if(type == 5) {
			Arrays.sort(r, new ReverseColumnComparator(this, selection, ascending));
		} else if(type == 6) {
			Arrays.sort(r, new AscendingColumnComparator(this, selection, ascending));
		} else if(type == 1) {
			Arrays.sort(r, new NumericColumnComparator(this, selection, ascending));
		} else if(type == 3) {
			Arrays.sort(r, new QuoteColumnComparator(this, selection, ascending));
		} else if(type == 2) {
			Arrays.sort(r, new PriceColumnComparator(this, selection, ascending));
		} else if(type == 12) {
			Arrays.sort(r, new VolumeColumnComparator(this, selection, ascending));
		}
	}
	
	/**
	 * A null operand is treated as the empty string, and descending order swaps the operands
	 * rather than negating the result.
	 */
	int compareText(String left, String right, boolean ascending) {
		int count = 0;

		try {
			if (left == null) {
				left = "";
			}

			if (right == null) {
				right = "";
			}

			if (ascending) {
				count = left.compareTo(right);
			} else {
				count = right.compareTo(left);
			}
		} catch (Exception ignore) {
			
		}
		
		return count;
	}
	
	/**
	 * A value that does not parse, including null or "--", counts as 0.0. For example "--" against
	 * "3.5" ascending compares 0.0 with 3.5 and returns a negative number, so placeholder cells
	 * sort before positive values.
	 */
	final int compareNumeric(String left, String right, boolean ascending) {
		int count = 0;

		try {
			Double p0 = null;
			try {
				p0 = Double.parseDouble(left);
			} catch (Exception e) {
				p0 = 0.0;
			}

			Double p1 = null;
			try {
				p1 = Double.parseDouble(right);
			} catch (Exception e) {
				p1 = 0.0;
			}

			// Descending order swaps the Double operands, which keeps the result consistent for
			// every parsed value.
			if (ascending) {
				count = p0.compareTo(p1);
			} else {
				count = p1.compareTo(p0);
			}
		} catch (Exception e) {
			count = 0;
		}

		return count;
	}

	private LinearLayout rootLayout;
	
	/**
	 * Reports a network event as an error message built from the server, the filter and a value
	 * extracted from msg.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server s, String filter,
			String msg) {
		host.showMessage(3, messages.getMessage("ERROR_PUBLISH_TIMEOUT", s.toString(), filter) + " == " + ValueFormatter.extractFunValue(msg));
	}
	
	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server s, String filter, String msg,
			int p3, boolean p4) {
		
	}

	/**
	 * Returns no view; this page sets its content through setMainView in recreateConnections.
	 */
	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public IProductType.ProductType getProductType() {
		return productType;
	}

	@Override
	public void setProductType(IProductType.ProductType type) {
		productType = type;
	}
}
