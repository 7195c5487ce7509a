package com.talvoria.qtx.event;

/**
 * 说说信息有没刷新
 */
public class EventAa extends EventBase {
}
