package com.talvoria.qtx.event;

/**
 * A meeting summary was deleted.
 */
public class MeetingSummaryDeletedEvent extends MeetingUpdateEvent {
}
