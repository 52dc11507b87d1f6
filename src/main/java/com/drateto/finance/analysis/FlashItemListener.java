/*
 * Applies a chosen update frequency: it stores the position in updateIndex, saves it under config
 * key 3, posts flashRunnable after the matching updateIntervals delay, and recreates connections.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class FlashItemListener implements DialogInterface.OnClickListener {
    final FlashMenuListener parent;

    FlashItemListener(FlashMenuListener menu) {
        this.parent = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Position 5, the back entry, and a re-pick of the current choice do nothing, so no extra
        // delayed run is posted.
        if (which < 5 && this.parent.owner.updateIndex != which) {
            this.parent.owner.updateIndex = which;
            this.parent.owner.saveFormula(this.parent.owner.getConfigKey(3), Integer.toString(this.parent.owner.updateIndex));
            this.parent.owner.refreshPending = true;
            this.parent.owner.handler.postDelayed(this.parent.owner.flashRunnable, this.parent.owner.updateIntervals[this.parent.owner.updateIndex]);
            this.parent.owner.recreateConnections();
        }
    }
}
