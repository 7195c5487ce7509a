package com.talvoria.qtx.event;

/**
 * 群聊通知更名
 */
public class EventX extends EventBase
{
}
