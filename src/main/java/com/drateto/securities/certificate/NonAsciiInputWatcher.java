/*
 * Watches an EditText and, when the last character of the text lies outside U+0000 to U+00FF,
 * shows an input-format message and clears the field; earlier characters are not checked.
 */
package com.drateto.securities.certificate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class NonAsciiInputWatcher implements TextWatcher
{
	final CaCertificateManager owner;
	EditText input;
	
	public NonAsciiInputWatcher(CaCertificateManager owner,EditText input)
	{
		this.owner=owner;
		this.input = input;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (s.toString().length() > 0)
		{
			// Only the final character is tested: for "ab中" tmp is "中", which is outside the range
			// and clears the field.
			String tmp = s.toString().substring(s.toString().length() - 1, s.toString().length());
			if (tmp.matches("[^\\x00-\\xff]") || tmp.matches("[\\u4e00-\\u9fa5]+"))
			{
				owner.activityHost.showMessage("輸入格式有誤,請重新輸入!");
				input.setText("");
				input.setSelection(0);
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
	@Override
	public void afterTextChanged(Editable s) { }
}
