package com.talvoria.qtx.event;

/**
 * The user's organization list changed; the home tab reloads it.
 */
public class CompanyListChangedEvent extends EventBase {
}
