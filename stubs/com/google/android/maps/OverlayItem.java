// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves; used by
// finance/ShowBranchMap and finance/secarea/ShowBranchMap. It draws no map tiles.
// A marker's point and texts.
package com.google.android.maps;

public class OverlayItem {
    protected final GeoPoint mPoint;
    protected final String mTitle;
    protected final String mSnippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }
}
