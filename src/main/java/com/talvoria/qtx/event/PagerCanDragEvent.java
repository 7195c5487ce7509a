package com.talvoria.qtx.event;

/**
 * The home tab pager may be dragged again.
 */
public class PagerCanDragEvent extends EventBase {
}
