package com.talvoria.qtx.event;

/**
 * The home tab editing is switched on or off.
 */
public class TabEditToggleEvent extends EventBase {
}
