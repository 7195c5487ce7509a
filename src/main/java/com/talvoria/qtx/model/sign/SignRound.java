/*
 * Pairs a Baidu map LatLng with an int distance. The constructor and setters store the values as
 * given, with no range or null checks.
 */
package com.talvoria.qtx.model.sign;

import com.baidu.mapapi.model.LatLng;

public class SignRound{
    private LatLng ll;
    private int distance;

    public SignRound(LatLng ll,int distance){
        this.ll = ll;
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public LatLng getLl() {
        return ll;
    }

    public void setLl(LatLng ll) {
        this.ll = ll;
    }

    /**
     * Uses LatLng's own toString for the position.
     */
    @Override
    public String toString() {
        return "SignRound{" +
                "ll=" + ll +
                ", distance=" + distance +
                '}';
    }
}
