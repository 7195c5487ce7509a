// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocationListener).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation location) {
    }
}
