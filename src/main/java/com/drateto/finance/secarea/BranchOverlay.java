/*
 * Map overlay that keeps the branch pins in a list and shows or hides the map activity's popup on
 * taps. Every change to the list is followed by populate(), which makes ItemizedOverlay re-read
 * size() and createItem(); without it the drawn pins would not match the list.
 */
package com.drateto.finance.secarea;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

class BranchOverlay extends ItemizedOverlay {
    final ShowBranchMap map;
    ArrayList<OverlayItem> items = new ArrayList<>();

    BranchOverlay(ShowBranchMap showBranchMap, Drawable pin) {
        // boundCenterBottom places the pin image with its bottom centre on the point.
        super(boundCenterBottom(pin));
        this.map = showBranchMap;
        populate();
    }

    void addItem(OverlayItem item) {
        this.items.add(item);
        populate();
    }

    void clearItems() {
        this.items.clear();
        populate();
    }

    @Override // com.google.android.maps.ItemizedOverlay
    public int size() {
        return this.items.size();
    }

    @Override // com.google.android.maps.ItemizedOverlay
    protected OverlayItem createItem(int i) {
        return this.items.get(i);
    }

    @Override // com.google.android.maps.ItemizedOverlay, com.google.android.maps.Overlay
    public boolean onTap(GeoPoint p, MapView mapView) {
        // Any tap hides the popup first; if the tap hits a pin, the index handler below shows it
        // again.
        this.map.popupLayout.setVisibility(View.INVISIBLE);
        return super.onTap(p, mapView);
    }

    @Override // com.google.android.maps.ItemizedOverlay
    protected boolean onTap(int index) {
        super.onTap(index);
        this.map.popupLayout.setVisibility(View.VISIBLE);
        this.map.mapController.animateTo(this.items.get(index).getPoint());
        return true;
    }
}
