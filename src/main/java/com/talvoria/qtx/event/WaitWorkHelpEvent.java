package com.talvoria.qtx.event;

/**
 * Asks for help on the pending work card.
 */
public class WaitWorkHelpEvent extends EventBase {
}
