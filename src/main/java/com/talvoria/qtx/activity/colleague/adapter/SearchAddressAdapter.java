/*
 * Lists address search suggestions, one row per entry, with a check mark on the row at
 * selectedPos. Setting the list or the selection stores it and asks the view to redraw. getView
 * reuses the location-choice row layout, fills the name and area, and hides the section heading.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.List;

/**
 * 类说明：地址搜索适配器
 */
public class SearchAddressAdapter extends BaseAdapter
{
    Context context;
    List<SuggestionResult.SuggestionInfo> suggestions;
    
    /**
     * -1 means no row is checked. The value is a plain list index, since there is no header row.
     */
    int selectedPos = -1;
    
    public SearchAddressAdapter(Context context, List<SuggestionResult.SuggestionInfo> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }
    
    public int getSelectedPos() {
        return selectedPos;
    }
    
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }
    
    public void setSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }
    
    /**
     * Returns null when AppUtils.isEmpty reports no suggestions; otherwise the position must be a
     * valid index.
     */
    public SuggestionResult.SuggestionInfo getSuggestion(int position) {
        
        if (AppUtils.isEmpty(suggestions)) {
            return null;
        }
        return suggestions.get(position);
    }
    
    
    @Override
    public int getCount() {
        if (AppUtils.isEmpty(suggestions)) {
            return 0;
        }
        return suggestions.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_location, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list view asks only for positions below getCount, so the suggestion here comes from
        // a non-empty list.
        SuggestionResult.SuggestionInfo poi = getSuggestion(position);
        holder.title.setText(poi.key);
        // The address line is the city and district joined with no separator.
        holder.address.setText(poi.city + poi.district);
        
        if (position == selectedPos) {
            holder.img_choose.setVisibility(View.VISIBLE);
        } else {
            holder.img_choose.setVisibility(View.INVISIBLE);
        }
        // Only the heading text is hidden here. This holder binds no header container or clear
        // icon.
        holder.tv_head_title.setVisibility(View.GONE);
        
        return convertView;
    }
    
    class ViewHolder {
        @BindView(R.id.tv_head_title)
        TextView tv_head_title;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.img_choose)
        ImageView img_choose;
    }
}
