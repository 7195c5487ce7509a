package com.talvoria.qtx.event;

/**
 * The frequent contacts list is reloaded.
 */
public class EventRefreshContacts extends RefreshTopBarEvent {
}
