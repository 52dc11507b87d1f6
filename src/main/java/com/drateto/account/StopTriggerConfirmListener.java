/*
 * Validates the trigger dialog's fields by page mode and copies them into the form's labels,
 * keeping each raw value as the label's hint while the visible text adds a prefix. Modes 0 and 2
 * use one touch price, mode 1 a stop point plus base price, and mode 3 a high and low price
 * checked against the current quote. A failed check shows an account message through the host and
 * leaves the label text unchanged.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

/**
 * Applies the touch price settings typed in the dialog to the order form
 * labels.  Checks that a price was entered and, in mode 3, that the two
 * prices lie above and below the current price.
 */
class StopTriggerConfirmListener implements DialogInterface.OnClickListener {
	final FuturesStopOrder page;

	StopTriggerConfirmListener(final FuturesStopOrder page) {
		this.page = page;
	}

	/**
	 * Unparsable text yields the fallback; mode 3 passes the current price, so "abc" against 100
	 * compares as 100 and fails both strict checks.
	 */
	private static double parseOr(final String text, final double fallback) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (page.mode == 0
				|| page.mode == 2) {
			page.touchPriceView = (TextView) page.rowView
					.findViewById(ViewIds.TV_TOUCH);
			final String des = "觸發價" + page.touchPriceEdit.getText().toString();

			if (page.touchPriceEdit.getText().toString().length() == 0) {
				page.host.showMessage(7, page.accInfo.getMessage("FO_STOP_TP_NOPRICE"));
			} else {
				page.touchPriceView.setText(des);
				page.touchPriceView.setHint(page.touchPriceEdit
						.getText().toString());
			}
		} else if (page.mode == 1) {
			page.touchPointView = (TextView) page.rowView
					.findViewById(ViewIds.TV_TOUCHPOINT);
			page.touchBaseView = (TextView) page.rowView
					.findViewById(ViewIds.TV_TOUCHBASIC);
			String des = "";
			String subdes = "";

			des = "移動停損點" + page.mainPriceEdit.getText().toString();
			// The two fixed labels written by StopPriceTypeSelectListener are stored as hints M
			// and N; any other text is stored as typed. This hint is set before the empty check
			// below, so it changes even when the error is shown.
			if (page.basePriceEdit.getText().toString().equals("市價")) {
				subdes = "觸價基準價市價";
				page.touchBaseView.setHint("M");
			} else if (page.basePriceEdit.getText().toString().equals("範圍市價")) {
				subdes = "觸價基準價範圍市價";
				page.touchBaseView.setHint("N");
			} else {
				subdes = "觸價基準價" + page.basePriceEdit.getText().toString();
				page.touchBaseView.setHint(page.basePriceEdit
						.getText().toString());
			}

			if (page.mainPriceEdit.getText().toString().length() == 0) {
				page.host.showMessage(7, page.accInfo
						.getMessage("FO_STOP_TP_NOPRICE"));
			} else {
				page.touchPointView.setHint(page.mainPriceEdit
						.getText().toString());
				page.touchPointView.setText(des);
				page.touchBaseView.setText(subdes);
			}
		} else if (page.mode == 3) {
			if (page.quoteInfos == null) {
				page.host.showMessage(7, page.accInfo
						.getMessage("FO_PRODUCTS_W"));
				return;
			}
			// The current price is the bid unless it is "0" or empty, then change; that string
			// must parse, or parseDouble throws.
			Double last = Double.parseDouble(page.quoteInfos[0].bidPrice
					.equals("0")
					|| page.quoteInfos[0].bidPrice.equals("") ? page.quoteInfos[0].change
							: page.quoteInfos[0].bidPrice);

			// With a current price of 100, high "105" and low "95" pass; high "100" fails with
			// TP1_ERROR because it must be strictly above, and low "100" fails with TP2_ERROR.
			if (page.touch2PriceEdit1.getText().toString().length() == 0) {
				page.host.showMessage(7, page.accInfo
						.getMessage("FO_STOP_TP_NOPRICE"));
			} else if (parseOr(page.touch2PriceEdit1
					.getText().toString(), last) <= last) {
				page.host.showMessage(7, page.accInfo
						.getMessage("FO_STOP_TP1_ERROR"));
			} else if (page.touch2PriceEdit2.getText().toString().length() == 0) {
				page.host.showMessage(7, page.accInfo
						.getMessage("FO_STOP_TP_NOPRICE"));
			} else if (parseOr(page.touch2PriceEdit2
					.getText().toString(), last) >= last) {
				page.host.showMessage(7, page.accInfo
						.getMessage("FO_STOP_TP2_ERROR"));
			} else {
				page.touchHighView.setText(page.touch2PriceEdit1
						.getText().toString());
				page.touchHighView.setHint(page.touch2PriceEdit1
						.getText().toString());

				page.touchLowView
						.setText(page.touch2PriceEdit2.getText().toString());
				page.touchLowView.setHint(page.touch2PriceEdit2.getText()
						.toString());
				page.refreshTouchNames();
			}
		}
	}
}
