/*
 * Updates the branch map screen from messages on the handler's thread. Message 0 makes the map
 * visible. Message 1 reads the branch passed in the screen's intent, pins and centres it, and
 * fills the popup with its name, address and telephone. Other what values do nothing.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

class BranchMapHandler extends Handler
{
	final ShowBranchMap map;

	BranchMapHandler(ShowBranchMap map)
	{
		super();
		this.map = map;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);

		switch (message.what)
		{

		case 0:
			map.mapView.setVisibility(View.VISIBLE);
			break;

		case 1:

			Object itemData = map.getIntent().getSerializableExtra(ShowBranchMap.Branch.class.getName());
			if (itemData != null)
			{
				ShowBranchMap.Branch currentBranch = (ShowBranchMap.Branch) itemData;
				// A coordinate that fails to parse throws before the pin and popup are touched,
				// and the catch below ends the update quietly.
				try
				{
					map.latitude = Double.parseDouble(currentBranch.mLatitude);
					map.longitude = Double.parseDouble(currentBranch.mLongitude);
					// GeoPoint wants integer microdegrees, so 25.5 becomes 25500000 and 121.5
					// becomes 121500000; the cast cuts off any digits past the sixth decimal.
					GeoPoint point = new GeoPoint((int) (map.latitude * 1E6), (int) (map.longitude * 1E6));
					OverlayItem overlayitem = new OverlayItem(point, "", "");

					map.pinOverlay.clearItems();
					map.pinOverlay.addItem(overlayitem);

					map.mapController.animateTo(point);

					// 先隱藏說明框並將其定位到分行座標
					map.popupLayout.setVisibility(View.INVISIBLE);
					MapView.LayoutParams geoParams = (MapView.LayoutParams) map.popupLayout.getLayoutParams();
					geoParams.point = point;

					map.titleView.setText(currentBranch.mName);
					map.addressView.setText(currentBranch.mAddress);
					map.infoView.setText(currentBranch.mTelephone);
					map.popupLayout.setOnClickListener(new BranchCallClickListener(this, currentBranch));
				}
				catch (Exception e)
				{
				}
			}
			break;
		}
	}
}
