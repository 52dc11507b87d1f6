/*
 * After every edit, rechecks all three password fields of WatchAccountEditor and enables header
 * button 600002 only when each meets its length rule; the other callbacks do nothing.
 */
package com.drateto.account.manager;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 監聽密碼欄位的輸入狀況，變更"確認"按鈕的可用狀態
 * 登入密碼未輸入或手鎖碼欄位長度小於設定的位數時，將"確認"按鈕設為不可用，反之則設為可用。
 *
 */
class PasswordLengthWatcher implements TextWatcher {

    final WatchAccountEditor owner;

    PasswordLengthWatcher(WatchAccountEditor watchAccountEditor) {
        owner = watchAccountEditor;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // All three fields are read whatever field changed; e.g. with pinLength 4, a login
        // password plus PIN entries of 4 and 3 characters leave the button disabled.
        if (owner.loginPwInput.length() > 0 &&
                owner.watchPwInput.length() >= owner.pinLength &&
                owner.confirmPwInput.length() >= owner.pinLength)
            owner.setHeaderButtonEnabled(600002, true);
        else {
            owner.setHeaderButtonEnabled(600002, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence,
                                  int start, int before, int count)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence,
                              int start, int before, int count)
    {
    }
}
