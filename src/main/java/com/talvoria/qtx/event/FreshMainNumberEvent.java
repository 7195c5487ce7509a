package com.talvoria.qtx.event;

/**
 * The unread counts of the main screen are refreshed.
 */
public class FreshMainNumberEvent extends MainRefreshEvent {
}
