package com.drateto.finance;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import com.drateto.resources.ViewIds;

class AlertTimeListener implements TimePickerDialog.OnTimeSetListener 
{
	final TimePickerClickListener owner;

	AlertTimeListener(TimePickerClickListener owner) 
	{
		this.owner = owner;
	}

	/**
	 * Zero-pads hour and minute to two digits (9 and 5 give "09:05"). It stores the result in
	 * owner.owner.timeText and shows it on the alert_time button.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String hour;
		String min;
		if (hourOfDay >= 10)
			hour = String.valueOf(hourOfDay);
		else
			hour = "0" + String.valueOf(hourOfDay);

		if (minute >= 10)
			min = String.valueOf(minute);
		else
			min = "0" + String.valueOf(minute);

		owner.owner.timeText = hour + ":" + min;
		
		Button btn = (Button) owner.owner.contentView.findViewById(ViewIds.alert_time);
		btn.setText(hour + ":" + min);
	}
}
