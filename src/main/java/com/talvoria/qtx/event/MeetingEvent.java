/*
 * Describes a meeting by its kind, either custom or meeting-room, together with a title string set
 * in the two-argument constructor.
 */
package com.talvoria.qtx.event;

public class MeetingEvent extends EventBase {
    private MeetingType type;
    private String title;

    /**
     * With this constructor both type and title stay null.
     */
    public MeetingEvent() {
    }

    public MeetingEvent(MeetingType type,String title) {
        this.type = type;
        this.title = title;
    }

    public MeetingType getType() {
        return type;
    }

    public enum MeetingType {
        CUSTOM_MEETING, MEETINGROOM_MEETING
    }
}
