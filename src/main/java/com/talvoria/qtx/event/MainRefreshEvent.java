package com.talvoria.qtx.event;

/**
 * The home tab reloads its data.
 */
public class MainRefreshEvent extends EventBase {
}
