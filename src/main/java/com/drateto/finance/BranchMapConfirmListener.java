/*
 * Runs when OK is pressed in the map confirmation. It stores a two-item extras array on the
 * controller: column 1 of the chosen shownBranches row, and a map page URL. It then reports
 * completion code 100071 with the page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

class BranchMapConfirmListener
  implements DialogInterface.OnClickListener
{
  final BranchCallChoiceListener choiceListener;

  BranchMapConfirmListener(BranchCallChoiceListener choiceListener)
  {
    this.choiceListener = choiceListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String[] extras = new String[2];
    extras[0] = this.choiceListener.page.shownBranches[this.choiceListener.branchIndex][1];
    // Column 5 goes in as lat and column 4 as lon; product id, unique id, app version name and
    // code, serial and device id are appended as further query values.
    extras[1] = ("https://branchmap.example/V/googlemap.asp?lat=" + this.choiceListener.page.shownBranches[this.choiceListener.branchIndex][5] + "&lon=" + this.choiceListener.page.shownBranches[this.choiceListener.branchIndex][4] + "&p=" + this.choiceListener.page.mobileInfo.getProdId(2) + "&a=" + this.choiceListener.page.mobileInfo.getUnique(2) + "&j=" + AppInfo.versionName + "&s=" + this.choiceListener.page.mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId);
    // The extras are stored before onComplete is called.
    this.choiceListener.page.context.setExtras(extras);
    this.choiceListener.page.context.onComplete(100071, this.choiceListener.page);
  }
}
