package com.talvoria.qtx.event;

/**
 * A news item was uploaded.
 */
public class NewsUploadedEvent extends NewsChangedEvent {
}
