/*
 * Routes a tap on an account menu item. In the sec version, TLIST items go to onMenuItemClick and
 * TILIST items to onFundMenuClick, and other types are ignored. Otherwise an unavailable-account
 * message is shown with code 7.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.securities.object.AccountMenuHelper;

class MenuItemClickListener2 implements View.OnClickListener {

	final AccountsView owner;
	final AccountMenuHelper.MenuItem menuItem;

	MenuItemClickListener2(AccountsView owner, AccountMenuHelper.MenuItem menuItem){

		this.owner = owner;
		this.menuItem = menuItem;

	}

	@Override
	public void onClick(View view) {

		if(owner.mm.isSecVersion()){

			if(menuItem.menuType.equals("TLIST")){

				owner.onMenuItemClick(menuItem);

			}else if(menuItem.menuType.equals("TILIST")){

				owner.onFundMenuClick(menuItem);

			}

		}else{

			owner.pageHost.showMessage(7, owner.accInfo.getMessage("A_ACCOUNT_UNAVAILBLE"));

		}

	}

}
