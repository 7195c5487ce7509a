package com.talvoria.qtx.event;

/**
 * The list of common apps was changed.
 */
public class CommonAppsChangedEvent extends ReloadAppDataEvent {
}
