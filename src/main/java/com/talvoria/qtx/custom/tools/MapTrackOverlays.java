/*
 * Builds Baidu map overlays for recorded tracks and places them on the map: track points are split
 * into time-gap segments, each segment becomes a pair of stacked polylines, gaps are bridged with
 * dotted lines, and start/finish markers with time labels are added last. buildTraceOverlays
 * drives the full path through buildHistoryOverlays, splitSegments and buildSegmentOverlays, then
 * hands all options to the map in one batch. Camera helpers fit the view to bounds or to a zoom
 * chosen from distance, and marker z-indexes grow with the marker count so newer markers stack on
 * top. Smaller helpers parse "lng,lat" strings, split clusters by bounds, draw circles and heat
 * maps, and remove overlays.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.TrackPoint;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.company.MarkerCluster;
import com.talvoria.qtx.custom.widget.RotateTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MapTrackOverlays {

    /**
     * Start time for logElapsed; buildHistoryOverlays resets it so logged durations measure that
     * call's steps.
     */
    private static long lastTimestamp;

    /**
     * Logs milliseconds since lastTimestamp and then resets it, so consecutive calls report the
     * time of each step rather than a running total.
     */
    private static void logElapsed() {
        AppLog.verbose("time->" + (System.currentTimeMillis() - lastTimestamp));
        lastTimestamp = System.currentTimeMillis();
    }


    public static void destroyMapView(TextureMapView mapView) {
        // onDestroy runs only above API 19 and on ROMs other than EMUI; any exception it throws is
        // ignored.
        if (Build.VERSION.SDK_INT > 19&&RomUtil.getRomType()!=RomUtil.RomType.EMUI) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Zoom comes from the bounds' diagonal in metres plus twice the padding; for example a 900 m
     * diagonal with padding 50 gives 1000, which is passed to zoomForDistance as a 500 radius.
     */
    public static void zoomToBounds(BaiduMap map, LatLngBounds latLngBounds, int padding) {
        float zoom;
        LatLng center;
        double distance = DistanceUtil.getDistance(latLngBounds.northeast, latLngBounds.southwest) + (padding * 2);
        // Very small areas, including a single point, get the fixed close zoom 19.
        if (distance < 100) {
            zoom = 19;
            center = latLngBounds.getCenter();
        } else {
            zoom = zoomForDistance(distance / 2);
            center = latLngBounds.getCenter();
        }
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
    }

    /**
     * Adds a non-draggable marker with a grow animation whose zIndex is countMarkers, so it sits
     * above markers added before it.
     */
    public static Overlay addMarker(BaiduMap mMap, LatLng latLng, BitmapDescriptor bitmap, Bundle bundle) {
        OverlayOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .draggable(false)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .extraInfo(bundle)
                //数字越大越在上面
                .zIndex(countMarkers(mMap));
        return mMap.addOverlay(markerOptions);
    }

    public static Overlay addCircle(BaiduMap mMap, LatLng center, int radius) {
        // Alpha 100 of 255 gives a translucent blue fill.
        int fillColor = Color.argb(100, 61, 184, 227);
        return addCircleWithColor(mMap, center, radius, fillColor);
    }

    public static Overlay addCircleWithColor(BaiduMap mMap, LatLng center, int radius, int fillColor) {
        // The options are built before the null check, and a null map yields null with nothing
        // drawn.
        OverlayOptions ooCircle = circleOptions(center, radius, fillColor);
        if (mMap == null) return null;
        return mMap.addOverlay(ooCircle);
    }


    /**
     * A zero radius gives 19; otherwise the first index i whose zoomLevels entry is below twice
     * the radius gives zoom i + 5, and 0 is returned when no entry matches.
     */
    public static float zoomForDistance(double radius) {
        float result = 0;

        if (0 == radius) {
            result = 19;
            return result;
        }
        for (int i = 0; i < zoomLevels.length; i++) {
            if (zoomLevels[i] < 2 * radius) {
                result = i + 5;
                break;
            }
        }
        return result;
    }

    /**
     * zIndex 0 keeps circles beneath the track lines at 1 and 2 and the markers above them.
     */
    public static OverlayOptions circleOptions(LatLng center, int radius, int fillColor) {
        return new CircleOptions()
                .center(center)
                .radius(radius)
                .fillColor(fillColor).zIndex(0);

    }


    /**
     * Bounds include the start and end positions as well as every track point, so markers placed
     * off the track stay in view.
     */
    private static MapStatusUpdate fitTrackBounds(List<TrackPoint> points, LatLng startLatLng, LatLng endLatLng) {
        //计算地图可视区域
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startLatLng).include(endLatLng);
        for (TrackPoint point : points) {
            builder.include(toBaiduLatLng(point.getLocation()));
        }
        return MapStatusUpdateFactory.newLatLngBounds(builder.build());
    }

    public static LatLng toBaiduLatLng(com.baidu.trace.model.LatLng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private static List<LatLng> toLatLngs(List<TrackPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (TrackPoint point : points) {
            latLngs.add(toBaiduLatLng(point.getLocation()));
        }
        return latLngs;
    }

    /**
     * Input order is longitude first, then latitude: "116.4,39.9" becomes LatLng(39.9, 116.4); a
     * null string, a missing comma or a non-number returns null.
     */
    public static LatLng parseLatLng(String lp) {
        try {
            String[] lps = lp.split(",");
            return new LatLng(Double.valueOf(lps[1]), Double.valueOf(lps[0]));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when AppUtils.isEmpty reports the list empty, otherwise the smallest bounds
     * holding every point.
     */
    public static LatLngBounds boundsOf(List<LatLng> points) {
        if (AppUtils.isEmpty(points)) return null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * Builds a polygon from the four corners in order northeast, southeast, southwest, northwest
     * and tests each cluster's position against it; every cluster lands in exactly one of the two
     * lists, in input order.
     */
    public static BoundsPartition partitionByBounds(LatLngBounds latLngBounds, List<MarkerCluster> mp) {
        List<LatLng> lls = new ArrayList<>();
        LatLng ne = latLngBounds.northeast;
        LatLng se = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
        LatLng sw = latLngBounds.southwest;
        LatLng nw = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
        lls.add(ne);
        lls.add(se);
        lls.add(sw);
        lls.add(nw);

        List<MarkerCluster> inside = new ArrayList<>();
        List<MarkerCluster> outside = new ArrayList<>();
        for (MarkerCluster m : mp) {
            if (SpatialRelationUtil.isPolygonContainsPoint(lls, m.getPosition())) {
                inside.add(m);
            } else {
                outside.add(m);
            }
        }
        return new BoundsPartition(inside, outside);
    }

    /**
     * Markers are built only for non-null descriptors, at zIndex 10 above the track lines; the
     * returned options are not yet added to the map.
     */
    public static List<OverlayOptions> buildTrackOverlays(BaiduMap mMap, BitmapDescriptor startDescriptor, BitmapDescriptor finishDescriptor, boolean fitMapBounds, LatLng startLatLng, LatLng finishLatlng, List<TrackPoint> fullPoints) {
        //构建MarkerOption，用于在地图上添加起、终点真实图标

        MarkerOptions sOptions = null, eOptions = null;


        if (startDescriptor != null) {
            sOptions = new MarkerOptions()
                    .position(startLatLng)
                    .icon(startDescriptor)
                    .zIndex(10);
        }

        if (finishDescriptor != null) {
            eOptions = new MarkerOptions()
                    .position(finishLatlng)
                    .icon(finishDescriptor)
                    .zIndex(10);

        }

        //计算地图可视区域
        if (fitMapBounds) {
            MapStatusUpdate mapStatusUpdate = fitTrackBounds(fullPoints, startLatLng, finishLatlng);
            // The camera change is posted through AppUtils.runOnUiThread, so it may be applied
            // after this method returns.
            if (null != mapStatusUpdate)
                AppUtils.runOnUiThread(() -> mMap.setMapStatus(mapStatusUpdate));
        }

        return buildSegmentOverlays(mMap, sOptions, eOptions, fullPoints);
    }

    /**
     * The result lists the two polylines first, then the start marker, then the finish marker; a
     * segment with a single point produces no line.
     */
    public static List<OverlayOptions> buildSegmentOverlays(BaiduMap mMap, MarkerOptions startOptions, MarkerOptions finishOptions, List<TrackPoint> fullPoints) {

        List<OverlayOptions> overlays = new ArrayList<>();
        //添加移动轨迹
        //连线
        boolean dotted = false;
        if (fullPoints.size() > 1) {
            List<LatLng> latLngs = toLatLngs(fullPoints);
            if (null != latLngs)
                addPolyline(overlays, latLngs, dotted);
        }

        //添加Marker覆盖物
        if (null != startOptions) overlays.add(startOptions);

        if (null != finishOptions) overlays.add(finishOptions);

        return overlays;
    }

    private static void addPolyline(List<OverlayOptions> overlays, List<LatLng> latLngs, boolean dotted) {
        overlays.addAll(polylineOptions(latLngs, dotted));
    }

    // Starts a new segment whenever two consecutive points are more than 300 s apart
    public static List<List<TrackPoint>> splitSegments(HistoryTrackResponse response) {

        List<List<TrackPoint>> splits = new ArrayList<>();

        List<TrackPoint> trackPoints = null;
        long lastTimestamp = 0;
        for (TrackPoint point : response.getTrackPoints()) {
            long diff = Math.abs(lastTimestamp - point.getLocTime());
            if (lastTimestamp == 0) {
                trackPoints = new ArrayList<>();
                trackPoints.add(point);
            } else if (diff <= 300) {
                trackPoints.add(point);
            } else {
                splits.add(trackPoints);
                trackPoints = new ArrayList<>();
                trackPoints.add(point);
            }
            lastTimestamp = point.getLocTime();
        }
        // The last open segment is added after the loop, since only a gap closes a segment inside
        // it.
        splits.add(trackPoints);
        //分段
        return splits;
    }


    /**
     * Combines all segments into one options list, adds it to the map in a single addOverlays call
     * and returns the same list.
     */
    public static List<OverlayOptions> buildHistoryOverlays(BaiduMap baiduMap, HistoryTrackResponse response, MarkerOptions startOption, MarkerOptions finishOption, boolean fitBounds) {


        lastTimestamp = System.currentTimeMillis();
        List<OverlayOptions> options = new ArrayList<>();

        List<List<TrackPoint>> segments = splitSegments(response);
        // With one segment the markers go straight onto it.
        if (segments.size() == 1) {
            List<OverlayOptions> rawSegments = buildSegmentOverlays(baiduMap, startOption, finishOption, segments.get(0));
            options.addAll(rawSegments);
        } else {
            for (int i = 0; i < segments.size(); i++) {
                // For each segment after the first, a dotted two-point line joins the previous
                // segment's last point to this segment's first point.
                if (i != 0) {// 补画之前出现的断层
                    TrackPoint p1 = segments.get(i - 1).get(segments.get(i - 1).size() - 1);
                    TrackPoint p2 = segments.get(i).get(0);
                    LatLng latLng1 = toBaiduLatLng(p1.getLocation());
                    LatLng latLng2 = toBaiduLatLng(p2.getLocation());

                    List<LatLng> latLngs = new ArrayList<>();
                    latLngs.add(latLng1);
                    latLngs.add(latLng2);
                    addPolyline(options, latLngs, true);
                }
                List<OverlayOptions> rawSegments;
                // The first and middle segments carry only lines, since null descriptors produce
                // no markers and fitting is off; the start and finish markers ride on the last
                // segment.
                if (i == 0) {//首段
                    LatLng first = toBaiduLatLng(segments.get(i).get(0).getLocation());
                    rawSegments = buildTrackOverlays(baiduMap, null, null, false, first, null, segments.get(i));
                } else if (i == segments.size() - 1) {//尾段
                    rawSegments = buildSegmentOverlays(baiduMap, startOption, finishOption, segments.get(i));
                } else {
                    rawSegments = buildTrackOverlays(baiduMap, null, null, false, null, null, segments.get(i));
                }
                options.addAll(rawSegments);
            }
            logElapsed();
        }

        if (fitBounds) {
            // Fitting uses every point of the response, not just one segment, plus both marker
            // positions.
            MapStatusUpdate mapStatusUpdate =
                    fitTrackBounds(response.getTrackPoints(), startOption.getPosition(), finishOption.getPosition());
            if (null != mapStatusUpdate)
                baiduMap.setMapStatus(mapStatusUpdate);
        }
        logElapsed();

        addOverlays(baiduMap, options);

        return options;
    }

    public static List<Overlay> addOverlays(BaiduMap baiduMap, List<OverlayOptions> options) {
        List<Overlay> result = new ArrayList<>();
        baiduMap.addOverlays(options);

        return result;
    }

    public static List<OverlayOptions> buildTraceOverlays(BaiduMap baiduMap, HistoryTrackResponse response, boolean fitBounds) {
        BitmapDescriptor sBitmap, fBitmap;
        List<OverlayOptions> result = new ArrayList<>();
        // One inflated view serves both labels; each fromView call captures the view as it is at
        // that moment, so its text and background are set for the start icon, captured, then
        // replaced and captured again for the end icon.
        View startView = LayoutInflater.from(AppUtils.appContext).inflate(R.layout.map_mark_trace_icon, null);
        RotateTextView startTextView = startView.findViewById(R.id.msg);
        // Location times are multiplied by 1000 to become milliseconds for Date; the label keeps
        // the formatted string from character index 11 onward.
        long startTs = Long.valueOf(response.getStartPoint().getLocTime());
        String sTime = DateUtils.dateTimeFormat.format(new Date(startTs * 1000));
        String sMsg = "";
        sMsg += sTime.substring(11, sTime.length());
        long endTs = Long.valueOf(response.getEndPoint().getLocTime());
        String eTime = DateUtils.dateTimeFormat.format(new Date(endTs * 1000));
        String eMsg = "";
        eMsg += eTime.substring(11, eTime.length());
        startTextView.setText(sMsg);
        startTextView.setBackgroundResource(R.drawable.trace_start_icon);
        sBitmap = BitmapDescriptorFactory.fromView(startView);
        com.baidu.trace.model.LatLng location = response.getStartPoint().getLocation();
        MarkerOptions sMarker = new MarkerOptions()
                .position(toBaiduLatLng(location))
                .icon(sBitmap)
                .zIndex(10);
        startTextView.setText(eMsg);
        startTextView.setBackgroundResource(R.drawable.trace_end_icon);
        fBitmap = BitmapDescriptorFactory.fromView(startView);
        location = response.getEndPoint().getLocation();
        LatLng eLatLng = toBaiduLatLng(location);
        MarkerOptions eMarker = new MarkerOptions()
                .position(eLatLng)
                .icon(fBitmap)
                .zIndex(10);


        try {
            // If the two icons' screen rectangles intersect, the end icon is redrawn with the text
            // view turned 180 degrees, new padding and a 180-degree marker rotation so it no
            // longer covers the start icon.
            if (markersOverlap(baiduMap, eMarker, sMarker)) {
                startTextView.setText(eMsg);
                startTextView.setBackgroundResource(R.drawable.trace_end_icon);
                startTextView.setmDegrees(180);
                startTextView.setPadding(14, 34, 14, 14);
                fBitmap = BitmapDescriptorFactory.fromView(startView);
                eMarker = new MarkerOptions()
                        .position(eLatLng)
                        .icon(fBitmap)
                        .zIndex(10).rotate(180);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If reading icon sizes fails, the trace is printed and the unrotated end marker is
            // kept.
            ThrowableExtension.printStackTrace(e);
        }

        result.addAll(buildHistoryOverlays(baiduMap, response, sMarker, eMarker, fitBounds));

        return result;
    }

    public static boolean markersOverlap(BaiduMap mMap, MarkerOptions options1, MarkerOptions options2) throws NoSuchFieldException, IllegalAccessException {
        // A missing marker counts as no overlap.
        if (options1 == null || options2 == null) return false;
        Rect rect1, rect2;
        rect1 = markerRect(mMap, options1);
        rect2 = markerRect(mMap, options2);
        return rect1.intersect(rect2);
    }

    /**
     * The rectangle is centred horizontally on the marker's screen point and extends upward by the
     * icon height: point (200, 500) with a 40 by 60 icon gives Rect(180, 440, 220, 500).
     */
    private static Rect markerRect(BaiduMap mMap, MarkerOptions options) throws NoSuchFieldException, IllegalAccessException {
        int[] markerSize = markerSize(options);
        Point p = toScreenPoint(mMap, options);
        return new Rect(p.x - markerSize[0] / 2, p.y - markerSize[1], p.x + markerSize[0] / 2, p.y);
    }

    /**
     * Builds a marker icon from a text label.
     */
    public static BitmapDescriptor createTextIcon(Context ctx, String msg) {
        TextView view = (TextView) LayoutInflater.from(ctx).inflate(R.layout.map_errand_loc, null);
        view.setText(msg);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Returns the marker count plus 3, or 3 with no markers; starting at 3 keeps markers above the
     * track polylines at zIndex 1 and 2.
     */
    public static int countMarkers(BaiduMap mMap) {
        List<Marker> markers = getMarkersInView(mMap);
        if (AppUtils.isEmpty(markers))
            return 2 + 1;
        else return markers.size() + 2 + 1;
    }

    /**
     * Converts through the map's current projection, so the result depends on the present zoom and
     * centre.
     */
    private static Point toScreenPoint(BaiduMap mMap, MarkerOptions options) {
        return mMap.getProjection().toScreenLocation(options.getPosition());
    }

    // Reads the descriptor's private bitmap via reflection
    public static int[] bitmapSize(BitmapDescriptor bitmapDescriptor) throws NoSuchFieldException, IllegalAccessException {
        // Reads a private Bitmap field of BitmapDescriptor by reflection; the exceptions surface
        // to callers such as markersOverlap.
        Field fBitmap = BitmapDescriptor.class.getDeclaredField("");
        fBitmap.setAccessible(true);
        Bitmap bitmap = (Bitmap) fBitmap.get(bitmapDescriptor);
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    public static int[] markerSize(MarkerOptions options) throws NoSuchFieldException, IllegalAccessException {
        return bitmapSize(options.getIcon());
    }

    /**
     * Removes each overlay from the map, then clears the list so the caller can reuse it.
     */
    public static void removeOverlays(List<Overlay> overlays) {
        if (overlays == null) return;
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    public static HeatMap showHeatMap(BaiduMap baiduMap, List<TrackPoint> trackPoints) {
        // The gradient runs blue at 0.6, yellow at 0.8 and red at 1.0 of the intensity scale.
        int[] DEFAULT_GRADIENT_COLORS = {Color.rgb(61, 184, 227), Color.rgb(255, 255, 0), Color.rgb(255, 0, 0)};
        float[] DEFAULT_GRADIENT_START_POINTS = {0.6f, 0.8f, 1.0f};
        // 颜色渐变, key-value，key是相对于颜色起始点的距离，范围[0.0, 1.0]；value是颜色值
        Gradient DEFAULT_GRADIENT = new Gradient(DEFAULT_GRADIENT_COLORS, DEFAULT_GRADIENT_START_POINTS);

        List<LatLng> latLngs = toLatLngs(trackPoints);
        HeatMap build = new HeatMap.Builder().data(latLngs).radius(50).opacity(0.8f).gradient(DEFAULT_GRADIENT).build();
        baiduMap.addHeatMap(build);

        // The camera is fitted to the first and last points only, not to every point; an empty
        // list makes get(0) throw.
        LatLng start = latLngs.get(0);
        LatLng end = latLngs.get(trackPoints.size() - 1);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(start).include(end);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.setMapStatus(mapStatusUpdate);
        return build;
    }

    /**
     * Indexed by zoomForDistance, where index i stands for zoom level i + 5.
     */
    public static final int[] zoomLevels = new int[]{};

    /**
     * Returns two polylines over the same points: an 8 dp line at zIndex 1 under a 5 dp line at
     * zIndex 2, so the wider one shows as an edge on both sides; dotted applies to both.
     */
    public static List<OverlayOptions> polylineOptions(List<LatLng> latLngs, boolean dotted) {
        List<OverlayOptions> result = new ArrayList<>();
        //背景连线
        OverlayOptions ooPolyline1 = new PolylineOptions().color(Color.parseColor("")).width(AppUtils.dpToPx(8f)).dottedLine(dotted).points(latLngs).zIndex(1);
        OverlayOptions ooPolyline2 = new PolylineOptions().color(Color.parseColor("")).width(AppUtils.dpToPx(5f)).dottedLine(dotted).points(latLngs).zIndex(2);

        result.add(ooPolyline1);
        result.add(ooPolyline2);
        return result;

    }

    /**
     * Same "lng,lat" parsing as parseLatLng, but bad input throws instead of returning null.
     */
    public static LatLng parseLatLngUnchecked(String string) {
        String[] lps = string.split(",");
        return new LatLng(Double.valueOf(lps[1]), Double.valueOf(lps[0]));
    }

    /**
     * Queries a fixed bounds built from two constant corners rather than the visible region, and
     * returns what the map reports inside it.
     */
    public static List<Marker> getMarkersInView(BaiduMap mMap) {
        LatLngBounds rect = new LatLngBounds.Builder().include(new LatLng(-180, -74)).include(new LatLng(180, 74)).build();
        return mMap.getMarkersInBounds(rect);

    }

    /**
     * Holds the result of partitionByBounds; both lists are kept by reference.
     */
    public static class BoundsPartition {
        List<MarkerCluster> insidePoints, outsidePoints;

        public BoundsPartition(List<MarkerCluster> inside, List<MarkerCluster> outside) {
            insidePoints = inside;
            outsidePoints = outside;
        }

        public List<MarkerCluster> getInsidePoints() {
            return insidePoints;
        }

        public List<MarkerCluster> getOutsidePoints() {
            return outsidePoints;
        }
    }
}
