package com.talvoria.qtx.event;

/**
 * The organization list of ChangeCompanyFragment is reloaded.
 */
public class CompanyListRefreshEvent extends EventBase {
}
