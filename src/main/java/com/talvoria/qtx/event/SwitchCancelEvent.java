package com.talvoria.qtx.event;

/**
 * Posted when the phone contacts switch is cancelled.
 */
public class SwitchCancelEvent extends CompanyListChangedEvent {
}
