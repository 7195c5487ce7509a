package com.talvoria.qtx.event;

//绑定工牌成功
public class EventAg extends EventBase {
}
