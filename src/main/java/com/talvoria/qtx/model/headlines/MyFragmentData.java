/*
 * A lazily created, process-wide singleton that shares one map from Integer keys to TmpData
 * entries among all callers of getMyFragment.
 */
package com.talvoria.qtx.model.headlines;

import java.util.HashMap;
import java.util.Map;

public class MyFragmentData {
    private static MyFragmentData myFragment;
    private Map<Integer, TmpData> map = new HashMap<>();

    private MyFragmentData() {
    }

    public static MyFragmentData getMyFragment() {
        if (myFragment == null) {
            myFragment=new MyFragmentData();
        }
        return myFragment;
    }

    public Map<Integer, TmpData> getMap() {
        return map;
    }

    /**
     * Replaces the shared map for every holder of the singleton; a map obtained earlier from
     * getMap no longer receives updates.
     */
    public void setMap(Map<Integer, TmpData> map) {
        this.map = map;
    }
}
