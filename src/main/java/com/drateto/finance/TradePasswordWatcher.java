/*
 * Clears the save-trade-password checkbox and shows a toast through the owning OrderSetupView
 * whenever the password field becomes empty while that box is checked; the other two TextWatcher
 * callbacks do nothing.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

class TradePasswordWatcher implements TextWatcher
{
	final OrderSetupView owner;
	final CheckBox checkBox;
	TradePasswordWatcher(OrderSetupView owner, CheckBox checkBox)
	{
		this.owner = owner;
		this.checkBox = checkBox;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		if (0 == s.length() && true == checkBox.isChecked())
		{
			checkBox.setChecked(false);
			owner.showToast("交易密碼不得為空");
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{}
}
