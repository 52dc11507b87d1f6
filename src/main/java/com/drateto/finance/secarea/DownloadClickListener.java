/*
 * Starts a block-wise PDF download for a row's download button. It checks for an SD card and
 * enough free space, sets the view to download mode, works out the last block index and requests
 * block zero. ReportHandler writes each reply and asks for the next block.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.drateto.finance.phone.network.object.PendingRequest;

class DownloadClickListener implements View.OnClickListener {

	final ReportPdfView owner;

	DownloadClickListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.selectedIndex = v.getId();

		String[] theRecord = (String[]) owner.items.get(owner.selectedIndex);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
			new AlertDialog.Builder(owner.host.getActivity()).setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("尚未裝SD卡，請確認是否有連接!!")
					.setPositiveButton(owner.systemMessage.getMessage("OK"), null).show();
		} else {
			StatFs statFs = new StatFs(owner.storageRoot);
			// The cast to long before multiplying keeps the free-byte count from overflowing int
			// on large cards.
			long size = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
			// Field 4 of the record is compared with free bytes, so it is the file size in bytes.
			if (Integer.parseInt(theRecord[4]) > size) {
				new AlertDialog.Builder(owner.host.getActivity()).setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("SD卡容量不足!!")
						.setPositiveButton(owner.systemMessage.getMessage("OK"), null).show();
			} else {
				owner.viewState = owner.modeDownload;
				// blockCount holds the last zero-based block index: 25000 bytes with 10000-byte
				// blocks gives 2 (blocks 0, 1, 2), and 20000 gives 2 then drops to 1 (blocks 0,
				// 1).
				owner.blockCount = Integer.parseInt(theRecord[4]) / owner.blockSize;
				if (Integer.parseInt(theRecord[4]) % owner.blockSize == 0)
					owner.blockCount--;
				// The dialog must exist in download mode before the reply arrives, because
				// onPacketReceived drops download replies when it is not showing.
				owner.showProgress();
				owner.downloading = true;
				// blockIndex is 0 here because every completed, failed or cancelled download
				// resets it.
				String sendData = "FUN=GETFILE;" + "FN=" + theRecord[3] + ";BLKSIZE=" + String.valueOf(owner.blockSize) + ";BLKIDX=" + String.valueOf(owner.blockIndex) + ";";
				owner.networkHandle.sendTp(owner, sendData, 100000, "UTIL", PendingRequest.PRIORITY_HIGH, true);
			}
		}
	}

}
