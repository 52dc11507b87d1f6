/*
 * Builds and refreshes an Android order-book panel for one StockInfo, and turns taps on its prices
 * into order requests. setProduct must run before createView. createView lays out a two-label
 * header, five or ten price rows with volumes, a totals row, a proportion bar, an optional
 * best-virtual row and an optional chart. refresh later rebuilds those rows in place from the same
 * product object, using column widths that initSizes computed at construction. placeBuyOrder and
 * placeSellOrder branch on product.marketType and account lists, record the chosen price in the
 * TPParameters singleton, then call an OrderHelper method or send a Message to callback.
 */
package com.drateto.view;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

import java.math.BigDecimal;

/**
 * Holds one product and the views built for it; it is not itself a View, so the caller adds the
 * LinearLayout returned by createView to its own hierarchy.
 */
public class ProductPriceView
{
    /**
     * View ids given to the header labels by addOrderHeader; when two header rows are built, both
     * receive this same pair.
     */
    private final int BEST_VIRTUAL_COMMISSIONED_BUY = 900001;
    private final int BEST_VIRTUAL_COMMISSIONED_SELL = 900002;
    /**
     * Column widths and padding in pixels, set by initSizes and read by every row builder so that
     * the header, price rows, totals and best-virtual row line up.
     */
    private int labelWidth;
    private int priceColumnWidth;
    private int numberColumnWidth;
    private int cellPadding;
    /**
     * Created only when createView is asked for a chart, and the label is also skipped for appType
     * 100002; refresh checks each for null before touching it.
     */
    private TextView plotLabel;
    private RateBarView plotView;
    private Context context;
    /**
     * Supplies the Activity context, the view passed to OrderHelper calls and the target of the
     * order-unavailable notice.
     */
    private MiddleController host;
    SystemMessage systemMessages;
    /**
     * Receives the Message objects built by the order methods: what is 1, 2 or 3 depending on the
     * branch, and obj is a String array of parameters.
     */
    public MessageListener callback;
    /**
     * Number of price rows: 5 by default and 10 for OSF products. addPriceRows reads this many
     * entries from each of the product's four quote arrays.
     */
    private int rowCount;
    /**
     * Kept so refresh can empty and refill the price rows without rebuilding the header or chart;
     * bestVirtualLayout stays null unless createView built that section.
     */
    private LinearLayout priceLayout;
    private LinearLayout bestVirtualLayout;
    /**
     * The object set here is reread on every refresh, so callers update its fields in place and
     * then call refresh.
     */
    StockInfo product;
    /**
     * When true, price cells are FuturesNumberView instead of TextView, and setPriceText casts
     * accordingly; the value must not change between building a row and styling it.
     */
    boolean futuresMode;
    /**
     * Read only while rows and headers are built: a change reaches the price rows at the next
     * refresh, but reaches the header labels only through a new createView.
     */
    private boolean clickable;
    private IProductType.ProductType productType;
    /**
     * One listener instance per side is shared by every buy-side or sell-side price cell; both are
     * created during field initialization and hold a reference to this instance.
     */
    private View.OnClickListener buyClickListener = new FuturesTextClickListener(this);
    private View.OnClickListener sellClickListener = new FuturesValueClickListener(this);

    /**
     * Takes its context from host.getActivity(), so host must already have an Activity; column
     * widths are measured here, once, from the current screen width.
     */
    public ProductPriceView(MiddleController host, MessageListener callback)
    {
        this.context = host.getActivity();
        this.host = host;
        this.callback = callback;
        this.systemMessages = SystemMessage.getInstance();
        initSizes(1);
    }

    /**
     * Derives column widths from sample text measured at a scaled size of 18. With a 1080-pixel
     * screen, labelWidth 60 and priceColumnWidth 200, numberColumnWidth = (1080 - 400 - 120) / 2 =
     * 280. The count argument is not read, and the result is always true.
     */
    public boolean initSizes(int count)
    {
        this.labelWidth = OrderHelper.measureTextWidth("\u96e39",
                                                              UIFace.scaleByScreen(this.context, 18));
        // The cast binds to the scaled size before the division, so this is integer division: a
        // scaled size of 54.0 gives 54 / 4 = 13 pixels of padding.
        this.cellPadding =
                ((int) UIFace.scaleByScreen(this.context, 18) / 4);
        // Fraction prices (SHOW_FRACTION) need one more digit of width than the default sample.
        if (MiddleController.isShowFraction()) {
            this.priceColumnWidth = OrderHelper.measureTextWidth("99999.999",
                                                                        UIFace.scaleByScreen(this.context, 18));
        } else
            this.priceColumnWidth = OrderHelper.measureTextWidth("99999.99",
                                                                        UIFace.scaleByScreen(this.context, 18));
        // Remaining screen width is shared by the two volume columns
        this.numberColumnWidth =
                ((DeviceInfo.getScreenWidth(this.context) - this.priceColumnWidth * 2 -
                  this.labelWidth * 2) / 2);
        return true;
    }

    public void setClickable(boolean clickable)
    {
        this.clickable = clickable;
    }

    /**
     * Must be called before createView and refresh, which dereference product. product.code must
     * be non-null, since the product type is looked up from it.
     */
    public void setProduct(StockInfo product) {
        this.product = product;

        // Resets the mode and row count on each call, so switching from an OSF product back to
        // another one returns to five rows and plain text cells.
        this.futuresMode = false;
        this.rowCount = 5;
        this.productType = IProductType.ProductType.fromName(this.product.code);

        if (this.productType == IProductType.ProductType.OSF) {
            // Even for OSF, futures-style cells are used only when ValueFormatter reports the
            // product available for order; the row count becomes 10 either way.
            this.futuresMode = ValueFormatter.isAvailableForOrder(product);
            this.rowCount = 10;
        }
    }

    /**
     * Builds a vertical column in a fixed order: order header, price rows, then optionally the
     * best-virtual caption, a second header and its row, then optionally the trade-count label and
     * the bar chart. Only products with marketType "03" or "10" ever get the best-virtual section,
     * and only when showBestVirtual is true.
     */
    public LinearLayout createView(boolean showBestVirtual, boolean showChart)
    {
        LinearLayout view = new LinearLayout(this.context);
        view.setOrientation(1);
        // true marks this as the top-of-book header; the flag goes to the label listeners and
        // reaches the order methods as isFirst.
        addOrderHeader(view, true);

        this.priceLayout = new LinearLayout(this.context);
        this.priceLayout.setOrientation(1);
        addPriceRows(this.priceLayout);
        view.addView(this.priceLayout);
        if ((true == showBestVirtual) &&
            ((this.product.marketType.equals("03")) ||
             (this.product.marketType.equals("10"))))
        {
            view.addView(UIFace.createTextViewWithBackground(this.context, this.systemMessages.getMessage("BEST_VIRTUAL_ONE"), 18, true, -1, false, -10070716, 17));

            // This second header is built with false, so the order methods resolve a header tap
            // from extraTags instead of the top price arrays.
            addOrderHeader(view, false);
            this.bestVirtualLayout = new LinearLayout(this.context);
            this.bestVirtualLayout.setOrientation(1);
            addBestVirtualRow(this.bestVirtualLayout);
            view.addView(this.bestVirtualLayout);
        }
        if (true == showChart)
        {
            if (AppInfo.appType != 100002)
            {
                // The text is the CONTINUOUS_PLOTS message followed by tradeCount, or by "0" when
                // tradeCount is null or empty; refresh rebuilds the same text.
                this.plotLabel = UIFace.createTextViewWithBackground(this.context,
                        this.systemMessages
                                .getMessage("CONTINUOUS_PLOTS") +
                                ((this.product.tradeCount == null) ||
                                 (this.product.tradeCount.length() == 0) ? "0" : new StringBuilder().append("").append(this.product.tradeCount).toString()),
                        18,
                        true,
                        -1,
                        false,
                        -999, 17);

                view.addView(this.plotLabel);
            }

            this.plotView = new RateBarView(this, this.context);
            // Width is match-parent (-1), and the height comes from the chart view itself.
            view.addView(this.plotView, new LinearLayout.LayoutParams(-1,
                                                                      this.plotView
                                                                              .getBarHeight()));
        }
        return view;
    }

    /**
     * Each row, from left to right, holds: a high/low mark for bidPrices[i], the askPrices[i]
     * volume, the bidPrices[i] price cell with its marker, the bidVolumes[i] price cell with its
     * marker, the askVolumes[i] volume, and a high/low mark for bidVolumes[i]. A one-pixel
     * separator follows each row. After the rows come the proportion bar, a totals row and a
     * closing separator. All four arrays must hold at least rowCount entries.
     */
    private void addPriceRows(LinearLayout container)
    {
        // Running totals of the two volume columns. Null entries are skipped, but a non-numeric
        // string makes parseDouble throw, which aborts the whole build.
        double totalBuy = 0.0D;
        double totalSell = 0.0D;

        for (int i = 0; i < rowCount; i++)
        {
            if (this.product.askPrices[i] != null) {
                totalBuy += Double.parseDouble(this.product.askPrices[i]);
            }
            if (this.product.askVolumes[i] != null) {
                totalSell += Double.parseDouble(this.product.askVolumes[i]);
            }

            LinearLayout row = new LinearLayout(this.context);
            row.setOrientation(0);

            // The mark cell starts empty, and setHighLowMark decides its text and colors.
            TextView highLowIndicator = UIFace.createTextViewWithBackground(this.context, "", 18, true, -1, false, -999, 17);

            setHighLowMark(this.product, this.product.bidPrices[i], highLowIndicator);
            row.addView(highLowIndicator, new LinearLayout.LayoutParams(this.labelWidth, -2));

            // The text width is the column width minus padding on both sides, so the scaled text
            // fits inside the padded cell.
            TextView buyCount = UIFace.createScaledTextView(this.context,
                    UIFace.formatVolume(this.product.marketType, this.product.askPrices[i]),
                    18,
                    1,
                    -1,
                    false,
                    -999,
                    Gravity.RIGHT | Gravity.CENTER,
                    this.numberColumnWidth - this.cellPadding * 2);
            buyCount.setPadding(this.cellPadding, 0, this.cellPadding, 0);
            row.addView(buyCount,
                        new LinearLayout.LayoutParams(this.numberColumnWidth, -2));

            View buyPrice;
            // In futures mode, the cell is a FuturesNumberView built from the formatted amount and
            // then given the raw value through setText; otherwise it is a TextView showing the
            // value formatted for the market type.
            if (this.futuresMode) {
                String formattedPrice = UIFace.formatAmount(this.product.bidPrices[i], this.product.openPrice);

                View futuresPriceViewForBuy = UIFace.createScaledFuturesNumberView(this.context, formattedPrice, 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);
                ((FuturesNumberView) futuresPriceViewForBuy).setText(this.product.bidPrices[i]);
                buyPrice = futuresPriceViewForBuy;
            } else {
                TextView priceViewForBuy = UIFace.createScaledTextView(this.context, UIFace.formatValue(this.product.marketType, this.product.bidPrices[i]), 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);

                buyPrice = priceViewForBuy;
            }
            buyPrice.setPadding(this.cellPadding, 0, this.cellPadding, 0);

            // The marker is layered over the price inside a FrameLayout; applyPriceStyle makes it
            // visible only when the price equals product.bidPrice.
            TextView buyMarker = UIFace.createTextViewWithBackground(this.context, "", 18, true, 0, true, DrawableIds.shape_yellow_rectangle, 17);

            FrameLayout buySellContainer = new FrameLayout(this.context);
            buySellContainer.addView(buyPrice);
            buySellContainer.addView(buyMarker);
            // The listener is attached only if setClickable(true) ran before this build, and it
            // goes on the price view rather than the container.
            if (true == this.clickable) {
                buyPrice.setOnClickListener(this.buyClickListener);
            }
            // Styling overwrites the text set at creation, so a null or "0" price ends up shown as
            // "--" with the cleared background.
            applyPriceStyle(this.product,
                            this.product.bidPrices[i],
                            buyMarker,
                            buyPrice);

            row.addView(buySellContainer,
                        new FrameLayout.LayoutParams(this.priceColumnWidth,
                                                     -2));

            View sellPrice;
            if (this.futuresMode) {
                String formattedPrice = UIFace.formatAmount(this.product.bidVolumes[i], this.product.openPrice);

                View futuresPriceViewForSell = UIFace.createScaledFuturesNumberView(this.context, formattedPrice, 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);
                ((FuturesNumberView) futuresPriceViewForSell).setText(this.product.bidVolumes[i]);
                sellPrice = futuresPriceViewForSell;
            } else {
                TextView priceViewForSell = UIFace.createScaledTextView(this.context, UIFace.formatValue(this.product.marketType, this.product.bidVolumes[i]), 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);

                sellPrice = priceViewForSell;
            }
            sellPrice.setPadding(this.cellPadding, 0, this.cellPadding, 0);

            TextView sellMarker = UIFace.createTextViewWithBackground(this.context, "", 18, true, -1, true, DrawableIds.shape_yellow_rectangle, 17);

            FrameLayout sellContainer = new FrameLayout(this.context);
            sellContainer.addView(sellPrice);
            sellContainer.addView(sellMarker);
            if (true == this.clickable) {
                sellPrice.setOnClickListener(this.sellClickListener);
            }
            // The sell cell is styled with the same rules as the buy cell; only the source array
            // differs.
            applyPriceStyle(this.product,
                            this.product.bidVolumes[i],
                            sellMarker,
                            sellPrice);

            row.addView(sellContainer,
                        new FrameLayout.LayoutParams(this.priceColumnWidth,
                                                     -2));

            TextView sellCount = UIFace.createScaledTextView(this.context,
                    UIFace.formatVolume(this.product.marketType, this.product.askVolumes[i]),
                    18,
                    1,
                    -1,
                    false,
                    -999,
                    Gravity.RIGHT | Gravity.CENTER,
                    this.numberColumnWidth - this.cellPadding * 2);
            sellCount.setPadding(this.cellPadding, 0, this.cellPadding, 0);
            row
                    .addView(sellCount,
                             new LinearLayout.LayoutParams(this.numberColumnWidth,
                                                           -2));

            TextView highLowIndicator2 = UIFace.createTextViewWithBackground(this.context, "", 18, true, -1, false, -999, 17);
            setHighLowMark(this.product,
                           this.product.bidVolumes[i],
                           highLowIndicator2);
            row.addView(highLowIndicator2,
                        new LinearLayout.LayoutParams(this.labelWidth, -2));
            container.addView(row);

            // A full-width, one-pixel separator goes under every row.
            View separator = new View(this.context);
            separator.setBackgroundColor(-7303024);
            container.addView(separator, new LinearLayout.LayoutParams(
                    -1, 1));
        }

        // The sell area is laid at full width, and the buy area is added over it from the left
        // edge, so the part the buy area leaves uncovered shows the sell area.
        View buyProportionArea = new View(this.context);
        buyProportionArea.setBackgroundColor(-65536);

        View sellProportionArea = new View(this.context);
        sellProportionArea.setBackgroundColor(-16711936);
        FrameLayout proportionBar = new FrameLayout(this.context);
        proportionBar.addView(sellProportionArea, new FrameLayout.LayoutParams(
                -1, (int) UIFace.scaleByScreen(this.context,
                                               5)));

        // Buy share of the bar, given as a percentage of the screen width
        if ((this.product.barRatio != null) &&
            (!this.product.barRatio.equals("null")) &&
            (!this.product.barRatio.equals("")) &&
            (!this.product.barRatio.equals("0")))
        {
            // Example: barRatio "40" on a 1080-pixel screen gives 40 / 100 * 1080 = 432, so the
            // buy area is 432 pixels wide; intValue drops any fraction. A ratio of null, "null",
            // "" or "0" adds no buy area at all.
            BigDecimal ratio = new BigDecimal(Double.parseDouble(this.product.barRatio) / 100.0D * DeviceInfo.getScreenWidth(this.context));
            proportionBar.addView(buyProportionArea,
                                  new FrameLayout.LayoutParams(ratio
                                                                       .intValue(),
                                                               (int) UIFace.scaleByScreen(this.context,
                                                                                          5)));
        }

        container.addView(proportionBar);
        // A total shows "--" unless it is positive. A whole number prints without a decimal part
        // (1500.0 becomes "1500") and a fractional one keeps it (12.5 stays "12.5"); values beyond
        // int range print in double form.
        String formattedTotalBuy = "--";
        if (totalBuy > 0)
            formattedTotalBuy = totalBuy - (int) totalBuy > 0.0D ? String.valueOf(totalBuy) : String.valueOf((int) totalBuy);
        String formattedTotalSell = "--";
        if (totalSell > 0)
            formattedTotalSell = totalSell - (int) totalSell > 0.0D ? String.valueOf(totalSell) : String.valueOf((int) totalSell);
        LinearLayout sumRow = new LinearLayout(this.context);
        sumRow.setOrientation(0);
        TextView buySumText = UIFace.createScaledTextView(this.context,
                UIFace.formatVolume(this.product.marketType, formattedTotalBuy),
                18,
                1,
                -1,
                false,
                -999,
                Gravity.RIGHT | Gravity.CENTER,
                this.numberColumnWidth - this.cellPadding * 2);
        buySumText
                .setPadding(this.cellPadding, 0, this.cellPadding, 0);
        LinearLayout.LayoutParams buyLayout = new LinearLayout.LayoutParams(this.numberColumnWidth, -2);
        // A left margin of one label width puts the buy total under the first volume column.
        buyLayout.setMargins(this.labelWidth * 1, 0, 0, 0);

        sumRow.addView(buySumText, buyLayout);

        TextView sellSumText = UIFace.createScaledTextView(this.context,
                UIFace.formatVolume(this.product.marketType, formattedTotalSell),
                18,
                1,
                -1,
                false,
                -999,
                Gravity.RIGHT | Gravity.CENTER,
                this.numberColumnWidth - this.cellPadding * 2);
        sellSumText
                .setPadding(this.cellPadding, 0, this.cellPadding, 0);
        LinearLayout.LayoutParams sellLayout = new LinearLayout.LayoutParams(this.numberColumnWidth, -2);
        // A margin of two price columns skips past both price cells, so the sell total sits under
        // the last volume column.
        sellLayout.setMargins(this.priceColumnWidth * 2, 0, 0, 0);
        sumRow.addView(sellSumText, sellLayout);
        container.addView(sumRow);

        View finalSeparator = new View(this.context);
        finalSeparator.setBackgroundColor(-7303024);
        container.addView(finalSeparator,
                          new LinearLayout.LayoutParams(-1, 1));
    }

    /**
     * Lays out one row: extraTags[1] as a volume, extraTags[0] and extraTags[2] as clickable price
     * cells, extraTags[3] as a volume, then a separator. The tags are copied into a four-slot
     * array with null entries turned into ""; when extraTags is null or shorter than four, the
     * remaining slots stay null.
     */
    private void addBestVirtualRow(LinearLayout container) {
        String[] bestData = new String[4];
        if (this.product.extraTags != null) {
            int limit = this.product.extraTags.length;
            for (int i = 0; i < limit; i++)
                bestData[i] = (this.product.extraTags[i] == null ? "" : this.product.extraTags[i]);
        }

        LinearLayout dataRow = new LinearLayout(this.context);
        dataRow.setOrientation(0);

        TextView buyHighText = UIFace.createScaledTextView(this.context,
                UIFace.formatVolume(this.product.marketType, bestData[1]),
                18,
                1,
                -1,
                false,
                -999,
                Gravity.RIGHT | Gravity.CENTER,
                this.numberColumnWidth - this.cellPadding * 2);
        buyHighText
                .setPadding(this.cellPadding, 0, this.cellPadding, 0);
        LinearLayout.LayoutParams buyHighLayout = new LinearLayout.LayoutParams(this.numberColumnWidth, -2);
        buyHighLayout.setMargins(this.labelWidth * 1, 0, 0, 0);

        dataRow.addView(buyHighText, buyHighLayout);

        View buyActionText;
        if (this.futuresMode) {
            String formattedPrice = UIFace.formatAmount(bestData[0], this.product.openPrice);
            View futuresPriceViewForBuy = UIFace.createScaledFuturesNumberView(this.context, formattedPrice, 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);
            ((FuturesNumberView) futuresPriceViewForBuy).setText(bestData[0]);
            buyActionText = futuresPriceViewForBuy;
        } else {
            TextView priceViewForBuy = UIFace.createScaledTextView(this.context, UIFace.formatValue(this.product.marketType, bestData[0]), 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);
            buyActionText = priceViewForBuy;
        }
        buyActionText
                .setPadding(this.cellPadding, 0, this.cellPadding, 0);
        // The marker argument is null, so applyPriceState only sets text, color and background;
        // unlike the price rows, this row has no marker overlay.
        applyPriceState(this.product, bestData[0], null, buyActionText, true);
        if (true == this.clickable) {
            // Uses the same shared listeners as the price rows.
            buyActionText.setOnClickListener(this.buyClickListener);
        }
        dataRow.addView(buyActionText,
                        new LinearLayout.LayoutParams(this.priceColumnWidth,
                                                      -2));

        View sellActionText;
        if (this.futuresMode) {
            String formattedPrice = UIFace.formatAmount(bestData[2], this.product.openPrice);
            View futuresPriceViewForSell = UIFace.createScaledFuturesNumberView(this.context, formattedPrice, 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);
            ((FuturesNumberView) futuresPriceViewForSell).setText(bestData[2]);
            sellActionText = futuresPriceViewForSell;
        } else {
            TextView priceViewForSell = UIFace.createScaledTextView(this.context, UIFace.formatValue(this.product.marketType, bestData[2]), 18, 1, 0, false, -999, Gravity.RIGHT | Gravity.CENTER, this.priceColumnWidth - this.cellPadding * 2);
            sellActionText = priceViewForSell;
        }
        sellActionText
                .setPadding(this.cellPadding, 0, this.cellPadding, 0);
        applyPriceState(this.product, bestData[2], null, sellActionText, true);
        if (true == this.clickable) {
            sellActionText.setOnClickListener(this.sellClickListener);
        }
        dataRow.addView(sellActionText,
                        new LinearLayout.LayoutParams(this.priceColumnWidth,
                                                      -2));

        TextView sellHighText = UIFace.createScaledTextView(this.context,
                UIFace.formatVolume(this.product.marketType, bestData[3]),
                18,
                1,
                -1,
                false,
                -999,
                Gravity.RIGHT | Gravity.CENTER,
                this.numberColumnWidth - this.cellPadding * 2);
        sellHighText
                .setPadding(this.cellPadding, 0, this.cellPadding, 0);
        dataRow.addView(sellHighText,
                        new LinearLayout.LayoutParams(this.numberColumnWidth,
                                                      -2));

        // The data row and its separator are wrapped in their own vertical container before being
        // added.
        LinearLayout finalContainer = new LinearLayout(this.context);
        finalContainer.setOrientation(1);
        finalContainer.addView(dataRow);

        View bottomSeparator = new View(this.context);
        bottomSeparator.setBackgroundColor(-7303024);
        finalContainer.addView(bottomSeparator, new LinearLayout.LayoutParams(
                -1, 1));

        container.addView(finalContainer);
    }

    /**
     * Adds two labels, each half the screen width, showing the COMMISSIONED_BUY and
     * COMMISSIONED_SELL messages. isFirst is passed only to the label listeners, and only when
     * clickable is set. The order methods treat a price equal to one of these message texts as a
     * header tap.
     */
    private void addOrderHeader(LinearLayout container, boolean isFirst) {
        // Integer division, so an odd screen width leaves one pixel unused.
        int buttonWidth = DeviceInfo.getScreenWidth(this.context) / 2;

        LinearLayout row = new LinearLayout(this.context);
        row.setOrientation(0);

        TextView buyLabel = UIFace.createTextViewWithBackground(this.context,
                this.systemMessages.getMessage("COMMISSIONED_BUY"),
                18,
                true,
                -1,
                false,
                -6750208, 17);
        buyLabel.setId(this.BEST_VIRTUAL_COMMISSIONED_BUY);

        TextView sellLabel = UIFace.createTextViewWithBackground(this.context,
                this.systemMessages
                        .getMessage("COMMISSIONED_SELL"),
                18,
                true,
                -1,
                false,
                -16777063, 17);
        sellLabel.setId(this.BEST_VIRTUAL_COMMISSIONED_SELL);

        row.addView(buyLabel, new LinearLayout.LayoutParams(buttonWidth,
                                                            -2));
        row.addView(sellLabel, new LinearLayout.LayoutParams(buttonWidth,
                                                             -2));

        if (true == this.clickable) {
            buyLabel.setOnClickListener(new TextClickListener(this,
                                                              isFirst));
            sellLabel
                    .setOnClickListener(new ValueClickListener(this, isFirst));
        }

        container.addView(row);
    }

    /**
     * Shows "H" when price equals product.askPrice and "L" when it equals product.volume;
     * otherwise it clears the text and background. askPrice is tested first, so a price matching
     * both gets "H". Any exception falls back to the cleared state.
     */
    private void setHighLowMark(StockInfo product, String price, TextView marker) {
        try {
            if ((product.askPrice != null) && (product.askPrice.equals(price))) {
                marker.setTextColor(-6750208);
                marker.setText("H");
            } else if ((product.volume != null) && (product.volume.equals(price))) {
                marker.setTextColor(-16738048);
                marker.setText("L");
            } else {
                marker.setTextColor(-16777216);
                marker.setText("");
                marker.setBackgroundColor(-16777216);
            }
        } catch (Exception e) {
            marker.setTextColor(-16777216);
            marker.setText("");
            marker.setBackgroundColor(-16777216);
        }
    }

    /**
     * Always passes true for isFuture, so setPriceText picks the cell type from futuresMode alone.
     */
    private void applyPriceStyle(StockInfo product,
                                 String priceValue,
                                 TextView marker,
                                 View priceView)
    {
        applyPriceState(product, priceValue, marker, priceView, true);
    }

    /**
     * A null or "0" price is blanked. Otherwise the background is chosen by matching
     * product.peRatio, then product.pbRatio; only when neither matches is the text color taken
     * from UIFace.compareValues against product.change. The marker, if present, is then shown only
     * for a price equal to a non-"0" product.bidPrice.
     */
    private void applyPriceState(StockInfo product, String priceValue, TextView marker, View priceView, boolean isFuture) {
        if ((priceValue == null) || (priceValue.equals("0"))) {
            clearPrice(priceView, marker, isFuture);
            return;
        }

        int textColor = -1;
        int bgColor = -16777216;
        // equals against a null field returns false, so the "0" test on that field is reached only
        // when the field is non-null.
        if ((priceValue.equals(product.peRatio)) && (!product.peRatio.equals("0"))) {
            bgColor = -6750208;
        } else if ((priceValue.equals(product.pbRatio)) && (!product.pbRatio.equals("0"))) {
            bgColor = -16738048;
        } else {
            textColor = UIFace.compareValues(product.change, priceValue);
        }
        setPriceText(priceView, priceValue, textColor, isFuture);
        if (bgColor != -999)
            priceView.setBackgroundColor(bgColor);
        if (marker != null) {
            // Visibility 4 hides the marker but keeps its space, so the cell size does not change
            // between updates.
            if ((priceValue.equals(product.bidPrice)) && (!product.bidPrice.equals("0")))
                marker.setVisibility(0);
            else
                marker.setVisibility(4);
        }
    }

    /**
     * Writes "--" through setPriceText, which puts it unformatted into TextView cells.
     */
    private void clearPrice(View priceView, View marker, boolean isFuture) {
        setPriceText(priceView, "--", -1, isFuture);
        priceView.setBackgroundColor(-16777216);
        if (marker != null)
            marker.setVisibility(4);
    }

    /**
     * The casts rely on the cell having been built under the same futuresMode. On TextView cells,
     * "--" is written as is, and any other value is first formatted for product.marketType.
     */
    private void setPriceText(View priceView, String priceValue, int textColor, boolean isFuture)
    {
        if ((this.futuresMode) && (isFuture)) {
            ((FuturesNumberView) priceView).setText(UIFace.formatAmount(priceValue, this.product.openPrice));
            ((FuturesNumberView) priceView).setTextColor(textColor);
        } else {
            if (priceValue.equals("--")) {
                ((TextView) priceView).setText(priceValue);
            } else {
                ((TextView) priceView).setText(UIFace.formatValue(this.product.marketType, priceValue));
            }
            ((TextView) priceView).setTextColor(textColor);
        }
    }

    /**
     * Requires createView to have run, since priceLayout is dereferenced unconditionally. Rows are
     * discarded and rebuilt from the current product fields, while the headers and captions built
     * by createView are kept.
     */
    public void refresh()
    {
        this.priceLayout.removeAllViews();
        addPriceRows(this.priceLayout);
        if (this.bestVirtualLayout != null)
        {
            this.bestVirtualLayout.removeAllViews();
            addBestVirtualRow(this.bestVirtualLayout);
        }
        if (this.plotLabel != null)
        {
            this.plotLabel.setText(this.systemMessages.getMessage("CONTINUOUS_PLOTS") + ((this.product.tradeCount == null) ||
                    (this.product.tradeCount.length() == 0) ? "0" : new StringBuilder().append("").append(this.product.tradeCount).toString()));
        }

        if (this.plotView != null)
            this.plotView.postInvalidate();
    }

    /**
     * Resolves a buy price from the tapped text and hands it to the handler for the product's
     * market group: "03"/"10", "04", "01"/"02"/"06", then "09", US and A-share codes. Nothing
     * happens for a product whose exchange is "ZZ" that matched no earlier group, or for a market
     * in no group. price must be non-null, since every branch calls equals on it.
     */
    void placeBuyOrder(String price, boolean isFirst)
    {
        // This gate runs before any market check, so a blocked product shows the notice whatever
        // its market.
        if (!ValueFormatter.isTpOrderAllowed(this.product)) {
            ValueFormatter.showOrderUnavailable(this.host, this.product);
            return;
        }

        String bsfg;
        if ((this.product.marketType.equals("03")) || (this.product.marketType.equals("10")))
        {
            // Proceeds only for a "03" product with at least one type-1 account, or a "10" product
            // with at least one type-3 account.
            if ((!canTradeBond(this.product)) && (!canTradeSpread(this.product))) return;
            if ((price.equals("")) || (price.equals("--"))) {
                return;
            }
            // The header label means "use the best quote"; otherwise the tapped price is used
            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_BUY")))
            {
                // isFirst picks the source when the tapped text is the header label: bidPrices[0]
                // for the top of book, extraTags[0] for the best virtual row. When that source is
                // empty or "--", no order is opened.
                if (true == isFirst)
                {
                    // The source must be non-null, not "--" and non-empty; bidPrices must also
                    // have at least one entry.
                    if ((this.product.bidPrices != null) &&
                        (this.product.bidPrices[0] != null) &&
                        (!this.product.bidPrices[0].equals("--")) &&
                        (this.product.bidPrices[0].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.bidPrices[0]);
                    } else {
                        return;
                    }
                }
                else {
                    if ((this.product.extraTags != null) &&
                        (this.product.extraTags[0] != null) &&
                        (!this.product.extraTags[0].equals("--")) &&
                        (this.product.extraTags[0].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.extraTags[0]);
                    } else {
                        return;
                    }
                }
            }
            else {
                // A tapped price is stored as is. The later order call reads it back from the
                // TPParameters singleton, so that shared value is overwritten on every tap that
                // gets this far.
                TPParameters.getInstance().setFivePrice(price);
            }

            if (this.product.marketType.equals("10")) {
                // Market "10" buys go straight to OrderHelper with side "B" and the stored price,
                // without a Message.
                OrderHelper.placeFuturesOrder(this.host, this.product, "B", TPParameters.getInstance().getFivePrice(), this.host.getView());
            }
            else
            {
                String[] params;
                // A code containing "/" gets two side flags, "S" at index 6 and "B" at index 7;
                // other codes get only "B" at index 6. When BSMode is "0", every flag is empty.
                // The price is not in the array; it travels through TPParameters.
                if (this.product.code.indexOf("/") > -1) {
                    params = new String[]{"",
                            this.product.code,
                            "",
                            "",
                            "",
                            "",
                            ACCInfo.getInstance().getBSMode().equals("0") ? "" : "S",
                            ACCInfo.getInstance().getBSMode().equals("0") ? "" : "B",
                            "",
                            "",
                            "1"};
                } else {
                    params = new String[]{"",
                            this.product.code,
                            "",
                            "",
                            "",
                            "",
                            ACCInfo.getInstance().getBSMode().equals("0") ? "" : "B",
                            "",
                            "",
                            "",
                            "1"};
                }

                Message message = Message.obtain();
                // what is 1 for TW products and 3 for all others.
                message.what = (this.productType == IProductType.ProductType.TW ? 1 : 3);
                message.obj = params;
                this.callback.onMessage(message);
            }

            return;
        }

        if (this.product.marketType.equals("04")) {
            // Needs at least one type-1 account. For a header tap, isFirst chooses the price
            // source exactly as in the "03"/"10" branch.
            if ((UserGroup.getInstance().getAccountListByType(1).size() <= 0) || (price.equals("")) || (price.equals("--")))
            {
                return;
            }

            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_BUY")))
            {
                if (true == isFirst)
                {
                    if ((this.product.bidPrices != null) &&
                        (this.product.bidPrices[0] != null) &&
                        (!this.product.bidPrices[0].equals("--")) &&
                        (this.product.bidPrices[0].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.bidPrices[0]);
                    } else {
                        return;
                    }
                }
                else {
                    if ((this.product.extraTags != null) &&
                        (this.product.extraTags[0] != null) &&
                        (!this.product.extraTags[0].equals("--")) &&
                        (this.product.extraTags[0].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.extraTags[0]);
                    } else {
                        return;
                    }
                }
            }
            else {
                TPParameters.getInstance().setFivePrice(price);
            }

            bsfg = ParamBuilder.buildFlag(this.product.code);
            // price is reused here: from this line on it holds the built code passed at index 4,
            // and the chosen price survives only in TPParameters.
            price = ParamBuilder.buildCode(this.product.code, this.product.issuer);

            // Index 2 is lot and pinyin concatenated, index 6 is "B" unless BSMode is "0", and
            // index 8 is the flag from ParamBuilder.
            String[] params = {"",
                    this.product.code,
                    this.product.lot + this.product.pinyin,
                    "",
                    price,
                    "",
                    ACCInfo.getInstance().getBSMode().equals("0") ? "" : "B",
                    "",
                    bsfg,
                    "",
                    "1"};

            Message message = Message.obtain();
            message.what = 1;
            message.obj = params;
            this.callback.onMessage(message);
            return;
        }

        if ((this.product.marketType.equals("01")) ||
            (this.product.marketType.equals("02")) ||
            (this.product.marketType.equals("06")))
        {
            // This group ignores isFirst: a header tap uses bidPrices[0] when it holds a value and
            // otherwise falls back to lastPrice, so an order is still requested with no quote on
            // that side.
            if ((UserGroup.getInstance().getAccountListByType(0).size() <= 0) || (price.equals("")) || (price.equals("--")))
            {
                return;
            }

            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_BUY"))) {
                if ((this.product.bidPrices != null) &&
                    (this.product.bidPrices[0] != null) &&
                    (!this.product.bidPrices[0].equals("--")) &&
                    (this.product.bidPrices[0].length() > 0))
                {
                    price = this.product.bidPrices[0];
                }
                else {
                    price = this.product.lastPrice;
                }

            }

            OrderHelper.placeOptionOrder(this.host, this.product, ACCInfo.getInstance().getBSMode().equals("0") ? "" : "B", price, this.host.getView());

            return;
        }

        // Reached only by markets outside the groups above.
        if (this.product.exchange.equals("ZZ"))
        {
            return;
        }

        if ((this.product.marketType.equals("09")) || (MarketUtils.isUsCode(this.product.marketType)) || (MarketUtils.isAShareCode(this.product.marketType)))
        {
            // Unlike the other groups, "0" is also rejected here, and no account list is checked
            // before the order call.
            if ((price.equals("")) || (price.equals("0")) || (price.equals("--")))
            {
                return;
            }

            String bsmode = ACCInfo.getInstance().getBSMode().equals("0") ? "" : "B";

            // When the account's order-setup flag is on and the helper's isEnabled(2) is true, the
            // side flag is replaced by the helper's prefixed form.
            if (ACCInfo.getInstance().isOrderSetupFlag()) {
                CertificateHelper helper = new CertificateHelper(this.context, MobileInfo.getInstance().getProdId(1));

                if (helper.isEnabled(2)) {
                    bsmode = helper.applyPrefix(bsmode);
                }
            }

            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_BUY"))) {
                if ((this.product.bidPrices != null) &&
                    (this.product.bidPrices[0] != null) &&
                    (!this.product.bidPrices[0].equals("--")) &&
                    (this.product.bidPrices[0].length() > 0))
                {
                    price = this.product.bidPrices[0];
                }
                else {
                    price = this.product.lastPrice;
                }

            }

            // A header tap here falls back to lastPrice, as in the option branch.
            OrderHelper.placeStockOrder(this.host, this.product, bsmode, price, this.host.getView());
        }
    }

    /**
     * True only for marketType "03" with at least one type-1 account.
     */
    private boolean canTradeBond(StockInfo product) {
        return (product.marketType.equals("03")) && (UserGroup.getInstance().getAccountListByType(1).size() > 0);
    }

    /**
     * True only for marketType "10" with at least one type-3 account.
     */
    private boolean canTradeSpread(StockInfo product) {
        return (product.marketType.equals("10")) && (UserGroup.getInstance().getAccountListByType(3).size() > 0);
    }

    /**
     * Mirrors placeBuyOrder for the sell side. Header taps are recognized by the COMMISSIONED_SELL
     * text, the top-of-book source is bidVolumes[0], the best-virtual source is extraTags[2], and
     * fallbacks use prevClose instead of lastPrice.
     */
    final void placeSellOrder(String price, boolean isFirst) {
        if (!ValueFormatter.isTpOrderAllowed(this.product)) {
            ValueFormatter.showOrderUnavailable(this.host, this.product);
            return;
        }

        String bsfg;
        if ((this.product.marketType.equals("03")) || (this.product.marketType.equals("10")))
        {
            if ((!canTradeBond(this.product)) && (!canTradeSpread(this.product))) {
                return;
            }
            if ((price.equals("")) || (price.equals("--"))) {
                return;
            }
            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_SELL"))) {
                if (true == isFirst)
                {
                    if ((this.product.bidVolumes != null) &&
                        (this.product.bidVolumes[0] != null) &&
                        (!this.product.bidVolumes[0].equals("--")) &&
                        (this.product.bidVolumes[0].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.bidVolumes[0]);
                    } else {
                        return;
                    }

                }
                else
                {
                    if ((this.product.extraTags != null) &&
                        (this.product.extraTags[2] != null) &&
                        (!this.product.extraTags[2].equals("--")) &&
                        (this.product.extraTags[2].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.extraTags[2]);
                    } else {
                        return;
                    }
                }
            }
            else {
                TPParameters.getInstance().setFivePrice(price);
            }

            String[] params;
            // Market "10" sells build their parameters through ValueFormatter with side "S" and
            // are sent as a Message, whereas "10" buys call OrderHelper directly. The price given
            // is bidVolumes[0] for a header tap and the tapped text otherwise.
            if (this.product.marketType.equals("10")) {
                params = ValueFormatter.getInstance().buildOrderParams(this.product, "S",
                                                                       price
                                                                               .equals(this.systemMessages
                                                                                               .getMessage("COMMISSIONED_SELL")) ? this.product.bidVolumes[0] : price);
            }
            else
            {
                // Slash codes put "B" at index 6 and "S" at index 7, the reverse of the buy side;
                // other codes put "S" at index 6.
                if (this.product.code.indexOf("/") > -1) {
                    params = new String[]{"",
                            this.product.code,
                            "",
                            "",
                            "",
                            "",
                            ACCInfo.getInstance().getBSMode().equals("0") ? "" : "B",
                            ACCInfo.getInstance().getBSMode().equals("0") ? "" : "S",
                            "",
                            "",
                            "1"};
                } else {
                    params = new String[]{"",
                            this.product.code,
                            "",
                            "",
                            "",
                            "",
                            ACCInfo.getInstance().getBSMode().equals("0") ? "" : "S",
                            "",
                            "",
                            "",
                            "1"};
                }

            }

            Message message = Message.obtain();
            // what is 1 for TW products and 3 for all others, as on the buy side.
            message.what = (this.productType == IProductType.ProductType.TW ? 1 : 3);
            message.obj = params;
            this.callback.onMessage(message);
            return;
        }

        if (this.product.marketType.equals("04")) {
            if ((UserGroup.getInstance().getAccountListByType(1).size() <= 0) || (price.equals("")) || (price.equals("--")))
            {
                return;
            }

            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_SELL")))
            {
                if (true == isFirst)
                {
                    if ((this.product.bidVolumes != null) &&
                        (this.product.bidVolumes[0] != null) &&
                        (!this.product.bidVolumes[0].equals("--")) &&
                        (this.product.bidVolumes[0].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.bidVolumes[0]);
                    } else {
                        return;
                    }
                }
                else {
                    if ((this.product.extraTags != null) &&
                        (this.product.extraTags[2] != null) &&
                        (!this.product.extraTags[2].equals("--")) &&
                        (this.product.extraTags[2].length() > 0))
                    {
                        TPParameters.getInstance().setFivePrice(this.product.extraTags[2]);
                    } else {
                        return;
                    }
                }
            }
            else {
                TPParameters.getInstance().setFivePrice(price);
            }

            bsfg = ParamBuilder.buildFlag(this.product.code);
            // As on the buy side, price now holds the built code for index 4, and the chosen price
            // stays in TPParameters.
            price = ParamBuilder.buildCode(this.product.code, this.product.issuer);

            String[] params = {"",
                    this.product.code,
                    this.product.lot + this.product.pinyin,
                    "",
                    price,
                    "",
                    ACCInfo.getInstance().getBSMode().equals("0") ? "" : "S",
                    "",
                    bsfg,
                    "",
                    "1"};

            Message message = Message.obtain();
            message.what = 1;
            message.obj = params;
            this.callback.onMessage(message);
            return;
        }

        if ((this.product.marketType.equals("01")) ||
            (this.product.marketType.equals("02")) ||
            (this.product.marketType.equals("06")))
        {
            // Besides a type-0 account, this sell branch also requires the market type to be in
            // TPParameters' trade list, which the buy side does not check.
            if ((UserGroup.getInstance().getAccountListByType(0).size() <= 0) ||
                (!TPParameters.getInstance().getTradeList().contains(this.product.marketType)) ||
                (price.equals("")) ||
                (price.equals("--"))) {
                return;
            }

            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_SELL"))) {
                if ((this.product.bidVolumes != null) &&
                    (this.product.bidVolumes[0] != null) &&
                    (!this.product.bidVolumes[0].equals("--")) &&
                    (this.product.bidVolumes[0].length() > 0))
                {
                    price = this.product.bidVolumes[0];
                }
                else {
                    price = this.product.prevClose;
                }

            }

            // A six-element array holding the code, two empty strings, "C", the side flag and the
            // resolved price, sent with what 2 instead of through OrderHelper.
            String[] params = {this.product.code,
                    "",
                    "",
                    "C",
                    ACCInfo.getInstance().getBSMode().equals("0") ? "" : "S",
                    price};

            Message message = Message.obtain();
            message.what = 2;
            message.obj = params;
            this.callback.onMessage(message);
            return;
        }

        if (this.product.exchange.equals("ZZ")) {
            return;
        }

        if ((this.product.marketType.equals("09")) || (MarketUtils.isUsCode(this.product.marketType)) || (MarketUtils.isAShareCode(this.product.marketType)))
        {
            // As on the buy side, "0" is rejected along with empty and "--".
            if ((price.equals("")) || (price.equals("0")) || (price.equals("--")))
            {
                return;
            }

            String bsmode = ACCInfo.getInstance().getBSMode().equals("0") ? "" : "S";

            if (ACCInfo.getInstance().isOrderSetupFlag()) {
                CertificateHelper helper = new CertificateHelper(this.context, MobileInfo.getInstance().getProdId(1));

                if (helper.isEnabled(2)) {
                    bsmode = helper.applyPrefix(bsmode);
                }
            }

            if (price.equals(this.systemMessages.getMessage("COMMISSIONED_SELL"))) {
                if ((this.product.bidVolumes != null) &&
                    (this.product.bidVolumes[0] != null) &&
                    (!this.product.bidVolumes[0].equals("--")) &&
                    (this.product.bidVolumes[0].length() > 0))
                {
                    price = this.product.bidVolumes[0];
                }
                else {
                    price = this.product.prevClose;
                }

            }

            // A header tap reaches this call with bidVolumes[0] or, when that is empty, prevClose.
            OrderHelper.placeStockOrder(this.host, this.product, bsmode, price, this.host.getView());
        }
    }
}
