// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.HistoryTrackResponse): one page of a track.
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse {
    private int status, size, total;
    private double distance;
    private String message;
    private final List<TrackPoint> trackPoints = new ArrayList<>();

    public HistoryTrackResponse() {
    }

    public HistoryTrackResponse(int tag, int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public int getTotal() { return total; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public List<TrackPoint> getTrackPoints() { return trackPoints; }
    public String getEntityName() { return null; }
    public Point getStartPoint() { return null; }
    public Point getEndPoint() { return null; }
}
