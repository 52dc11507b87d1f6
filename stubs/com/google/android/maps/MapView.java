// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves; used by
// finance/ShowBranchMap and finance/secarea/ShowBranchMap. It draws no map tiles.
// A view group that places its children at map points (a flat projection at the controller's zoom and centre)
// and offers a tap to its overlays, topmost first.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private boolean satellite;
    private boolean streetView;
    private boolean builtInZoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int BOTTOM_CENTER = 81;

        public GeoPoint point;
        public int x;
        public int y;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.alignment = alignment;
        }
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * This setter and the two below only record their flag: no tiles or zoom buttons are shown,
     * whereas the Maps add-on switches to satellite tiles, street-view lines and on-screen zoom
     * controls.
     */
    public void setSatellite(boolean on) {
        satellite = on;
    }

    public void setStreetView(boolean on) {
        streetView = on;
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    /** Pixels per microdegree at the current zoom (256-pixel world tile). */
    private double scale() {
        return 256.0 * (1 << controller.zoom) / 360e6;
    }

    int[] toPixels(GeoPoint point) {
        double s = scale();
        return new int[] {
                (int) Math.round(getWidth() / 2.0 + (point.longitudeE6 - controller.center.longitudeE6) * s),
                (int) Math.round(getHeight() / 2.0 - (point.latitudeE6 - controller.center.latitudeE6) * s)};
    }

    private GeoPoint fromPixels(float px, float py) {
        double s = scale();
        return new GeoPoint((int) Math.round(controller.center.latitudeE6 - (py - getHeight() / 2.0) / s),
                (int) Math.round(controller.center.longitudeE6 + (px - getWidth() / 2.0) / s));
    }

    /**
     * Only a finger lifted on a clickable view reaches the overlays; dragging or pinching neither
     * pans nor zooms the map, as it would in the add-on's view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClickable()) {
            GeoPoint point = fromPixels(event.getX(), event.getY());
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap(point, this)) {
                    break;
                }
            }
            return true;
        }
        return isClickable() || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = 0;
            int top = 0;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] p = lp.point != null ? toPixels(lp.point) : new int[] {0, 0};
                boolean bottomCenter = lp.alignment == LayoutParams.BOTTOM_CENTER;
                left = p[0] + lp.x - (bottomCenter ? w / 2 : 0);
                top = p[1] + lp.y - (bottomCenter ? h : 0);
            }
            child.layout(left, top, left + w, top + h);
        }
    }
}
