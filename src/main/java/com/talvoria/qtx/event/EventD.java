package com.talvoria.qtx.event;

/**
 * 关于表单
 *
 */
public class EventD extends EventBase {
}
