/*
 * Supplies rows for a bid/ask ladder in which each row shows one bid level and one ask level side
 * by side, built from a StockInfo snapshot. setStockInfo rebuilds both item lists, and
 * updateQuotes rewrites the existing items in place when the stock code is the same. getView binds
 * a row by formatting price and volume, showing or hiding the mark, colouring both sides through
 * applyColors and attaching click listeners that report through the listener field. Positions past
 * the end of either list yield fresh empty items, so the shorter side renders as "--".
 */
package com.drateto.account;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BidAskListAdapter extends BaseAdapter implements BidAskAdapter {

    private Context context;
    private StockInfo stockInfo;
    /**
     * These lists hold BidAskItem objects and are never null once the constructor has run, because
     * setStockInfo assigns both on every path.
     */
    private ArrayList bidItems;
    private ArrayList askItems;

    /**
     * Package-private so the bid and ask click listener classes can read it when a click happens;
     * it may be null.
     */
    BidAskListener listener;

    public BidAskListAdapter(Context context, StockInfo stockInfo) {
        this.context = context;
        setStockInfo(stockInfo);
    }

    /**
     * Returns an empty list when the stock has neither buy nor sell prices. The level count comes
     * from bidPrices for Bid and from bidVolumes for Ask. Level i reads index i of the paired
     * array chosen by type, so that array must be at least as long as the one that sets n, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private ArrayList buildItems(StockInfo st, BidAskAdapter.Type type) {
        ArrayList items = new ArrayList();
        if (!st.hasBuyPrices()&& !st.hasSellPrices()) {
            return items;
        }

        int n = (type == Type.Bid) ? st.bidPrices.length : st.bidVolumes.length;
        for (int i = 0; i < n; ++i) {
            String price = (type == Type.Bid) ? st.bidPrices[i] : st.bidVolumes[i];
            String volume = (type == Type.Bid) ? st.askPrices[i] : st.askVolumes[i];
            String mark = getPriceMark(st, price);
            items.add(new BidAskItem(price, volume, mark));
        }

        return items;
    }

    // "H" or "L" when the price equals the stock's high or low; only when all three values are set and non-zero.
    private String getPriceMark(StockInfo st, String price) {
        boolean zero1 = (TextUtils.isEmpty(price)) || (price.matches("^[0]+(\\.[0]+)?$"));
        boolean zero2 = (TextUtils.isEmpty(st.askPrice)) || (st.askPrice.matches("^[0]+(\\.[0]+)?$"));
        boolean zero3 = (TextUtils.isEmpty(st.volume)) || (st.volume.matches("^[0]+(\\.[0]+)?$"));
        // The comparison is exact string equality, so a price of "10.0" does not match a stored
        // "10" and gets no mark.
        return ((zero1 || zero2 || zero3) ? "" : (price.equals(st.askPrice)?"H":(price.equals(st.volume)?"L":"")));
    }

    @Override
    public int getCount() { return Math.max(bidItems.size(), askItems.size()); }

    @Override
    public Object getItem(int position) {
        // Returns a two-element array with the bid item first and the ask item second.
        return new BidAskItem[] {(BidAskItem) getBidItem(position), (BidAskItem) getAskItem(position)};
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is passed in. A reused view is rebound completely
        // below, including mark visibility, so content left over from another row is overwritten.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutIds.order_bestfive_item, null);
        }
        final BidAskItem bidItem = (BidAskItem) getBidItem(position);
        final View bidItemLayout = view.findViewById(ViewIds.bid_item_layout);
        if (bidItem.hasMark) {
            bidItemLayout.findViewById(ViewIds.bid_hi_low_mark).setVisibility(View.VISIBLE);
            ((TextView) bidItemLayout.findViewById(ViewIds.bid_hi_low_mark)).setText(bidItem.getMarkText());
        }else{
            bidItemLayout.findViewById(ViewIds.bid_hi_low_mark).setVisibility(View.INVISIBLE);
        }
        TextView bidPrice = (TextView) bidItemLayout.findViewById(ViewIds.bid_price);

        // When StockInfo.isOsfStock holds, prices are formatted against openPrice; otherwise they
        // are formatted by market type, which is null when no stock is set.
        if(StockInfo.isOsfStock(stockInfo)) {
            bidPrice.setText(UIFace.formatAmount(bidItem.getPriceText(), stockInfo.openPrice));
        }else{
            bidPrice.setText(UIFace.formatValue((stockInfo == null? null : stockInfo.marketType), bidItem.getPriceText()));
        }
        ((TextView) bidItemLayout.findViewById(ViewIds.bid_volume)).setText(formatVolume(bidItem.getVolumeText()));

        applyColors(Type.Bid, position, bidItemLayout);

        // A new listener is created on every bind so that the click reports this row's position
        // and item, not those of the row the recycled view last showed.
        bidPrice.setOnClickListener(new BidItemClickListener(this, position, bidItem));

        final BidAskItem askItem = (BidAskItem) getAskItem(position);
        final View askItemLayout = view.findViewById(ViewIds.ask_item_layout);
        if (askItem.hasMark) {
            askItemLayout.findViewById(ViewIds.ask_hi_low_mark).setVisibility(View.VISIBLE);
            ((TextView) askItemLayout.findViewById(ViewIds.ask_hi_low_mark)).setText(askItem.getMarkText());
        }else{
            askItemLayout.findViewById(ViewIds.ask_hi_low_mark).setVisibility(View.INVISIBLE);
        }
        TextView askPrice = (TextView) askItemLayout.findViewById(ViewIds.ask_price);
        if(StockInfo.isOsfStock(stockInfo)) {
            askPrice.setText(UIFace.formatAmount(askItem.getPriceText(), stockInfo.openPrice));
        }else{
            askPrice.setText(UIFace.formatValue((stockInfo == null? null : stockInfo.marketType), askItem.getPriceText()));
        }

        ((TextView) askItemLayout.findViewById(ViewIds.ask_volume)).setText(formatVolume(askItem.getVolumeText()));

        applyColors(Type.Ask, position, askItemLayout);

        askPrice.setOnClickListener(new AskItemClickListener(this, position, askItem));

        // The text size starts from a base of 18, is scaled for the screen using the parent's
        // context, and is applied to all six cells.
        setTextSizes(viewGroup.getContext(), bidItemLayout, askItemLayout, 18);

        return view;
    }

    private void setTextSizes(Context context, View bidView, View askView, int size){

        // scaleByScreen's result is applied as pixels through COMPLEX_UNIT_PX, so setTextSize does
        // not add sp scaling on top.
        float textSize = UIFace.scaleByScreen(context, size);
        ((TextView) bidView.findViewById(ViewIds.bid_hi_low_mark)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((TextView) bidView.findViewById(ViewIds.bid_price)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((TextView) bidView.findViewById(ViewIds.bid_volume)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((TextView) askView.findViewById(ViewIds.ask_hi_low_mark)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((TextView) askView.findViewById(ViewIds.ask_price)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((TextView) askView.findViewById(ViewIds.ask_volume)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private String formatVolume(String volume) {
        // The argument comes from getVolumeText, which already returns "--" for empty or zero
        // values; this method returns "--" itself only for a null stock or empty text.
        if (stockInfo == null || TextUtils.isEmpty(volume)) {
            return "--";
        }
        else {
            return UIFace.formatVolume(stockInfo.marketType, volume);
        }
    }

    /**
     * Colours one side of a row from the item's raw price, not its display text, and needs a
     * non-null stockInfo whose change parses as a float. A price above change is red, an equal
     * price is yellow and a lower price is green; for example, price "10.5" with change "10" gives
     * a delta of 0.5, which is red. The price cell gets a dark gray background when it equals
     * bidPrice. The mark is red, green or white using the same askPrice/volume matches as
     * getPriceMark. An empty or exactly "0" price paints all three texts white.
     */
    protected void applyColors(BidAskAdapter.Type type, int position, View view) {
        BidAskItem item = (type == Type.Bid) ? ((BidAskItem) getBidItem(position)) : ((BidAskItem) getAskItem(position));
        String price = item.price;
        TextView lblPrice = (type == Type.Bid) ? (TextView) view.findViewById(ViewIds.bid_price) : (TextView) view.findViewById(ViewIds.ask_price);
        TextView lblVolume = (type == Type.Bid) ? (TextView) view.findViewById(ViewIds.bid_volume) : (TextView) view.findViewById(ViewIds.ask_volume);
        TextView lblHiLowMark = (type == Type.Bid) ? (TextView) view.findViewById(ViewIds.bid_hi_low_mark) : (TextView) view.findViewById(ViewIds.ask_hi_low_mark);

        if (!TextUtils.isEmpty(price) && !price.equals("0")) {
            float delta = Float.parseFloat(price) - Float.parseFloat(stockInfo.change);
            if (delta > 0) lblPrice.setTextColor(Color.RED);
            else if (delta == 0) lblPrice.setTextColor(Color.YELLOW);
            else lblPrice.setTextColor(Color.GREEN);
            if (stockInfo.bidPrice.equals(price)) lblPrice.setBackgroundColor(Color.DKGRAY);
            else lblPrice.setBackgroundResource(android.R.color.background_dark);

            if (price.equals(stockInfo.askPrice))
                lblHiLowMark.setTextColor(Color.RED);
            else if (price.equals(stockInfo.volume))
                lblHiLowMark.setTextColor(Color.GREEN);
            else
                lblHiLowMark.setTextColor(Color.WHITE);
        }
        else {
            lblVolume.setTextColor(Color.WHITE);
            lblPrice.setTextColor(Color.WHITE);
            lblHiLowMark.setTextColor(Color.WHITE);
        }
    }

    public Object getBidItem(int position) {
        // Returns a new empty item for a negative or too-large position, for example position 4
        // when there are 3 bids, so getView can always bind both sides.
        return ((!bidItems.isEmpty()) && (position >= 0) && (position < bidItems.size()))? bidItems.get(position):new BidAskItem();
    }

    public Object getAskItem(int position) {
        return ((!askItems.isEmpty()) && (position >= 0) && (position < askItems.size()))? askItems.get(position):new BidAskItem();
    }

    public void setStockInfo(StockInfo st) {
        // For the same code as the current stock, both lists are rebuilt but the stored StockInfo
        // object is kept. For a new stock or null, each side is built only if that side has
        // prices, and stockInfo is replaced; null therefore gives two empty lists.
        if (st != null&&stockInfo!=null&&stockInfo.code.equals(st.code)) {
            bidItems = buildItems(st, Type.Bid);
            askItems = buildItems(st, Type.Ask);
        }
        else {
            bidItems = ((st != null)&&st.hasBuyPrices())? buildItems(st, Type.Bid):(new ArrayList());
            askItems = ((st != null)&&st.hasSellPrices())? buildItems(st, Type.Ask):(new ArrayList());
            stockInfo = st;
        }
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public void updateQuotes(StockInfo st) {
        // Applies only to the stock already held, and reads stockInfo.code, so setStockInfo must
        // have stored a stock first. Items change in place and this method does not call
        // notifyDataSetChanged.
        if ( (st != null) && (!TextUtils.isEmpty(st.code)) && (st.code.equals(stockInfo.code)) ) {
            updateLevels(st, Type.Bid);
            updateLevels(st, Type.Ask);
        }
    }

    /**
     * Walks the existing items, not the new arrays, so extra levels in the new snapshot are not
     * added. Each source array must have at least as many entries as the list. Price and volume
     * come from the same array pairs buildItems uses, and the mark is recomputed for every item.
     */
    private void updateLevels(StockInfo st, Type type) {
        List items = (type == Type.Bid) ? bidItems : askItems;

        int n = items.size();
        for (int i = 0; i < n; ++i) {
            BidAskItem item = (BidAskItem) items.get(i);
            item.price = (type == Type.Bid) ? st.bidPrices[i] : st.bidVolumes[i];
            item.volume = (type == Type.Bid) ? st.askPrices[i] : st.askVolumes[i];
            item.setMarkText (getPriceMark(st, item.price));
        }
    }

    public void setListener(BidAskListener listener) {
        this.listener = listener;
    }
}
