package com.talvoria.qtx.event;

/**
 * The home tab pager must not be dragged.
 */
public class PagerCannotDragEvent extends EventBase {
}
