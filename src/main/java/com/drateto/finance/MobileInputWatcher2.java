package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;

class MobileInputWatcher2 implements TextWatcher {

	final MobileVerifyPage page;

	MobileInputWatcher2(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Text over 20 characters is rejected by cutting the last count characters; text containing a
	 * non-digit is rejected by removing the inserted characters. Example: typing "a" after "0912" gives "0912a"
	 * with count 1, and the field reverts to "0912".
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String tempString = s.toString();
		if (tempString.length() > 20) {

			page.host.showMessage(7, "長度有誤，僅接受20碼內長度!");
			page.mobileInput.setText(tempString.substring(0, tempString.length() - count));
			page.mobileInput.setSelection(tempString.length() - count);
		} else if (!tempString.matches("[0-9]+") && count > 0) {
			
			page.host.showMessage(7, "行動電話號碼輸入格式有誤,只接受半形數字!");
			page.mobileInput.setText(tempString.substring(0, start) + tempString.substring(start + count));
			page.mobileInput.setSelection(start);
		}
	}
}
