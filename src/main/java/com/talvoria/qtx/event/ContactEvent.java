package com.talvoria.qtx.event;

/**
 * The other user of a frequent contact pair shares no team with the user any more.
 */
public class ContactEvent extends EventDeleteFrequent {
    public ContactEvent(String userId, String otherUserId) {
        this.userId = userId;
        this.otherUserId = otherUserId;
    }
}
