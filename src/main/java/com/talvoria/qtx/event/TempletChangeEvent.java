package com.talvoria.qtx.event;

/**
 * The report templates changed.
 */
public class TempletChangeEvent extends EventBase {
}
