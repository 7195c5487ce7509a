package com.talvoria.qtx.event;

/**
 * A frequent contact pair (user and other user) changed.
 */
public class ContactEvent extends EventBase {
    private String userId;
    private String otherUserId;

    public ContactEvent(String userId, String otherUserId) {
        this.userId = userId;
        this.otherUserId = otherUserId;
    }
}
