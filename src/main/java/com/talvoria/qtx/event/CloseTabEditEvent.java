package com.talvoria.qtx.event;

/**
 * Posted by the home tab editor's close button.
 */
public class CloseTabEditEvent extends TabEditFinishedEvent {
}
