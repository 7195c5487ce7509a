/*
 * Wraps one field record as a map cluster item. The constructor parses the item's position from
 * the record's site string. Each getBitmapDescriptor call inflates a fresh marker view with the
 * member's name and stores it in the view fields, so the constructor's context must still be
 * usable when the map asks for the icon.
 */
package com.talvoria.qtx.activity.field.cluster;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import android.support.v4.content.ContextCompat;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.FieldInfoTextView;
import com.talvoria.qtx.model.field.FieldOrgRecord;

import java.io.Serializable;

public class FieldClusterItem implements ClusterItem,Serializable{

    private FieldOrgRecord.RecordsBean record;

    private LatLng position;

    View view;
    TextView nameTextView;
    FieldInfoTextView fieldInfoTextView;
    private Context context;

    int fillColor = Color.parseColor("#87dbff");
    /**
     * lineColor is the only color here that reaches the marker, as the name label's line color.
     */
    int lineColor = Color.parseColor("#0d698d");

    public FieldOrgRecord.RecordsBean getRecord(){
        return record;
    }

    public FieldClusterItem(Context context, FieldOrgRecord.RecordsBean orgRecord) {
        this.record = orgRecord;
        this.context=context;
        // record_site_ 格式为 "经度,纬度"
        String[] sps = orgRecord.getRecord_site_().split(",");
        // For "116.40,39.90", sps[0] = "116.40" becomes the longitude and sps[1] = "39.90" the
        // latitude, giving LatLng(39.90, 116.40). A string without a comma throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        position = new LatLng(Double.valueOf(sps[1]), Double.valueOf(sps[0]));
    }

    /**
     * The layout is inflated with no parent, and BitmapDescriptorFactory.fromView renders the view
     * into a bitmap, so later changes to these view fields do not alter a marker already returned.
     */
    private BitmapDescriptor createMarkIcon(String name) {

        view= LayoutInflater.from(context).inflate(R.layout.view_mark_with_name,null);
        nameTextView=(TextView) view.findViewById(R.id.tv);
        fieldInfoTextView=(FieldInfoTextView) view.findViewById(R.id.name);

        nameTextView.setBackgroundResource(R.drawable.loc_icon_blue_dark);

        fieldInfoTextView.setText(name);
        fieldInfoTextView.setTextColor(ContextCompat.getColor(context, R.color.common_dark_grey));
        fieldInfoTextView.setLineColor(lineColor);

        return BitmapDescriptorFactory.fromView(view);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Falls back to "佚名" when the record is null or its member name is empty, so every marker
        // shows a label.
        String name = record != null && !TextUtils.isEmpty(record.getMem_name_()) ? record.getMem_name_() : "佚名";
        return createMarkIcon(name);
    }
}
