/*
 * Caches the four views of one account row, so getView looks them up only when the row is inflated
 * and reuses them through the view tag.
 */
package com.drateto.finance;

import android.widget.Button;
import android.widget.TextView;

import com.drateto.finance.phone.core.view.SwitchButton;

class AccountViewHolder {
    final FingerTouchAccountPage page;
    Button deleteButton;
    TextView nameView;
    TextView statusView;
    SwitchButton switchButton;

    AccountViewHolder(FingerTouchAccountPage page) {
        this.page = page;
    }
}
