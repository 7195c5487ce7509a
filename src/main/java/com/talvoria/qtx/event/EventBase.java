/*
 * An empty superclass that many event classes here extend, which gives them one common type.
 */
package com.talvoria.qtx.event;

public class EventBase {
    //如有必要，接收后作为参数供后续使用
}
