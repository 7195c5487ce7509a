package com.talvoria.qtx.event;

//头像设置，此处和eventBus一起使用，仅仅是为了告知ShowHeaderIconActivity有更新，下次进去需要去获取服务器最新子头像
//更新用户头像，需要在同事圈和用户列表里面刷新
public class EventAt extends EventBase {
}
