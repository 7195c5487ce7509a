/*
 * Declared as a separate class with its own enum, so it is a different type from DateChangeEvent
 * even though both carry an action and a Calendar. The Calendar reference is stored as it was
 * passed in.
 */
package com.talvoria.qtx.event;

import java.util.Calendar;

/**
 * 日历发生改变
 */
public class DateSelectEvent extends EventBase {
    public enum DateSelectAction {
        DATE_CHANGE
    }

    DateSelectAction action;
    Calendar date;

    public DateSelectEvent(DateSelectAction action, Calendar date) {
        this.action = action;
        this.date = date;
    }

    public DateSelectAction getAction() {
        return action;
    }

    public Calendar getDate() {
        return date;
    }
}
