/*
 * Rebuilds the order form when the price type spinner changes: it detaches the current row,
 * rebinds the price, volume and toggle fields, both get-price buttons and the buy/sell group from
 * rowView, records the position as mode, shows or hides the stop price fields, then replaces
 * rowView with cellView and adds it back.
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
 * Rebinds the order form controls when a different order type is selected.
 * Modes 0 and 2 clear the price; mode 2 shows the stop price fields and the
 * other modes hide them.
 */
class PriceTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final FuturesStopOrder page;

	PriceTypeSelectListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (page.rowView.getParent() != null)
			page.scrollView.removeAllViewsInLayout();

		page.priceEdit = (EditText) page.rowView
				.findViewById(ViewIds.ET_FO_PRICE);
		// setFilters replaces earlier filters, so the price box keeps only the
		// OrderRequest.priceLengthLimit length cap.
		page.priceEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(OrderRequest.priceLengthLimit) });

		// mode still holds the previous selection here, since the new position is assigned only
		// afterwards.
		if (page.mode == 0
				|| page.mode == 2)
			page.priceEdit.setText("");

		page.volumeEdit = (EditText) page.rowView
				.findViewById(ViewIds.ET_FO_VOL);
		page.toggleButton = (Button) page.rowView
				.findViewById(ViewIds.BTN_SETUP);
		page.toggleButton2 = (Button) page.rowView
				.findViewById(ViewIds.BTN_SETUPTOUCH);
		page.toggleButton2.setOnClickListener(page.setupTouchClick);
		page.rowView.findViewById(ViewIds.But_GetPrice)
				.setOnClickListener(page.priceClick);
		page.rowView.findViewById(ViewIds.But_GetPrice2)
				.setOnClickListener(page.price2Click);

		page.secondGroup = (RadioGroup) page.rowView
				.findViewById(ViewIds.RadioGroupBS);
		page.secondGroup.setOnCheckedChangeListener(page.secondGroupChangeListener);

		page.mode = position;

		if (page.mode == 2) {
			page.showStopPrice();
		} else {
			page.hideStopPrice();
		}
		page.applyModeLayout();
		// The lookups above used the row held before this swap; setupOrderView runs after it, and
		// the swapped-in row is what gets attached.
		page.rowView = page.cellView;
		page.setupOrderView();
		page.scrollView.addView(page.rowView);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
