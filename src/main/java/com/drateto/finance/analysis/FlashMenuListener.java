/*
 * On click, shows the update-frequency dialog: five fixed choices, from no update to 30 seconds,
 * and then a localized back entry at position 5, which FlashItemListener ignores.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.view.View;

class FlashMenuListener implements View.OnClickListener {
    final DiagramPage owner;

    FlashMenuListener(DiagramPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View view) {
        // Order matters: FlashItemListener uses the chosen position directly as an index into the
        // page's updateIntervals.
        String[] menuItems = new String[]{"不更新", "5秒更新", "10秒更新", "20秒更新",
                                          "30秒更新", this.owner.messages.getMessage("BACK")};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
        builder.setTitle(this.owner.messages.getMessage("DIALOG_FLASH_TITLE"));
        builder.setItems(menuItems, new FlashItemListener(this));
        builder.show();
    }
}
