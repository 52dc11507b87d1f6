/*
 * Handles the reply to a product search on the main thread: it closes the owner's progress dialog,
 * checks the packet, and parses it into quotes for AddProductView. Server errors, a failed parse
 * and exceptions are shown as messages. A single match fills the input fields at once; several
 * matches open a single-choice dialog whose ProductChoiceListener fills them after the user picks
 * one.
 */
package com.drateto.finance.invest;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateto.finance.alert.item.TelegramHandler;
import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.alert.item.StockQuoteHandler;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.util.ArrayList;

class AddProductHandler extends Handler
{
	final AddProductView owner;
	
	AddProductHandler(AddProductView owner)
	{
		super();
		
		this.owner = owner;
	}


	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg)
	{
		
		// Dismissed before anything else for every message, so the spinner closes whatever the
		// outcome.
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
		{
			owner.progressDialog.dismiss();
		}
		NetworkPacket packet = (NetworkPacket) msg.obj;

		// Only a message whose what is 3 is processed; any other value is just logged with the
		// packet's error text.
		if (msg.what == 3)
		{
			if (packet.serverCode != 0)
			{
				DialogHelper.showMessage(owner.controller.getActivity(), packet.errorText);
			}
			else
			{
				try
				{
					TelegramHandler parser;

					parser = new StockQuoteHandler(owner.dataManager, packet, 3);

					if (parser.isSuccess() == true)
					{
						ArrayList<Quote> products;
						parser.parse(null);
						products = (ArrayList<Quote>) parser.getResult();
						// A null or empty list means nothing matched.
						if (products != null && products.size() != 0)
						{
							AlertDialog.Builder builder;
							int size = products.size();

							// ProductChoiceListener indexes this same products list with the
							// chosen row, so the labels must follow the list's order.
							if (size > 1)
							{
								CharSequence[] foos;
								foos = owner.formatProductLabels(products);

								builder = new AlertDialog.Builder(owner.controller.getActivity());
								builder.setTitle("請選擇您要新增的商品");

								builder.setSingleChoiceItems(foos, -1, new ProductChoiceListener(this, products));

								builder.setCancelable(true);

								builder.setNegativeButton("取消", new AddProductCancelListener(this));
								builder.create().show();
							}
							else if (size == 1)
							{
								// Exactly one match is taken without asking; getF51 fills the
								// input field and getF48 the name field.
								owner.product = products.get(0);
								owner.productInput.setText(owner.product.getF51());
								owner.productName.setText(owner.product.getF48());
							}
						}
						else
						{
							DialogHelper.showMessage(owner.controller.getActivity(), "查無符合條件的商品");
						}
					}
					else
					{
						DialogHelper.showMessage(owner.controller.getActivity(), parser.getHeader());
					}
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
					DialogHelper.showMessage(owner.controller.getActivity(), "執行發生異常:" + e.toString());
				}
			}
		}
		else
		{
			Log.e("MITAKEAPI", "[InvestAddProductView] push error [" + packet.errorText + "]");
		}
	}
}
