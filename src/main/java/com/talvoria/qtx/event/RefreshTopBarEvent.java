package com.talvoria.qtx.event;

/**
 * The top bar of the main tabs refreshes.
 */
public class RefreshTopBarEvent extends EventBase {
}
