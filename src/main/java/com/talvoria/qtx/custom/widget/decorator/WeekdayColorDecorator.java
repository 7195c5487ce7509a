/*
 * Adds a ColorSpan to each Monday-to-Friday day. The constructor resolves a color resource id to
 * its color value, and shouldDecorate copies each day into one reused Calendar to read its day of
 * week.
 */
package com.talvoria.qtx.custom.widget.decorator;

import android.app.Activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Decorate the weekdays (Monday to Friday) with a color
 */
public class WeekdayColorDecorator implements DayViewDecorator {

    /**
     * Reused by every shouldDecorate call instead of allocating a Calendar per day; each call
     * overwrites its contents.
     */
    private final Calendar calendar = Calendar.getInstance();

    int color;

    public WeekdayColorDecorator(Activity context, int color) {
        this.color = context.getResources().getColor(color);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ColorSpan(color));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        day.copyTo(calendar);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY;
    }
}
