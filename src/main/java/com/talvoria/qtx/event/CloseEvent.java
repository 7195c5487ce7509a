package com.talvoria.qtx.event;

/**
 * Closes the leave detail screen.
 */
public class CloseEvent extends EventBase {
}
