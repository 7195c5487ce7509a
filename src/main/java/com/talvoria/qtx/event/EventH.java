/*
 * A marker event with no data, so its type alone carries the message.
 */
package com.talvoria.qtx.event;

public class EventH extends EventBase{
    //关于-->软件升级通知
}
