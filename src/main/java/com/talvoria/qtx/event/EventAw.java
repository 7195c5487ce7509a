package com.talvoria.qtx.event;

//代办界面刷新，目前应用于创建会议界面返回之后
public class EventAw extends EventBase {
}
