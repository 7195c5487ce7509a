package com.talvoria.qtx.event;

/**
 * The home tab editing finished.
 */
public class TabEditFinishedEvent extends EventBase {
}
