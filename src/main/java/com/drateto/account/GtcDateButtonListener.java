/*
 * Opens a date picker for the GTC end date, starting from the owner's gtcCalendar. The owner's
 * date limit is passed on to a GtcDatePickedListener, which checks the pick.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.securities.widget.CustomDatePickerDialog;

class GtcDateButtonListener implements View.OnClickListener {
    final OrderGoView owner;

    GtcDateButtonListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int gtcDateLimit = owner.getGtcDateLimit();
        // Created lazily from the limit, so the picker has a start date and a rejected pick has a
        // date to fall back to.
        if (owner.gtcCalendar == null) {
            owner.setGtcCalendar(gtcDateLimit);
        }
        // Fields 1, 2 and 5 are Calendar YEAR, zero-based MONTH and DAY_OF_MONTH.
        int year = owner.gtcCalendar.get(1);
        int month = owner.gtcCalendar.get(2);
        int day = owner.gtcCalendar.get(5);
        new CustomDatePickerDialog(owner.mainActivity.getActivity(), new GtcDatePickedListener(this, gtcDateLimit), year, month, day).show();
    }
}
