/*
 * Handles a choice in the branch action dialog: it closes the dialog, reads the function code at
 * the chosen index, and sends "Phone" to callBranch or "Map" to openBranchMap for the tapped row,
 * while any other code only closes the dialog.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class BranchActionListener3 implements DialogInterface.OnClickListener {
    final BranchItemClickListener4 itemListener;
    final String[] items;
    final int position;

    BranchActionListener3(BranchItemClickListener4 listener, String[] items, int position) {
        this.itemListener = listener;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (items[which].equals("Phone")) {
            itemListener.branchView.callBranch(position);
        } else if (items[which].equals("Map")) {
            itemListener.branchView.openBranchMap(position);
        }
    }
}
