package com.drateto.finance.secarea;

import java.io.File;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens a report whose PDF is already downloaded in a PDF viewer. A report not yet downloaded is
 * fetched with its row's download button instead.
 */
class PdfItemClickListener implements AdapterView.OnItemClickListener {

	final ReportPdfView owner;

	PdfItemClickListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] theRecord = (String[]) owner.items.get(position);
		if (owner.hasPdf(theRecord[0] + ".pdf")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(owner.saveDir, theRecord[0] + ".pdf")), "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				owner.host.getActivity().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				owner.host.sendRequestWithCode("無法開啟PDF檔案", 1);
			}
		}
	}
}
