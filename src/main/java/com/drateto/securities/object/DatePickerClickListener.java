/*
 * Opens the custom date picker when the date view is clicked, seeding it from the view's text and
 * limiting it with AccountFormBuilder.dateSettings. Yesterday supplies the dialog's initial
 * values. Picks return through a DatePickerCallback bound to this listener, which writes the
 * result into dateView.
 */
package com.drateto.securities.object;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

final class DatePickerClickListener implements View.OnClickListener {

	final Context context;
	final TextView dateView;

	DatePickerClickListener(Context context, TextView dateView) {
		this.context = context;
		this.dateView = dateView;
	}

	@Override
	public void onClick(View v) {

		// Because yesterday is the base date, on the first day of a year maxYear is the previous
		// year.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);

		int maxYear = cal.get(Calendar.YEAR);
		int maxMonth = cal.get(Calendar.MONTH);
		int maxDate = cal.get(Calendar.DATE);
		com.drateto.securities.widget.CustomDatePickerDialog ssdlg = new com.drateto.securities.widget.CustomDatePickerDialog(
				context, new DatePickerCallback(this), maxYear, maxMonth,
				maxDate);

		boolean needMax = false;
		int maxInt = 0;
		if (!TextUtils.isEmpty(AccountFormBuilder.dateSettings[3])) {
			maxInt = Integer.parseInt(AccountFormBuilder.dateSettings[3]);
			needMax = true;
		}

		if (AccountFormBuilder.dateSettings[0].equals("1") || AccountFormBuilder.dateSettings[0].equals("2")) {
			String time = dateView.getText().toString();
			// 開始結束日期都是日曆模式,須拆分字串內容
			String values[] = time.split("-");
			// The text must hold three dash-separated integers, year first, or parsing throws; the
			// month is made zero-based.
			ssdlg.updateDate(Integer.parseInt(values[0]),
					Integer.parseInt(values[1]) - 1,
					Integer.parseInt(values[2]));
			ssdlg.setDateLimit(null, Integer.parseInt(values[0]),
					Integer.parseInt(values[1]) - 1,
					Integer.parseInt(values[2]));
		} else if (AccountFormBuilder.dateSettings[0].equals("3")
				|| AccountFormBuilder.dateSettings[0].equals("4")) {
			ssdlg.setFieldVisibility(true, true, false);
			if (needMax) {
				Calendar min = Calendar.getInstance();
				// With maxInt 24, the lowest year is the one 24 months back, two years before the
				// current year.
				min.add(Calendar.MONTH, 0 - maxInt);
				ssdlg.setYearRange(min.get(Calendar.YEAR), maxYear);
				ssdlg.updateDate(maxYear, maxMonth, maxDate);
			}
		} else if (AccountFormBuilder.dateSettings[0].equals("5")
				|| AccountFormBuilder.dateSettings[0].equals("6")) {
			String locateCountry = context.getResources().getConfiguration().locale
					.getCountry();
			Calendar calendar = Calendar.getInstance();
			if (locateCountry.equals("US")) {
				ssdlg.setDisplayFormat(2);
			} else {
				ssdlg.setDisplayFormat(3);
			}
			if (needMax) {
				// With maxInt 5, the range holds five years ending at maxYear.
				ssdlg.setYearRange(maxYear - maxInt + 1, maxYear);
			}
			// The text must be a plain year number here, or parseInt throws.
			int year = Integer.parseInt(dateView.getText().toString());
			ssdlg.updateDate(year, 2, 5);
		}
		ssdlg.show();
	}
}
