/*
 * Holds a text view, an image view and two strings for an entry tied to a CustomListEditView, and
 * it has no behaviour.
 */
package com.drateto.finance;

import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {
    public TextView textView;
    public String label;
    public ImageView imageView;
    public String code;
    final CustomListEditView owner;

    RowHolder(CustomListEditView owner) {
        this.owner = owner;
    }
}
