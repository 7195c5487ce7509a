/*
 * Gives every calendar day the same selection drawable: shouldDecorate accepts any day, and
 * decorate sets one shared drawable as the selection drawable.
 */
package com.talvoria.qtx.custom.widget.decorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Add a drawable to all days
 */
public class AllDaysDrawableDecorator implements DayViewDecorator {

    private int drawableRes;
    private final Drawable drawable;

    public AllDaysDrawableDecorator(Activity context, int drawableRes) {
        this.drawableRes = drawableRes;
        // The drawable is loaded once here, so every decorate call reuses the same Drawable
        // instead of reading resources again for each day.
        this.drawable = context.getResources().getDrawable(drawableRes);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

}
