/*
 * Handles a pick from the cycle dialog by turning the list position into a cycle code in the
 * page's formulaType, saving that code under config key 1, then refreshing the page.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class CycleItemListener implements DialogInterface.OnClickListener {
    final CycleMenuListener parent;

    CycleItemListener(CycleMenuListener menu) {
        this.parent = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 選單位置對應到週期代碼
        if (which < 8) {
            // The codes do not follow list order: position 2 gives 7 and position 4 gives 3.
            // Positions 8 and up leave formulaType, the saved value and the view unchanged.
            if (which == 0) {
                this.parent.owner.formulaType = 0;
            } else if (which == 1) {
                this.parent.owner.formulaType = 2;
            } else if (which == 2) {
                this.parent.owner.formulaType = 7;
            } else if (which == 3) {
                this.parent.owner.formulaType = 8;
            } else if (which == 4) {
                this.parent.owner.formulaType = 3;
            } else if (which == 5) {
                this.parent.owner.formulaType = 4;
            } else if (which == 6) {
                this.parent.owner.formulaType = 5;
            } else if (which == 7) {
                this.parent.owner.formulaType = 6;
            }
            // The code is saved as a decimal string, so position 3 stores "8".
            this.parent.owner.saveFormula(this.parent.owner.getConfigKey(1), Integer.toString(this.parent.owner.formulaType));
            this.parent.owner.refresh();
        }
    }
}
