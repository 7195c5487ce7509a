// Stand-in for the Baidu Location SDK (com.baidu.location.BDAbstractLocationListener).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String s, int i) {
    }

    public void onLocDiagnosticMessage(int type, int code, String message) {
    }
}
