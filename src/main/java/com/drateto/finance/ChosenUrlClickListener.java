/*
 * Click handler that picks a URL and opens an InfoPage dialog of kind 3 with that URL and the
 * screen's joined item codes.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.view.View;

import com.drateto.account.InfoPage;

class ChosenUrlClickListener implements View.OnClickListener
{
	final PagedQuoteListView screen;

	ChosenUrlClickListener(PagedQuoteListView v)
	{
		this.screen = v;
	}

	public void onClick(View v)
	{
		String url = "";
		// For a PRS group, the URL is the trimmed itemCodes entry whose itemMarkets entry at the
		// same index equals groupId; if no entry matches, the URL stays empty.
		if (this.screen.isPrsGroup())
		{
			for (int i = 0; i < this.screen.itemMarkets.length; i++)
			{
				if (this.screen.itemMarkets[i].equals(this.screen.groupId))
				{
					url = this.screen.itemCodes[i].trim();
					break;
				}
			}
		}
		else
		{
			// For other groups, the first element of the PRS_CHOSEN_URL setting is used, and the
			// built-in default applies when that setting is absent.
			url = MiddleController.settings.containsItem("PRS_CHOSEN_URL") ? ((String[])MiddleController.settings.getItem("PRS_CHOSEN_URL"))[0] : "http://web2.broker.example/stockapp/app/detail.php?gid=1&";
		}
		String key = this.screen.joinItemCodes();
		InfoPage dialog = new InfoPage(this.screen.activity, 3, key, url, this.screen);
		dialog.showDialog();
	}
}
