/*
 * Applies the row picked in a cycle dialog reached through a CycleMenuListener2. The row is mapped
 * to a cycle code and stored in the page's cycleIndex. The code is saved, then the page refreshes.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class RefreshModeListener implements DialogInterface.OnClickListener
{
    final CycleMenuListener2 owner;

    RefreshModeListener(CycleMenuListener2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        // Rows 0 to 7 are mapped and any other row is ignored. The codes are not in row order: row
        // 1 gives 2, rows 2 and 3 give 7 and 8, and rows 4 to 7 give 3 to 6, so code 1 is never
        // chosen here.
        if(which < 8)
        {
            // 將選項位置對應到週期代碼
            if(which == 0)
            {
                owner.owner.cycleIndex = 0;
            }
            else if(which == 1)
            {
                owner.owner.cycleIndex = 2;
            }
            else if(which == 2)
            {
                owner.owner.cycleIndex = 7;
            }
            else if(which == 3)
            {
                owner.owner.cycleIndex = 8;
            }
            else if(which == 4)
            {
                owner.owner.cycleIndex = 3;
            }
            else if(which == 5)
            {
                owner.owner.cycleIndex = 4;
            }
            else if(which == 6)
            {
                owner.owner.cycleIndex = 5;
            }
            else if(which == 7)
            {
                owner.owner.cycleIndex = 6;
            }

            // The code, not the row, is saved under getIndexKey(1); for example, row 2 stores "7".
            owner.owner.saveSetting(owner.owner.getIndexKey(1),
                                         Integer.toString(owner.owner.cycleIndex));

            owner.owner.refresh();
        }
    }
}
