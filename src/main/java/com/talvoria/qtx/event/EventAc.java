package com.talvoria.qtx.event;

//定位信息请求
public class EventAc extends EventBase {
}
