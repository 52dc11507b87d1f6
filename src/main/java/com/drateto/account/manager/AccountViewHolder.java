/*
 * Caches one account row's child views and the position it currently shows; the holder is stored
 * in the row view's tag.
 */
package com.drateto.account.manager;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    final AccountManagerPage page;
    ImageView imageView;
    TextView textView;
    Button button;
    int position;

    AccountViewHolder(AccountManagerPage page) {
        this.page = page;
    }
}
