/*
 * On OK in the map confirm dialog, builds a two-element extras array: the branch name, then a web
 * map URL. The URL carries the coordinates plus the product, unique, version, serial and device
 * values. The array is handed to the controller, which then completes with code 100071 for this
 * page.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;

class MapClickListener
  implements DialogInterface.OnClickListener
{
  MapClickListener(BranchPage page, String branchName, String latitude, String longitude)
  {
    this.page = page;
    this.branchName = branchName;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  final BranchPage page;
  final String branchName;
  final String latitude;
  final String longitude;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    MobileInfo mobileInfo = MobileInfo.getInstance();
    // Latitude and longitude are inserted as the raw strings from the branch data, with no
    // encoding.
    String[] arrayOfString = { this.branchName,
      "https://branchmap.example/V/googlemap.asp?lat=" + this.latitude + "&lon=" + this.longitude + 
      "&p=" + mobileInfo.getProdId(2) + "&a=" + mobileInfo.getUnique(2) + 
      "&j=" + AppInfo.versionName + "&s=" + mobileInfo.getSnWithPrefix(2) + 
      "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId };
    this.page.activity.setExtras(arrayOfString);
    this.page.activity.onComplete(100071, this.page);
  }
}
