/*
 * Runnable that shows a long toast with a fixed prefix and the error text, using the activity of
 * the callback that created it.
 */
package com.drateto.finance.phone.core.custom;

import android.widget.Toast;

class NameFailToast implements Runnable{
    final CustomNameCallback callback;

    final String message;

    NameFailToast(CustomNameCallback callback, String message)
    {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity,"自選名稱設定失敗:" + message, Toast.LENGTH_LONG).show();
    }
}
