package com.talvoria.qtx.event;

/**
 * The state of a news item changed.
 */
public class NewsStateChangedEvent extends NewsChangedEvent {
}
