/*
 * Handles a tap on a popup list item. If the target view is a TextView, it shows the chosen item's
 * text there. It then asks the presenter to dismiss the popup and clears the target's focus.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

class ItemSelectListener implements AdapterView.OnItemClickListener {

	final SpeedOrderPresenter presenter;
	final View targetView;
	final List items;

	ItemSelectListener(SpeedOrderPresenter presenter, View view, List items) {
		this.presenter = presenter;
		this.targetView = view;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (targetView instanceof TextView)
			((TextView) targetView).setText((CharSequence) items.get(position));
		presenter.dismissPopup(targetView);
		targetView.clearFocus();
	}

}
