package com.talvoria.qtx.event;

/**
 * Closes the company contacts screens.
 */
public class FinishActivityEvent extends EventBase {
}
