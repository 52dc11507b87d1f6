/*
 * Steps the volume box down by one with a floor of 1: "" becomes "1", "3" becomes "2", "0" becomes
 * "1". Text must be a decimal integer, or parseInt throws.
 */
package com.drateto.account;

import android.view.View;

class VolumeDecreaseListener2 implements View.OnClickListener {
	final FuturesStopOrder page;

	VolumeDecreaseListener2(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		if (page.volumeEdit.getText() == null)
			return;

		if (page.volumeEdit.getText().toString().trim().equals(""))
			page.volumeEdit.setText("1");
		else {
			final int no = Integer.parseInt(page.volumeEdit.getText()
					.toString());
			if (no <= 1)
				page.volumeEdit.setText("1");
			else
				page.volumeEdit.setText(String.valueOf(no - 1));
		}
	}
}
