/*
 * A marker event with no fields, so receivers can only react to its type.
 */
package com.talvoria.qtx.event;

public class EventT extends EventBase {
}
