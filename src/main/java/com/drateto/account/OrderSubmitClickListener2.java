package com.drateto.account;

import android.view.View;

import com.drateto.securities.object.ACCInfo;
import com.drateto.finance.phone.core.dialog.DialogHelper;

/**
 * this listener checks the order price and opens the order confirmation.
 * 
 */
final class OrderSubmitClickListener2 implements View.OnClickListener
{
	/**
	 * the instance of stock order page.
	 */
	final StockOrderPage screen;

	/**
	 * create this listener.
	 * 
	 * @param screen
	 *            the instance of stock order page.
	 */
	public OrderSubmitClickListener2(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(final View v)
	{
		// 將最後的.拿掉
		if(screen.stock != null)
		{
			String newPriceForOrder = null;
			if(screen.priceEdit.getText().toString().endsWith("."))
			{
				newPriceForOrder = screen.priceEdit.getText().toString().substring(0, screen.priceEdit.getText().toString().lastIndexOf("."));
				screen.priceEdit.setText(newPriceForOrder);
			}
			String priceJumpText = screen.adjustTickPrice(screen.priceEdit.getText().toString());
			if(!priceJumpText.equals("") && ACCInfo.extraStringMap.size() > 0 && ACCInfo.extraStringMap != null)
			{
				DialogHelper.showConfirmDialog(screen.controller.getActivity(), screen.priceEdit.getText().toString() + "所在價格區間跳動檔次應為" + priceJumpText + "，是否仍要下單?", screen.accInfo.getMessage("OK"), new OrderConfirmListener3(this, v), screen.accInfo.getMessage("CANCEL"), new ConfirmDismissListener(this));
			}
			else
			{
				screen.handleOrderClick(v);
			}
		}
	}
}
