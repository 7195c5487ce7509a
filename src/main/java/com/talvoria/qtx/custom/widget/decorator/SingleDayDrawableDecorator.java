/*
 * Paints a background drawable behind one chosen calendar day. The drawable is loaded from its
 * resource id in the constructor, and shouldDecorate compares each offered day with the stored
 * one, so decorate runs only for the match.
 */
package com.talvoria.qtx.custom.widget.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Add a drawable to a single day
 */
public class SingleDayDrawableDecorator implements DayViewDecorator {

    private int drawableRes;
    private CalendarDay day;
    private final Drawable drawable;

    public SingleDayDrawableDecorator(Activity context, int drawableRes, CalendarDay day) {
        this.drawableRes = drawableRes;
        this.day = day;
        drawable = context.getResources().getDrawable(drawableRes);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The stored day must be non-null, because equals is called on it rather than on the
        // argument.
        return this.day.equals(day);
    }
}
