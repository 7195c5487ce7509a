/*
 * Bundles a LocationState (refresh, passive or error) with a Baidu BDLocation. Both values come
 * from the two-argument constructor and are exposed only through getters.
 */
package com.talvoria.qtx.event;

import com.baidu.location.BDLocation;

//定位事件
public class LocationEvent extends EventBase {
    public enum LocationState {
        REFRESH,PASSIVE,ERROR
    }

    private LocationState state;
    private BDLocation location;

    /**
     * Leaves both state and location null, so a receiver must check them before reading either.
     */
    public LocationEvent() {
    }

    //定位类型，位置信息（包括：经度、纬度、省份、街道、定位精度）
    public LocationEvent(LocationState state, BDLocation location) {
        this.state = state;
        this.location = location;
    }

    //获得定位状态
    public LocationState getState() {
        return state;
    }

    //获得位置信息
    public BDLocation getLocation() {
        return location;
    }
}
