/*
 * Positive-button handler for the delete-all confirmation: it deletes each record in the
 * calculating view's closedProfits list from TB_STOCK_PROFIT by its id, then refreshes the view.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

import com.drateto.finance.sqlite.record.InvestProductDataObject;

class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteAllClickListener owner;
	
	ConfirmDeleteListener(DeleteAllClickListener owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		for (int k = 0; k < owner.owner.closedProfits.size(); k++)
		{
			final long id = ((InvestProductDataObject) owner.owner.closedProfits.get(k)).getId();
			final String value = "_id = " + id;

			// A return of -1 only logs a stack trace, and the loop goes on with the next id.
			if (owner.owner.database.delete("TB_STOCK_PROFIT", value, (String[]) null) == -1)
			{
				try
				{
					throw new Exception("Delete data id[" + id + "] failed");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		owner.owner.onRefresh();
	}
}
