// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.api.track.HistoryTrackResponse): one page of an entity's
// track, with the first and last points of the whole asked range.
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse {
    private int status, size, total;
    private double distance;
    private String message, entityName;
    private Point startPoint, endPoint;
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
    public void setTotal(int total) { this.total = total; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public List<TrackPoint> getTrackPoints() { return trackPoints; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public Point getStartPoint() { return startPoint; }
    public void setStartPoint(Point startPoint) { this.startPoint = startPoint; }
    public Point getEndPoint() { return endPoint; }
    public void setEndPoint(Point endPoint) { this.endPoint = endPoint; }
}
