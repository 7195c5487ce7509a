package com.talvoria.qtx.event;

/**
 * A share was sent.
 */
public class ShareSuccessEvent extends ShareFinishEvent {
}
