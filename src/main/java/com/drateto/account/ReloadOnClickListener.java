/*
 * Confirming the data-charge warning loads the auction login page through loadAuctionUrl.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ReloadOnClickListener implements DialogInterface.OnClickListener {

	final WebAuctionView owner;

	ReloadOnClickListener(WebAuctionView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		owner.loadAuctionUrl();

	}

}
