/*
 * Carries out a delete once the user confirms it in the dialog built by DeleteClickListener. It
 * removes the downloaded PDF for the chosen record, drops that record from the list at the
 * selected index and redraws the adapter.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DeleteClickListener owner;
	final String[] fileRecord;

	ConfirmDeleteListener(DeleteClickListener owner, String[] fileRecord) {
		this.owner = owner;
		this.fileRecord = fileRecord;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File theFile = reportFile(owner.owner.saveDir, fileRecord[0] + ".pdf");
		if (theFile != null && theFile.exists())
			theFile.delete();
		// selectedIndex was set from the clicked view's id just before the dialog opened; removing
		// it shifts every later row down by one.
		owner.owner.items.remove(owner.owner.selectedIndex);
		owner.owner.adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the file only if its canonical path stays inside dir, so a name such as "../x.pdf"
	 * resolves outside and yields null; an IOException also yields null.
	 */
	static File reportFile(String dir, String name) {
		File theFile = new File(dir, name);
		try {
			String base = new File(dir).getCanonicalPath() + File.separator;
			if (theFile.getCanonicalPath().startsWith(base))
				return theFile;
		} catch (IOException e) {
		}
		return null;
	}

}
