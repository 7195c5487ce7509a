/*
 * Shows a list of names in a ListView, one check box row per name, and keeps a map of which rows
 * are checked. getView reuses row views through a holder kept in the view tag. Each row's check
 * state comes from the map, keyed by position. The adapter never writes to that map;
 * getCheckedItems returns the same map object.
 */
package com.talvoria.qtx.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearCacheAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    /**
     * Maps a position to the name of a checked row. A row counts as checked only when the stored
     * name equals the name now at that position.
     */
    private Map<Integer, String> checkedItems = new HashMap<>();

    public ClearCacheAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public String getItemAt(int position) {
        if (items == null) return null;
        return items.get(position);
    }

    public Map<Integer, String> getCheckedItems() {
        return checkedItems;
    }

    @Override public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated only when the ListView has no recycled view to give. The holder is
        // stored in the tag, so a reused view skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clear_cache, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = getItemAt(position);
        holder.tvName.setText(item);
        // Example: with the map {2: "Images"}, row 2 is checked only while item 2 is still
        // "Images". Every other row is set unchecked, which also resets any state left on a
        // recycled view.
        holder.cb.setChecked(item.equals(checkedItems.get(position)));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cb) CheckBox cb;
        @BindView(R.id.tv_name) TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
