/*
 * Handles a click in the SOT list. It stores the clicked title and position on the StockOptionV2
 * that owns the function menu. It then sends a stock query for the matching SOT code to the parent
 * and shows a downloading message while the reply is pending.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class SotItemClickListener implements AdapterView.OnItemClickListener {

    final FunListItemClickListener owner;

    SotItemClickListener(FunListItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int index = position;
        // The title is read from the adapter, so it is the text shown in the clicked row.
        owner.owner.hotTitle = (String) adapterView.getAdapter().getItem(position);
        // This position is later passed on as the product-choice count when the reply arrives.
        owner.owner.itemCount = position;
        // Indexed by list position, so this array must be aligned with the SOT_Name array that
        // filled the list.
        String[] codes = (String[]) MiddleController.settings.getItem("SOT_Code");
        RequestBuilder builder = RequestBuilder.getInstance();
        // The same code is passed as both of the first two query arguments, along with product id
        // type 1.
        String queryString = builder.buildQuery(codes[index], codes[index], owner.owner.mobileInfo.getProdId(1));
        owner.owner.parentContext.requestDataFull(owner.owner, queryString, "STK", 100000, NetworkHandle.Server.QUERY);
        owner.owner.parentContext.sendRequest("下載中.....");
    }
}
