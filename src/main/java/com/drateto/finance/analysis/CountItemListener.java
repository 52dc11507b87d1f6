/*
 * Handles a choice in the visible-count dialog: item 0 or 1 sets the owner's visibleCount to 1 or
 * 2, saves it as text under config key 4, and redraws.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

/**
 * 選 1 或 2 時更新 visibleCount 並儲存，觸發 {@link DiagramPage#refreshAll()}。
 */
class CountItemListener implements DialogInterface.OnClickListener {
    final CountMenuListener menu;

    CountItemListener(CountMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Any item id of 2 or more is ignored, so nothing is saved or redrawn for it.
        if (id < 2) {
            menu.owner.visibleCount = id + 1;
            menu.owner.saveFormula(menu.owner.getConfigKey(4),
                    Integer.toString(menu.owner.visibleCount));
            menu.owner.refreshAll();
        }
    }
}
