// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.LBSTraceClient), whose trace service (a server fed by the
// device) can't be had: a small working replacement that keeps the points in memory, for this process. While the trace
// is started and gathering, it takes a fix from the location stand-in (com.baidu.location.LocationClient: the setting
// baidu.location) at the start and every gather interval (setInterval; the ticks run on the main looper) and records it
// as a point of the trace's entity, with the time of the fix (System.currentTimeMillis(), in seconds like the SDK's
// locTime). queryHistoryTrack answers the entity's points between the asked start and end times (seconds, both
// included), the asked page of the asked size, with the entity name, the range's first and last points, size, total
// and the distance along the page's points. Every start/stop is answered with status 0; answers are posted to the main
// thread as the SDK does.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProtocolType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    private static final String MESSAGE = "成功";
    /** The trace service's points: entity name -> its points, oldest first. */
    private static final Map<String, List<TrackPoint>> POINTS = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocationClient location;
    private int gatherInterval = 5;
    private Trace trace;
    private boolean gathering;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            location.start();
            main.postDelayed(this, gatherInterval * 1000L);
        }
    };

    public LBSTraceClient(Context context) {
        location = new LocationClient(context);
        location.registerLocationListener((BDLocationListener) this::record);
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
    }

    public void setProtocolType(ProtocolType type) { }
    public void setLocationMode(LocationMode mode) { }
    public void setOnTraceListener(OnTraceListener listener) { }
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) { }

    public void startTrace(Trace trace, OnTraceListener listener) {
        this.trace = trace;
        main.post(() -> listener.onStartTraceCallback(0, MESSAGE));
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        halt();
        this.trace = null;
        main.post(() -> listener.onStopTraceCallback(0, MESSAGE));
    }

    public void startGather(OnTraceListener listener) {
        if (!gathering) main.post(gather);
        gathering = true;
        main.post(() -> listener.onStartGatherCallback(0, MESSAGE));
    }

    public void stopGather(OnTraceListener listener) {
        halt();
        main.post(() -> listener.onStopGatherCallback(0, MESSAGE));
    }

    private void halt() {
        gathering = false;
        main.removeCallbacks(gather);
        location.stop();
    }

    private void record(BDLocation fix) {
        if (!gathering || trace == null || fix.getLocType() != 161) return;
        TrackPoint point = new TrackPoint();
        point.setLocation(new LatLng(fix.getLatitude(), fix.getLongitude()));
        point.setLocTime(System.currentTimeMillis() / 1000);
        synchronized (POINTS) {
            POINTS.computeIfAbsent(trace.entityName, k -> new ArrayList<>()).add(point);
        }
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        List<TrackPoint> range = new ArrayList<>();
        synchronized (POINTS) {
            for (TrackPoint p : POINTS.getOrDefault(request.getEntityName(), new ArrayList<>()))
                if (p.getLocTime() >= request.getStartTime() && p.getLocTime() <= request.getEndTime()) range.add(p);
        }
        HistoryTrackResponse response = new HistoryTrackResponse(0, 0, MESSAGE);
        response.setEntityName(request.getEntityName());
        response.setTotal(range.size());
        if (!range.isEmpty()) {
            response.setStartPoint(range.get(0));
            response.setEndPoint(range.get(range.size() - 1));
        }
        int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
        List<TrackPoint> page = range.subList(Math.min(from, range.size()), Math.min(from + request.getPageSize(), range.size()));
        response.getTrackPoints().addAll(page);
        response.setSize(page.size());
        double distance = 0;
        for (int i = 1; i < page.size(); i++) distance += metres(page.get(i - 1).getLocation(), page.get(i).getLocation());
        response.setDistance(distance);
        main.post(() -> listener.onHistoryTrackCallback(response));
    }

    /** Great-circle distance in metres. */
    private static double metres(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double dLa = la2 - la1, dLo = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
