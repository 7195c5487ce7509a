package com.talvoria.qtx.event;

/**
 * A news item was revoked.
 */
public class NewsRevokedEvent extends NewsRefreshEvent {
}
