/*
 * Shows a Google Maps screen at zoom 17 with the user's location overlay, a pin overlay, and a
 * hidden popup of three empty text views. This activity is passed to BranchOverlay and
 * BranchMapHandler, and the map, popup and text views are package-visible fields. Two seconds
 * after creation, message 1 goes to BranchMapHandler. Location tracking follows the lifecycle: on
 * in onCreate and onResume, off in onPause.
 */
package com.drateto.finance.secarea;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.io.Serializable;

public class ShowBranchMap extends MapActivity {

	MapView mapView;
	MapController mapController;
	private MyLocationOverlay pointOverlay;
	BranchOverlay pinOverlay;
	LinearLayout popupLayout;
	TextView nameView;
	TextView addressView;
	TextView phoneView;
	SystemMessage systemMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutIds.bk_zero_mapview);

		systemMessage = SystemMessage.getInstance();

		mapView = (MapView) findViewById(ViewIds.bk_view_mapview);

		mapView.setSatellite(false);
		mapView.setStreetView(false);
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		mapView.setEnabled(true);

		mapController = mapView.getController();
		mapController.setZoom(17);

		pointOverlay = new MyLocationOverlay(this, mapView);
		pointOverlay.enableMyLocation();
		mapView.getOverlays().add(pointOverlay);

		Drawable drawable = getResources().getDrawable(
				DrawableIds.bk_zero_mapview_ic_pin);
		// The negative pin height moves the popup up from its anchor by the pin's height, so a 48
		// px tall pin gives an offset of -48.
		int offset = drawable.getIntrinsicHeight() * -1;

		pinOverlay = new BranchOverlay(this, drawable);
		mapView.getOverlays().add(pinOverlay);

		popupLayout = new LinearLayout(this);
		popupLayout.setOrientation(LinearLayout.VERTICAL);
		popupLayout.setVisibility(View.INVISIBLE);
		popupLayout.setBackgroundResource(DrawableIds.bk_zero_mapview_popup);
		// Alpha 200 of 255 makes the popup background slightly see-through.
		popupLayout.getBackground().setAlpha(200);

		nameView = new TextView(this);
		nameView.setText("");
		nameView.setTextColor(Color.BLACK);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		addressView = new TextView(this);
		addressView.setText("");
		addressView.setTextColor(Color.BLACK);
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		phoneView = new TextView(this);
		phoneView.setText("");
		phoneView.setTextColor(Color.BLACK);
		phoneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		popupLayout.addView(nameView);
		popupLayout.addView(addressView);
		popupLayout.addView(phoneView);
		// The popup starts invisible, anchored at GeoPoint(0, 0), with a zero x offset and the y
		// offset computed above.
		MapView.LayoutParams mlp = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, new GeoPoint(0, 0), 0,
				offset, MapView.LayoutParams.BOTTOM_CENTER);

		mapView.addView(popupLayout, mlp);

		// handler is a field initializer, so it already exists when onCreate runs. Message 1
		// reaches BranchMapHandler after 2000 ms.
		handler.sendEmptyMessageDelayed(1, 2000);

	}

	private Handler handler = new BranchMapHandler(this);

	@Override
	protected void onPause() {
		super.onPause();

		// Location updates are enabled in onCreate and onResume. This stops them when the activity pauses.
		pointOverlay.disableMyLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();

		pointOverlay.enableMyLocation();
	}

	@Override
	protected boolean isRouteDisplayed() {

		// MapActivity requires this override, and returning true declares that route information
		// is displayed.
		return true;

	}

	/**
	 * Serializable holder for one branch's fields, with latitude and longitude kept as strings.
	 */
	public static class Branch implements Serializable {
		String mName;
		String mAddress;
		String mTelephone;
		String mLatitude;
		String mLongitude;
		String mNumber;
	}

	@Override
	public boolean onSearchRequested() {

		// Returning true without starting a search means the search key opens nothing on this
		// screen.
		return true;
	}
}
