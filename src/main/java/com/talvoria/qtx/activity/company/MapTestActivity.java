/*
 * Shows a map centred on the device's location, builds a set of clusters on the first location fix
 * and redraws them each time the camera stops moving. Location events arrive through onEvent: the
 * first REFRESH event creates the clusters, sorts them with ProductComparator and zooms to level
 * 17, and every REFRESH event moves the my-location dot. When a pan or zoom finishes,
 * updateClusters merges clusters whose icons overlap on screen. It then adds the clusters inside
 * the visible bounds as markers and removes the rest. A floor list appears when the map enters
 * indoor mode, and tapping a floor switches the map to it.
 */
package com.talvoria.qtx.activity.company;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.event.LocationEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.widget.FieldInfoTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MapTestActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

    @BindView(R.id.tv_last_day)
    TextView tvLastDay;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_next_day)
    TextView tvNextDay;
    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.lv)
    ListView lv;
    BaiduMap baiduMap;
    LocationHelper eventBus= LocationHelper.getInstance();
    View markView;
    View infoWindowView;
    TextView markText;
    FieldInfoTextView infoWindowText;
    int infoColor= Color.parseColor("");
    int secondaryColor= Color.parseColor("");
    /**
     * Holds the last indoor map reported by the indoor listener, so the floor list's click handler
     * always refers to the building whose floors the list is showing.
     */
    MapBaseIndoorMapInfo indoorMapInfo;
    Calendar calendar=Calendar.getInstance();
    List<Marker> markers=new ArrayList<>();
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Applies map settings and registers the listeners. It must run after the views are bound,
     * because it calls mMapView.getMap() and uses lv.
     */
    private void setupMap(){
        baiduMap=mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        baiduMap.setOnMarkerClickListener(this);
        //开启室内图
        baiduMap.setIndoorEnable(true);
        //开启显示室内图POI
        baiduMap.showMapIndoorPoi(true);
        // Zoom is limited to levels 3 to 22; the level 17 requested on the first fix falls inside
        // this range.
        baiduMap.setMaxAndMinZoomLevel(22,3);
        baiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {
            @Override
            public void onBaseIndoorMapMode(boolean b, MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
                // On entering indoor mode the list is filled from getFloors(), so list position i
                // maps to getFloors().get(i) in switchFloor.
                if (b){
                    indoorMapInfo=mapBaseIndoorMapInfo;
                    lv.setVisibility(View.VISIBLE);
                    lv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mapBaseIndoorMapInfo.getFloors()));
                }else {
                    lv.setVisibility(View.GONE);
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switchFloor(i,indoorMapInfo);
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                // Cluster layout depends on screen positions, so it is recomputed only when a
                // gesture or animation settles, not on every intermediate frame.
                updateClusters(mapStatus);
            }
        });
    }
    /**
     * Looks up the floor name by its list position and asks the map to show that floor of the
     * given building.
     */
    private void switchFloor(int position,MapBaseIndoorMapInfo mapBaseIndoorMapInfo){
        String floor=mapBaseIndoorMapInfo.getFloors().get(position);
        MapBaseIndoorMapInfo.SwitchFloorError result= baiduMap.switchBaseIndoorMapFloor(floor,mapBaseIndoorMapInfo.getID());
        switch (result){
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_map_test);
        // setupMap needs the bound views, so it must follow initActivity.
        setupMap();
        markView= LayoutInflater.from(mContext).inflate(R.layout.view_mark_with_num,null);
        markText=(TextView)markView.findViewById(R.id.tv);
        infoWindowView=LayoutInflater.from(mContext).inflate(R.layout.info_window_field,null);
        infoWindowText=(FieldInfoTextView)infoWindowView.findViewById(R.id.tv);
        // The info window text uses infoColor for both its line and its text.
        infoWindowText.setLineColor(infoColor);
        infoWindowText.setTextColor(infoColor);
        // Locating starts only after the map is set up, because the first fix reaches onEvent,
        // which uses baiduMap.
        LocationHelper.getInstance().startLocating(mContext);
    }

    @Override
    public void onDestroy() {
        if (mMapView!=null){
            // The map view is torn down and the field cleared; the null checks in onPause and
            // onResume then skip it.
            MapTrackOverlays.destroyMapView(mMapView);
        }
        mMapView=null;
        super.onDestroy();
        LocationHelper.getInstance().stopLocating(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(MarkerCluster cluster:clusters){
                    cluster.getIcon().recycle();
                }
                System.gc();
            }
        });
    }
    /**
     * Holds every cluster created in this session. mergeOverlapping works on a copy, so absorbed
     * clusters stay here and are looked at again on the next camera change.
     */
    List<MarkerCluster> clusters=new ArrayList<>();
    /**
     * Ensures the one-time setup in onEvent runs only on the first REFRESH event.
     */
    boolean firstLocate=true;
    public void onEvent(LocationEvent event){
        // Only REFRESH events are handled; other states are ignored.
        if(event.getState()== LocationEvent.LocationState.REFRESH){
            if(firstLocate){
                LatLng location=new LatLng(event.getLocation().getLatitude(),event.getLocation().getLongitude());
                createTestClusters(location);
                long startTimes=System.currentTimeMillis();
                // Sorting by latitude times longitude fixes the order in which mergeOverlapping
                // visits the clusters, and so decides which cluster absorbs its neighbours.
                Collections.sort(clusters,new ProductComparator());
                AppLog.verbose(mContext,""+(System.currentTimeMillis()-startTimes)+"");
                // Centres on the fix at zoom 17. When this camera change finishes, the status
                // listener runs updateClusters, which places the first markers.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(location,17f));
                firstLocate=false;
            }
            MyLocationData data=new MyLocationData.Builder()
                    .latitude(event.getLocation().getLatitude())
                    .longitude(event.getLocation().getLongitude())
                    .build();
            baiduMap.setMyLocationData(data);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the marker tap, so the map does no default handling for it.
        return true;
    }

    /**
     * Hides the map before pausing it, and onResume shows it only after resuming. Both are guarded
     * because onDestroy sets mMapView to null.
     */
    @Override
    protected void onPause() {
        if (mMapView!=null){
            mMapView.setVisibility(View.INVISIBLE);
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView!=null){
            mMapView.onResume();
            mMapView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
    // Merges clusters whose screen bounds intersect into the earlier cluster
    private List<MarkerCluster> mergeOverlapping(){
        // Copies the list so that removing merged entries leaves the master list in clusters
        // intact.
        List<MarkerCluster> markers=new ArrayList<>();
        markers.addAll(this.clusters);
        long startTime=System.currentTimeMillis();
        // Greedy pass: every later cluster j whose bounds intersect those of cluster i is folded
        // into i. Because mergeWith moves i and rebuilds its icon, i's bounds are read again for
        // each test. Example: A overlaps B and B overlaps C. A absorbs B and moves to their
        // midpoint; C is merged too only if A's new bounds still reach it.
        for(int i=0;i<markers.size()-1;i++){
            int j=i+1;
            for(;j<markers.size();j++) {
                MarkerCluster marker = markers.get(i);
                if (!Rect.intersects(marker.getBounds(), markers.get(j).getBounds())) {
                    continue;
                }
                marker.mergeWith(markers.get(j));
                markers.remove(j);
                // Steps j back so the element that shifted into index j is also tested against i.
                j--;
            }
        }
        AppLog.verbose(mContext,"聚合计算用时 "+(System.currentTimeMillis()-startTime)+"");
        return markers;
    }
    private void updateClusters(MapStatus mapStatus){
        long start =System.currentTimeMillis();
        // Merging runs first; the merged list is then split by the visible bound into clusters to
        // show and clusters to hide.
        MapTrackOverlays.BoundsPartition partition=MapTrackOverlays.partitionByBounds(mapStatus.bound, mergeOverlapping());
        AppLog.verbose(mContext,""+partition.getInsidePoints().size()+""+(System.currentTimeMillis()-start)+"");
        long a=System.currentTimeMillis();
        AppLog.verbose(mContext,""+partition.getInsidePoints().size()+"");
        int n=0;
        for(MarkerCluster cluster:partition.getInsidePoints()){
            // addToMap returns false when the cluster already has a marker, so n counts only newly
            // added markers.
            if(cluster.addToMap()){
                n++;
            }
        }
        AppLog.verbose(mContext,""+n+"");
        AppLog.verbose(mContext,""+partition.getOutsidePoints().size()+"");
        n=0;
        // Only clusters left after merging are listed here; mergeWith has already removed the
        // markers of absorbed clusters.
        for(MarkerCluster cluster:partition.getOutsidePoints()){
            if(cluster.removeFromMap()){
                n++;
            }
        }
        AppLog.verbose(mContext,""+n+"");
        AppLog.verbose(mContext,""+(System.currentTimeMillis()-a)+"");
    }
    // Creates 20 test clusters at the given position, only once
    public void createTestClusters(LatLng beginPos){
        // The empty check stops a repeated call from adding a second set.
        if(clusters.size()==0) {
            Random random=new Random();
            for(int i=0;i<20;i++){
                int x=random.nextInt(9000);
                int y=random.nextInt(9000);
                int scale=random.nextInt(10)%4;
                long latitudeE6=(int)(beginPos.latitudeE6+0.0);
                long longitudeE6=(int)(beginPos.longitudeE6+0.0);
                // Each cluster is named after its loop index, so the names run from 0 to 19.
                MarkerCluster markerCluster=new MarkerCluster(mContext, baiduMap, new LatLng(latitudeE6/1E06,longitudeE6/1E06),""+i);
                clusters.add(markerCluster);
            }
        }
    }
}
