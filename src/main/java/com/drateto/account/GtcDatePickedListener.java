/*
 * Checks a date picked for the GTC end date against today and an optional upper limit from
 * TextUtils2.getLimitDate. An accepted date is shown in tv_gtcdate and stored in the owner's
 * gtcCalendar. A rejected one triggers an error message, and the previous date is shown again.
 */
package com.drateto.account;

import android.widget.TextView;

import com.drateto.finance.phone.core.dialog.TextUtils2;
import com.drateto.resources.ViewIds;
import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.OnDatePickedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class GtcDatePickedListener implements OnDatePickedListener {
    final GtcDateButtonListener owner;
    final int maxDays;

    GtcDatePickedListener(GtcDateButtonListener owner, int maxDays) {
        this.owner = owner;
        this.maxDays = maxDays;
    }

    @Override
    public void onDatePicked(CustomDatePicker datePicker, int year, int month, int day) {
        TextView gtcDateView = (TextView) owner.owner.rootView.findViewById(ViewIds.tv_gtcdate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar selectedCal = Calendar.getInstance();
        // Only the date is set, so selectedCal keeps the current time of day. Today therefore
        // passes, because midnight today is not after it.
        selectedCal.set(year, month, day);
        Calendar now = Calendar.getInstance();
        // Truncated to midnight, so the past-date check compares whole days only.
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        now.set(Calendar.MILLISECOND, 0);
        Date maxDate = null;
        // A maxDays of zero or below means no upper limit is checked.
        if (this.maxDays > 0) {
            maxDate = TextUtils2.getLimitDate(this.maxDays);
        }
        Date nowDate = now.getTime();
        Date selectedDate = selectedCal.getTime();
        boolean overMax = maxDate != null && selectedDate.after(maxDate);
        boolean overNow = nowDate.after(selectedDate);
        if (overMax || overNow) {
            if (overMax) {
                // The message parameter is maxDays times 30; for example, 6 gives "180".
                String months = String.valueOf(this.maxDays * 30);
                owner.owner.mainActivity.sendRequestWithCode(owner.owner.accInfo.getMessageWithParam("GO_GTC_DATE_LIMIT_MSG", months), 1);
            } else {
                owner.owner.mainActivity.sendRequestWithCode(owner.owner.accInfo.getMessage("GO_GTC_DATE_ERROR"), 1);
            }
            // Invalid date: keep showing the previously chosen one
            gtcDateView.setText(dateFormat.format(owner.owner.gtcCalendar.getTime()));
            return;
        }
        gtcDateView.setText(dateFormat.format(selectedCal.getTime()));
        // A rejected pick returns early and never replaces gtcCalendar.
        owner.owner.gtcCalendar = selectedCal;
    }
}
