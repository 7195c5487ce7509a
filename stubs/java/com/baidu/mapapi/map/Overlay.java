// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Overlay): an item kept in its BaiduMap's list.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void remove() {
        if (map != null) map.overlays.remove(this);
    }
}
