package com.talvoria.qtx.event;

/**
 * The meeting summary detail reloads.
 */
public class MeetingSummaryChangedEvent extends EventBase {
}
