/*
 * Shows a deal-volume breakdown for one product: a quote panel, a sortable table of prices with
 * their accumulated volume, and a bottom menu. refresh clears the table and sends a daily query.
 * onPacketReceived adopts the returned price and volume arrays, sizes the columns and posts
 * message 0, so DealVolumeHandler requests ticks. Pushed data arrives in onData, which prepends
 * qualifying records to dealList, folds new ticks into the row with the same price or appends a
 * row, re-sorts and posts a redraw. appendTick and swap keep the four table arrays parallel.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.StringResources;
import com.drateto.utility.OrderHelper;
import com.drateto.view.QuotePanel;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class DealVolumeView extends BaseScreenView implements IProductType, NetworkListener, ItemListener, ResponseListener, INetworkStatusListener
{
    /**
     * Set along with the other price doubles from the product's string fields whenever the product
     * has no source, in both onPacketReceived and onData.
     */
    double limitUpPrice;
    double limitDownPrice;
    int tradeCount;
    /**
     * Raw text of product.industry. totalVolume starts as its parsed value and is replaced by
     * updateTotalVolume once deals are loaded.
     */
    String totalVolumeText;
    double totalVolume;
    private IProductType.ProductType productType;
    /**
     * True only for OSF products that ValueFormatter accepts for ordering. When true, price widths
     * are measured with FuturesNumberView.
     */
    boolean futuresMode;
    /**
     * Deal records held as String arrays, with records from pushes inserted at the front.
     * updateTotalVolume compares column 3 as a grouping key and parses column 4 as a number.
     */
    ArrayList dealList;
    StockInfo product;
    /**
     * Parallel arrays with one entry per distinct price row: formatted price, volume text, numeric
     * price and numeric volume. They are null until a packet or push fills them, and refresh and
     * release clear them.
     */
    String[] priceStrings;
    String[] volumeStrings;
    double[] priceValues;
    long[] volumeValues;
    /**
     * Largest entry of volumeValues. It is taken from the packet, only raised by onData, and reset
     * to 0 on refresh.
     */
    long maxVolume;
    /**
     * 0 sorts by price descending, 1 by price ascending, 2 by volume descending and 3 by volume
     * ascending. refresh resets it to 0.
     */
    int sortMode;
    VolumeRowAdapter adapter;
    /**
     * Products the prev/next buttons step through. productIndex is the current product's position
     * in this list.
     */
    StockInfo[] productList;
    int productIndex;
    private LinearLayout headerLayout;
    double highPrice;
    double lowPrice;
    double openPrice;
    double closePrice;
    double referencePrice;
    /**
     * Threshold that column 4 of a pushed record must exceed to count. It is derived from
     * product.turnover and scaled by pageSize for market "06".
     */
    private int minVolume;
    /**
     * Receives messages 0 and 1 from this class, so that UI work runs on the handler's Looper
     * thread.
     */
    Handler dataHandler;
    /**
     * Passed with tick requests in place of this view. The daily query registers this view itself.
     */
    private NetworkListener networkListener;
    private Context context;
    MiddleController page;
    private PageView listener;
    SystemMessage systemMessage;
    private float density;
    QuotePanel detailView;
    /**
     * Horizontal padding equal to a quarter of density. Each header cell is its column width plus
     * twice this value.
     */
    int cellPadding;
    private String[] headerTitles;
    /**
     * Pixel widths of the four columns. Columns 0 and 3 only grow to fit their content, and
     * columns 1 and 2 are recomputed after each measurement pass, with column 2 taking the screen
     * width that is left.
     */
    int[] columnWidths;

    /**
     * Package-level bridge that lets the product click listeners reach the private loadProduct.
     */
    static void accessLoadProduct(DealVolumeView view, StockInfo stock, boolean select)
    {
        view.loadProduct(stock, select);
    }

    public DealVolumeView(MiddleController page, PageView listener)
    {
        super(page);
        int i = 0;
        this.minVolume = 0;
        // DealVolumeHandler calls the no-argument Handler constructor, so it binds to the Looper
        // of the thread that constructs this view.
        this.dataHandler = new DealVolumeHandler(this);
        this.networkListener = new ResultMessageListener(this);
        this.context = page.getActivity();
        this.page = page;
        this.listener = listener;
        this.systemMessage = SystemMessage.getInstance();
        // density is a screen-scaled text size. It is the font size for width measurements and
        // also sets the padding and the width of column 2.
        this.density = UIFace.scaleByScreen(this.context, 18);
        this.detailView = new QuotePanel(this.context, 1);
        // Example: a density of 36 gives a padding of 9 pixels.
        this.cellPadding = (int)(this.density / 4.0F);
        this.headerTitles = new String[] {"成價", " ", " ", "成量"};
        this.columnWidths = new int[this.headerTitles.length];
        // Every column starts at the measured width of the same sample text. For columns 0 and 3
        // this acts as a minimum that later measurements can only raise.
        for (; i < this.headerTitles.length; i++)
        {
            int width = OrderHelper.measureTextWidth("難難難9", this.density);
            if (this.columnWidths[i] < width)
                this.columnWidths[i] = width;
        }
    }

    @Override
    public void setMode(int mode)
    {
    }

    @Override
    public boolean canHandle(int command)
    {
        return false;
    }

    /**
     * Discards the aggregated table and resets sorting to price-descending before deciding what to
     * load. A product with a source, or one of market "05", skips the query and goes straight to
     * the layout, which then shows a message instead of the table.
     */
    @Override
    public void refresh()
    {
        this.priceStrings = null;
        this.volumeStrings = null;
        this.priceValues = null;
        this.volumeValues = null;
        this.maxVolume = 0L;
        this.sortMode = 0;
        if ((this.product != null) && (this.product.source == null) && (!this.product.marketType.equals("05")))
            onRefresh();
        else
            recreateConnections();
    }

    /**
     * Sets the shared QuoteDecoder default code before sending the request, so decoding is keyed
     * to this product. It then sends the daily query with this view registered as the listener, on
     * the server chosen from the product code.
     */
    private void onRefresh()
    {
        QuoteDecoder.defaultCode = this.product.code;
        this.page.sendRequest(this.systemMessage.getMessage("DATA_LOAD"));
        this.page.requestDataFull(this, RequestBuilder.getInstance().buildDailyQuery(this.product.code, this.product.marketType, "D"), "STK", 100000,
                NetworkHandle.Server.fromMarketCode(this.product.code));
    }

    /**
     * Appends the whole screen to the main layout in this order: header; then either the quote
     * panel and price table or a name line and a message; then the bottom menu. It reads product
     * fields without a null check, so a product must be loaded first.
     */
    public void recreateConnections()
    {
        LinearLayout mainLayout = getMainLayout();
        // Prev/next buttons appear only when there is more than one product to step through. Each
        // button is half of the page dimension returned for 300001.
        if ((this.productList != null) && (this.productList.length > 1))
        {
            int buttonWidth = this.page.getDimensionForCode(300001) / 2;
            LinearLayout buttonLayout = new LinearLayout(this.context);
            buttonLayout.setOrientation(0);
            Button prevButton = new Button(this.context);
            applyButtonStyle(prevButton);
            prevButton.setWidth(buttonWidth);
            prevButton.setTextColor(-1);
            prevButton.setText(StringResources.menu_header_pre);
            prevButton.setOnClickListener(new PrevProductClickListener2(this));
            Button nextButton = new Button(this.context);
            applyButtonStyle(nextButton);
            nextButton.setWidth(buttonWidth);
            nextButton.setTextColor(-1);
            nextButton.setText(StringResources.menu_header_next);
            nextButton.setOnClickListener(new NextProductClickListener2(this));
            buttonLayout.addView(prevButton);
            buttonLayout.addView(nextButton);
            mainLayout.addView(createHeaderWithButtons(this.systemMessage.getMessage("DEAL_VOL_STAT_TITLE"), 7, null, buttonLayout));
        }
        else
        {
            mainLayout.addView(createHeader(this.systemMessage.getMessage("DEAL_VOL_STAT_TITLE"), 5));
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Weight 1 makes the list or the placeholder
        // take the space left above the bottom menu.
        LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(-1, -2);
        fillParams.weight = 1.0F;
        if ((this.product.source == null) && (!this.product.marketType.equals("05")))
        {
            mainLayout.addView(this.detailView.buildView(), new LinearLayout.LayoutParams(-1, this.detailView.getRowHeight()));
            // The table is built only when there is at least one price row. Otherwise an empty
            // weighted View holds the space.
            if ((this.priceStrings != null) && (this.priceStrings.length > 0))
            {
                this.headerLayout = new LinearLayout(this.context);
                this.headerLayout.setOrientation(0);
                buildHeaderRow();
                mainLayout.addView(this.headerLayout);
                ListView listView = new ListView(this.context);
                listView.requestFocus();
                listView.setClipChildren(false);
                listView.setDividerHeight(0);
                // A new adapter is created on each rebuild, and SortHeaderClickListener2 and
                // DealVolumeHandler use whichever one is current.
                this.adapter = new VolumeRowAdapter(this, this.context);
                listView.setAdapter(this.adapter);
                listView.setVerticalScrollBarEnabled(false);
                listView.setSelector(DrawableIds.null_list_selector);
                listView.setItemsCanFocus(false);
                mainLayout.addView(listView, fillParams);
            }
            else
            {
                mainLayout.addView(new View(getActivity()), fillParams);
            }
        }
        else
        {
            LinearLayout nameLine = new LinearLayout(this.context);
            nameLine.setOrientation(0);
            nameLine.addView(UIFace.createScaledTextView(this.context, this.product.name + "(" + this.product.code + ")", 18, 1,
                    ValueFormatter.getPriceColor(this.product), false, -999, 17, DeviceInfo.getScreenWidth(this.context)));
            mainLayout.addView(nameLine);
            // Market "05" gets the unsupported-product message. Any other product reaching this
            // branch has a source, and that text is shown instead.
            if ((this.product.marketType != null) && (this.product.marketType.equals("05")))
            {
                mainLayout.addView(UIFace.createTextView(this.context, this.systemMessage.getMessage("NO_SUPPORT_PRODUCT_FUNCTION"), -65536), fillParams);
            }
            else
            {
                mainLayout.addView(UIFace.createTextView(this.context, this.product.source, -65536), fillParams);
            }
        }
        mainLayout.addView(getBottomMenuView(null, this.product));
    }

    /**
     * Rebuilds the four header cells in place. Each cell gets its column index as its id, so
     * SortHeaderClickListener2 can tell which column was tapped.
     */
    final void buildHeaderRow()
    {
        this.headerLayout.removeAllViews();
        int markerSize = (int)UIFace.scaleByScreen(this.context, 18);
        for (int m = 0; m < this.columnWidths.length; m++)
        {
            LinearLayout cell = new LinearLayout(this.context);
            cell.setOrientation(0);
            cell.setId(m);
            cell.addView(UIFace.createTextViewWithBackground(this.context, this.headerTitles[m], 18, true, -1, false, -999, 17));
            LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(-2, -2);
            markerParams.gravity = 17;
            markerParams.leftMargin = (markerSize / 4);
            // Only columns 0 and 3 get a marker, and only once their numeric array exists.
            // createPairLayout gets 2 when that column is sorted descending, 1 when ascending, and
            // 0 when the other column is the sort key.
            if ((m == 0) && (this.priceValues != null))
            {
                if (this.sortMode == 0)
                {
                    cell.addView(UIFace.createPairLayout(this.context, 2, markerSize), markerParams);
                }
                else if (this.sortMode == 1)
                {
                    cell.addView(UIFace.createPairLayout(this.context, 1, markerSize), markerParams);
                }
                else
                {
                    cell.addView(UIFace.createPairLayout(this.context, 0, markerSize), markerParams);
                }
            }
            else if ((m == 3) && (this.volumeValues != null))
            {
                if (this.sortMode == 2)
                    cell.addView(UIFace.createPairLayout(this.context, 2, markerSize), markerParams);
                else if (this.sortMode == 3)
                    cell.addView(UIFace.createPairLayout(this.context, 1, markerSize), markerParams);
                else
                    cell.addView(UIFace.createPairLayout(this.context, 0, markerSize), markerParams);
            }
            cell.setOnClickListener(new SortHeaderClickListener2(this));
            cell.setGravity(17);
            cell.setBackgroundResource(DrawableIds.title_bar);
            // Example: a column width of 120 with cellPadding 9 gives a 138-pixel cell, plus the
            // 1-pixel left margin.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(this.columnWidths[m] + 2 * this.cellPadding, -2);
            cellParams.leftMargin = 1;
            this.headerLayout.addView(cell, cellParams);
        }
    }

    /**
     * Returns true for the three ids it consumes. 400009 and 400002 register the stored listener
     * with the page under 9, and 400011 opens the product popup menu. Any other id returns false
     * so the caller can handle it.
     */
    @Override
    public boolean handleTouch(int id, View view, MotionEvent event, String[] params)
    {
        boolean handled = true;
        if ((id != 400009) && (id != 400002))
        {
            if (id == 400011)
                showPopupMenu(this.product, this.listener);
            else
                handled = false;
        }
        else
        {
            this.page.setListener(9, this.listener);
        }
        return handled;
    }

    /**
     * Reports the failure through the page. The message joins the ERROR_PUBLISH_TIMEOUT text,
     * formatted with server and sn, to the value extracted from the message.
     */
    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String sn, String message)
    {
        this.page.showMessage(3, this.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), sn) + " == " + ValueFormatter.extractFunValue(message));
    }

    /**
     * Accepts the packet only when both serverCode and errorCode are 0. Otherwise it shows the
     * packet's error text and posts nothing. On success it posts message 0, which makes
     * DealVolumeHandler request ticks, even when the packet has no rows.
     */
    @Override
    public void onPacketReceived(NetworkPacket packet)
    {
        if ((packet.serverCode == 0) && (packet.errorCode == 0))
        {
            this.detailView.setItem(this.product);
            if (packet.loginFlagG > 0)
            {
                // Copies the product's quote strings into the double fields. parseDouble throws on
                // a null or non-numeric value, while a bad board only sets tradeCount to 0.
                if (this.product.source == null)
                {
                    this.highPrice = Double.parseDouble(this.product.cap);
                    this.lowPrice = Double.parseDouble(this.product.askPrice);
                    this.openPrice = Double.parseDouble(this.product.volume);
                    this.closePrice = Double.parseDouble(this.product.bidPrice);
                    this.referencePrice = Double.parseDouble(this.product.change);
                    this.limitUpPrice = Double.parseDouble(this.product.peRatio);
                    this.limitDownPrice = Double.parseDouble(this.product.pbRatio);
                    try
                    {
                        this.tradeCount = Integer.parseInt(this.product.board);
                    }
                    catch (Exception e)
                    {
                        this.tradeCount = 0;
                    }
                }
                // The packet's arrays are taken by reference, so the formatting below rewrites
                // packet.priceStrings in place. volumeTexts exists only to measure column 3 and is
                // not stored.
                this.priceStrings = packet.priceStrings;
                this.volumeStrings = packet.volumeStrings;
                String[] volumeTexts = new String[this.volumeStrings.length];
                this.priceValues = packet.priceValues;
                this.volumeValues = packet.volumeValues;
                this.maxVolume = packet.maxVolume;
                // A null turnover keeps the previous minVolume. Example for market "06": turnover
                // 1.5 with pageSize 1000 gives a threshold of 1500.
                if (this.product.turnover != null)
                {
                    // market "06" volumes are scaled by the page size
                    if (this.product.marketType.equals("06"))
                        this.minVolume = (int)(Double.parseDouble(this.product.turnover) * this.product.pageSize);
                    else
                        this.minVolume = Integer.parseInt(this.product.turnover);
                }
                // totalVolume starts from product.industry here, and updateTotalVolume replaces it
                // once deals arrive.
                this.totalVolumeText = this.product.industry;
                this.totalVolume = Double.parseDouble(this.product.industry);
                // The loop runs to loginFlagG (the row count), so the packet's price and volume arrays must hold at
                // least that many entries. Columns 0 and 3 grow to fit the widest formatted price
                // and volume.
                for (int j = 0; j < packet.loginFlagG; j++)
                {
                    this.priceStrings[j] = UIFace.formatValue(this.product.marketType, this.priceStrings[j]);
                    int priceWidth;
                    if (this.futuresMode)
                        priceWidth = (int) FuturesNumberView.measureTextWidth(UIFace.formatAmount(this.priceStrings[j], this.product.openPrice), this.density);
                    else
                        priceWidth = OrderHelper.measureTextWidth(this.priceStrings[j], this.density);
                    if (this.columnWidths[0] < priceWidth)
                        this.columnWidths[0] = priceWidth;
                    volumeTexts[j] = UIFace.formatVolume(this.product.marketType, this.volumeStrings[j]);
                    int volumeWidth = OrderHelper.measureTextWidth(volumeTexts[j], this.density);
                    if (this.columnWidths[3] < volumeWidth)
                        this.columnWidths[3] = volumeWidth;
                }
                // Column 1 is fixed at the width of a short sample. Column 2 takes what remains of
                // the screen after two density units: with screen width 1080, density 36 and
                // columns 0, 1 and 3 at 200, 60 and 180, it is 1080 - 72 - 440 = 568.
                this.columnWidths[1] = OrderHelper.measureTextWidth("難9", this.density);
                this.columnWidths[2] = DeviceInfo.getScreenWidth(this.context) - (int)(this.density * 2.0F) - this.columnWidths[0] - this.columnWidths[1] - this.columnWidths[3];
            }
            this.dataHandler.sendEmptyMessage(0);
        }
        else
        {
            this.page.showMessage(3, packet.errorText);
        }
    }

    /**
     * For each record in the leading run, it adds the difference between that record's column 4
     * and the next record's, or the record's own column 4 when it is the last in the list. The
     * differences telescope. With column 4 values 500, 480, 470 where only the first two share a
     * time, the total is (500-480)+(480-470) = 30, which is 500 - 470. If every record shares the
     * time, the total is the first value, 500. A null or empty list falls back to
     * product.industry.
     */
    final void updateTotalVolume()
    {
        if ((this.dealList != null) && (this.dealList.size() > 0))
        {
            String firstTime = ((String[])this.dealList.get(0))[3];
            int count = this.dealList.size();
            double total = 0.0D;
            // sums the volume of the leading records that share the first record's time
            for (int k = 0; (k < count) && (firstTime.equals(((String[])this.dealList.get(k))[3])); k++)
            {
                total = k == count - 1 ? Double.parseDouble(((String[])this.dealList.get(k))[4]) + total
                        : Double.parseDouble(((String[])this.dealList.get(k))[4])
                        - Double.parseDouble(((String[])this.dealList.get(k + 1))[4]) + total;
            }
            this.totalVolume = total;
        }
        else
        {
            this.totalVolume = Double.parseDouble(this.product.industry);
        }
    }

    /**
     * Uses GETETICK for exchange "ZZ" products of market "01" or "02" and GETTICK otherwise. The
     * request goes out with networkListener rather than this view, on the server chosen from the
     * product type. A product must already be loaded.
     */
    final void requestTicks()
    {
        String command = this.product.exchange.equals("ZZ") && (this.product.marketType.equals("01") || this.product.marketType.equals("02")) ? "GETETICK" : "GETTICK";
        QuoteDecoder.defaultCode = this.product.code;
        this.page.requestDataFull(this.networkListener, RequestBuilder.getInstance().build(command, this.product.marketType, this.product.code, 0, 100), "STK", 100000,
                NetworkHandle.Server.queryFromProductType(getProductType()));
    }

    /**
     * Acts only when the push is for the current product, QuoteDecoder.parsePush accepts it into
     * product, and tick rows are present. It then updates dealList and the price fields, folds the
     * leading qualifying ticks into the table, re-sorts, and posts message 0 when the table was
     * created from scratch or 1 for a plain redraw.
     */
    @Override
    public void onData(String code, byte[] data)
    {
        int what = 1;
        if ((this.product != null) && (this.product.code.equals(code)) && (true == QuoteDecoder.parsePush(this.product, data)) && (this.product.tickRows != null))
        {
            ArrayList newRecords = new ArrayList<>();
            int recordLength = this.product.tickRows.length;
            // Keeps every tick row whose column 4 parses above minVolume. Rows that fail to parse
            // are dropped by the catch.
            for (int n = 0; n < recordLength; n++)
            {
                try
                {
                    String[] record = this.product.tickRows[n];
                    if (Long.parseLong(record[4]) > this.minVolume)
                        newRecords.add(record);
                }
                catch (Exception e)
                {
                    // malformed records are skipped
                }
            }
            // Kept records go to the front of dealList only when a list already exists. Before the
            // first deal load they are not stored.
            if (this.dealList != null)
            {
                this.dealList.addAll(0, newRecords);
                this.updateTotalVolume();
            }
            if (this.product.source == null)
            {
                this.highPrice = Double.parseDouble(this.product.cap);
                this.lowPrice = Double.parseDouble(this.product.askPrice);
                this.openPrice = Double.parseDouble(this.product.volume);
                this.closePrice = Double.parseDouble(this.product.bidPrice);
                this.referencePrice = Double.parseDouble(this.product.change);
                this.limitUpPrice = Double.parseDouble(this.product.peRatio);
                this.limitDownPrice = Double.parseDouble(this.product.pbRatio);
                try
                {
                    this.tradeCount = Integer.parseInt(this.product.board);
                }
                catch (Exception e)
                {
                    this.tradeCount = 0;
                }
            }
            // Unlike the filter above, this counts only the leading run of rows above minVolume
            // and stops at the first row that is not. Only that many rows become ticks.
            int index = 0;
            int recordCount = this.product.tickRows.length;
            int newCount = 0;
            while ((index < recordCount) && (Integer.parseInt(this.product.tickRows[index][4]) > this.minVolume))
            {
                index++;
                newCount++;
            }
            if (newCount > 0)
            {
                UIFace.formatValue(this.product.marketType, this.product.bidPrice);
                double sum = 0.0D;
                // Each tick is a pair: the formatted price from column 3 and the raw volume text
                // from column 6.
                int[] dimensions = {newCount, 2};
                String[][] ticks = (String[][])Array.newInstance(String.class, dimensions);
                for (int k = 0; k < newCount; k++)
                {
                    ticks[k][0] = UIFace.formatValue(this.product.marketType, this.product.tickRows[k][3]);
                    ticks[k][1] = this.product.tickRows[k][6];
                    sum += Double.parseDouble(ticks[k][1]);
                    if (ticks[k][1].equals("NO"))
                        return;
                }
                // The threshold is recomputed from turnover for the next push, with the same "06"
                // scaling as onPacketReceived.
                this.minVolume = this.product.marketType.equals("06") ? (int)(Double.parseDouble(this.product.turnover) * this.product.pageSize) : Integer.parseInt(this.product.turnover);
                this.totalVolumeText = this.product.industry;
                // With no table yet, the first tick seeds a one-row table. Each later tick either
                // merges into the row with the same numeric price or is appended. The columns are
                // then re-measured and message 0 is chosen.
                if (this.priceStrings == null)
                {
                    this.priceStrings = new String[1];
                    this.volumeStrings = new String[1];
                    this.priceValues = new double[1];
                    this.volumeValues = new long[1];
                    this.priceStrings[0] = UIFace.formatValue(this.product.marketType, ticks[0][0]);
                    // For market "06" the volume is scaled by pageSize and truncated: 0.5 with
                    // pageSize 1000 becomes 500.
                    this.volumeStrings[0] = this.product.marketType.equals("06") ? String.valueOf((int)(Double.parseDouble(ticks[0][1]) * this.product.pageSize)) : ticks[0][1];
                    this.priceValues[0] = Double.parseDouble(ticks[0][0]);
                    this.volumeValues[0] = Long.parseLong(this.volumeStrings[0]);
                    int tickCount = ticks.length;
                    for (int k = 1; k < tickCount; k++)
                    {
                        int priceCount = this.priceStrings.length;
                        int j = 0;
                        while (j < priceCount)
                        {
                            // Prices are compared as numbers, so "10.50" and "10.5" count as the
                            // same row.
                            if (Double.parseDouble(ticks[k][0]) != Double.parseDouble(this.priceStrings[j]))
                            {
                                j++;
                                continue;
                            }
                            int volume = this.product.marketType.equals("06") ? (int)(Double.parseDouble(ticks[k][1]) * this.product.pageSize)
                                    : Integer.parseInt(ticks[k][1]);
                            this.volumeValues[j] += (long)volume;
                            this.volumeStrings[j] = Long.toString(this.volumeValues[j]);
                            // "NO" marks a tick already merged into an existing price row
                            ticks[k][0] = "NO";
                            break;
                        }
                        appendTick(ticks, k);
                    }
                    int priceCount = this.priceStrings.length;
                    String[] volumeTexts = new String[priceCount];
                    for (int j = 0; j < priceCount; j++)
                    {
                        int priceWidth;
                        if (this.futuresMode)
                            priceWidth = (int) FuturesNumberView.measureTextWidth(UIFace.formatAmount(this.priceStrings[j], this.product.openPrice), this.density);
                        else
                            priceWidth = OrderHelper.measureTextWidth(this.priceStrings[j], this.density);
                        if (this.columnWidths[0] < priceWidth)
                            this.columnWidths[0] = priceWidth;
                        volumeTexts[j] = UIFace.formatVolume(this.product.marketType, Long.toString(this.volumeValues[j]));
                        int volumeWidth = OrderHelper.measureTextWidth(volumeTexts[j], this.density);
                        if (this.columnWidths[3] < volumeWidth)
                            this.columnWidths[3] = volumeWidth;
                    }
                    this.columnWidths[1] = OrderHelper.measureTextWidth("難9", this.density);
                    this.columnWidths[2] = DeviceInfo.getScreenWidth(this.context) - (int)(this.density * 2.0F) - this.columnWidths[0] - this.columnWidths[1] - this.columnWidths[3];
                    what = 0;
                }
                else
                {
                    // With an existing table, every tick from index 0 is merged or appended.
                    // Example: rows 10.5/300 and 10.4/200 with ticks 10.4/5 and 10.6/2 become
                    // 10.4/205 plus a new row 10.6/2.
                    int tickCount = ticks.length;
                    for (int k = 0; k < tickCount; k++)
                    {
                        int priceCount = this.priceStrings.length;
                        int j = 0;
                        while (j < priceCount)
                        {
                            if (Double.parseDouble(ticks[k][0]) != Double.parseDouble(this.priceStrings[j]))
                            {
                                j++;
                                continue;
                            }
                            int volume = this.product.marketType.equals("06") ? (int)(Double.parseDouble(ticks[k][1]) * this.product.pageSize)
                                    : Integer.parseInt(ticks[k][1]);
                            this.volumeValues[j] += (long)volume;
                            this.volumeStrings[j] = Long.toString(this.volumeValues[j]);
                            ticks[k][0] = "NO";
                            break;
                        }
                        appendTick(ticks, k);
                    }
                    what = 1;
                }
                // maxVolume is only raised here, so it keeps the largest volume seen since the
                // packet set it.
                for (int k = 0; k < this.volumeValues.length; k++)
                {
                    if (this.maxVolume < this.volumeValues[k])
                        this.maxVolume = this.volumeValues[k];
                }
            }
            // Sorting before posting puts appended rows into the current sortMode order before the
            // list redraws.
            this.sort();
            this.dataHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Adds the tick as a new last row unless a merge marked it "NO". All four parallel arrays grow
     * by one, with the old entries copied, so their indexes stay aligned. The price is stored both
     * as formatted text and as a parsed number, and the volume uses the same "06" scaling as
     * elsewhere. The arrays must already be non-null.
     */
    private void appendTick(String[][] ticks, int index)
    {
        if (!ticks[index][0].equals("NO"))
        {
            String[] oldPrices = this.priceStrings;
            String[] oldVolumes = this.volumeStrings;
            double[] oldPriceValues = this.priceValues;
            long[] oldVolumeValues = this.volumeValues;
            int newLength = oldPrices.length + 1;
            this.priceStrings = new String[newLength];
            this.volumeStrings = new String[newLength];
            this.priceValues = new double[newLength];
            this.volumeValues = new long[newLength];
            System.arraycopy(oldPrices, 0, this.priceStrings, 0, oldPrices.length);
            System.arraycopy(oldVolumes, 0, this.volumeStrings, 0, oldVolumes.length);
            System.arraycopy(oldPriceValues, 0, this.priceValues, 0, oldPriceValues.length);
            System.arraycopy(oldVolumeValues, 0, this.volumeValues, 0, oldVolumeValues.length);
            String volume;
            if (this.product.marketType.equals("06"))
                volume = String.valueOf((int)(Double.parseDouble(ticks[index][1]) * this.product.pageSize));
            else
                volume = String.valueOf(Long.parseLong(ticks[index][1]));
            this.priceStrings[oldPrices.length] = UIFace.formatValue(this.product.marketType, ticks[index][0]);
            this.volumeStrings[oldPrices.length] = volume;
            this.priceValues[oldPrices.length] = Double.parseDouble(ticks[index][0]);
            this.volumeValues[oldPrices.length] = Long.parseLong(volume);
        }
    }

    /**
     * Tells the page to clear all product data, then drops the adapter and the table so the next
     * refresh starts empty.
     */
    @Override
    public void release()
    {
        super.release();
        this.page.sendProductData("ClearAll", null, true);
        if (this.adapter != null)
            this.adapter = null;
        this.priceStrings = null;
        this.volumeStrings = null;
        this.priceValues = null;
        this.volumeValues = null;
    }

    @Override
    public void onItem(StockInfo stock)
    {
        loadProduct(stock, true);
    }

    /**
     * Switches the current product. When select is true and the listener is a ResponseListener, it
     * reloads the app's product list. If that list has more than one entry, it finds the product
     * by code to set productIndex and the app's current item; if no code matches, productIndex
     * keeps its old value. Product type and futuresMode are then reset and derived again from the
     * code, and futuresMode can become true only for OSF.
     */
    private void loadProduct(StockInfo product, boolean select)
    {
        this.product = product;
        if ((true == select) && (this.listener instanceof ResponseListener))
        {
            this.productList = getAppInstance().getItems();
            if ((this.productList != null) && (this.productList.length > 1))
            {
                for (int m = 0; m < this.productList.length; m++)
                {
                    if (this.productList[m].code.equals(product.code))
                    {
                        this.productIndex = m;
                        getAppInstance().setItem(this.productList[this.productIndex]);
                        break;
                    }
                }
            }
        }
        this.futuresMode = false;
        this.setOverseasFuturesView(false);
        IProductType.ProductType type = IProductType.ProductType.fromName(product.code);
        this.setProductType(type);
        if (type == IProductType.ProductType.OSF)
        {
            this.futuresMode = ValueFormatter.isAvailableForOrder(product);
            this.setOverseasFuturesView(true);
        }
    }

    /**
     * Only the false case acts: it posts message 1 so the quote panel and the list are redrawn on
     * the handler thread.
     */
    @Override
    public void setEditable(boolean editable)
    {
        if (!editable)
            this.dataHandler.sendEmptyMessage(1);
    }

    /**
     * Bubble-sorts the table rows in place by the key and direction of sortMode, moving all four
     * arrays together through swap. Modes 0 and 1 order by numeric price, descending and
     * ascending; 2 and 3 order by volume the same way. Equal keys never swap. Example: volumes 5,
     * 9, 2 in mode 2 become 9, 5, 2 after one swap. Nothing happens until both numeric arrays
     * exist.
     */
    final void sort()
    {
        if ((this.priceValues != null) && (this.volumeValues != null))
        {
            if ((this.sortMode != 0) && (this.sortMode != 1))
            {
                for (int j = 0; j < this.volumeValues.length - 1; j++)
                {
                    for (int i = 0; i < this.volumeValues.length - j - 1; i++)
                    {
                        if ((this.sortMode == 2) && (this.volumeValues[(i + 1)] > this.volumeValues[i]))
                            swap(i);
                        else if ((this.sortMode == 3) && (this.volumeValues[(i + 1)] < this.volumeValues[i]))
                            swap(i);
                    }
                }
            }
            else
            {
                for (int j = 0; j < this.priceValues.length - 1; j++)
                {
                    for (int i = 0; i < this.priceValues.length - j - 1; i++)
                    {
                        if ((this.sortMode == 0) && (this.priceValues[(i + 1)] > this.priceValues[i]))
                            swap(i);
                        else if ((this.sortMode == 1) && (this.priceValues[(i + 1)] < this.priceValues[i]))
                            swap(i);
                    }
                }
            }
        }
    }

    /**
     * Exchanges rows index and index + 1 in every parallel array. Swapping only some of them would
     * pair prices with the wrong volumes.
     */
    private void swap(int index)
    {
        String price = this.priceStrings[(index + 1)];
        this.priceStrings[(index + 1)] = this.priceStrings[index];
        this.priceStrings[index] = price;
        String volume = this.volumeStrings[(index + 1)];
        this.volumeStrings[(index + 1)] = this.volumeStrings[index];
        this.volumeStrings[index] = volume;
        double priceValue = this.priceValues[(index + 1)];
        this.priceValues[(index + 1)] = this.priceValues[index];
        this.priceValues[index] = priceValue;
        long volumeValue = this.volumeValues[(index + 1)];
        this.volumeValues[(index + 1)] = this.volumeValues[index];
        this.volumeValues[index] = volumeValue;
    }

    /**
     * After a reconnect, resends the stock query for the current product at high priority through
     * a StockQueryListener. Other states are ignored.
     */
    @Override
    public void onStateChanged(INetworkStatusListener.NetworkState state)
    {
        if (INetworkStatusListener.NetworkState.RECONNECT == state)
        {
            this.page.getNetworkHandle().sendCommand(new StockQueryListener(this), RequestBuilder.getInstance().build(this.product.code), "STK", 100000,
                    PendingRequest.PRIORITY_HIGH, NetworkHandle.Server.queryFromProductType(getProductType()));
        }
    }

    /**
     * Returns this view itself, not the stored listener field.
     */
    @Override
    public PageView getListener()
    {
        return this;
    }

    /**
     * Parses sn into a packet and hands it to onPacketReceived, the same path a received packet
     * takes.
     */
    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String sn, String message, int type, boolean showDialog)
    {
        onPacketReceived(NetworkPacket.parseFunction(sn));
    }

    /**
     * Returns null because the screen is built into the main layout by recreateConnections.
     */
    @Override
    public View createView(Context context, ViewGroup parent)
    {
        return null;
    }

    @Override
    public IProductType.ProductType getProductType()
    {
        return this.productType;
    }

    @Override
    public void setProductType(IProductType.ProductType productType)
    {
        this.productType = productType;
    }
}
