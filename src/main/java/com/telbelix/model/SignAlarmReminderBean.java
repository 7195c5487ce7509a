/*
 * Wraps a list of KqSettlementDetail entries under timeSettings; the list is stored by reference
 * and is null until set.
 */
package com.telbelix.model;

import java.util.List;

public class SignAlarmReminderBean {
    private List<KqSettlementDetail> timeSettings;

    public List<KqSettlementDetail> getTimeSettings() {
        return timeSettings;
    }

    public void setTimeSettings(List<KqSettlementDetail> timeSettings) {
        this.timeSettings = timeSettings;
    }
}
