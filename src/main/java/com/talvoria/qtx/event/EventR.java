package com.talvoria.qtx.event;

/**
 * 关于高拍仪
 *
 */
public class EventR extends EventBase {



}
