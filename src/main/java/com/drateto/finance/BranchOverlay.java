/*
 * Keeps a list of map markers and shows a popup for the tapped one. Each change to the list is
 * followed by populate(), which makes the overlay re-read size() and createItem(). Tapping a
 * marker shows the owner's popup and centers the map on it, while any map tap hides the popup
 * first.
 */
package com.drateto.finance;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

class BranchOverlay extends ItemizedOverlay {

    final ShowBranchMap owner;
    ArrayList items = new ArrayList();

    BranchOverlay(ShowBranchMap owner, Drawable marker) {
        // boundCenterBottom anchors each marker image at its bottom center, so the pin tip sits on
        // the point.
        super(boundCenterBottom(marker));
        this.owner = owner;
        populate();
    }

    void addItem(OverlayItem item) {
        items.add(item);
        populate();
    }

    void clearItems() {
        items.clear();
        populate();
    }

    public int size() {
        return items.size();
    }

    protected OverlayItem createItem(int index) {
        return (OverlayItem) items.get(index);
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        owner.popupLayout.setVisibility(View.INVISIBLE);
        return super.onTap(point, mapView);
    }

    @Override
    protected boolean onTap(int index) {
        super.onTap(index);

        owner.popupLayout.setVisibility(View.VISIBLE);
        owner.mapController.animateTo(((OverlayItem) items.get(index)).getPoint());
        return true;
    }

}
