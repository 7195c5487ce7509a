package com.talvoria.qtx.event;

/**
 * Asks WaitingAddActivity to try the automatic login again.
 */
public class AutoLoginEvent extends CompanyListChangedEvent {
}
