/*
 * Radio group listener that does nothing. Attaching it has no effect on the order view.
 */
package com.drateto.account;

import android.widget.RadioGroup;

class EmptyCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final OrderGoView goView;

    EmptyCheckedListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }
}
