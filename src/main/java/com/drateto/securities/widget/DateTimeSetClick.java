package com.drateto.securities.widget;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.securities.IdResources;
import com.drateto.securities.widget.datetimepicker.DateWheel;
import com.drateto.securities.widget.datetimepicker.TimeWheel;

/**
 * OK on the page's date and time picker: gives the page's callback the value picked, in the
 * form of its default (YYYYMMDD for a date, HHMMSS for a time, YYYYMMDDHHMMSS for both).
 */
class DateTimeSetClick implements View.OnClickListener {
    final DratetoWebViewExt webView;
    final View view;
    final String type;
    final String callbackMethod;
    final AlertDialog dialog;

    DateTimeSetClick(DratetoWebViewExt webView, View view, String type, String callbackMethod, AlertDialog dialog) {
        this.webView = webView;
        this.view = view;
        this.type = type;
        this.callbackMethod = callbackMethod;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DateWheel date = (DateWheel) view.findViewById(IdResources.date_picker);
        TimeWheel time = (TimeWheel) view.findViewById(IdResources.time_picker);
        String dateText = String.format("%04d%02d%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
        String timeText = String.format("%02d%02d00", time.getCurrentHour(), time.getCurrentMinute());
        String value;
        if (type.equals("date"))
            value = dateText;
        else if (type.equals("time"))
            value = timeText;
        else
            value = dateText + timeText;
        webView.callJavascript(callbackMethod, value);
        dialog.dismiss();
    }
}
