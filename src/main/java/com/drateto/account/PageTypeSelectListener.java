/*
 * Rebuilds the touch order form each time the order type spinner changes: it detaches the form,
 * rebinds the price, volume and button fields and their listeners from cellView, stores the new
 * position as productType, then swaps in cellInflated, initializes it and adds it back to the
 * scroll view.
 */
package com.drateto.account;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.OrderRequest;

/**
 * Rebinds the fo-touch order form controls when a different order type is
 * selected.  Modes 0 and 1 clear the price; mode 1 shows the touch panel and
 * the other modes hide it.
 */
class PageTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final AccountOrderPage page;

	PageTypeSelectListener(final AccountOrderPage page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// removeAllViewsInLayout runs only while the form is attached and does not request a
		// layout; the addView at the end puts a form back and triggers layout.
		if (page.cellView.getParent() != null)
			page.scrollView.removeAllViewsInLayout();

		page.priceEdit = (EditText) page.cellView
				.findViewById(ViewIds.ET_FO_PRICE);
		// setFilters replaces any earlier filters, so typed prices are capped at
		// OrderRequest.priceLengthLimit characters.
		page.priceEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(OrderRequest.priceLengthLimit) });

		// This check sees productType from the previous selection, because the new position is
		// stored only further down.
		if (page.productType == 0
				|| page.productType == 1)
			page.priceEdit.setText("");

		page.volumeEdit = (EditText) page.cellView
				.findViewById(ViewIds.ET_FO_VOL);
		page.toggleButton = (Button) page.cellView
				.findViewById(ViewIds.BTN_SETUP);
		page.submitButton = (Button) page.cellView
				.findViewById(ViewIds.BTN_SETUPTOUCH);
		page.submitButton.setOnClickListener(page.itemClickListener);
		page.cellView.findViewById(ViewIds.But_GetPrice)
				.setOnClickListener(page.submitClickListener);

		final RadioGroup rgOrderType = (RadioGroup) page.cellView
				.findViewById(ViewIds.RadioGroupBS);
		rgOrderType
				.setOnCheckedChangeListener(page.orderTypeChangeListener);

		page.touchSummary = "";
		page.productType = position;

		if (page.productType == 1) {
			page.showTouchPanel();
		} else {
			page.hideTouchPanel();
		}
		page.restoreSide();
		page.cellView = page.cellInflated;
		page.initViews();
		page.scrollView.addView(page.cellView);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
