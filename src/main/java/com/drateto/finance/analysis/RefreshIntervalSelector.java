/*
 * Applies a refresh choice from the refresh dialog to the page.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class RefreshIntervalSelector implements DialogInterface.OnClickListener
{
    final RefreshDialogOpener owner;

    RefreshIntervalSelector(RefreshDialogOpener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        // Rows 0 to 4 are refresh choices; the back row at 5 and a repeat of the current choice do
        // nothing.
        if(which < 5)
        {
            if(owner.owner.refreshIndex != which)
            {
                owner.owner.refreshIndex = which;

                owner.owner.saveSetting(owner.owner.getIndexKey(3),
                                         Integer.toString(owner.owner.refreshIndex));

                // The flag makes FlashHandler drop this task on its next message before reposting.
                // The task is posted here even for index 0, where FlashHandler then stops
                // reposting.
                owner.owner.refreshing = true;
                owner.owner.drawHandler.postDelayed(owner.owner.pendingTask,owner.owner.updateIntervals[owner.owner.refreshIndex]);

                owner.owner.recreateConnections();
            }
        }
    }
}
