package com.talvoria.qtx.event;

//聊天发送音频(成功或失败)
public class EventAp extends EventBase {
}
