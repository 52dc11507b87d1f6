/*
 * Handles a choice in a branch row's action dialog. It finds the row's record the same way the
 * list adapter does, then either asks before calling the branch or opens the branch's map dialog.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;

class BranchItemClickListener implements DialogInterface.OnClickListener {
    BranchListPage panel;
    /**
     * args[0] holds the tapped row position as a decimal string, and Integer.parseInt throws on
     * anything else.
     */
    String[] args;

    BranchItemClickListener(BranchListPage panel, String[] args) {
        this.panel = panel;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] values = null;
        if (panel.step == 3) {
            if (panel.searching) {
                values = (String[]) panel.displayRows.get(Integer.parseInt(args[0]));
            } else {
                // Element 0 of a group array is skipped, so position 2 reads element 3 and splits
                // it on ';', matching the adapter's layout.
                values = ((String[]) panel.allRows.get(panel.groupIndex))[Integer.parseInt(args[0]) + 1].split(";");
            }
        } else {
            values = (String[]) panel.displayRows.get(Integer.parseInt(args[0]));
        }
        // Button 0 offers a call to the first comma-separated number in field 2 (field "A,B" dials
        // A). Button 1 passes the same position to the map dialog.
        if (which == 0) {
            String[] tel = values[2].split(",");
            // Both the negative and cancel handlers are empty, so backing out only closes the
            // dialog.
            new AlertDialog.Builder(panel.host.getActivity()).setIcon(panel.host.getIconResource(200001)).setTitle(panel.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(panel.accInfo.getMessage("IS_CALL_BRANCH_TEL") + "\n" + (tel[0])).setPositiveButton(panel.accInfo.getMessage("OK"), new CallClickListener(panel.host, tel[0])).setNegativeButton(panel.accInfo.getMessage("CANCEL"), new CallDialogNegativeListener(this)).setOnCancelListener(new CallDialogCancelListener(this)).show();
        } else if (which == 1) {
            panel.showMapDialog(Integer.parseInt(args[0]));
        }
    }
}
