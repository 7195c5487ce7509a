package com.talvoria.qtx.event;

/**
 * A meeting was created; the room page it was booked from closes.
 */
public class MeetingCreatedEvent extends FinishEvent {
}
