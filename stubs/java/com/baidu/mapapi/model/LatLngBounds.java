// Stand-in for the Baidu Map SDK (com.baidu.mapapi.model.LatLngBounds): the box around some points.
package com.baidu.mapapi.model;

public final class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public static final class Builder {
        private double n = -Double.MAX_VALUE, e = -Double.MAX_VALUE, s = Double.MAX_VALUE, w = Double.MAX_VALUE;

        public Builder include(LatLng p) {
            n = Math.max(n, p.latitude); s = Math.min(s, p.latitude);
            e = Math.max(e, p.longitude); w = Math.min(w, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (s > n) return new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
            return new LatLngBounds(new LatLng(n, e), new LatLng(s, w));
        }
    }
}
