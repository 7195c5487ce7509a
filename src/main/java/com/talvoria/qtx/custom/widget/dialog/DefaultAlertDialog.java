/*
 * Static factories build standard AlertDialogs: a plain message dialog, a dialog with a single
 * text field, and a retry prompt. The factories report button clicks through small listener
 * interfaces. Nested builders collect date or time picker settings, default them to the current
 * moment, and pass them to the dialog constructors in build(). Each factory returns the dialog
 * without showing it.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.ViewUtils;

import java.util.Calendar;

@Keep
public class DefaultAlertDialog {
    /**
     * Delegates with a null hint to the overload below.
     */
    public static AlertDialog buildEditAlert(Activity activity, String msg, String positiveText, String negativeText, int inputType, String inputFilter, ButtonListener buttonListener) {
        return buildEditAlert(activity, msg, positiveText, negativeText, inputType, inputFilter, null, buttonListener);
    }

    /**
     * Delegates with no initial text to the full overload.
     */
    public static AlertDialog buildEditAlert(Activity activity, String msg, String positiveText, String negativeText, int inputType, String inputFilter, String hint, ButtonListener buttonListener) {
        return buildEditAlert(activity, msg, null, positiveText, negativeText, inputType, inputFilter, hint, buttonListener);
    }

    /**
     * Full edit-dialog builder: message, optional input restriction, hint and initial text, and up
     * to two buttons. The positive button reports the field's text at click time.
     */
    public static AlertDialog buildEditAlert(Activity activity, String msg, String initEdit, String positiveText, String negativeText, int inputType, String inputFilter, String hint, ButtonListener buttonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_edittext, null);
        EditText editText = (EditText) view.findViewById(R.id.et_tip);
        // Input restriction applies only when inputType is above 0; 0 or a negative value leaves
        // the field as the layout defines it.
        if (inputType > 0)
            ViewUtils.addInputFilter(activity, editText, inputType, inputFilter);
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);
        if (!TextUtils.isEmpty(initEdit))
            editText.setText(initEdit);
        builder.setView(view);
        // A null or empty label omits that button entirely; with both omitted the dialog has no
        // buttons.
        if (!TextUtils.isEmpty(positiveText))
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (buttonListener != null) {
                    buttonListener.onPositive(editText.getText().toString());
                }
            });
        if (!TextUtils.isEmpty(negativeText))
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (buttonListener != null) {
                    buttonListener.onNegative();
                }
            });
        // Standard AlertDialog buttons dismiss the dialog after their handler runs.
        return builder.create();
    }

    /**
     * Simplest edit dialog: inputType 0 skips input restriction, and no filter, hint or initial
     * text is set.
     */
    public static AlertDialog buildEditAlert(Activity activity, String msg, String positiveText, String negativeText, ButtonListener buttonListener) {
        return buildEditAlert(activity, msg, positiveText, negativeText, 0, null, buttonListener);
    }

    /**
     * Same button rules as buildEditAlert but without a text field.
     */
    public static AlertDialog buildDefaultAlert(Activity activity, String msg, String positiveText, String negativeText, ButtonListener buttonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        if (!TextUtils.isEmpty(positiveText))
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (buttonListener != null) {
                    // onPositive receives null here because there is no field to read.
                    buttonListener.onPositive(null);
                }
            });
        if (!TextUtils.isEmpty(negativeText))
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (buttonListener != null) {
                    buttonListener.onNegative();
                }
            });
        return builder.create();
    }

    /**
     * Builds a dialog with only a positive retry button and no message; despite the name, it is
     * only created, so the caller must call show().
     */
    public static AlertDialog showRetryAlert(Activity activity, DefaultAlertDialog.RetryListener retryListener) {
        // The button label reads "Retry".
        return new AlertDialog.Builder(activity).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                retryListener.onRetry();
                // Called after onRetry, so the retry work starts before the dialog closes.
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * Shared by both alert factories; a null listener makes the buttons only close the dialog.
     */
    public interface ButtonListener {
        void onNegative();

        /**
         * Receives the edited text from buildEditAlert, or null from buildDefaultAlert.
         */
        void onPositive(String str);
    }

    public interface RetryListener {
        void onRetry();
    }

    /**
     * Fluent builder: each setter returns this so calls can be chained before build().
     */
    public static class DatePickerBuilder {
        String title;
        Activity activity;
        boolean hideTitle = false;
        int year;
        int month;
        int day;
        /**
         * minDate and maxDate stay 0 unless set; build() passes them to DatePickerDialog
         * unchanged.
         */
        long maxDate;
        long minDate;
        DatePickerDialog.OnDateSelectedListener listener;
        boolean cancelable = true;

        /**
         * Defaults the picked date to today.
         */
        public DatePickerBuilder(Activity activity) {
            this.activity = activity;
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based (January is 0), so setMonth expects the same numbering.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public DatePickerBuilder setYear(int year) {
            this.year = year;
            return this;
        }

        public DatePickerBuilder setMonth(int month) {
            this.month = month;
            return this;
        }

        public DatePickerBuilder setDay(int day) {
            this.day = day;
            return this;
        }

        public DatePickerBuilder setMinDate(long minDate) {
            this.minDate = minDate;
            return this;
        }

        public DatePickerBuilder setMaxDate(long maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public DatePickerBuilder setListener(DatePickerDialog.OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DatePickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Copies the collected fields into a new DatePickerDialog.
         */
        public DatePickerDialog build() {
            DatePickerDialog dialog =
                    new DatePickerDialog(activity, title, year, month, day, hideTitle, minDate, maxDate, listener);
            dialog.setShowDayPicker(cancelable);
            return dialog;
        }
    }

    public interface TimeSetListener {
        void onTimeSet(TimePicker view, int hour, int minute);
    }

    /**
     * Fluent builder for TimePickerDialog, defaulting to the current hour and minute.
     */
    public static class TimePickerBuilder {
        String title;
        Activity activity;
        boolean hideTitle;
        int hour;
        int minute;
        /**
         * Boxed Integer stays null unless setInterval is called, and is passed through to
         * TimePickerDialog as is.
         */
        Integer interval;
        TimeSetListener listener;
        boolean cancelable = true;

        public TimePickerBuilder(Activity activity) {
            this.activity = activity;
            Calendar calendar = Calendar.getInstance();
            // HOUR_OF_DAY gives 24-hour values 0–23.
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        public TimePickerBuilder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public TimePickerBuilder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public TimePickerBuilder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public TimePickerBuilder setListener(TimeSetListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TimePickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * cancelable is passed through to the TimePickerDialog constructor.
         */
        public TimePickerDialog build() {
            return new TimePickerDialog(activity, title, hour, minute, cancelable,
                    hideTitle, interval, listener);
        }
    }
}
