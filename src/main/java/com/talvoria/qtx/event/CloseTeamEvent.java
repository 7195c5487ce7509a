package com.talvoria.qtx.event;

/**
 * Closes TeamActivity.
 */
public class CloseTeamEvent extends EventBase {
}
