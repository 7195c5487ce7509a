/*
 * Lists popup choices of a generic item type, colouring the selected position blue and the others
 * grey. Each row's text comes from the item: an OrgInfo shows its org name, and a HashMap of
 * MsgType entries shows a show name and stores its joined keys in the text view's tag. Any other
 * item shows empty text. setSelectedPosition only stores the index; the next getView pass applies
 * the colour.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.secretary.MsgType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SecretaryPopAdapter<T> extends BaseAdapter {

    List<T> items;
    Context context;
    LayoutInflater inflater;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition;

    public SecretaryPopAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_secretary, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colour is set on every bind in both branches, so a recycled row cannot keep the
        // highlight of its previous position.
        if (position == selectedPosition) {
            holder.tv.setTextColor(ContextCompat.getColor(context, R.color.common_text_blue));
        } else {
            holder.tv.setTextColor(ContextCompat.getColor(context, R.color.common_text_grey));
        }

        T t = getItem(position);
        // The tag is cleared first so that a recycled row never carries keys from an earlier map
        // item.
        holder.tv.setTag(null);
        if (t instanceof OrgInfo) {
            holder.tv.setText(((OrgInfo) t).getOrg_name_());
        } else if (t instanceof HashMap) {
            Map<String, MsgType> map = (Map<String, MsgType>) t;
            String ywNames = "";
            String ywTypes = "";
            Set<String> set = map.keySet();
            // Each pass overwrites ywNames, so the shown text is the show name of the last key in
            // the map's iteration order, while every key is appended with a trailing comma.
            // Example: keys "a" and "b" build "a,b," before the last comma is cut.
            for (String key : set) {
                MsgType msgType = map.get(key);
                ywNames = msgType.getShowName();
                ywTypes = ywTypes + key + ",";
            }
            // Removes the final comma, so "a,b," becomes "a,b".
            ywTypes = ywTypes.substring(0, ywTypes.length() - 1);
            holder.tv.setText(ywNames);
            // When the joined keys equal this fixed literal, the tag stays null; any other key set
            // is stored as the tag.
            if ("\u6240\u6709\u7c7b\u578b\u6d88\u606f".equals(ywTypes)) {
                holder.tv.setTag(null);
            } else {
                holder.tv.setTag(ywTypes);
            }
        } else {
            holder.tv.setText("");
        }

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.tv)
        public TextView tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
