package com.talvoria.qtx.event;

//个人信息（名字和签名）更新
public class EventW extends EventBase {
}
