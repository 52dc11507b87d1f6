/*
 * Position 0 opens the formula dialog with no target chart; position 1 toggles full screen by
 * switching selectedIndex between -1 and -99 and relabeling diagramOptions[1]; later positions are
 * ignored.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

// 走勢視窗選單：設定指標或切換全螢幕
class FullScreenToggleListener implements DialogInterface.OnClickListener {
    final DiagramPage owner;

    FullScreenToggleListener(DiagramPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which < 2) {
            if (which == 0) {
                this.owner.showFormulaDialog(null);
            } else if (this.owner.selectedIndex == -1) {
                this.owner.selectedIndex = -99;
                this.owner.diagramOptions[1] = this.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
                this.owner.recreateConnections();
            } else {
                this.owner.selectedIndex = -1;
                this.owner.diagramOptions[1] = this.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
                this.owner.refreshAll();
            }
        }
    }
}
