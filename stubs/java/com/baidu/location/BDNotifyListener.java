// Stand-in for the Baidu Location SDK (com.baidu.location.BDNotifyListener): a "near this place" alert.
package com.baidu.location;

public abstract class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
