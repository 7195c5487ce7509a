/*
 * Shows a list of Baidu map PoiInfo entries, one address line per row. getView inflates a row only
 * when no recycled view is given, keeps a ViewHolder as the tag, and bindView fills it from
 * getPoi. An address with a location gets an icon on its right. Every row but the last gets 8 dp
 * of bottom padding to space the rows.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.List;

public class ErrandDetailLocAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PoiInfo> pois;
    /**
     * One drawable is shared by all rows.
     */
    private Drawable locationIcon;

    /**
     * The icon's bounds are set here, because bindView shows it with setCompoundDrawables.
     */
    public ErrandDetailLocAdapter(Context context, List<PoiInfo> pois) {
        this.inflater = LayoutInflater.from(context);
        this.pois = pois;
        this.locationIcon = ContextCompat.getDrawable(context, R.drawable.errand_loc_icon);
        // The bounds use the drawable's minimum width and height, so the icon draws at that size.
        this.locationIcon.setBounds(0, 0, locationIcon.getMinimumWidth(), locationIcon.getMinimumHeight());
    }

    private void bindView(int position, ViewHolder holder) {
        PoiInfo item = getPoi(position);
        // A recycled row may still show the icon, so it is cleared when this address has no
        // location.
        if(item.location != null) {
            holder.tvAddress.setCompoundDrawables(null, null, locationIcon, null);
        } else {
            holder.tvAddress.setCompoundDrawables(null, null, null, null);
        }
        // With 5 rows, positions 0 to 3 get the 8 dp bottom padding and position 4 gets none.
        holder.tvAddress.setPadding(0, 0, 0, 0);
        if(this.getCount() - 1 == position) {
            holder.tvAddress.setPadding(0, 0, 0, 0);
        } else {
            holder.tvAddress.setPadding(0, 0, 0, AppUtils.dpToPx(8.0F));
        }
        holder.tvAddress.setText(item.address);
    }

    public PoiInfo getPoi(int index) {
        // Returns null when there is no list, and getCount then reports zero rows.
        if(this.pois == null) {
            return null;
        }

        return this.pois.get(index);
    }

    @Override
    public int getCount() {
        if(this.pois == null) {
            return 0;
        }

        return this.pois.size();
    }

    @Override
    public Object getItem(int i) {
        return getPoi(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_errand_detail_loc, null);
            // The holder binds itself in its constructor and is reused for each later bind.
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView(position, (ViewHolder)convertView.getTag());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
