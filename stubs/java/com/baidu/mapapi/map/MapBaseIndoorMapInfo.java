// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapBaseIndoorMapInfo): indoor floors (none here).
package com.baidu.mapapi.map;

import java.util.ArrayList;

public final class MapBaseIndoorMapInfo {
    public enum SwitchFloorError { SWITCH_ERROR }

    public String getID() {
        return "";
    }

    public ArrayList<String> getFloors() {
        return new ArrayList<>();
    }
}
