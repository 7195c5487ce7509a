package com.talvoria.qtx.event;

/**
 * The meeting detail reloads.
 */
public class MeetingUpdateEvent extends EventBase {
}
