/*
 * Processes server replies on the handler thread, split by message what. What 0 carries report
 * rows: the first reply builds the screen and the page count, and later ones replace the current
 * page. What 1 carries one download block, appended to a "~" temporary PDF until the last block,
 * when the file is renamed to its final name. A reply with a nonzero server or error code goes to
 * handleDownloadReply for retry or an error message.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ReportHandler extends Handler {

	final ReportPdfView owner;

	ReportHandler(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each reply first disconnects through the host, whatever its kind.
		owner.host.disconnect();
		NetworkPacket packet = (NetworkPacket) msg.obj;
		// Cleared before anything else so recreateConnections will not resend a block unless a
		// later step sets it again.
		owner.downloading = false;
		if (packet.serverCode == 0) {
			if (packet.errorCode == 0) {
				if (msg.what == 0) {
					// loaded is false only for the reply to refresh's first query.
					if (owner.loaded) {
						owner.currentPage = owner.targetPage;
						owner.pageUpButton.setEnabled(true);
						owner.pageDownButton.setEnabled(true);
						if (owner.currentPage == 1)
							owner.pageUpButton.setEnabled(false);
						if (owner.currentPage == owner.pageTotal)
							owner.pageDownButton.setEnabled(false);
						owner.pageToButton.setText(owner.currentPage + "/" + owner.pageTotal + "頁");

						owner.items.clear();
						// The packet's row vector replaces items itself rather than being copied.
						owner.items = packet.tpPacket.rows;

						owner.editButton.setEnabled(false);
						for (int i = 0; i < owner.items.size(); i++) {
							String[] theRecord = (String[]) owner.items.get(i);
							if (owner.hasPdf(theRecord[0] + ".pdf")) {
								owner.editButton.setEnabled(true);
								break;
							}
						}

						owner.adapter.notifyDataSetChanged();
					} else {
						owner.loaded = true;
						owner.recreateConnections();
						owner.items = packet.tpPacket.rows;
						// The total row count is rounded up to pages: 25 rows with pageSize 10
						// gives 3, 20 gives 2, and 0 gives 0, which makes setupButtons build
						// nothing.
						if (packet.loginFlagF == 0)
							owner.pageTotal = 0;
						else if (packet.loginFlagF % owner.pageSize == 0)
							owner.pageTotal = packet.loginFlagF / owner.pageSize;
						else
							owner.pageTotal = packet.loginFlagF / owner.pageSize + 1;
						owner.setupButtons();
					}
				} else if (msg.what == 1) {
					// If this block arrives outside download mode, the temporary file is deleted
					// below instead.
					String[] theRecord = (String[]) owner.items.get(owner.selectedIndex);
					if (owner.viewState == owner.modeDownload) {
						// A successful block resets the retry budget, so retries are counted per
						// block.
						owner.retryCount = 1;
						// Creates the directory on the first block, since FileOutputStream does
						// not create parents.
						owner.ensureSaveDir();
						File theFile = reportFile(owner.saveDir, "~" + theRecord[0] + ".pdf");
						FileOutputStream fOut = null;
						boolean written = true;
						try {
							if (theFile != null) {
								// Append mode: blocks must arrive in index order. If theFile is
								// null, the block is discarded but blockIndex still advances.
								// A write error abandons the download and deletes the partial file.
								fOut = new FileOutputStream(theFile, true);
								fOut.write(packet.payload);
							}
						} catch (Exception e) {
							written = false;
						} finally {
							if (fOut != null) {
								try {
									fOut.close();
								} catch (Exception e) {
								}
							}
						}
						if (!written) {
							theFile.delete();
							owner.blockCount = 0;
							owner.blockIndex = 0;
							owner.viewState = owner.modeView;
							owner.progressDialog.dismiss();
							return;
						}
						// Advances even when theFile was null and nothing was written.
						owner.blockIndex++;
						// Finishes once the last index has been written: with blockCount 2, this
						// happens after the third block.
						if (owner.blockIndex > owner.blockCount) {
							// The finished file gets its final name without the "~" prefix, which
							// is what hasPdf looks for.
							File target = reportFile(owner.saveDir, theRecord[0] + ".pdf");
							if (theFile != null && target != null)
								theFile.renameTo(target);
							owner.editButton.setEnabled(false);
							for (int i = 0; i < owner.items.size(); i++) {
								String[] theRecord2 = (String[]) owner.items.get(i);
								if (owner.hasPdf(theRecord2[0] + ".pdf")) {
									owner.editButton.setEnabled(true);
									break;
								}
							}
							owner.downloading = false;
							owner.blockCount = 0;
							owner.blockIndex = 0;
							owner.viewState = owner.modeView;
							// Dismissing runs DownloadDismissListener, which looks for the "~"
							// file; after the rename it no longer exists.
							owner.progressDialog.dismiss();
							owner.adapter.notifyDataSetChanged();
						} else {
							// Progress counts blocks done against the maximum set to blockCount in
							// showProgress.
							owner.progressDialog.setProgress(owner.blockIndex);
							owner.downloading = true;
							String sendData = "FUN=GETFILE;" + "FN=" + theRecord[3] + ";BLKSIZE=" + String.valueOf(owner.blockSize) + ";BLKIDX=" + String.valueOf(owner.blockIndex) + ";";
							owner.networkHandle.sendTp(owner, sendData, 100000, "UTIL", PendingRequest.PRIORITY_HIGH, true);
						}
					} else {
						File theFile = reportFile(owner.saveDir, "~" + theRecord[0] + ".pdf");
						if (theFile != null && theFile.exists())
							theFile.delete();
					}
				}
			} else
				owner.handleDownloadReply(packet);
		} else
			owner.handleDownloadReply(packet);
	}

	/**
	 * Returns null when name escapes dir after canonical resolution, or when that resolution
	 * fails.
	 */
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
