/*
 * Shows or hides the actionLayout view found in the radio group's parent as the checked button
 * changes. extendStart makes it VISIBLE (0), extendStop makes it GONE (8), and any other id leaves
 * it as it is. The parent must be a LinearLayout, or the cast throws ClassCastException.
 */
package com.drateto.finance;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class ExtendToggleListener implements RadioGroup.OnCheckedChangeListener
{
    final ActionCallbackPage page;
    
    ExtendToggleListener(final ActionCallbackPage page) {
        this.page = page;
    }
    
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        if (checkedId == ViewIds.extendStart) {
            ((LinearLayout)radioGroup.getParent()).findViewById(ViewIds.actionLayout).setVisibility(0);
        }
        else if (checkedId == ViewIds.extendStop) {
            ((LinearLayout)radioGroup.getParent()).findViewById(ViewIds.actionLayout).setVisibility(8);
        }
    }
}
