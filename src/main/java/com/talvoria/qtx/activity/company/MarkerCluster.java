/*
 * Represents one or more map points drawn as a single marker, whose icon is rendered from an
 * inflated layout. A cluster starts as one point. mergeWith absorbs another cluster: it records
 * both in members, moves the position to the midpoint and rebuilds the icon with the group
 * drawable. getBounds recomputes the screen rectangle from the current projection on every call,
 * so overlap tests follow the camera. addToMap and removeFromMap keep at most one live Marker per
 * cluster.
 */
package com.talvoria.qtx.activity.company;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;

import java.util.ArrayList;
import java.util.List;

public class MarkerCluster{
    private LatLng position;
    private BitmapDescriptor icon;
    private BaiduMap map;
    private Marker marker;
    /**
     * Null for a single point. After the first merge it holds this cluster followed by each
     * cluster it has absorbed.
     */
    private List<MarkerCluster> members;
    private Context context;
    private String name;
    /**
     * Stays at its previous value, initially null, if the icon size cannot be read.
     */
    private Rect bounds;
    TextView iconView;
    TextView nameView;
    Handler handler;
    public MarkerCluster(Context context,BaiduMap map, LatLng position, String name){
        this.position=position;
        this.name=name;
        this.context=context;
        this.map=map;
        handler=new Handler(context.getMainLooper());
        buildIcon();
    }

    // Screen rectangle covered by the icon, anchored at its bottom center
    private void updateBounds(BaiduMap map,LatLng latLng){
        try {
            int[] size=MapTrackOverlays.bitmapSize(this.icon);
            Point location=map.getProjection().toScreenLocation(latLng);
            // Example: a 40x60 icon at screen point (100, 200) gives the rect (80, 140, 120, 200).
            bounds= new Rect(location.x-size[0]/2,location.y-size[1],location.x+size[0]/2,location.y);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The icon and the bounds are rebuilt together, so the bounds always match the current icon
     * and position.
     */
    private void buildIcon(){
        icon=BitmapDescriptorFactory.fromView(createMarkerView());
        updateBounds(map,position);
    }

    private View createMarkerView(){
        View view= LayoutInflater.from(context).inflate(R.layout.view_mark_with_name,null);
        nameView=(TextView)view.findViewById(R.id.name);
        nameView.setText(name);
        nameView.setTextColor(Color.WHITE);
        nameView.setBackgroundColor(Color.BLUE);
        iconView=(TextView)view.findViewById(R.id.tv);
        // members is null only for an unmerged point, so the drawable shows whether this cluster
        // has absorbed others.
        iconView.setBackgroundResource(members==null?R.drawable.loc_icon_self_blue_dark:R.drawable.icon_gcoding);
        return view;
    }

    public LatLng getPosition(){
        return this.position;
    }

    public void mergeWith(MarkerCluster marker){
        // A cluster that was already absorbed is ignored. This matters because absorbed clusters
        // remain in the activity's master list and come up again.
        if(this.members!=null&&this.members.indexOf(marker)!=-1){
            return;
        }
        removeFromMap();
        if(this.members==null){
            this.members=new ArrayList<>();
        }
        // On the first merge the cluster adds itself to members, so the count includes it.
        // Example: A absorbing B gives members [A, B] and the name "2".
        if(this.members.indexOf(this)==-1) {
            iconView.setBackgroundResource(R.drawable.icon_gcoding);
            buildIcon();
            this.members.add(this);
            setName(null);
        }
        this.members.add(marker);
        marker.removeFromMap();
        setName(this.members.size()+"");
        // Averages with the absorbed cluster only, not with all members. Example: A at 0 and B at
        // 2 give 1; absorbing C at 6 then gives 3.5.
        this.position=new LatLng((this.position.latitude+marker.getPosition().latitude)/2,(this.position.longitude+marker.getPosition().longitude)/2);
        // Rebuilt after the name and position change so the icon shows the new count and the
        // bounds follow the new position.
        buildIcon();
    }

    public void setName(String name){
        this.name=name;
    }

    public Rect getBounds(){
        updateBounds(map,position);
        return this.bounds;
    }

    public BitmapDescriptor getIcon(){
        return this.icon;
    }

    public boolean addToMap(){
        // Does nothing and returns false when a marker is already shown, so repeated calls never
        // stack markers.
        if(this.marker!=null){
            return false;
        }
        MarkerOptions options=new MarkerOptions()
                .position(position).icon(this.icon)
                .draggable(false)
                .animateType(MarkerOptions.MarkerAnimateType.none);
        this.marker=(Marker)this.map.addOverlay(options);
        return true;
    }

    public boolean removeFromMap(){
        // Removes the marker only if one is shown; otherwise nothing changes.
        if(this.marker!=null){
            this.marker.remove();
            this.marker=null;
        }
        return true;
    }
}
