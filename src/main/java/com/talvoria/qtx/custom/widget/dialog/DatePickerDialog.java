/*
 * Wraps an Android DatePicker, inflated from R.layout.alert_dialog_date, in an AlertDialog with a
 * title, a confirm button and a cancel button. The constructor builds the dialog at once from a
 * 0-based start year, month and day, plus optional min and max dates where 0 means none; the
 * setters later re-init or re-limit the same picker. The callback always fires on confirm, and
 * also on every picker change when useChangeListener is true; either way it gets 1-based months.
 * Each time show opens the dialog, it shows or hides the day column, found through the locale's
 * date field order.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.DateUtils;

import java.util.Arrays;
import java.util.Calendar;

public class DatePickerDialog {
    private Activity activity;
    private AlertDialog dialog;

    private String title;

    private int year;
    private int month;
    private int day;

    private long minDate;
    private long maxDate;

    private boolean useChangeListener;
    private DatePicker datePicker;
    private OnDateSelectedListener callback;

    /**
     * False by default, so the day column stays hidden unless setShowDayPicker(true) is called
     * before show.
     */
    private boolean showDayPicker;

    DialogInterface.OnClickListener positiveListener = (dialogInterface, which) -> {
        if (DatePickerDialog.this.callback != null) {
            // DatePicker months are 0-based, so +1 hands the listener 1-based months; for example,
            // March (2) arrives as 3.
            DatePickerDialog.this.callback.onDateSelected(datePicker, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        }
    };

    DatePicker.OnDateChangedListener dateChangedListener = (picker, year, monthOfYear, dayOfMonth) -> {
        if (callback != null) {
            callback.onDateSelected(picker, year, monthOfYear+1, dayOfMonth);
        }
    };

    public DatePickerDialog(Activity activity, String title, int year, int month, int day, boolean useChangeListener, long minDate, long maxDate, OnDateSelectedListener callback) {
        this.activity = activity;
        this.title = title;
        this.year = year;
        this.month = month;
        this.day = day;
        this.useChangeListener = useChangeListener;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.callback = callback;
        dialog = createDialog();
    }

    private AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Falls back to a fixed title when the title is null or empty.
        builder.setTitle(!TextUtils.isEmpty(title) ? title : "请选择日期");

        datePicker = (DatePicker) LayoutInflater.from(activity).inflate(R.layout.alert_dialog_date, null);

        updatePicker();

        // 0 is the "no limit" marker for both bounds.
        if (0L != maxDate)
            datePicker.setMaxDate(maxDate);

        if (0L != minDate) {
            // todayCal keeps the current time of day; only its date fields are replaced with the
            // start date.
            Calendar todayCal = Calendar.getInstance();
            todayCal.set(Calendar.YEAR, year);
            todayCal.set(Calendar.MONTH, month);
            todayCal.set(Calendar.DAY_OF_MONTH, day);

            Calendar minCal = Calendar.getInstance();
            minCal.setTimeInMillis(minDate);

            // When DateUtils.isSameDay accepts both calendars and the start moment is earlier than
            // minDate, minDate is lowered to 1000 ms before the start, so the lower bound does not
            // shut out the initial date.
            if (DateUtils.isSameDay(todayCal, minCal) && todayCal.before(minCal))
                minDate = todayCal.getTimeInMillis() - 1000;

            datePicker.setMinDate(minDate);
        }

        builder.setView(datePicker);
        builder.setPositiveButton("选择时间", positiveListener);
        builder.setNegativeButton("取消", null);

        return builder.create();
    }

    private void updatePicker() {
        // init resets the shown date and attaches the change listener, or drops it when
        // useChangeListener is false; every date setter calls this after changing its field.
        datePicker.init(year, month, day, useChangeListener ? dateChangedListener : null);
    }


    /**
     * Returns the position of 'd' in the locale's date order, for example 2 for {'y','M','d'}; any
     * character other than d, M or y throws, and 0 is returned when 'd' is absent.
     */
    private int getDayFieldIndex()
    {
        char[] order = DateFormat.getDateFormatOrder(activity);
        for (int i = 0, end = order.length; i < end; i++)
        {
            switch (order[i])
            {
                case 'd':
                    return i;

                case 'M':
                case 'y':
                    break;

                default:
                    throw new IllegalArgumentException(Arrays.toString(order));
            }
        }

        return 0;
    }

    public void show() {
        if (dialog != null)
        {
            if (!dialog.isShowing())
            {
                dialog.show();
                // Relies on the DatePicker's child layout: child 0, then its child 0, whose
                // children are indexed by the day field position.
                ViewGroup scrollView = (ViewGroup)datePicker.getChildAt(0);
                ViewGroup pickerView =(ViewGroup)scrollView.getChildAt(0);

                //设置天是否显示
                //通过View的实例来获取NumberPicker实例
                pickerView.getChildAt(getDayFieldIndex()).setVisibility(showDayPicker ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setYear(int year) {
        this.year = year;
        updatePicker();
    }

    /**
     * Applied to the live picker at once; unlike the constructor, a value of 0 is passed through
     * as given.
     */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
        datePicker.setMinDate(minDate);
    }

    public void setPositiveButtonText(String text) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, positiveListener);
    }

    public void setDate(Calendar calendar) {
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        updatePicker();
    }

    public void setShowDayPicker(boolean showDayPicker) {
        this.showDayPicker = showDayPicker;
    }

    public void setMonth(int month) {
        this.month = month;
        updatePicker();
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        datePicker.setMaxDate(maxDate);
    }

    public void setDay(int day) {
        this.day = day;
        updatePicker();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(DatePicker picker, int year, int monthOfYear, int dayOfMonth);
    }

}
