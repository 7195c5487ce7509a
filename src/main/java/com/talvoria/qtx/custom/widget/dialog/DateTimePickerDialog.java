/*
 * Chains a date dialog and a time dialog to pick one moment, starting from a given Date. On first
 * use, show builds both dialogs through the DefaultAlertDialog builders; on later calls it reloads
 * them from calendar. The date dialog opens first, and its selection opens the time dialog. The
 * time selection then reports the combined Date and its DateUtils.minuteFormat text to the
 * callback.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.Activity;

import com.talvoria.qtx.custom.tools.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog {
    Activity activity;
    String title;
    String positiveText;

    Calendar calendar;
    OnDateTimeSelectedListener callback;

    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;

    public DateTimePickerDialog(Activity activity, String title, String positiveText, Date date, OnDateTimeSelectedListener callback) {
        this.activity = activity;
        this.title = title;
        this.positiveText = positiveText;
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.callback = callback;
    }

    public DateTimePickerDialog(Activity activity, String title, Date date, OnDateTimeSelectedListener callback) {
        this(activity, title, "选择时间",date, callback);
    }

    public void show() {
        // Starts at the current moment, so the seconds and milliseconds of the reported Date come
        // from when show ran.
        Calendar selected = Calendar.getInstance();

        if (null == datePickerDialog)
            datePickerDialog = new DefaultAlertDialog.DatePickerBuilder(activity)
                .setTitle(title)
                .setYear(calendar.get(Calendar.YEAR))
                .setMonth(calendar.get(Calendar.MONTH))
                .setDay(calendar.get(Calendar.DAY_OF_MONTH))
                .setListener((datePicker, year, month, day) -> {
                    selected.set(Calendar.YEAR, year);
                    // The date listener gets 1-based months, so 1 is subtracted back; for example,
                    // 3 becomes Calendar month 2 (March).
                    selected.set(Calendar.MONTH, month-1);
                    selected.set(Calendar.DAY_OF_MONTH, day);

                    // timePickerDialog is created further down in show, before
                    // datePickerDialog.show runs, so it exists by the time this fires.
                    timePickerDialog.show();
                })
                .build();

        else {
            datePickerDialog.setYear(calendar.get(Calendar.YEAR));
            datePickerDialog.setMonth(calendar.get(Calendar.MONTH));
            datePickerDialog.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        }

        if (null == timePickerDialog)
            timePickerDialog = new DefaultAlertDialog.TimePickerBuilder(activity)
                .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                .setMinute(calendar.get(Calendar.MINUTE))
                .setListener((timePicker, hour, minute) -> {
                    selected.set(Calendar.HOUR_OF_DAY, hour);
                    selected.set(Calendar.MINUTE, minute);

                    if (callback != null)
                        callback.onDateTimeSelected(selected.getTime(), DateUtils.minuteFormat.format(selected.getTime()));
                })
                .build();

        else {
            timePickerDialog.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePickerDialog.setMinute(calendar.get(Calendar.MINUTE));
        }

        datePickerDialog.show();
    }

    public void setDate(Date date) {
        // Only changes the start values; they reach the dialogs on the next show call.
        calendar.setTime(date);
    }

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(Date date, String dateFormat);
    }
}
