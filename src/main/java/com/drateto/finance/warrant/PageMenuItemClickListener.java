/*
 * Applies the chosen paging action to the result view's currentPage. Then, for every choice
 * including refresh, it sends a fresh page query and shows a loading dialog until the reply
 * arrives.
 */
package com.drateto.finance.warrant;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

class PageMenuItemClickListener implements DialogInterface.OnClickListener {
	final PageMenuClickListener owner;
	final String[] actions;

	PageMenuItemClickListener(PageMenuClickListener aListener, String[] aActionText) {
		owner = aListener;
		actions = aActionText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if(actions[which].equals("previous")) {
        	owner.owner.currentPage--;
        } else if (actions[which].equals("next")) {
        	owner.owner.currentPage++;
        } else if (actions[which].equals("reload")){

        }
        
        // The server page is zero-based: currentPage 3 is sent as "2", with the page size taken
        // from RISK_HEDGING_MAX_PAGE.
        String query = RequestBuilder.getInstance().buildRiskHedgingQuery(owner.owner.accountId,
        		owner.owner.strategyType, owner.owner.quantityInput, owner.owner.priceText, owner.owner.stockCode,
        		owner.owner.messages.getMessage("RISK_HEDGING_MAX_PAGE"),
        		String.valueOf((owner.owner.currentPage - 1)));
        
        // start a query
        owner.owner.pDialog = DialogHelper.createSimpleProgressDialog(owner.owner.host.getActivity(),
                null,
                owner.owner.messages.getMessage("RISK_HEDGING_PROGRESS_DATA_LOADING"));
        
        // pDialog is dismissed by the view's onPacketReceived or onNetworkEvent. The view is
        // passed as the listener, so the reply goes through its handler.
        owner.owner.pDialog.show();
        
        owner.owner.host.requestDataFull(owner.owner, query, "STK", 100000, NetworkHandle.Server.QUERY);
    }
}
