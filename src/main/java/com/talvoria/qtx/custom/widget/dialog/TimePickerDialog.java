/*
 * Wraps an AlertDialog around a TimePicker and reports the chosen hour and minute through a
 * TimeSetListener, either when the positive button is pressed or, if listenable is set, on every
 * change. A null or zero minuteInterval builds a plain dialog; any other value builds a step
 * dialog whose minute spinner is reached through reflection and limited to the values from
 * buildMinuteValues. In index mode the listeners turn the spinner index back into a minute before
 * calling back. The constructor builds the dialog and assigns timePicker, so setHour and setMinute
 * work on that single picker.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AppLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义时间选择
 */

public class TimePickerDialog
{

    /**
     * Set once in the constructor. A non-zero minuteInterval turns the picker into step mode,
     * where the minute spinner normally holds an index into minuteValues rather than a real minute.
     */
    private Activity                 activity;
    private TimePicker               timePicker;
    private int                      hour;
    private int                      minute;
    private boolean                  is24Hour;
    private boolean                  listenable;//是否监听事件
    private Integer                  minuteInterval;//分钟步长
    private String[]                 minuteValues;//分钟数组
    /**
     * Set in createStepDialog: true only when 60 is a multiple of the interval and the reflective
     * spinner setup succeeded.
     */
    private boolean                  minuteAsIndex;//minute spinner holds a step index
    private String                   title;
    private DefaultAlertDialog.TimeSetListener callback;
    AlertDialog                      dialog;

    TimePickerDialog(Activity activity, String title, int defaultHour, int defaultMinute, boolean is24Hour,
                     boolean listenable, Integer minuteInterval, DefaultAlertDialog.TimeSetListener callback)
    {
        this.activity = activity;
        this.title = title;
        this.hour = defaultHour;
        this.minute = defaultMinute;
        this.is24Hour = is24Hour;
        this.listenable = listenable;
        this.minuteInterval = minuteInterval;
        this.callback = callback;

        // minuteValues is built only in step mode; for the plain dialog it stays null, and the
        // plain listeners never read it.
        if (minuteInterval != null && minuteInterval != 0)
            minuteValues = buildMinuteValues();
        else
            minuteValues = null;

        dialog = minuteInterval != null && minuteInterval != 0 ? createStepDialog() : createPlainDialog();
    }

    private AlertDialog createPlainDialog()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(TextUtils.isEmpty(title) ? "选择时间" : title);
        timePicker = (TimePicker) LayoutInflater.from(activity).inflate(R.layout.alert_dialog_time, null);
        timePicker.setIs24HourView(is24Hour);
        // setHour and setMinute exist from API 23; older levels use setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23)
        {
            timePicker.setMinute(minute);
            timePicker.setHour(hour);
        }
        else
        {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
        // Without listenable no change listener is set, so the callback fires only from the
        // positive button.
        timePicker.setOnTimeChangedListener(listenable ? timeChangedListener : null);
        builder.setView(timePicker);
        builder.setPositiveButton("选择时间", positiveClickListener);
        builder.setNegativeButton("取消", null);
        return builder.create();
    }


    private AlertDialog createStepDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(TextUtils.isEmpty(title) ? "请选择时间" : title);
        timePicker = (TimePicker) LayoutInflater.from(activity).inflate(R.layout.alert_dialog_time, null);
        timePicker.setIs24HourView(is24Hour);

        // Index mode applies only when the interval divides 60, e.g. 15 gives 4 slots; an interval
        // such as 7 keeps all 60 minutes and the real minute value.
        minuteAsIndex = 60 % minuteInterval == 0;
        int stepMinute;
        // The default minute is rounded up to the next slot: interval 15 and minute 20 give 20 /
        // 15 + 1 = 2, the slot for 30, while minute 30 gives exactly 2.
        if (!minuteAsIndex)
            stepMinute = minute;
        else if (minute % minuteInterval == 0)
            stepMinute = minute / minuteInterval;
        else
            stepMinute = minute / minuteInterval + 1;

        if (Build.VERSION.SDK_INT >= 23)
        {
            timePicker.setHour(hour);
            timePicker.setMinute(stepMinute);
        }
        else
        {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(stepMinute);
        }

        try
        {
            // Finds the picker's internal minute NumberPicker through the platform's hidden
            // R.id.minute field, then limits it to one entry per minuteValues item and shows those
            // strings in place of numbers.
            Field field = Class.forName("com.android.internal.R$id").getField("minute");
            NumberPicker mMinuteSpinner = (NumberPicker) timePicker.findViewById(field.getInt(null));
            mMinuteSpinner.setMinValue(0);
            mMinuteSpinner.setMaxValue(minuteValues.length - 1);
            mMinuteSpinner.setDisplayedValues(minuteValues);
            mMinuteSpinner.setOnLongPressUpdateInterval(100);
        }
        catch (Exception e)
        {
            // If the lookup or cast fails, the spinner keeps its ordinary minute range, so index
            // mode is turned off and the real minute is put back.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            minuteAsIndex = false;
            if (Build.VERSION.SDK_INT >= 23)
                timePicker.setMinute(minute);
            else
                timePicker.setCurrentMinute(minute);
        }

        timePicker.setOnTimeChangedListener(listenable ? stepChangedListener : null);
        builder.setView(timePicker);
        builder.setPositiveButton("选择时间", stepConfirmListener);
        builder.setNegativeButton("取消", null);
        return builder.create();
    }

    private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener()
    {
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
        {
            if (callback != null)
                callback.onTimeSet(view, hourOfDay, minute);
        }
    };

    /**
     * Maps the spinner index back to minutes, e.g. index 3 with interval 15 gives 3 % 4 * 15 = 45;
     * without index mode the minute passes through unchanged.
     */
    private TimePicker.OnTimeChangedListener stepChangedListener = new TimePicker.OnTimeChangedListener()
    {
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
        {
            if (callback != null)
            {
                AppLog.error(minute + " 原始");
                if (minuteAsIndex)
                    minute = minute % minuteValues.length * minuteInterval;
                AppLog.verbose(minute + " 新的");
                callback.onTimeSet(view, hourOfDay, minute);
            }
        }
    };

    /**
     * 按分钟步长生成分钟显示值
     */
    private String[] buildMinuteValues()
    {
        // Interval 15 gives entries for 0, 15, 30 and 45, each formatted by AppUtils.formatDecimal
        // with the pattern "00". Interval 7 leaves 60 % 7 = 4, so all 60 minutes are returned
        // instead.
        List<String> values = new ArrayList<>();
        String[] minutes = new String[60];
        int rest = 60 % minuteInterval;
        if (rest == 0)
        {
            int loopTimes = 60 / minuteInterval;
            for (int i = 0; i < loopTimes; i++)
            {
                int minute = i * minuteInterval;
                values.add(i, AppUtils.formatDecimal(minute, "00"));
            }
            String[] v = new String[values.size()];
            for (int j = 0; j < values.size(); j++)
            {
                v[j] = values.get(j);
            }
            minutes = v;
        }
        else
        {
            for (int m = 0; m < 60; m++)
            {
                minutes[m] = AppUtils.formatDecimal(m, "00");
            }
        }
        return minutes;
    }

    /**
     * Plain-mode confirm reads the picker's current hour and minute and passes them to the
     * callback unchanged.
     */
    private DialogInterface.OnClickListener positiveClickListener     = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int which)
        {
            int minute, hour;
            if (Build.VERSION.SDK_INT >= 23)
            {
                minute = timePicker.getMinute();
                hour = timePicker.getHour();
            }
            else
            {
                minute = timePicker.getCurrentMinute();
                hour = timePicker.getCurrentHour();
            }
            if (callback != null)
                callback.onTimeSet(timePicker, hour, minute);
        }
    };

    private DialogInterface.OnClickListener stepConfirmListener = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int which)
        {
            onConfirmClicked();
        }
    };

    /**
     * Applies the same index-to-minute conversion as stepChangedListener, but once, on confirm;
     * the picker is read at click time.
     */
    private void onConfirmClicked()
    {
        int minute, hour;
        if (Build.VERSION.SDK_INT >= 23)
        {
            minute = timePicker.getMinute();
            hour = timePicker.getHour();
        }
        else
        {
            minute = timePicker.getCurrentMinute();
            hour = timePicker.getCurrentHour();
        }
        if (callback != null)
        {
            AppLog.error(minute + " 原始");
            if (minuteAsIndex)
                minute = minute % minuteValues.length * minuteInterval;
            AppLog.verbose(minute + " 新的");
            callback.onTimeSet(timePicker, hour, minute);
        }
    }

    public void show()
    {
        // A show call is ignored while the dialog is already visible.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Stores the value and writes it straight to the picker built in the constructor, with the
     * same API-level split as the builders; setMinute works the same way.
     */
    public void setHour(int hour)
    {
        this.hour = hour;
        if (Build.VERSION.SDK_INT >= 23)
            timePicker.setHour(hour);
        else
            timePicker.setCurrentHour(hour);
    }

    public void setMinute(int minute)
    {
        this.minute = minute;
        if (Build.VERSION.SDK_INT >= 23)
            timePicker.setMinute(minute);
        else
            timePicker.setCurrentMinute(minute);
    }
}
