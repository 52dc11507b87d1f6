/*
 * Plain holder for one list row's two auto-resizing texts, its container and its label; it has no
 * logic.
 */
package com.drateto.account.speedorder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.widget.view.AutoResizeTextView;

class ItemViewHolder {
    AutoResizeTextView primaryText;
    AutoResizeTextView secondaryText;
    RelativeLayout container;
    TextView label;

    ItemViewHolder() {
    }
}
