package com.talvoria.qtx.event;

//云服务，默认启动主界面
public class EventZ extends EventBase {
}
