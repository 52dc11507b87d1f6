/*
 * Switches an EditText between visible and masked password input as a compound button is checked
 * or unchecked.
 */
package com.drateto.securities.certificate;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final EditText passwordField;
	final CaCertificateManager owner;
	
	PasswordVisibilityListener(CaCertificateManager owner,EditText passwordField)
	{
		this.owner=owner;
		this.passwordField=passwordField;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The cursor position is saved before setInputType and restored after it, so toggling
		// keeps the caret where it was.
		int position = passwordField.getSelectionStart();
		if (isChecked)
			passwordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		else	
			passwordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setSelection(position);
	}
}
