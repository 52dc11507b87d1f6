/*
 * Supplies list rows for a DealVolumeView, one row per price level, reading each value from the
 * view's parallel arrays (priceStrings, priceValues, volumeValues, volumeStrings) at the row's
 * position. createRow builds a new horizontal row of four cells and tags its parts with ids 10001
 * to 10006. getView reuses a recycled row by finding those ids and rewriting their contents. Both
 * paths share styleValueView for the price cell and setStatusLabel for the label cell, so new and
 * reused rows are colored alike.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class VolumeRowAdapter extends BaseAdapter {
    private Context context;
    final DealVolumeView page;

    public VolumeRowAdapter(DealVolumeView page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows priceStrings alone, so the other per-row arrays must be at least
        // as long, since each is indexed by the same position. A null array gives an empty list.
        return this.page.priceStrings == null?0:this.page.priceStrings.length;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data of their own: the position itself is returned, and the id equals it
        // too.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A null convertView means there is no row to recycle, so a full row is built. Otherwise
        // the existing row's cells, found by the ids createRow set, are rewritten in place.
        if(convertView == null) {
            row = this.createRow(position);
        } else {
            row = (LinearLayout)convertView;
            // With no price data the recycled row is returned unchanged.
            if(this.page.priceStrings != null) {
                try {
                    View valueView = row.findViewById(10001);
                    // futuresMode decides both the price formatting (against the product's
                    // openPrice) and which view class the cell holds. It must match the mode the
                    // row was built in, since a mismatched cast throws and is caught below.
                    if(this.page.futuresMode) {
                        ((FuturesNumberView)valueView).setText(UIFace.formatAmount(this.page.priceStrings[position], this.page.product.openPrice));
                    } else {
                        ((TextView)valueView).setText(this.page.priceStrings[position]);
                    }

                    this.styleValueView(position, valueView);
                    this.setStatusLabel(position, (TextView)row.findViewById(10002));
                    ProgressBar progressBar = (ProgressBar)row.findViewById(10003);
                    // The bar shows the row's volume against maxVolume, both cast to int.
                    progressBar.setMax((int)this.page.maxVolume);
                    progressBar.setProgress((int)this.page.volumeValues[position]);
                    TextView volumeView = (TextView)row.findViewById(10005);
                    TextView ratioView = (TextView)row.findViewById(10006);
                    String text;
                    // Only the row whose price equals closePrice shows the total volume and its
                    // bracketed count. Every other row gets a single space, so a recycled row
                    // drops old values. The volume color depends only on whether tradeCount is
                    // zero.
                    if(this.page.priceValues[position] == this.page.closePrice) {
                        if(this.page.tradeCount == 0) {
                            volumeView.setTextColor(-16738048);
                        } else {
                            volumeView.setTextColor(-6750208);
                        }

                        volumeView.setText(UIFace.formatVolume(this.page.product.marketType, this.page.totalVolumeText));
                        // For market type "06" the total is divided by the product's pageSize;
                        // e.g. totalVolume 5000 with pageSize 1000 gives "5.0". Other markets use
                        // the raw double text, e.g. "5000.0".
                        text = this.page.product.marketType.equals("06")?String.valueOf(this.page.totalVolume / this.page.product.pageSize):Double.toString(this.page.totalVolume);
                        ratioView.setText("(" + UIFace.formatVolume(this.page.product.marketType, text) + ")");
                    } else {
                        volumeView.setText(" ");
                        ratioView.setText(" ");
                    }

                    TextView amountView = (TextView)row.findViewById(10004);
                    // The same "06" rule applies to the row's own volume: "3000" with pageSize
                    // 1000 becomes "3.0" before formatting. Double.parseDouble throws on
                    // non-numeric text, and the catch below absorbs it.
                    text = this.page.product.marketType.equals("06")?String.valueOf(Double.parseDouble(this.page.volumeStrings[position]) / this.page.product.pageSize):this.page.volumeStrings[position];
                    amountView.setText(UIFace.formatVolume(this.page.product.marketType, text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return row;
    }

    private LinearLayout createRow(int position) {
        LinearLayout row = new LinearLayout(this.context);
        // 0 is LinearLayout's horizontal orientation, so the four cells sit side by side.
        row.setOrientation(0);
        View valueView;
        if(this.page.futuresMode) {
            valueView = UIFace.createFuturesNumberView(this.context, UIFace.formatAmount(this.page.priceStrings[position], this.page.product.openPrice), 18, true, 0, false, 0, 5);
        } else {
            valueView = UIFace.createTextViewWithBackground(this.context, this.page.priceStrings[position], 18, true, 0, false, 0, 5);
        }

        // These ids (10001 price, 10002 label, 10003 bar, 10004 amount, 10005 volume, 10006
        // bracketed total) are what getView looks up when it recycles the row.
        valueView.setId(10001);
        this.styleValueView(position, valueView);
        // columnWidths must hold four entries, one per cell, in the order the cells are added. -2
        // is a wrap-content height, and cellPadding is applied on both sides of each cell.
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(this.page.columnWidths[0], -2);
        valueParams.setMargins(this.page.cellPadding, 0, this.page.cellPadding, 0);
        row.addView(valueView, valueParams);
        TextView labelView = UIFace.createTextViewWithBackground(this.context, "", 18, true, 0, false, -999, 17);
        labelView.setId(10002);
        this.setStatusLabel(position, labelView);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(this.page.columnWidths[1], -2);
        labelParams.setMargins(this.page.cellPadding, 0, this.page.cellPadding, 0);
        row.addView(labelView, labelParams);
        // The bar column is inflated from a layout resource. Its ProgressBar and
        // singleVolumeLayout are descendants of the row, so getView can later find them by id from
        // the row.
        View progressRow = LayoutInflater.from(this.context).inflate(LayoutIds.volume_statistics_progress, null);
        ProgressBar progressBar = (ProgressBar)progressRow.findViewById(ViewIds.volumeProgressBar);
        progressBar.setMax((int)this.page.maxVolume);
        progressBar.setProgress((int)this.page.volumeValues[position]);
        // Disabled because the bar only displays the volume.
        progressBar.setEnabled(false);
        progressBar.setBackgroundColor(-16777216);
        progressBar.setId(10003);
        LinearLayout volumeLayout = (LinearLayout)progressRow.findViewById(ViewIds.singleVolumeLayout);
        String volumeText = " ";
        String ratioText = " ";
        // As in getView, only the closePrice row gets volume text, and other rows keep a single
        // space.
        if(this.page.priceValues[position] == this.page.closePrice) {
            volumeText = UIFace.formatVolume(this.page.product.marketType, this.page.totalVolumeText);
            String totalText = this.page.product.marketType.equals("06")?String.valueOf(this.page.totalVolume / this.page.product.pageSize):Double.toString(this.page.totalVolume);
            ratioText = "(" + UIFace.formatVolume(this.page.product.marketType, totalText) + ")";
        }

        TextView volumeView;
        // The color is chosen from tradeCount even when the text is blank.
        if(this.page.tradeCount == 0) {
            volumeView = UIFace.createTextView(this.context, volumeText, -16738048);
        } else {
            volumeView = UIFace.createTextView(this.context, volumeText, -6750208);
        }

        volumeView.setPadding(20, 0, 0, 0);
        volumeView.setId(10005);
        TextView ratioView = UIFace.createTextView(this.context, ratioText, -16777216);
        ratioView.setPadding(10, 0, 0, 0);
        ratioView.setId(10006);
        volumeLayout.addView(volumeView);
        volumeLayout.addView(ratioView);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(this.page.columnWidths[2], -2);
        // 17 is Gravity.CENTER, which centers the bar column in its slot.
        progressParams.gravity = 17;
        progressParams.setMargins(this.page.cellPadding, 0, this.page.cellPadding, 0);
        row.addView(progressRow, progressParams);
        String amountText = this.page.product.marketType.equals("06")?String.valueOf(Double.parseDouble(this.page.volumeStrings[position]) / this.page.product.pageSize):this.page.volumeStrings[position];
        TextView amountView = UIFace.createTextViewWithBackground(this.context, UIFace.formatVolume(this.page.product.marketType, amountText), 18, true, -1, false, -16777216, 5);
        amountView.setId(10004);
        LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(this.page.columnWidths[3], -2);
        amountParams.setMargins(this.page.cellPadding, 0, this.page.cellPadding, 0);
        row.addView(amountView, amountParams);
        return row;
    }

    private void styleValueView(int position, View view) {
        int textColor;
        int backgroundColor;
        // A price at or above limitUpPrice, or at or below limitDownPrice, gets a fixed text and
        // background pair. This holds only if the product's peRatio (up case) or pbRatio (down
        // case) is not all zeros. The regex matches "0", "00" or "0.000", so "0.00" turns the
        // highlight off while "12.5" keeps it.
        if(this.page.priceValues[position] >= this.page.limitUpPrice && !this.page.product.peRatio.matches("^[0]+(\\.[0]+)?$")) {
            textColor = -1;
            backgroundColor = -6750208;
        } else if(this.page.priceValues[position] <= this.page.limitDownPrice && !this.page.product.pbRatio.matches("^[0]+(\\.[0]+)?$")) {
            textColor = -1;
            backgroundColor = -16738048;
        } else {
            // Any other price takes its text color from UIFace.compareValues on product.change and
            // the row's price string, over the default background.
            textColor = UIFace.compareValues(this.page.product.change, this.page.priceStrings[position]);
            backgroundColor = -16777216;
        }

        if(this.page.futuresMode) {
            ((FuturesNumberView)view).setTextColor(textColor);
        } else {
            ((TextView)view).setTextColor(textColor);
        }

        if(backgroundColor != -999) {
            view.setBackgroundColor(backgroundColor);
        }

    }

    /**
     * Labels the row by comparing its priceValues entry, with exact ==, to closePrice, lowPrice,
     * openPrice, highPrice and referencePrice in that order. The first equal one picks the message
     * key and text color, so a price equal to several of them gets the earliest match.
     */
    private void setStatusLabel(int position, TextView view) {
        String label = null;
        int textColor = -16777216;
        if(this.page.priceValues[position] == this.page.closePrice) {
            textColor = -1;
            label = this.page.systemMessage.getMessage("DEAL_NAME");
        } else if(this.page.priceValues[position] == this.page.lowPrice) {
            textColor = -65536;
            label = this.page.systemMessage.getMessage("HI_NAME");
        } else if(this.page.priceValues[position] == this.page.openPrice) {
            textColor = -16711936;
            label = this.page.systemMessage.getMessage("LOW_NAME");
        } else if(this.page.priceValues[position] == this.page.highPrice) {
            textColor = -16711681;
            label = this.page.systemMessage.getMessage("OPEN_NAME");
        } else if(this.page.priceValues[position] == this.page.referencePrice) {
            textColor = -256;
            label = this.page.systemMessage.getMessage("CLOSE_NAME");
        } else {
            // An unmatched row gets a null label and the default text color, and only its
            // background is set here. Matched rows keep whatever background they had.
            view.setBackgroundColor(-16777216);
        }

        view.setTextColor(textColor);
        view.setText(label);
    }
}
