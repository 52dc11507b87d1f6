/*
 * Confirm button of the product delete dialog. It joins the subtitles of the chosen alert items
 * with commas and sends them in one update with the flag set to true. For example, indices [0, 2]
 * with subtitles A and C send "A,C".
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

import java.util.List;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final DeleteSelectedListener parent;

  final List indices;

  DeleteConfirmListener(DeleteSelectedListener parent, List indices) {
    this.parent = parent;
    this.indices = indices;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < indices.size(); i++) {
      if (i != 0) {
        buf.append(",");
      }
      buf.append(((AlertGroup) parent.page.alertItems.get(((Integer) indices
              .get(i)).intValue())).getSubtitle());
      // pendingSave is set inside the loop, so an empty index list leaves it unchanged. That empty
      // list still sends an empty string.
      parent.page.pendingSave = true;
    }
    parent.page.sendAlertUpdate(null, buf.toString(), true);
  }

}
