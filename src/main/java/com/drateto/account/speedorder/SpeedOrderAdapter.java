/*
 * Binds a list of Price objects to recycled list rows. On first use of a row, getView inflates it,
 * sizes its columns from the parent width and caches its views in a PriceViewHolder tag; on every
 * call it then resets the row and fills it again. Colors and labels come from the Price flags and
 * deal state, and the divider lines also look at the next row. Each bid and ask area gets a new
 * PriceTouchListener bound to that row's Price. That listener reads quote, clickListener and
 * resources from this adapter when a zone is tapped.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.account.speedorder.model.Price;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.Colors;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.List;

/**
 * ListView adapter for the speed order price list.
 * Each row displays a price, delegate counts, best-five volumes, and two
 * tappable zones (bid / ask) that trigger an {@link PriceActionListener} callback.
 */
public class SpeedOrderAdapter extends BaseAdapter {

    /**
     * Receives onPriceAction calls from every row's touch listeners; while it is null, taps still
     * resolve to an action but nothing is notified.
     */
    public void setClickListener(PriceActionListener clickListener) {
        this.clickListener = clickListener;
    }

    private Context context;
    private List prices;
    /**
     * Passed back to the click listener as the quote for each price action; it is package-visible
     * so PriceTouchListener can read it.
     */
    StockInfo quote;
    PriceActionListener clickListener;
    /**
     * Shared with PriceTouchListener, which uses it to fetch the pressed and normal icon
     * drawables.
     */
    final Resources resources;
    private LayoutInflater inflater;

    public SpeedOrderAdapter(Context context, List prices, StockInfo quote) {
        this.context = context;
        this.prices = prices;
        // A null quote leaves the field at its default null until setQuote is called.
        if (quote != null) {
            this.quote = quote;
        }
        this.resources = context.getResources();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        return prices == null ? 0 : prices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end; bindDividerLines relies on this to detect the
        // last row.
        if (position >= prices.size() || prices == null) {
            return null;
        }
        return (Price) prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions and are not derived from the Price itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceViewHolder holder;
        RelativeLayout priceArea;
        FrameLayout bidArea;
        FrameLayout askArea;

        // This setup is needed only once per inflated view: find the child views and fix the
        // column widths.
        if (convertView == null) {
            convertView = inflater.inflate(
                    LayoutIds.speedorder_list_item, null);
            holder = new PriceViewHolder();
            holder.buyDelegateCount = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_buy_delegate_and_deal_count);
            holder.highLabel = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_deal_price_hight_label);
            holder.lowLabel = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_deal_price_low_label);
            holder.singleVolume = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_deal_price_single_volume);
            holder.dealPrice = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_deal_price);
            holder.sellDelegateCount = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_sell_delegate_and_deal_count);
            holder.bestFiveBuyVolume = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_bestfive_buy_volume);
            holder.bestFiveSellVolume = (TextView) convertView
                    .findViewById(ViewIds.speedorder_listitem_bestfive_sell_volume);
            holder.topLine = convertView
                    .findViewById(ViewIds.speedorder_listitem_top_line);
            holder.bottomLine = convertView
                    .findViewById(ViewIds.speedorder_listitem_bottom_line);

            priceArea = (RelativeLayout) convertView
                    .findViewById(ViewIds.speedorder_list_item_price_area);
            bidArea = (FrameLayout) convertView
                    .findViewById(ViewIds.speedorder_listitem_bid_view);
            askArea = (FrameLayout) convertView
                    .findViewById(ViewIds.speedorder_listitem_ask_view);

            // Calculate dynamic widths based on parent width.
            // 26% for each bid/ask zone, 15% for each volume column,
            // remainder for the center price area.
            int parentWidth = parent.getMeasuredWidth();
            // Example: a 1000 px parent gives 260 px to each bid and ask zone and 150 px to each
            // volume column, leaving 1000 - 520 - 300 = 180 px for the price area. Truncation to
            // int leaves any rounding remainder to the price area. If the parent has not been
            // measured yet, its width is 0 and every column gets 0.
            int priceZoneWidth = (int) (parentWidth * 0.26);
            int volumeColumnWidth = (int) (parentWidth * 0.15);

            priceArea.getLayoutParams().width
                    = parentWidth - priceZoneWidth * 2 - volumeColumnWidth * 2;
            bidArea.getLayoutParams().width = priceZoneWidth;
            askArea.getLayoutParams().width = priceZoneWidth;
            holder.bestFiveBuyVolume.getLayoutParams().width = volumeColumnWidth;
            holder.bestFiveSellVolume.getLayoutParams().width = volumeColumnWidth;

            // The tag lets a recycled row skip the findViewById calls for the holder fields.
            convertView.setTag(holder);
        } else {
            // The three area views are not kept in the holder, so they are looked up again on each
            // recycle. Their widths were set when the row was first inflated.
            holder = (PriceViewHolder) convertView.getTag();
            priceArea = (RelativeLayout) convertView
                    .findViewById(ViewIds.speedorder_list_item_price_area);
            bidArea = (FrameLayout) convertView
                    .findViewById(ViewIds.speedorder_listitem_bid_view);
            askArea = (FrameLayout) convertView
                    .findViewById(ViewIds.speedorder_listitem_ask_view);
        }

        // Neutralize all fields before adding content.
        resetRow(holder);
        Price price = (Price) getItem(position);
        holder.dealPrice.setText(price.displayPrice);
        // price.type is passed to getColor, so it must be a color resource id.
        holder.dealPrice.setTextColor(resources.getColor(price.type));

        // Must run after resetRow, which hides both divider lines.
        bindDividerLines(holder, position);

        // Flag two shows the low label and takes precedence over flag one, so a row never shows
        // both labels.
        if (price.hasFlagTwo()) {
            holder.lowLabel.setVisibility(View.VISIBLE);
        } else if (price.hasFlagOne()) {
            holder.highLabel.setVisibility(View.VISIBLE);
        }

        // A deal row shows its traded volume on the pressed background and keeps its price color,
        // even when a limit flag is also set.
        if (price.deal) {
            holder.singleVolume.setText(price.volume);
            priceArea.setBackgroundColor(resources.getColor(
                    Colors.speedorder_price_pressed));
        } else if (price.hasFlagFour() || price.hasFlagEight()) {
            holder.dealPrice.setTextColor(Color.WHITE);
            if (price.hasFlagFour()) {
                priceArea.setBackgroundColor(resources
                        .getColor(Colors.limit_up_bg));
            } else {
                priceArea.setBackgroundColor(resources
                        .getColor(Colors.limit_down_bg));
            }
        } else {
            priceArea.setBackgroundColor(resources
                    .getColor(Colors.speedorder_price_normal));
        }

        // The best-five volume goes into the buy or sell column by its type; any other type leaves
        // both columns blank.
        if (price.bestFive) {
            if (price.bestFiveType == Price.BestFiveType.BUY) {
                holder.bestFiveBuyVolume.setText(price.bestFiveVolume);
            } else if (price.bestFiveType == Price.BestFiveType.SELL) {
                holder.bestFiveSellVolume.setText(price.bestFiveVolume);
            }
        }

        holder.buyDelegateCount.setText("");
        // Shown as count(volume): 3 orders totalling 12 gives "3(12)". When both are zero, the
        // cell stays empty.
        if (price.bidCount > 0 || price.bidVolume > 0) {
            holder.buyDelegateCount.setText(price.bidCount + "("
                    + price.bidVolume + ")");
        }

        holder.sellDelegateCount.setText("");
        if (price.askCount > 0 || price.askVolume > 0) {
            holder.sellDelegateCount.setText(price.askCount + "("
                    + price.askVolume + ")");
        }

        // Attach buy and sell touch-handling listeners.
        bidArea.setOnTouchListener(new PriceTouchListener(this, context,
                bidArea, price,
                PriceTouchListener.BID));
        // A new listener on each bind replaces the one left from the row's previous item, so taps
        // act on the Price shown now.
        askArea.setOnTouchListener(new PriceTouchListener(this, context,
                askArea, price,
                PriceTouchListener.ASK));

        return convertView;
    }

    /**
     * Colors a row's bottom divider from its own flags and from the next row's flags; only row 0
     * can also get a top divider.
     */
    private void bindDividerLines(PriceViewHolder holder, int pos) {
        Price current = (Price) getItem(pos);
        if (pos == 0) {
            // First row: bottom line always; top line only for the high price.
            if (current.hasFlagOne()) {
                setTopLine(holder, Colors.speedorder_hi_line_color);
            }
            setBottomLine(holder, Colors.speedorder_listview_divider_color);
        } else {
            // getItem returns null past the last row, and that case takes the plain branch below.
            Price next = (Price) getItem(pos + 1);
            // Bottom divider priority: next row high (flag one), then next row from quote, then
            // this row low (flag two), then the normal divider color.
            if (next == null || (!next.hasFlagOne() && !next.fromQuote)) {
                // No special marker on the upcoming row.
                if (current.hasFlagTwo()) {
                    setBottomLine(holder, Colors.speedorder_low_line_color);
                } else {
                    setBottomLine(holder, Colors.speedorder_listview_divider_color);
                }
            } else if (next.hasFlagOne()) {
                setBottomLine(holder, Colors.speedorder_hi_line_color);
            } else if (next.fromQuote) {
                setBottomLine(holder, Colors.speedorder_reference_line_color);
            }
        }
    }

    /**
     * Makes a divider visible again after resetRow hid it, then colors it from a color resource
     * id.
     */
    private void setTopLine(PriceViewHolder holder, int colorRes) {
        holder.topLine.setVisibility(View.VISIBLE);
        holder.topLine.setBackgroundColor(resources.getColor(colorRes));
    }

    private void setBottomLine(PriceViewHolder holder, int colorRes) {
        holder.bottomLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setBackgroundColor(resources.getColor(colorRes));
    }

    /**
     * Clear all fields to a neutral state before populating.
     * Necessary because views are recycled by the ListView.
     */
    private void resetRow(PriceViewHolder holder) {
        // Text colors and the price area background are not reset here, because getView sets them
        // on every bind.
        holder.buyDelegateCount.setText("");
        holder.highLabel.setVisibility(View.INVISIBLE);
        holder.lowLabel.setVisibility(View.INVISIBLE);
        holder.singleVolume.setText("");
        holder.sellDelegateCount.setText("");
        holder.bestFiveBuyVolume.setText("");
        holder.bestFiveSellVolume.setText("");
        holder.topLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
    }

    /**
     * Affects taps made after this call, since the touch listeners read the quote at tap time.
     */
    public void setQuote(StockInfo quote) {
        this.quote = quote;
    }

    /**
     * Assigns a list only when none is held yet; if a list is already present, it is kept and the
     * argument is ignored.
     */
    public void setPrices(List prices) {
        if (this.prices == null) {
            this.prices = prices;
        }
    }

}
