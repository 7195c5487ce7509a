package com.talvoria.qtx.event;

/**
 * Closes WebViewContainerActivity.
 */
public class FinishEvent extends EventBase {
}
