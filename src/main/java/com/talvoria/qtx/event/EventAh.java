package com.talvoria.qtx.event;

//解绑工牌
public class EventAh extends EventBase {
}
