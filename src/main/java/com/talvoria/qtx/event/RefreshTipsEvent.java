package com.talvoria.qtx.event;

/**
 * A push message arrived; the unread tips refresh.
 */
public class RefreshTipsEvent extends RefreshTopBarEvent {
}
