// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMapOptions).
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    MapStatus status;

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.status = status;
        return this;
    }
}
