package com.drateto.finance.phone.core.dialog;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener for decimal input: digits and one kind of separator, the decimal point.
 */
class DecimalKeyListener extends NumberKeyListener {
	final ValueFormatter owner;

	DecimalKeyListener(ValueFormatter owner) {
		this.owner = owner;
	}

	@Override
	protected char[] getAcceptedChars() {
		return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}
}
