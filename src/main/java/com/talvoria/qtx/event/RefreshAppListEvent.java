package com.talvoria.qtx.event;

/**
 * The app list of the more tab reloads.
 */
public class RefreshAppListEvent extends EventBase {
}
