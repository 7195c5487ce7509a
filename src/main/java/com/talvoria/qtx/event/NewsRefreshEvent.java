package com.talvoria.qtx.event;

/**
 * The headlines list refreshes.
 */
public class NewsRefreshEvent extends EventBase {
}
