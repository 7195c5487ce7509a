package com.talvoria.qtx.event;

//用户log快速注销登录信息
public class EventAi extends EventBase {
}
