/*
 * Chooses how a confirmed order is authorised, then either submits it or opens the matching
 * password dialog. A recent check only resets page state. When enabled, marginInfo field 14 takes
 * precedence over the TPParameters tpwd and capwd settings, which are tried in that order.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

final class PasswordCheckClickListener implements DialogInterface.OnClickListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new instance of PasswordCheckClickListener.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public PasswordCheckClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	public void onClick(final DialogInterface dialog, final int which)
	{
		if(OrderHelper.isRecentlyChecked())
		{
			screen.resetState();
		}
		else if(!screen.orderSubmitted)
		{
			// Set before any dialog opens, so a repeat tap while the flag is still set does
			// nothing.
			screen.orderSubmitted = true;

			ACCInfo.getInstance();
			byte[] buffer = null;
			String dialogFileName = null;
			if(screen.marginInfo != null && screen.marginInfo.isEnabled(14))
			{
				// Value 1 submits directly, 2 always asks for the transaction password, and 3 asks
				// only while CertificateHelper.requirePassword is set; any other value does
				// nothing.
				if(screen.marginInfo.getValue(14).equals("1"))
				{
					screen.submitOrder();
				}
				else if(screen.marginInfo.getValue(14).equals("2"))
				{
					// 交易密碼
					screen.showTransactionPwdDialog();
				}
				else if(screen.marginInfo.getValue(14).equals("3"))
				{
					if(CertificateHelper.requirePassword)
					{
						screen.showTransactionPwdDialog();
					}
					else
					{
						screen.submitOrder();
					}
				}
			}
			else if(TPParameters.getInstance().getTpwd() == 1)
			{
				dialogFileName = screen.cipher.buildCacheKey("HideTradeDialog", screen.userGroup.getCurrentUserInfo().getID());
				// Submits without prompting only when both cached files exist for the user; the
				// saved trade password is converted into orderInfo first.
				if(FileStorage.readFile(screen.controller.getActivity(), dialogFileName) != null
						&& (buffer = FileStorage.readFile(screen.controller.getActivity(), screen.cipher.buildCacheKey("TWPD", screen.getSelectedUserInfo().getID()))) != null)
				{
					screen.orderInfo.setTradePassword(screen.cipher.bytesToString(buffer));
					screen.submitOrder();
				}
				else
				{
					screen.showSavedTradePwdDialog();
				}
			}
			else if(TPParameters.getInstance().getCapwd() != 0)
			{
				// With capwd 2 and a stored CAMP value, the order goes straight through; otherwise
				// the certificate password dialog is shown.
				if(TPParameters.getInstance().getCapwd() == 2 && !screen.getSelectedUserInfo().getCAMP().equals(""))
				{
					screen.submitOrder();
				}
				else
				{
					screen.showCertPasswordDialog();
				}
			}
			else
			{
				screen.submitOrder();
			}
		}
	}
}
