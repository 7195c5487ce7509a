package com.talvoria.qtx.event;

/**
 * A push message changed a state; screens refresh.
 */
public class RefreshStateEvent extends AutoLoginEvent {
}
