package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.finance.sqlite.util.FileStorage;

final class TradePasswordConfirmListener2 implements DialogInterface.OnClickListener
{
	/**
	 * the instance of popup dialog.
	 */
	private final View view;

	/**
	 * the name under which the password is stored.
	 */
	private final String fileName;

	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * create a new TradePasswordConfirmListener2 instance with given order page.
	 * 
	 * @param screen
	 *            the instance of order page.
	 * @param v
	 *            the instance of popup dialog.
	 * @param fileName
	 *            the name under which the password is stored.
	 */
	public TradePasswordConfirmListener2(StockOrderPage screen, View v, String fileName)
	{
		this.screen = screen;
		view = v;
		this.fileName = fileName;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		EditText editText = (EditText) view.findViewById(ViewIds.ET_TPWD);
		CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.CB_TPWD);
		if(editText != null)
		{
			String password = editText.getText().toString().trim();
			screen.orderInfo.setTradePassword(password);
		}

		if(TPParameters.getInstance().getTpwd() != 0)
		{
			if(checkBox == null || !checkBox.isChecked())
			{
				FileStorage.deleteFile(screen.controller.getActivity(), fileName);
			}
			else
			{
				String securitiesPwd = editText.getText().toString();
				FileStorage.writeFile(screen.controller.getActivity(), fileName, securitiesPwd.getBytes());
			}
		}

		ACCInfo.getInstance();

		UserInfo ui = screen.getSelectedUserInfo();

		if(ui.getTMP().equals(""))
		{
			screen.controller.sendRequestWithCode(screen.accInfo.getMessage("O_TPPWD_W"), 1);
			screen.showTransactionPwdDialog();
		}
		else
		{
			if(!ui.getTMP().equals(editText.getText().toString().trim()))
			{
				screen.controller.sendRequestWithCode("交易密碼錯誤", 1);
				screen.showTransactionPwdDialog();
			}
			else if(ui.getTMP().equals(editText.getText().toString().trim()))
			{
				if(true == CertificateHelper.requirePassword && screen.marginInfo.getValue(14).equals("3"))
				{
					CertificateHelper.requirePassword = false;
				}
				screen.submitOrder();
			}
		}
	}
}
