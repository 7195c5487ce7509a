package com.talvoria.qtx.event;

/**
 * News were read; the headlines tab refreshes.
 */
public class NewsRefreshEvent extends EventBase {
}
