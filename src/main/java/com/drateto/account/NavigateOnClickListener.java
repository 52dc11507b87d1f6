/*
 * Same navigation as on cancel, but for a button press: return to parentPage with code 9 if set,
 * otherwise complete with 100002.
 */
package com.drateto.account;

import android.content.DialogInterface;

class NavigateOnClickListener implements DialogInterface.OnClickListener {

	final WebAuctionView owner;

	NavigateOnClickListener(WebAuctionView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		if(null == owner.parentPage){

			owner.activity.onComplete(100002, null);

		}else{

			owner.activity.onComplete(9, owner.parentPage);

		}

	}

}
