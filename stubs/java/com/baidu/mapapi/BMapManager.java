// Stand-in for the Baidu Map SDK, old 2.x API (com.baidu.mapapi.BMapManager): nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }
}
