/*
 * Passes the chosen menu index straight to the fragment's setPriceMode, so the index means
 * whatever the displayed label array puts at that position.
 */
package com.drateto.account;

import android.content.DialogInterface;

class MenuItemClickListener implements android.content.DialogInterface.OnClickListener{
	final ShowMenuClickListener owner;
	
	MenuItemClickListener(ShowMenuClickListener smcl){
		this.owner = smcl;
	}

	public void onClick(DialogInterface dialog, int item) {
		owner.owner.setPriceMode(item);
   	}
}
