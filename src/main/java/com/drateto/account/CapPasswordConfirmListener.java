package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.drateto.securities.utility.TPParameters;
import com.drateto.finance.sqlite.util.FileStorage;

final class CapPasswordConfirmListener implements DialogInterface.OnClickListener
{
	/**
	 * the checkbox to remember the password.
	 */
	private final CheckBox checkBox;

	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new CapPasswordConfirmListener with given order page and
	 * checkbox.
	 * 
	 * @param screen
	 *            the instance of order page.
	 * @param checkBox
	 *            the checkbox to remember the password.
	 */
	public CapPasswordConfirmListener(StockOrderPage screen, CheckBox checkBox)
	{
		this.screen = screen;
		this.checkBox = checkBox;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if(TPParameters.getInstance().getCapwd() != 0 && screen.passwordEdit.getText().length() <= 0)
		{
			screen.resetState();
			screen.controller.sendRequestWithCode(screen.accInfo.getMessage("O_TPPWD_W"), 0);
			return;
		}

		if(screen.passwordEdit.getText().toString().equals(AccountPrefs.getPassword(screen.controller.getActivity(), screen.mobileInfo.getProdId(1), screen.getSelectedUserInfo().getID())))
		{
			if(checkBox != null)
			{
				if(checkBox.isChecked())
				{
					screen.getSelectedUserInfo().setCAMP(screen.passwordEdit.getText().toString());
				}
			}

			screen.submitOrder();
		}
		else
		{
			screen.controller.sendRequestWithCode(screen.accInfo.getMessage("O_CAPWD_W"), 1);
			screen.resetState();
		}
	}
}
