/*
 * Handles the page's dialog menu. Item 0 opens the value dialog with no indicator. Item 1 flips
 * selectedView between -1 and -99, swaps the menu label and then either recreates connections or
 * refreshes everything.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class FullScreenDialogListener implements DialogInterface.OnClickListener
{
    final AnalysisPage page;

    FullScreenDialogListener(AnalysisPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Indices of 2 and above are ignored.
        if (which < 2)
        {
            if (which == 0)
            {
                page.showValueDialog(null);
            }
            else if (page.selectedView == -1)
            {
                page.selectedView = -99;
                page.dialogMenu[1] = page.messages.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
                page.recreateConnections();
            }
            else
            {
                page.selectedView = -1;
                page.dialogMenu[1] = page.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
                page.refreshAll();
            }
        }
    }
}
