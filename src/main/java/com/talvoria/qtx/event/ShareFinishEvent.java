package com.talvoria.qtx.event;

/**
 * Closes the share screens.
 */
public class ShareFinishEvent extends EventBase {
}
