package com.talvoria.qtx.event;

/**
 * A meeting was edited.
 */
public class MeetingEditedEvent extends MeetingUpdateEvent {
}
