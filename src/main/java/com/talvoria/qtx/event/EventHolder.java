package com.talvoria.qtx.event;

/**
 * 关于登录
 *
 */
public class EventHolder {

}
