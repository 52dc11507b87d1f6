/*
 * Holds one price level (price, volume and an optional mark), with display getters that turn empty
 * or all-zero values into "--".
 */
package com.drateto.account;

import android.text.TextUtils;

public class BidAskItem {

    public String price;
    public String volume;
    public boolean hasMark;
    public String markText;

    public BidAskItem() { this("", "", ""); }
    public BidAskItem(String price, String volume, String mark) {
        this.price = price;
        this.volume = volume;
        this.hasMark = !TextUtils.isEmpty(mark);
        this.markText = mark;
    }

    public String getPriceText() {
        // The pattern matches all-zero digits with an optional all-zero fraction, so "0", "000"
        // and "0.00" show as "--", while "0.5" and "10" pass through unchanged.
        return (TextUtils.isEmpty(price) || price.matches("^[0]+(\\.[0]+)?$")) ? "--" : price;
    }

    public String getVolumeText() {
        return (TextUtils.isEmpty(volume) || volume.matches("^[0]+(\\.[0]+)?$")) ? "--" : volume;
    }

    public String getMarkText() { return hasMark ? markText : ""; }
    public void setMarkText(String text) {
        // hasMark follows the given text, so null or "" clears the mark, and "" is stored instead
        // of null.
        this.markText = (text != null) ? text : "";
        this.hasMark = !TextUtils.isEmpty(text);
    }
}
