package com.talvoria.qtx.event;

/**
 * 新增或删除关注圈子通知（如果两个圈子全部删除则会replace到原圈子列表fragment）
 */
public class EventAl extends EventBase {
}
