/*
 * Shows a cross-rate table for one currency group. refresh asks the host for the group's quotes,
 * and onPacketReceived turns the reply into a base row plus one row per product, fills rateTable
 * and posts MSG_LOAD so that UpdateHandler builds the views and starts RateRefreshTask. After
 * that, onData decodes each pushed quote into its product and sets ratesDirty, and the background
 * loop recomputes rows and rates from there. The header, the fixed left grid and the horizontally
 * scrolling grid are all given the rows, columnWidths and font metrics held here. The three touch
 * listeners read and write this view's touch and selection fields to keep scrolling and
 * highlighting in step.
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

import com.drateto.R;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.utility.OrderHelper;

import java.math.BigDecimal;

public class ExchangeView extends BaseScreenView implements NetworkListener, ResponseListener {

    /**
     * Number of products in the last reply; rows holds one more than this, the extra being the
     * base row at index 0.
     */
    private int columnCount;
    /**
     * Display labels from onRefresh: indexes 0 and 1 hold the FUND and USDD labels and index k + 2
     * the label of products[k], and computeColumnWidths sizes one width per entry.
     */
    private String[] titles;
    StockInfo[] products;

    /**
     * Row 0 is the fixed base row and row i + 1 mirrors products[i]; the touch listeners index
     * this array both by row and by selected column.
     */
    StockRow2[] rows;
    BarTableView scrollGrid;

    BarTableView fixedGrid;
    BarHeaderView headerView;

    HorizontalScrollView headerScroll;
    HorizontalScrollView gridScroll;
    ScrollView verticalScroll;
    /**
     * Set by grid and header taps; a header tap sets selectedRow to -1.
     */
    int selectedRow;
    int selectedColumn;
    /**
     * 1 after a press and reset to 0 after a grid tap or a header drag; the grid listener sets 2
     * once movement passes 2 pixels, and a tap counts only when the press is released while this
     * is still 1.
     */
    int touchMode = 0;
    int selectedIndex = 0;
    /**
     * Shared by all three listeners, which create the tracker lazily and recycle and null it at
     * the end of each gesture.
     */
    View touchedView;
    VelocityTracker velocityTracker;
    /**
     * Each listener keeps its own last x, so deltas from one view are not measured against
     * another's; lastTouchY is shared.
     */
    int lastTouchX;
    int lastTouchXGrid;
    int lastTouchXHeader;
    int lastTouchY;


    /**
     * Cross rates as text, indexed [row][column], filled through computeRate after each reply and
     * after each refresh pass.
     */
    String[][] rateTable;


    private float fontSize;
    /**
     * Width of one digit at fontSize, added on each side of a cell, so a cell is columnWidth + 2 ×
     * cellPadding + 1 pixels wide.
     */
    int cellPadding;
    Context context;

    private LinearLayout rootLayout;



    private static int MSG_RATE = 2;

    private SystemMessage messages;

    /**
     * While set, the refresh loop skips its work but keeps polling.
     */
    boolean refreshPaused;
    /**
     * Volatile because RateRefreshTask reads it on its own thread; clearing it ends that loop at
     * its next check.
     */
    volatile boolean running;

    private String groupCode;

    private boolean landscape = false;

    /**
     * UpdateHandler acts on these two codes: MSG_LOAD builds the views and starts refreshing,
     * MSG_REDRAW repaints.
     */
    static int MSG_LOAD = 0;
    static int MSG_REDRAW = 1;
    /**
     * Static, so shared by every instance; true while a delayed RedrawTask is pending, which keeps
     * at most one of them queued.
     */
    static boolean redrawScheduled = false;

    Runnable redrawTask = new RedrawTask(this);
    Handler handler = new UpdateHandler(this);
    MobileInfo mobileInfo;


    private View.OnTouchListener verticalTouchListener = new VerticalTouchListener(this);
    private View.OnTouchListener gridTouchListener = new GridTouchListener(this);
    private View.OnTouchListener headerTouchListener = new HeaderTouchListener(this);

    MiddleController host;

    private PageView listener;



    /**
     * Set by onData for pushes to any product but the first; the refresh loop works only while it
     * is set, and MSG_REDRAW handling clears it.
     */
    boolean ratesDirty;

    public ExchangeView(MiddleController host, PageView listener, String groupCode, String title) {

        super(host);
        this.host = host;
        this.listener = listener;
        this.groupCode = groupCode;
        context = host.getActivity();
        messages = SystemMessage.getInstance();
        mobileInfo = MobileInfo.getInstance();

        // landscape is still false here, so the portrait variant 1 is used.
        int variant = this.landscape ? 2 : 1;
        this.fontSize = UIFace.scaleByScreenWidth(this.context, variant, 18);
        // cellPadding is the measured width of a single "9" at that font size.
        this.cellPadding = OrderHelper.measureTextWidth("9", this.fontSize);

    }

    @Override
    public View createView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public void refresh() {
        // Shows the loading message, then asks for the group's data, passing this view as the
        // callback.
        host.sendRequest(messages.getMessage("DATA_LOAD"));
        host.requestDataFull(this, RequestBuilder.getInstance().build(groupCode, 0, 100), "STK", 100000, NetworkHandle.Server.QUERY);
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String method, String message) {
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String method, String message, int size, boolean error) {
    }

    @Override
    public boolean canHandle(int action) {
        // Rebuilds the layout on each call and always reports the action as not handled.
        buildViews();
        return false;
    }

    @Override
    public void setMode(int mode) {
    }

    /**
     * Returns the current products array itself, so onRefresh keeps working on the same array.
     */
    public StockInfo[] recreateConnections() {
        return this.products;
    }

    public void onRefresh() {
        products = recreateConnections();

        // A reply with n products gives n + 2 titles; products must already be set, or this line
        // throws NullPointerException.
        String[] codes = new String[2 + products.length];
        titles = new String[codes.length];
        for (int i = 2; i < codes.length; i++) {
            codes[i] = products[i - 2].code;
        }
        // The loop above starts at 2, so these two fixed labels fill the first two slots.
        codes[0] = "FUND";
        codes[1] = "USDD";

        for (int i = 0; i < codes.length; i++) {
            this.titles[i] = SystemMessage.getInstance().getMessage(codes[i]);
        }
    }

    /**
     * Lays out, from top to bottom: the portrait title bar, the header row, a weighted scroll area
     * with the fixed and scrolling grids side by side, and the portrait bottom menu. rows,
     * columnCount, columnWidths and titles must already be set, as onPacketReceived does before it
     * posts MSG_LOAD.
     */
    public void buildViews() {

        rootLayout = this.getMainLayout();
        headerView = new BarHeaderView(this, host.getActivity());
        headerView.updateSize((int) this.fontSize, cellPadding);
        headerView.setRows(rows);
        headerView.setColumnCount(columnCount);
        headerView.setColumnWidths(columnWidths);

        ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (landscape == false) {
            rootLayout.addView(createHeader(messages.getMessage("INCROSS"), 3), 0, viewLayoutParams);
            setHeaderButtonText(600002, messages.getMessage("RTDIA"));
        }

        this.headerContainer = new LinearLayout(context);

        this.headerContainer.setOrientation(LinearLayout.HORIZONTAL);

        // The first header cell sits outside headerScroll, so it stays put while the rest of the
        // header scrolls with the grid.
        addHeaderCell(0, headerContainer, headerView.getRowHeight());
        headerScroll = new HorizontalScrollView(context);

        headerScroll.setVerticalScrollBarEnabled(false);
        headerScroll.setHorizontalScrollBarEnabled(false);
        headerScroll.setOnTouchListener(headerTouchListener);

        // Every column width is equal, so this equals one cell: a 60-pixel width with 5-pixel
        // padding gives 60 + 10 + 1 = 71.
        headerScroll.addView(headerView, columnWidths[1] + cellPadding * 2 + 1, headerView.getRowHeight());
        headerContainer.addView(headerScroll);
        rootLayout.addView(headerContainer);

        verticalScroll = new ScrollView(context);
        verticalScroll.setVerticalScrollBarEnabled(false);
        verticalScroll.setHorizontalScrollBarEnabled(false);
        verticalScroll.setOnTouchListener(verticalTouchListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the grid area take the height left between the header row and the bottom
        // menu.
        layoutParams.weight = 1.0f;
        rootLayout.addView(verticalScroll, layoutParams);

        LinearLayout gridContainer = new LinearLayout(context);
        gridContainer.setOrientation(LinearLayout.HORIZONTAL);
        verticalScroll.addView(gridContainer);

        // fixedGrid (flag true) stays at the left, while scrollGrid (flag false) sits inside
        // gridScroll, which the listeners scroll by the same amounts as headerScroll.
        fixedGrid = new BarTableView(this, host.getActivity(), true);
        fixedGrid.updateSize((int) this.fontSize, cellPadding);
        fixedGrid.setRows(rows);
        fixedGrid.setColumnCount(columnCount);
        fixedGrid.setColumnWidths(columnWidths);
        gridContainer.addView(fixedGrid);

        gridScroll = new HorizontalScrollView(context);
        gridScroll.setVerticalScrollBarEnabled(false);
        gridScroll.setHorizontalScrollBarEnabled(false);
        gridScroll.setOnTouchListener(gridTouchListener);

        scrollGrid = new BarTableView(this, host.getActivity(), false);
        scrollGrid.updateSize((int) this.fontSize, cellPadding);
        scrollGrid.setRows(rows);
        scrollGrid.setColumnCount(columnCount);
        scrollGrid.setColumnWidths(columnWidths);
        gridScroll.addView(scrollGrid);
        gridContainer.addView(gridScroll);

        if (landscape == false) {
            rootLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
        }
    }

    private LinearLayout headerContainer;

    /**
     * Builds a header cell for titles[column], made of a layout with id column that holds a label
     * with id column + 10, sized to that column's cell width and the given height.
     */
    private void addHeaderCell(int column, LinearLayout headerContainer, int cellHeight) {
        LinearLayout cellLayout = new LinearLayout(context);
        cellLayout.setOrientation(LinearLayout.HORIZONTAL);
        cellLayout.setId(column);
        String cellText = this.titles[column];
        TextView label = UIFace.createTextViewWithBackground(context, cellText, (int) this.fontSize, false, -1, false, -999, Gravity.CENTER);

        label.setId(column + 10);
        cellLayout.addView(label);

        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.gravity = Gravity.CENTER;
        cellParams.leftMargin = (int) (this.fontSize / 4.0f);
        cellLayout.setGravity(Gravity.CENTER);
        cellLayout.setBackgroundResource(R.drawable.ling_bg);
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(columnWidths[column] + cellPadding * 2 + 1, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapperParams.height = cellHeight;
        headerContainer.addView(cellLayout, wrapperParams);
    }

    /**
     * Fills one cell of rateTable and returns the same array. The diagonal gets "1.00", row 0
     * copies row[j].shortName, and other rows multiply row[j].shortName by row[i].value. A product
     * longer than five characters is cut to its first six, so 0.25 × 4.123456 = 1.03086400 becomes
     * "1.0308". A shorter result that contains an exponent is replaced by fixed text.
     */
    public String[][] computeRate(StockRow2[] row, int i, int j) {
        if (i == j) {
            rateTable[i][j] = "1.00";
        }
        else if (i == 0) {
            rateTable[i][j] = row[j].shortName;
        }
        else if (i != 0) {
            BigDecimal left = new BigDecimal(row[j].shortName);
            BigDecimal right = new BigDecimal(row[i].value);
            String result = left.multiply(right).toString();
            if (result.length() > 5) {
                rateTable[i][j] = result.substring(0, 6);
            }
            else if (result.indexOf("E") > -1) {
                rateTable[i][j] = "\u22520.0001";
            }
            else {
                rateTable[i][j] = result;
            }
        }
        else {
            rateTable[i][j] = "--";
        }
        return rateTable;
    }

    @Override
    public void onPacketReceived(NetworkPacket response) {

        // Only an error-free reply is used, and an error reply shows its text. A successful reply
        // with loginFlagG not above 0 only dismisses the progress.
        if (response.serverCode == 0 && response.errorCode == 0) {
            if (response.loginFlagG > 0) {
                this.products = response.stocks;
                onRefresh();
                this.columnCount = products.length;
                // One row per product plus the base row at index 0.
                rows = new StockRow2[columnCount + 1];

                rows[0] = new StockRow2(this);
                rows[0].code = "USDD";
                rows[0].name = messages.getMessage("USDD");
                rows[0].shortName = "1";
                rows[0].value = "1.00";
                rows[0].textColor = Color.WHITE;

                for (int i = 0; i < products.length; ++i) {
                    rows[i + 1] = new StockRow2(this);

                    rows[i + 1].code = products[i].code;
                    rows[i + 1].shortName = products[i].bidPrice;
                    rows[i + 1].name = products[i].name;

                    rows[i + 1].textColor = Color.WHITE;
                    // A non-numeric bid makes this throw NumberFormatException, and a zero bid
                    // makes the divide below throw ArithmeticException.
                    BigDecimal a = new BigDecimal(rows[i + 1].shortName);
                    BigDecimal b = new BigDecimal("1");
                    // These codes are quoted the other way round, so the price and its inverse swap places
                    if (products[i].code.equals("XEUD") || products[i].code.equals("GBPD")
                            || products[i].code.equals("AUDD") || products[i].code.equals("NZDD")) {
                        rows[i + 1].value = products[i].bidPrice;
                        rows[i + 1].shortName = b.divide(a, 10, BigDecimal.ROUND_FLOOR).toPlainString();
                    }
                    else {
                        rows[i + 1].shortName = products[i].bidPrice;
                        // value is 1/bid, floored to ten places: a bid of 4 gives 0.2500000000 and
                        // a bid of 3 gives 0.3333333333.
                        rows[i + 1].value = b.divide(a, 10, BigDecimal.ROUND_FLOOR).toPlainString();
                    }
                }
                // rows.length - 2 equals columnCount - 1, so the table is square: 5 products give
                // a 4 × 4 table.
                rateTable = new String [rows.length - 2][columnCount - 1];
                for (int i = 0; i < rows.length - 2; i++) {
                    for (int j = 0; j < columnCount - 1; j++) {
                        rateTable = computeRate(rows, i, j);
                    }
                }
                // Widths need titles, which onRefresh set above.
                computeColumnWidths();
                // View building is handed to the handler's thread rather than done here.
                handler.sendEmptyMessage(MSG_LOAD);
            } else {
                host.disconnect();
            }
        }
        else {
            host.showMessage(3, response.errorText);
        }
    }

    int[] columnWidths;

    /**
     * One width per title, each the measured width of "999999" at fontSize, so every column is the
     * same width and the listeners can divide by any single entry.
     */
    final void computeColumnWidths() {
        columnWidths = new int[titles.length];
        for (int i = 0; i < titles.length; i++) {
            columnWidths[i] = OrderHelper.measureTextWidth("999999", this.fontSize);
        }
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void onData(String product, byte[] message) {
        // Pushes are ignored until the first reply has set products. Only the first product with a
        // matching code is decoded. A push for products[0] posts MSG_RATE at once, and any other
        // push only sets ratesDirty, which leaves the recompute to the refresh loop's next
        // one-second pass.
        if (this.products == null) {
            return;
        }
        for (int i = 0; i < this.products.length; i++) {
            if (products[i].code.equals(product)) {
                QuoteDecoder.parsePush(products[i], message);
                if (i == 0) {
                    handler.sendEmptyMessage(MSG_RATE);
                }
                else {
                    ratesDirty = true;
                }
                break;
            }
        }
    }

    @Override
    public boolean handleTouch(int action, View view, MotionEvent message, String[] extra) {
        // Actions 400009 and 400002 return to portrait if landscape is set and otherwise report
        // completion to the host, and both return true; 400010 sets the host listener and falls
        // through to return false.
        switch (action) {
        case 400009:
        case 400002:
            if (true == this.landscape) {
                landscape = false;
                host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {
                host.onComplete(100008, listener);
            }
            return true;
        case 400010:
            host.setListener(9, listener);
        }
        return false;
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public void release() {
        // Clearing running ends the refresh loop at its next check, up to about a second later;
        // the host is then told to clear all product data.
        super.release();
        this.running = false;
        host.sendProductData("ClearAll", null, false);

    }
}
