/*
 * Handler that drives the branch map screen: message 0 makes the map view visible, and message 1
 * takes the branch from the activity's intent, pins it, centres the map on it and fills the popup
 * with its name, address and phone. The popup stays hidden here until BranchOverlay shows it on a
 * pin tap, and clicking it opens the call dialog; other messages do nothing.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

class BranchMapHandler extends Handler {
    final ShowBranchMap mapActivity;

    BranchMapHandler(ShowBranchMap mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.mapActivity.mapView.setVisibility(View.VISIBLE);
                return;
            case 1:
                // The extra is keyed by the Branch class name; a missing extra gives null and the
                // message does nothing.
                ShowBranchMap.Branch branch = (ShowBranchMap.Branch) this.mapActivity.getIntent().getSerializableExtra(ShowBranchMap.Branch.class.getName());
                if (branch != null) {
                    try {
                        // Coordinates arrive as strings; text that does not parse throws before
                        // the overlay is touched, so any earlier pin stays and the catch returns
                        // silently.
                        double latitude = Double.parseDouble(branch.mLatitude);
                        // Example: latitude "25.0" becomes 25000000 microdegrees in the point
                        // below; the int cast drops anything finer.
                        double longitude = Double.parseDouble(branch.mLongitude);
                        // GeoPoint takes coordinates in microdegrees
                        GeoPoint point = new GeoPoint((int) (1000000.0d * latitude), (int) (1000000.0d * longitude));
                        OverlayItem overlayItem = new OverlayItem(point, "", "");
                        this.mapActivity.pinOverlay.clearItems();
                        this.mapActivity.pinOverlay.addItem(overlayItem);
                        this.mapActivity.mapController.animateTo(point);
                        this.mapActivity.popupLayout.setVisibility(View.INVISIBLE);
                        MapView.LayoutParams params = (MapView.LayoutParams) this.mapActivity.popupLayout.getLayoutParams();
                        params.point = point;
                        this.mapActivity.nameView.setText(branch.mName);
                        this.mapActivity.addressView.setText(branch.mAddress);
                        this.mapActivity.phoneView.setText(branch.mTelephone);
                        this.mapActivity.popupLayout.setOnClickListener(new BranchCallDialogListener(this, branch));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
