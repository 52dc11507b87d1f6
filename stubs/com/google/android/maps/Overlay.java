// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves; used by
// finance/ShowBranchMap and finance/secarea/ShowBranchMap. It draws no map tiles.
// A layer over the map that is offered each tap.
package com.google.android.maps;

public abstract class Overlay {
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
