// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClient). There is no device location here:
// start() delivers one BDLocation to the registered listeners, posted to the main thread, made from
// the setting: system property "baidu.location" = "latitude,longitude[,address[,city]]"
// (e.g. -Dbaidu.location=31.23,121.47,Some Road 1,Shanghai), with locType 161 (a network fix).
// With no setting the BDLocation has locType 62 (no fix could be had). There is no default place.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }

    public void start() {
        started = true;
        final BDLocation location = new BDLocation();
        String setting = System.getProperty("baidu.location");
        String[] parts = setting == null ? new String[0] : setting.split(",", 4);
        location.locType = 62;
        if (parts.length >= 2) {
            location.locType = 161;
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            location.addrStr = parts.length > 2 ? parts[2] : null;
            location.city = parts.length > 3 ? parts[3] : null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (Object l : listeners) {
                if (l instanceof BDLocationListener) ((BDLocationListener) l).onReceiveLocation(location);
                else ((BDAbstractLocationListener) l).onReceiveLocation(location);
            }
        });
    }
}
