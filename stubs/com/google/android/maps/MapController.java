// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves; used by
// finance/ShowBranchMap and finance/secarea/ShowBranchMap. It draws no map tiles.
// Keeps the map's zoom level and centre.
package com.google.android.maps;

public class MapController {
    final MapView mapView;
    int zoom = 1;
    GeoPoint center = new GeoPoint(0, 0);

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int zoomLevel) {
        zoom = Math.max(1, Math.min(21, zoomLevel));
        mapView.requestLayout();
        return zoom;
    }

    public void animateTo(GeoPoint point) {
        center = point;
        mapView.requestLayout();
    }
}
