package com.talvoria.qtx.event;

/**
 * The news lists reload.
 */
public class NewsChangedEvent extends EventBase {
}
