package com.talvoria.qtx.event;

/**
 * The main tabs refresh: the home tab reloads its data, the other tabs their top bars.
 */
public class MainRefreshEvent extends EventRefreshContacts {
}
