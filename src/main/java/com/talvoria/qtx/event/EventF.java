package com.talvoria.qtx.event;

/**
 * 关于表单 保存 (选择相片后通知修改底部数字)
 *
 */
public class EventF extends EventBase{
	

}
