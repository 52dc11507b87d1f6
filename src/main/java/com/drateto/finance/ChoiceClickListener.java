/*
 * Dialog choice handler that looks up the tapped StockItem by index in the list it was built with.
 * It records that item's code in the shared static PagedQuoteListView.stockType when the code is
 * "S" or "E", then sends an account query for that item.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import java.util.List;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	final PagedQuoteListView screen;
	final List choices;

	ChoiceClickListener(PagedQuoteListView v, List choiceList) {
		this.screen = v;
		this.choices = choiceList;
	}

	public void onClick(DialogInterface d, int selectedIndex) {
		if (((StockItem)this.choices.get(selectedIndex)).code.equals("S")) {
			PagedQuoteListView.stockType = "S";
		} else if (!((StockItem)this.choices.get(selectedIndex)).code.equals("F")
				&& !((StockItem)this.choices.get(selectedIndex)).code.equals("G")
				&& ((StockItem)this.choices.get(selectedIndex)).code.equals("E")) {
			PagedQuoteListView.stockType = "E";
		}
		// This runs for every choice, so any other code queries with whatever stockType was last
		// stored.
		this.screen.sendAccountQuery((StockItem)this.choices.get(selectedIndex));
	}
}
