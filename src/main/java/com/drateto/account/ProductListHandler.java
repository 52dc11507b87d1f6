/*
 * Turns product list results into dateSpinner entries, keeping in dateCodes a mapping from each
 * contract label back to its raw code. Message 2 resets the form and returns at once; every other
 * code ends by widening the dialog window to full width and, depending on mode, hiding progress
 * after a blocking pause.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Fills the date spinner with the contract months ({@code what == 0}) or the
 * file dates ({@code what == 1}), or clears the page ({@code what == 2}).
 * Afterwards resizes the dialog window and asks the page's message handler to
 * hide the progress indicator.
 */
class ProductListHandler extends Handler {
	final FuturesStopOrder page;

	ProductListHandler(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 0) {
			final ArrayList<String> names = new ArrayList<String>();

			for (int i = 0; i < page.rangeNames.length; i++) {
				// Codes already containing a slash are skipped. With the week option a
				// three-character code "xYz" becomes incrementAppCode(time, "z") + "/" +
				// monthLetterToCode("Y") + "W" + "x"; otherwise "Yz" becomes
				// incrementAppCode(time, "z") + "/" + monthLetterToCode("Y").
				if (page.rangeNames[i].indexOf("/") == -1) {
					if (page.accInfo.isWeekOptionEnabled()
							&& page.rangeNames[i].length() == 3) {
						names.add(page.queryHelper.incrementAppCode(
								page.mobileInfo.getServerTime(),
								page.rangeNames[i].substring(2, 3))
								+ "/"
								+ page.queryHelper.monthLetterToCode(page.rangeNames[i]
										.substring(1, 2))
								+ "W"
								+ page.rangeNames[i].substring(0, 1));
					} else {
						names.add(page.queryHelper.incrementAppCode(
								page.mobileInfo.getServerTime(),
								page.rangeNames[i].substring(1, 2))
								+ "/"
								+ page.queryHelper.monthLetterToCode(page.rangeNames[i]
										.substring(0, 1)));
					}
					// Maps the label just added back to its raw code.
					page.dateCodes.put(names.get(names.size() - 1),
							page.rangeNames[i]);
				}
			}

			final ArrayAdapter<String> adapter = page
					.createAdapter(names.toArray());
			page.dateSpinner.setAdapter(adapter);

		} else if (msg.what == 1) {
			final String[] dates = new String[page.fileNames.length];

			// Each name needs at least four characters or substring throws; the slash goes after
			// the fourth, so "123456" becomes "1234/56".
			for (int i = 0; i < page.fileNames.length; i++)
				dates[i] = page.fileNames[i].substring(0, 4) + "/"
						+ page.fileNames[i].substring(4);

			final ArrayAdapter<String> adapter = page.createAdapter(dates);
			page.dateSpinner.setAdapter(adapter);

		} else if (msg.what == 2) {
			// Returning early here skips the dialog resize below.
			page.clearAll();
			if (page.mode == 0
					|| page.mode == 2)
				page.priceEdit.setText("");
			page.msgHandler.sendEmptyMessage(7);
			return;
		}

		final Window w = page.dialog.getWindow();
		w.getDecorView().getLayoutParams().width = LayoutParams.FILL_PARENT;
		w.getDecorView().getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		w.getWindowManager().updateViewLayout(w.getDecorView(),
				w.getDecorView().getLayoutParams());

		// The sleep blocks this handler's thread before hiding progress; in mode 2 progress is
		// hidden only for message 1, after two seconds, and stays up after message 0.
		if (page.mode != 2) {
			try {
				Thread.sleep(1000);
			} catch (final Exception e) {
			}

			page.msgHandler.sendEmptyMessage(7);
		} else if (page.mode == 2 && msg.what == 1) {
			try {
				Thread.sleep(2000);
			} catch (final Exception e) {
			}

			page.msgHandler.sendEmptyMessage(7);
		}
	}
}
