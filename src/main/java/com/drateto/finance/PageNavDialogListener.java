package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Handles a choice from the page navigation dialog. Any label other than "Back", "First",
 * "Previous" or "Next" falls through to the last-page branch.
 */
class PageNavDialogListener implements DialogInterface.OnClickListener
{
	PageNavDialogListener(PageNavDialog owner, String labels[])
	{
		dialog = owner;
		items = labels;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which)
	{
		String label = items[which];
		// "Back" returns before the loading message, so no page request is made.
		if(label.equals("Back"))
			return;
		dialog.page.controller.showMessage(dialog.page.strings.getString("DATA_LOAD"));
		if(label.equals("First"))
		{
			dialog.page.cursor = -1;
			dialog.page.pageNumber = 0;
		} else
		if(label.equals("Previous"))
		{
			dialog.page.pageNumber--;
			if(dialog.page.pageNumber == 0)
				dialog.page.cursor = dialog.page.total - dialog.page.pageSize * 0 - 1;
			else
				dialog.page.cursor += dialog.page.pageSize;
		} else
		if(label.equals("Next"))
		{
			dialog.page.pageNumber++;
			if(dialog.page.lastCount == 0)
				dialog.page.cursor = dialog.page.pageSize - 1;
			else
				dialog.page.cursor = dialog.page.lastCount;
		} else
		{
			// jump to the last page, counting a partly filled page as a full one
			// pageSize must be non-zero here. For example, total 45 and pageSize 20 give fullPages = 2 and
			// extraPage = 1, so pageNumber is 2.
			int fullPages = dialog.page.total / dialog.page.pageSize;
			int extraPage = dialog.page.total % dialog.page.pageSize == 0 ? 0 : 1;
			dialog.page.pageNumber = (fullPages + extraPage) - 1;
			dialog.page.cursor = dialog.page.pageSize - 1;
		}
		dialog.page.controller.requestPage("ClearAll", null, true);
		dialog.page.refreshPage();
	}

	final String items[];
	final PageNavDialog dialog;
}
