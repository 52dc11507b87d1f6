/*
 * Validates each edit of one common-use order count row and stores the result in the adapter's
 * editedValues at that row's position. On invalid input it hides the keyboard, shows a message,
 * and restores the row's original item both in the editor and in the stored value.
 */
package com.drateto.account.speedorder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;

class OrderCountTextWatcher implements TextWatcher {
	final CommonUseOrderAdapter adapter;
	final EditText editText;
	final int position;

	OrderCountTextWatcher(CommonUseOrderAdapter adapter, int position, EditText editText) {
		this.adapter = adapter;
		this.position = position;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable e) {
		String text = e.toString();
		boolean isInvalid = false;
		String hint = null;
		// Empty text passes isDigitsOnly, so an empty row falls through to the final store and is
		// kept as "0".
		if (!TextUtils.isDigitsOnly(text)) {
			isInvalid = true;
			hint = "輸入欄位格式錯誤。";
			text = (String) adapter.getItem(position);
		}
		else if (text.contains(".")) {
			isInvalid = true;
			hint = "僅可輸入整數。";
			text = (String) adapter.getItem(position);
		}
		else if (!TextUtils.isEmpty(text)) {
			int value = Integer.parseInt(text);
			// Accepted counts are 1 to 499; e.g. "500" is rejected and the field reverts to the
			// original item at this position.
			if (value < 1 || value > 499) {
				isInvalid = true;
				hint = "輸入限制10~999";
				text = (String) adapter.getItem(position);
			}
		}
		if (isInvalid) {
			ValueFormatter.hideKeyboard(editText);
			DialogHelper.showMessage(adapter.owner.getActivity(), hint);
			// setText fires this watcher again with the restored text, and that nested call stores
			// it before the store below runs.
			editText.setText(text);
		}
		// An empty field is stored as "0", which getView shows as empty and joinOptions skips.
		adapter.editedValues.set(position, text.equals("") ? "0" : text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
