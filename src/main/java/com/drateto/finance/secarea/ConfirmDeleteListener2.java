/*
 * Confirm button of the delete-all dialog for ReportPdfView's list.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import java.io.File;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener2 owner;

    ConfirmDeleteListener2(DeleteClickListener2 owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Remove every downloaded PDF of the listed reports, then empty the list
        for (int i = 0; i < this.owner.owner.items.size(); i++) {
            String[] item = (String[]) this.owner.owner.items.get(i);
            // Each entry is a String[] whose first element names the PDF; a null result or a file
            // not on storage is skipped, and a failed delete is ignored.
            File file = ConfirmDeleteListener.reportFile(this.owner.owner.saveDir, item[0] + ".pdf");
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        this.owner.owner.items.clear();
        // Without this notify the list would still show the removed rows.
        this.owner.owner.adapter.notifyDataSetChanged();
    }
}
