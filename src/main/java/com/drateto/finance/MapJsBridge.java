/*
 * Lets page JavaScript read the owner map's current latitude and longitude, each returned as
 * decimal text and logged.
 */
package com.drateto.finance;

import android.webkit.JavascriptInterface;

import com.drateto.finance.sqlite.util.Logger;

public class MapJsBridge {

    final ShowBranchMap map;

    public MapJsBridge(ShowBranchMap map) {
        this.map = map;
    }

    @JavascriptInterface
    public String getLatitude() {
        Logger.log("mLatitude=" + map.latitude);
        return map.latitude + "";
    }

    @JavascriptInterface
    public String getLongitude() {
        Logger.log("mLongitude=" + map.longitude);
        return map.longitude + "";
    }

}
