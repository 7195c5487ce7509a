package com.talvoria.qtx.event;

/**
 * A meeting comment was changed or deleted.
 */
public class MeetingCommentChangedEvent extends MeetingUpdateEvent {
}
