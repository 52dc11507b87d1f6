/*
 * Opens a three-item filter list when the right title button is tapped. The picked item goes to
 * BranchTabChoiceListener together with options. Cancel or the back key closes the list through
 * BranchMenuNegativeListener or BranchMenuCancelListener.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.Button;

class BranchMenuClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // The order of options matters, because BranchTabChoiceListener receives both the array
        // and the picked position.
        String options[] = new String[3];
        options[0] = "證券&銀行";
        options[1] = "證券";
        options[2] = "銀行";
        (new android.app.AlertDialog.Builder(page.appContext.getActivity())).setIcon(page.appContext.getIconResource(0x30d41)).setTitle(page.accInfo.getMessage("MSG_NOTIFICATION")).setItems(options, new BranchTabChoiceListener(this, options)).setNegativeButton(page.accInfo.getMessage("CANCEL"), new BranchMenuNegativeListener(this)).setOnCancelListener(new BranchMenuCancelListener(this)).show();
    }

    final BranchLocatorPage page;
    final Button button;

    BranchMenuClickListener(BranchLocatorPage branchlocatorpage, Button button)
    {
        page = branchlocatorpage;
        this.button = button;
    }
}
