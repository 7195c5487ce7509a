package com.talvoria.qtx.event;

/**
 * A third-party app was added or removed.
 */
public class ThirdPartyAppChangedEvent extends RefreshAppListEvent {
}
