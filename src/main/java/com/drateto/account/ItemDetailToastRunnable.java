/*
 * Each time it runs, shows a fixed long toast in the activity reached through the handler's panel.
 */
package com.drateto.account;

import android.widget.Toast;

class ItemDetailToastRunnable implements Runnable {
	final OrderUpdateHandler holder;
	ItemDetailToastRunnable( OrderUpdateHandler holder ) {
		this.holder = holder;
	}
	public void run() {
		Toast.makeText( holder.panel.mainContext.getActivity(), "無法取得商品詳細資料。", Toast.LENGTH_LONG ).show();
	}
}
