/*
 * Writes the date chosen in the custom picker into the owning listener's date view, formatted by
 * the mode in AccountFormBuilder.dateSettings[0]. Modes 1 and 2 give a full date, 3 and 4 a
 * year-month, and 5 and 6 the year only. For modes 1 and 2, a day limit in dateSettings[3] moves a
 * date that is too old up to the earliest allowed day.
 */
package com.drateto.securities.object;

import android.text.TextUtils;

import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.OnDatePickedListener;

import java.util.Calendar;

class DatePickerCallback implements OnDatePickedListener {
	final DatePickerClickListener owner;

	DatePickerCallback(DatePickerClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDatePicked(CustomDatePicker customDatePicker, int year, int month, int data) {
				
		String tMM = "";
		// The picker's month is zero-based, so one is added and single digits are padded; 3
		// becomes "03".
		month = month + 1;
		if( month < 10)
			tMM = "0"+month;
		else
			tMM = String.valueOf(month);
		
		String setData = "";
		if(AccountFormBuilder.dateSettings[0].equals("1") || AccountFormBuilder.dateSettings[0].equals("2"))
		{		
			Calendar cal = Calendar.getInstance();
			cal.set(year, month-1, data);
			
			setData = AccountFormBuilder.formatDate(cal);
			
		}else if(AccountFormBuilder.dateSettings[0].equals("3") || AccountFormBuilder.dateSettings[0].equals("4")){
			setData = "  "+year+"-"+tMM+"  ";
		}else if(AccountFormBuilder.dateSettings[0].equals("5") || AccountFormBuilder.dateSettings[0].equals("6")){
			
			setData = String.valueOf(customDatePicker.yearPicker.getCurrent());
		}

		if (!AccountFormBuilder.dateSettings[3].equals("")
				&& (AccountFormBuilder.dateSettings[0].equals("1") || AccountFormBuilder.dateSettings[0]
						.equals("2"))) {
			Calendar getDate = Calendar.getInstance();
			getDate.set(year, month - 1, data);
			Calendar cal = Calendar.getInstance();
			// With a limit of 90, a pick 120 days back becomes the date 90 days before today.
			cal.add(Calendar.DATE,
					(!TextUtils.isEmpty(AccountFormBuilder.dateSettings[3])) ? -Integer
							.parseInt(AccountFormBuilder.dateSettings[3]) : 0);

			if (cal.after(getDate))
				setData = AccountFormBuilder.formatDate(cal);
		}

		owner.dateView.setText(setData);
		
	}

	
}
