/*
 * Forwards each dialog click to a new OrderConfirmClickListener2 for the same fragment and order,
 * so the confirm logic and submit flags are handled there and in the fragment.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.securities.object.OrderRequest;

class TradeConfirmListener implements android.content.DialogInterface.OnClickListener{
	final OrderRequest info;
	final FuturesOrderFragment owner;
	TradeConfirmListener(FuturesOrderFragment fof ,OrderRequest ori){
		owner = fof;
		info = ori;
	}

	public void onClick(DialogInterface dialog, int which) {
		new OrderConfirmClickListener2(owner, info).onClick(dialog, which);
	}
}
