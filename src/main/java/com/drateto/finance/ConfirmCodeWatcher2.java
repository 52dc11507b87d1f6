package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmCodeWatcher2 implements TextWatcher {

	final MobileVerifyPage page;

	ConfirmCodeWatcher2(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String tempString = s.toString();

		// Same rule as the number watcher but with no length cap. Any non-digit cuts the
		// count characters just inserted, and count > 0 lets the field be emptied.
		if (!tempString.matches("[0-9]+") && count > 0) {
			page.host.showMessage(7, "認證碼輸入格式有誤,只接受半形數字!");
			page.confirmCodeInput.setText(tempString.substring(0, start) + tempString.substring(start + count));
			page.confirmCodeInput.setSelection(start);
		}
	}
}
