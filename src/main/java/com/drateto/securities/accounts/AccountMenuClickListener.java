/*
 * Turns the tapped item of an account menu into an action for the given account row: index 0 opens
 * the password dialog, 1 sends the host's built query, and 2 asks the action handler for products.
 * Any other index does nothing.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

class AccountMenuClickListener implements DialogInterface.OnClickListener
{
	final AccountDialogHost owner;
	final String[] params;

	AccountMenuClickListener(AccountDialogHost owner, String[] params)
	{
		this.owner = owner;
		this.params = params;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
		{
			owner.showPasswordDialog(params, true);
		}
		else if (which == 1)
		{
			owner.sendQuery(owner.buildQuery(params));
		}
		else if (which == 2)
		{
			owner.actionHandler.onQueryProduct(params);
		}
	}
}
