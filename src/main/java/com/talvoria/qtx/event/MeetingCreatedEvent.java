package com.talvoria.qtx.event;

/**
 * A meeting was created.
 */
public class MeetingCreatedEvent extends EventBase {
}
