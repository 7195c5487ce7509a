/*
 * Wraps one ErrandReportDestination in an EventBase subtype. The value is set once by the
 * constructor and read through its getter, with no setter to replace it.
 */
package com.telbelix.holder;

import com.telbelix.model.ErrandReportDestination;

import com.talvoria.qtx.event.EventBase;

public class ErrandReportHolder extends EventBase {
    private ErrandReportDestination reportDestination;

    public ErrandReportHolder(ErrandReportDestination reportDestination) {
        this.reportDestination = reportDestination;
    }

    public ErrandReportDestination getReportDestination() {
        return reportDestination;
    }
}
