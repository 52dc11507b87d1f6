/*
 * A dialog click listener with an empty body; the click has no effect beyond what the dialog
 * itself does.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
    final AnalysisPage page;

    NoOpDialogListener(AnalysisPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
