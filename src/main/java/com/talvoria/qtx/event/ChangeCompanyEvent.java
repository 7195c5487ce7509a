package com.talvoria.qtx.event;

/**
 * Posted when the change-organization top bar is tapped.
 */
public class ChangeCompanyEvent extends CompanyListChangedEvent {
}
