/*
 * Adds a ColorSpan to Saturdays and Sundays. shouldDecorate copies each offered day into one
 * reused Calendar and checks its DAY_OF_WEEK.
 */
package com.talvoria.qtx.custom.widget.decorator;

import android.app.Activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

public class WeekendColorDecorator implements DayViewDecorator {
    private final Calendar calendar = Calendar.getInstance();

    int color;

    public WeekendColorDecorator(Activity context, int color) {
        // The color argument is a resource id; the field keeps the resolved color value that
        // decorate passes to ColorSpan.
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
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }
}
