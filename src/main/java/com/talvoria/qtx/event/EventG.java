package com.talvoria.qtx.event;

/**
 * 关于同事圈
 *
 */
public class EventG extends EventBase{

}
