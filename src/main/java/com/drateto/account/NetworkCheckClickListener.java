/*
 * Checks the network before acting on a click and shows a long toast with the
 * NO_AVAILABLE_TP_NETWORK message when there is none. Built with a StockOrderPage, it opens that
 * page's search dialog. Built with an adapter and a position, it validates the account lists and
 * then selects that row.
 */
package com.drateto.account;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;

class NetworkCheckClickListener implements View.OnClickListener {
    NetworkCheckClickListener(ButtonDialogAdapter buttondialogadapter, int i) {
        adapter = buttondialogadapter;
        position = i;
    }

    /**
     * adapter stays null here, so onClick must take the page branch.
     */
    NetworkCheckClickListener(StockOrderPage page) {
        this.page = page;
        adapter = null;
        position = 0;
    }

    final ButtonDialogAdapter adapter;
    final int position;
    StockOrderPage page;
	@Override
	public void onClick(View v) {
		// On the stock order page the stock name opens the stock search.
		if (page != null) {
			if (!ValueFormatter.isNetworkConnected(page.controller.getActivity())) {
				Toast.makeText(page.controller.getActivity(), SystemMessage.getInstance().getMessage("NO_AVAILABLE_TP_NETWORK"),
						Toast.LENGTH_LONG).show();
				return;
			}
			page.showSearchDialog();
			return;
		}
		if (!ValueFormatter.isNetworkConnected((Context) adapter
				.owner.pageHost.getActivity())) {
			Toast.makeText(adapter.owner.pageHost.getActivity(), adapter.owner.systemMessage.getMessage("NO_AVAILABLE_TP_NETWORK"),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		// A false result stops the click before any row is selected.
		if(!adapter.owner.validateAccountLists()){
			return;
		}
       	adapter.selectItem(position);
	}		
}
