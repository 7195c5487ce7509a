package com.talvoria.qtx.event;

/**
 * A meeting admin was granted.
 */
public class MeetingAdminGrantedEvent extends MeetingUpdateEvent {
}
