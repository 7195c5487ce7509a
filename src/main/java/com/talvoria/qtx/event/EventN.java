package com.talvoria.qtx.event;

/**
 * 关于 切换皮肤
 *
 */
public class EventN extends EventBase{


}
