package com.talvoria.qtx.event;

//imNetMsg消息界面，两个人加好友之后，添加好友那个界面copy结果，并finish然后通知与消息对话框进行通信，去对话框
public class EventAm extends EventBase {
}
