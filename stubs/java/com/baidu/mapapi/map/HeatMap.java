// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.HeatMap).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public final class HeatMap {
    public void removeHeatMap() {
    }

    public static final class Builder {
        public Builder data(Collection<LatLng> data) {
            return this;
        }

        public Builder radius(int radius) {
            return this;
        }

        public Builder opacity(double opacity) {
            return this;
        }

        public Builder gradient(Gradient gradient) {
            return this;
        }

        public HeatMap build() {
            return new HeatMap();
        }
    }
}
