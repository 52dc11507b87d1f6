// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves; used by
// finance/ShowBranchMap and finance/secarea/ShowBranchMap. It draws no map tiles.
// A list of markers drawn with one marker image; populate() re-reads size()/createItem(i), and a tap inside a
// marker's bounds reaches onTap(index).
package com.google.android.maps;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final ArrayList<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected static Drawable boundCenterBottom(Drawable marker) {
        int w = marker.getIntrinsicWidth();
        int h = marker.getIntrinsicHeight();
        marker.setBounds(-w / 2, -h, w - w / 2, 0);
        return marker;
    }

    protected abstract Item createItem(int index);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0, n = size(); i < n; i++) {
            items.add(createItem(i));
        }
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        int[] tap = mapView.toPixels(point);
        Rect bounds = defaultMarker.getBounds();
        for (int i = items.size() - 1; i >= 0; i--) {
            int[] pin = mapView.toPixels(items.get(i).getPoint());
            if (bounds.contains(tap[0] - pin[0], tap[1] - pin[1])) {
                return onTap(i);
            }
        }
        return false;
    }

    protected boolean onTap(int index) {
        return false;
    }
}
