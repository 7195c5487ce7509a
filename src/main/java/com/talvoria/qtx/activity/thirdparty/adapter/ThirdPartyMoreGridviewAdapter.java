/*
 * Adapts one group's app list to a grid of square cells, showing each app's name and icon and
 * drawing divider lines by row position. Cells are inflated once, bound through ButterKnife and
 * reused through their tag. The list adapter creates a fresh instance of this adapter on every row
 * bind.
 */
package com.talvoria.qtx.activity.thirdparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.thirdparty.ThirdPartyAppItemBean;

import java.util.List;

/**
 * 三方应用网格Adapter
 *
 */
public class ThirdPartyMoreGridviewAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;
    private List<ThirdPartyAppItemBean> apps;

    public ThirdPartyMoreGridviewAdapter(Context context, ListView listView, List<ThirdPartyAppItemBean> apps) {
        this.listView = listView;
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        if (apps != null)
            return apps.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout's root params, so square AbsListView
            // params a quarter of the screen width wide are set here; recycled cells keep them.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thirdparty_more_gridview, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AppUtils.screenWidth / 4,
                    AppUtils.screenWidth / 4));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(apps.get(position).getApp_name_());
        //应用编码为000000时显示本地的添加图标
        if("000000".equals(apps.get(position).getApp_code_())){
            holder.icon.setImageResource(R.drawable.more_add);
        }else{
            // Any other code loads the icon from the static URL built from app_icon_, using the
            // third-party display options.
            ImageUtils.displayImage(holder.icon, UrlConfig.resolveStaticUrl(apps.get(position).getApp_icon_()), ImageUtils.getThirdpartyOptions());
        }
        // The unread badge is hidden for every cell.
        holder.unread_number.setVisibility(View.GONE);
        holder.unread_number_bg.setVisibility(View.GONE);
        // Only positions 0 to 3 get a top line, which marks the first row of four.
        if (position < 4) {
            holder.line_top.setVisibility(View.VISIBLE);
        } else {
            holder.line_top.setVisibility(View.INVISIBLE);
        }
        // The right line is hidden for every cell.
        holder.line_right.setVisibility(View.INVISIBLE);
        // position - position % 4 is the first index of the cell's row of four, and the right side
        // is where a trailing partial row would start. With 6 apps that value is 4, so cells 4 and
        // 5 drop the bottom line while cells 0 to 3 keep it. With 8 apps it is 8, which no cell
        // reaches, so every cell keeps its bottom line.
        if (position - position % 4 == getCount() - getCount() % 4) {
            holder.line_bottom.setVisibility(View.INVISIBLE);
        }else{
            holder.line_bottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holder that ButterKnife.bind fills in getView.
     */
    public class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.more_icon)
        ImageView icon;
        @BindView(R.id.unread_number)
        TextView unread_number;
        @BindView(R.id.unread_number_bg)
        View unread_number_bg;
        @BindView(R.id.line_top)
        View line_top;
        @BindView(R.id.line_right)
        View line_right;
        @BindView(R.id.line_bottom)
        View line_bottom;
    }

}
