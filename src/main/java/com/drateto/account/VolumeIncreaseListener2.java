/*
 * Steps the volume box up by one: "" and values below 1 become "1", "5" becomes "6". Non-numeric
 * text or a value past the int range makes parseInt throw.
 */
package com.drateto.account;

import android.view.View;

class VolumeIncreaseListener2 implements View.OnClickListener {
	final FuturesStopOrder page;

	VolumeIncreaseListener2(final FuturesStopOrder page) {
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
			if (no < 1)
				page.volumeEdit.setText("1");
			else
				page.volumeEdit.setText(String.valueOf(no + 1));
		}
	}
}
