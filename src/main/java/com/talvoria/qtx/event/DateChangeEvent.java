/*
 * Sends a Calendar paired with a DateAction, and DATE_CHANGE is the only action. The Calendar
 * reference passed in is stored directly and returned as is.
 */
package com.talvoria.qtx.event;

import java.util.Calendar;

/**
 * 日历发生改变
 */
public class DateChangeEvent extends EventBase {
    public enum DateAction {
        DATE_CHANGE
    }

    DateAction action;
    Calendar date;

    public DateChangeEvent(DateAction action, Calendar date) {
        this.action = action;
        this.date = date;
    }

    public DateAction getAction() {
        return action;
    }

    public Calendar getDate() {
        return date;
    }
}
