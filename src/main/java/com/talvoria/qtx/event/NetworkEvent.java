/*
 * Reports connectivity as a boolean flag plus a network type, WIFI or GPRS. Unlike the other event
 * classes here, it does not extend EventBase.
 */
package com.talvoria.qtx.event;

/**
 * 通知网络连接情况
 */
public class NetworkEvent {
    boolean connected;
    NetworkType type;

    public NetworkEvent(boolean connected, NetworkType type) {
        this.connected = connected;
        this.type = type;
    }

    public boolean getConnected() {
        return connected;
    }

    public enum NetworkType {
        WIFI, GPRS
    }
}
