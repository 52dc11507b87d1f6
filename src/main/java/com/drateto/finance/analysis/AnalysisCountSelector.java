/*
 * Applies the row picked in the count dialog to the page.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class AnalysisCountSelector implements DialogInterface.OnClickListener
{
    final AnalysisCountDialogOpener owner;

    AnalysisCountSelector(AnalysisCountDialogOpener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        // Only the first two rows act, so row 0 gives visibleCount 1 and row 1 gives 2. The value
        // is saved under getIndexKey(4) before refreshAll redraws.
        if(which < 2)
        {
            owner.owner.visibleCount = which + 1;

            owner.owner.saveSetting(owner.owner.getIndexKey(4),
                                         Integer.toString(owner.owner.visibleCount));

            owner.owner.refreshAll();
        }
    }
}
