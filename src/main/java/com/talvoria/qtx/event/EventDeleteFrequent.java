package com.talvoria.qtx.event;

/**
 * Asks to delete a frequent contact pair that has no common team left.
 */
public class EventDeleteFrequent extends EventBase {
    protected String userId;
    protected String otherUserId;

    public String getUserId() {
        return userId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }
}
