package com.talvoria.qtx.event;

/**
 * Closes the group/role people choice screens.
 */
public class CloseAllEvent extends EventBase {
}
