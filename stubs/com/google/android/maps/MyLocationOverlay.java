// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves; used by
// finance/ShowBranchMap and finance/secarea/ShowBranchMap. It draws no map tiles.
// The user's own position layer; without map rendering it only records whether it is switched on.
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    private boolean enabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public boolean enableMyLocation() {
        enabled = true;
        return enabled;
    }

    public void disableMyLocation() {
        enabled = false;
    }
}
