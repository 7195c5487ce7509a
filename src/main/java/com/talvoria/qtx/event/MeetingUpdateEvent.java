package com.talvoria.qtx.event;

/**
 * The meeting detail reloads, and so does an open meeting list.
 */
public class MeetingUpdateEvent extends MeetingEvent {
}
