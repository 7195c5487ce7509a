package com.talvoria.qtx.event;

/**
 * 关于 流程管理详情
 *
 */
public class EventY extends EventBase {

}
