package com.talvoria.qtx.event;

/**
 * A meeting summary was added or changed.
 */
public class SummaryChangedEvent extends MeetingSummaryChangedEvent {
}
