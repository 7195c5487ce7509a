package com.talvoria.qtx.event;

/**
 * The organization list was updated.
 */
public class OrgListUpdatedEvent extends CompanyListRefreshEvent {
}
