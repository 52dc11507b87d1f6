/*
 * On cancel, leaves the web auction page: it returns to the parent page with code 9 when one was
 * given, otherwise it calls onComplete(100002) with no page.
 */
package com.drateto.account;

import android.content.DialogInterface;

class NavigateOnCancelListener implements DialogInterface.OnCancelListener {

	final WebAuctionView owner;

	NavigateOnCancelListener(WebAuctionView owner){

		this.owner = owner;

	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {

		if(null == owner.parentPage){

			owner.activity.onComplete(100002, null);

		}else{

			owner.activity.onComplete(9, owner.parentPage);

		}

	}

}
