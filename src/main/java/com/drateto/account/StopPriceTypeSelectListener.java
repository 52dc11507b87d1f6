/*
 * Configures basePriceEdit for the chosen base price type: item 0 makes it an empty, enabled
 * numeric-keypad field, while items 1 and 2 fill it with a fixed magenta label and lock it.
 * StopTriggerConfirmListener later compares the box text with these labels to pick hint M or N.
 */
package com.drateto.account;

import android.text.InputType;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class StopPriceTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final FuturesStopOrder page;

	StopPriceTypeSelectListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int index, final long id) {
		switch (index) {
		case 0:
			page.basePriceEdit.setText("", TextView.BufferType.EDITABLE);
			page.basePriceEdit.setEnabled(true);
			page.basePriceEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			page.basePriceEdit.postInvalidate();
			break;
		case 1:
			final StringBuffer marketLabel = new StringBuffer("市價");
			// BufferType.EDITABLE makes getEditableText return the stored buffer, so the colour
			// span can be added to it.
			page.basePriceEdit.setText(marketLabel, TextView.BufferType.EDITABLE);
			page.basePriceEdit.getEditableText().setSpan(
					new ForegroundColorSpan(0xffff00ff), 0, marketLabel.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			page.basePriceEdit.setEnabled(false);
			// TYPE_NULL together with setEnabled(false) keeps the label from being edited; indexes
			// other than 0 to 2 leave the box as it was.
			page.basePriceEdit.setInputType(InputType.TYPE_NULL);
			page.basePriceEdit.postInvalidate();
			break;

		case 2:
			final StringBuffer rangeMarketLabel = new StringBuffer("範圍市價");
			page.basePriceEdit.setText(rangeMarketLabel, TextView.BufferType.EDITABLE);
			page.basePriceEdit.getEditableText().setSpan(
					new ForegroundColorSpan(0xffff00ff), 0, rangeMarketLabel.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			page.basePriceEdit.setEnabled(false);
			page.basePriceEdit.setInputType(InputType.TYPE_NULL);
			page.basePriceEdit.postInvalidate();
			break;
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
