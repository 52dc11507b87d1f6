/*
 * Single-choice handler for the dialog AddProductHandler shows when a search matches several
 * products.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

import com.drateto.finance.alert.item.Quote;

import java.util.ArrayList;

class ProductChoiceListener implements DialogInterface.OnClickListener
{
	final ArrayList<Quote> products;
	final AddProductHandler handler;
	
	ProductChoiceListener(AddProductHandler handler, ArrayList<Quote> products)
	{
		super();
		
		this.handler = handler;
		this.products = products;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the tapped row, used directly as an index, so the second row selects
		// products.get(1), whose getF51 and getF48 then fill the owner's fields.
		handler.owner.product = (products.get(which));
		handler.owner.productInput.setText(handler.owner.product.getF51());
		handler.owner.productName.setText(handler.owner.product.getF48());
		dialog.dismiss();
	}
}
