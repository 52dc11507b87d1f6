/*
 * Watches one password field and rejects a newly typed character outside the single-byte range. It
 * shows a format message and empties the whole field.
 */
package com.drateto.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class PasswordInputWatcher implements TextWatcher {
  final PersonalAccountView2 outer;

  EditText editText;

  public PasswordInputWatcher(PersonalAccountView2 outer, EditText editText) {
    this.outer = outer;
    this.editText = editText;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
                            int count) {

    String temp = "";
    // Only the last character is tested. For example, typing a full-width Ａ after "ab" makes the
    // last character above \xff, so all of "ab" is cleared. A wide character earlier in pasted
    // text goes unchecked.
    if (s.toString().length() > 0) {
      temp = s.toString().substring(s.toString().length() - 1,
          s.toString().length());
      // 最後輸入的字元為全形或中文時清除輸入
      if (temp.matches("[^\\x00-\\xff]")
          || temp.matches("[\\u4e00-\\u9fa5]+")) {
        DialogHelper.showMessage(editText.getContext(),
            "輸入格式有誤,請重新輸入!");
        // setText("") calls onTextChanged again with empty text, which the length check skips, so
        // there is no loop.
        editText.setText("");
        editText.setSelection(0);

      }
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
