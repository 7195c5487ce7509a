/*
 * Feeds a ListView with string labels and shows a check mark on each row whose label equals the
 * entry stored for its position in a selection map. When the caller passes a map, the adapter
 * keeps that same map and getSelected returns it, so a dialog can edit it directly and then call
 * notifyDataSetChanged to redraw the marks. Rows are recycled through a ViewHolder kept as the
 * view's tag.
 */
package com.talvoria.qtx.activity.alarm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;

import java.util.HashMap;
import java.util.Map;

public class SignAlarmListAdapter extends BaseAdapter {
    boolean multiSelect = true;
    /**
     * Keys are row positions and values are the labels at those positions. A row counts as checked
     * only when its value equals its label.
     */
    Map<Integer, String> selected;
    private Context context;
    private String[] items;
    private LayoutInflater inflater;
    Drawable checkedIcon;
    Drawable uncheckedIcon;

    class ViewHolder {
        @BindView(R.id.img_choose)
        ImageView check;
        @BindView(R.id.title)
        TextView title;
    }

    public SignAlarmListAdapter(Context context, String[] items, boolean multiSelect, Map<Integer, String> selected) {
        this.context = context;
        this.items = items;
        this.context = context;
        this.items = items;
        this.multiSelect = multiSelect;
        this.selected = selected;
        // A null map becomes an empty HashMap so later get and put calls have a map to work on; a
        // non-null map is kept as the same object.
        this.selected = selected == null ? new HashMap<Integer, String>() : selected;
        inflater = LayoutInflater.from(context);
        checkedIcon = ContextCompat.getDrawable(context,R.drawable.checkbox_checked);
        checkedIcon.setBounds(0,0,checkedIcon.getMinimumWidth(),checkedIcon.getMinimumHeight());
        uncheckedIcon = ContextCompat.getDrawable(context,R.drawable.checkbox_unchecked);
        uncheckedIcon.setBounds(0,0,uncheckedIcon.getMinimumWidth(),uncheckedIcon.getMinimumHeight());


    }

    public String getItemText(int position) {
        if (items == null) {
            return null;
        }
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return items[position];

    }

    public Map<Integer, String> getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when there is no recycled view; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_location, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(getItemText(position));
        // Example: items {"A","B"} with selected {1:"B"} hides the mark on row 0, since the map
        // returns null there, and shows it on row 1.
        holder.check.setVisibility(getItemText(position).equals(selected.get(position)) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
