package com.drateto.account;

import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

final class PasswordVisibilityListener3 implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * the instance of order page.
	 */
	private final StockOrderPage screen;

	/**
	 * the instance of popup dialog.
	 */
	private final View view;

	/**
	 * create a new instance of PasswordVisibilityListener3 with given order page
	 * and popup dialog.
	 * 
	 * @param screen
	 *            the instance of order page.
	 * @param v
	 *            the instance of popup dialog.
	 */
	public PasswordVisibilityListener3(StockOrderPage screen, View v)
	{
		this.screen = screen;
		view = v;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int selStart = ((EditText) view.findViewById(ViewIds.ET_TPWD)).getSelectionStart();
		if(isChecked)
		{
			((EditText) view.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		else
		{
			((EditText) view.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		((EditText) view.findViewById(ViewIds.ET_TPWD)).setSelection(selStart);
	}
}
