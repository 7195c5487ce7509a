package com.talvoria.qtx.event;

/**
 * A meeting summary was added.
 */
public class SummaryAddedEvent extends MeetingUpdateEvent {
}
