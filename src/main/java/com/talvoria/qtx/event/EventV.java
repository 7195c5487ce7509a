package com.talvoria.qtx.event;

/**
 * 关于 任务管理详情
 *
 */
public class EventV extends EventBase{
	
}
