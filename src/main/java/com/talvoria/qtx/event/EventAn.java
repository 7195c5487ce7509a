package com.talvoria.qtx.event;

/**
 * 查看同事圈大图的时候用来重新加载头图
 */

public class EventAn extends EventBase{
}
