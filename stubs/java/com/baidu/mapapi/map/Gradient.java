// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Gradient): heat map colours.
package com.baidu.mapapi.map;

public final class Gradient {
    public Gradient(int[] colors, float[] startPoints) {
    }
}
