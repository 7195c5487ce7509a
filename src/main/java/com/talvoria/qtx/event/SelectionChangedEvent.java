package com.talvoria.qtx.event;

/**
 * The selected people changed.
 */
public class SelectionChangedEvent extends EventBase {
}
