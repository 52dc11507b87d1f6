/*
 * Dialog choice that opens the alert editor for the item whose subtitle equals the stored name.
 * The first match wins. When no item matches, the editor is opened with a null group.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

import java.util.Iterator;

class GroupSelectDialogListener implements DialogInterface.OnClickListener {
  final StockAlertPage page;

  private String name;

  public GroupSelectDialogListener(StockAlertPage page, String name) {
    this.page = page;
    this.name = name;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    AlertGroup group = null;
    Iterator iter = page.alertItems.iterator();
    while (iter.hasNext()) {
      AlertGroup candidate = (AlertGroup) iter.next();
      if (candidate.getSubtitle().equals(name)) {
        group = candidate;
        break;
      }
    }
    page.showAlertEditor(group, null, true);
  }

}
