/*
 * Groups a check box, an icon, a label, three text-fit views and a container, plus a checked flag.
 * All are tied to the CustomListEditView given at construction, and the class has no behaviour of
 * its own.
 */
package com.drateto.finance;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.widget.view.TextFitTextView;

class ItemHolder {
    public CheckBox checkBox;
    TextFitTextView priceView;
    TextFitTextView valueView;
    ImageView icon;
    boolean checked;
    TextFitTextView nameView;

    LinearLayout container;
    final CustomListEditView owner;
    TextView label;

    ItemHolder(CustomListEditView owner) {
        this.owner = owner;
    }
}
