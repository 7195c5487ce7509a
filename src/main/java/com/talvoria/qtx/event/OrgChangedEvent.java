package com.talvoria.qtx.event;

/**
 * The current organization changed.
 */
public class OrgChangedEvent extends MainRefreshEvent {
}
