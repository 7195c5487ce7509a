package com.talvoria.qtx.event;

/**
 * The app data of the more tab reloads.
 */
public class ReloadAppDataEvent extends EventBase {
}
