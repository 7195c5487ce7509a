package com.talvoria.qtx.event;

/**
 * 关于 附件
 *
 */
public class EventE extends EventBase{

	
}
