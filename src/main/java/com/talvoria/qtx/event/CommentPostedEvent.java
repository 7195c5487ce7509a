package com.talvoria.qtx.event;

/**
 * A meeting comment was posted.
 */
public class CommentPostedEvent extends MeetingUpdateEvent {
}
