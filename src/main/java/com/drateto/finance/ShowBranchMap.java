/*
 * Shows one branch location on a map in one of two modes, picked by the shared ACCInfo.isV3Map
 * flag. In one mode a WebView runs JavaScript, loads a local HTML asset and exposes a MapJsBridge
 * object under the name "AndroidFunction". In the other mode a Google Maps MapView shows a
 * my-location overlay, a BranchOverlay pin and a hidden popup of three text views placed above the
 * pin. The branch arrives as a serialized intent extra. The pause and resume callbacks switch
 * location updates off and on only in MapView mode.
 */
package com.drateto.finance;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.drateto.securities.object.ACCInfo;

import java.io.Serializable;

public class ShowBranchMap extends MapActivity {
	/**
	 * Passed to this activity as an intent extra; coordinates are kept as decimal strings and are
	 * parsed to double only in WebView mode.
	 */
	public static class Branch implements Serializable {
		public String mName;
        public String mNumber;
        public String mLatitude;
        public String mLongitude;
        public String mTelephone;
        public String mAddress;
	}

	MapView mapView;
	MapController mapController;
	/**
	 * Set from the branch only in the WebView path; in MapView mode they keep their default 0.0.
	 */
	double latitude;
	double longitude;
	LinearLayout popupLayout;
	BranchOverlay pinOverlay;
	TextView titleView;
	TextView addressView;
	TextView infoView;
	
	private SystemMessage systemMessage;
	private ACCInfo accInfo;
	private WebView v3WebView;
	/**
	 * Loaded only in WebView mode, and only when the intent carries a branch.
	 */
	private final String mapUrl = "file:///android_asset/MapV3.html";
	private MyLocationOverlay myLocationOverlay;
	/**
	 * Bound to this activity; in MapView mode it gets the delayed message sent at the end of
	 * onCreate.
	 */
	private Handler handler = new BranchMapHandler(this);

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this override; it reports that route information is being shown.
		return true;
	}

	/**
	 * Returning true consumes the search key without starting any search UI.
	 */
	public boolean onSearchRequested() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		accInfo = ACCInfo.getInstance();
		// The mode is chosen once here; onPause and onResume read the same flag again to decide
		// what to stop or restart.
		if(accInfo.isV3Map){
			setContentView(LayoutIds.mapview_v3);
			v3WebView = (WebView) findViewById(ViewIds.map_webview_v3);
			WebSettings webSettings = v3WebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// The extra's key is the nested class's binary name; with no such extra no bridge is
			// added and no page is loaded, so the WebView stays blank.
			Branch branch = (Branch) getIntent().getSerializableExtra(Branch.class.getName());
			if(branch != null){
				// parseDouble throws if the string is null or not numeric.
				latitude = Double.parseDouble(branch.mLatitude);
				longitude = Double.parseDouble(branch.mLongitude);
				v3WebView.addJavascriptInterface(new MapJsBridge(this), "AndroidFunction");
				v3WebView.loadUrl(mapUrl);
			}
		}else{
			// Window features must be requested before setContentView, or Android throws.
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
			
			myLocationOverlay = new MyLocationOverlay(this, mapView);
			myLocationOverlay.enableMyLocation();
			mapView.getOverlays().add(myLocationOverlay);
			
			Drawable defaultPin = this.getResources().getDrawable(DrawableIds.bk_zero_mapview_ic_pin);
			// Negative pin height, passed to the popup's layout params as the y offset. Example: a
			// 40 px tall pin gives -40, so the popup's bottom centre sits 40 px above the anchor
			// point, clear of the pin.
			int pinOffsetX = defaultPin.getIntrinsicHeight() * -1;
			pinOverlay = new BranchOverlay(this, defaultPin);
			mapView.getOverlays().add(pinOverlay);
			
			popupLayout = new LinearLayout(this);
			popupLayout.setOrientation(LinearLayout.VERTICAL);
			popupLayout.setVisibility(View.INVISIBLE);
			popupLayout.setBackgroundResource(DrawableIds.bk_zero_mapview_popup);
			// Alpha 200 out of 255 leaves the popup background partly see-through.
			popupLayout.getBackground().setAlpha(200);
			titleView = new TextView(this);
			titleView.setText("");
			titleView.setTextColor(Color.BLACK);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
			addressView = new TextView(this);
			addressView.setText("");
			addressView.setTextColor(Color.BLACK);
			addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			infoView = new TextView(this);
			infoView.setText("");
			infoView.setTextColor(Color.BLACK);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			popupLayout.addView(titleView);
			popupLayout.addView(addressView);
			popupLayout.addView(infoView);
			
			// GeoPoint takes microdegrees; the popup starts anchored at 0,0 and stays invisible,
			// as set above.
			GeoPoint geoPoint = new GeoPoint(0, 0);
			MapView.LayoutParams param = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, geoPoint, 0, pinOffsetX, MapView.LayoutParams.BOTTOM_CENTER);
			mapView.addView(popupLayout, param);
			
			// Message code 1 reaches BranchMapHandler after 2000 ms, once the map view has been
			// set up.
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(accInfo.isV3Map){
			
		}else{
			myLocationOverlay.disableMyLocation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The overlay exists only when the MapView path ran in onCreate; the null check avoids a
		// NullPointerException in other cases.
		if(!accInfo.isV3Map && myLocationOverlay != null){
			myLocationOverlay.enableMyLocation();
		}
	}
}
