/*
 * Runs whenever the download progress dialog closes, whether the download finished, failed or was
 * cancelled. It deletes the "~" temporary file for the selected record, drops any queued block
 * reply and resets the retry and block counters for the next download.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

class DownloadDismissListener implements DialogInterface.OnDismissListener {

	final ReportPdfView owner;

	DownloadDismissListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		String[] theRecord = (String[]) owner.items.get(owner.selectedIndex);
		// After a successful download the temporary file has already been renamed, so this only
		// removes partial data.
		File saved = reportFile(owner.saveDir, "~" + theRecord[0] + ".pdf");
		if (saved != null && saved.exists())
			saved.delete();
		// What 1 marks a download-block reply in ReportHandler; removing queued ones keeps a block
		// from being written after the dialog is gone.
		if (owner.handler.hasMessages(1))
			owner.handler.removeMessages(1);
		owner.retryCount = 1;
		owner.blockIndex = 0;
		owner.blockCount = 0;
	}

	private static File reportFile(String dir, String name) {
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
