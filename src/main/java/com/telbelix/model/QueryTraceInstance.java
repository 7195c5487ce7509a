/*
 * Shares one eagerly created holder through getInstance, so a TrackHistoryEvent stored with
 * setEvent can be read later with getEvent. The event is null until set, and each set replaces the
 * last.
 */
package com.telbelix.model;

import com.talvoria.qtx.event.TrackHistoryEvent;

public class QueryTraceInstance {
    private static QueryTraceInstance instance=new QueryTraceInstance();
    public static QueryTraceInstance getInstance(){
        return instance;
    }
    TrackHistoryEvent event;

    public TrackHistoryEvent getEvent() {
        return event;
    }

    public void setEvent(TrackHistoryEvent event) {
        this.event = event;
    }
}
