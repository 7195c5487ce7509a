/*
 * Adds a ColorSpan built from an int color to one given calendar day; shouldDecorate matches only
 * when a day was supplied and it equals the offered day.
 */
package com.talvoria.qtx.custom.widget.decorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class SpecificDayColorDecorator implements DayViewDecorator {
    private int color;
    private CalendarDay day;

    public SpecificDayColorDecorator(int color, CalendarDay day) {
        this.color = color;
        this.day = day;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ColorSpan(color));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // If the stored day is null, this decorator matches no day.
        return this.day != null && day.equals(this.day);
    }
}
