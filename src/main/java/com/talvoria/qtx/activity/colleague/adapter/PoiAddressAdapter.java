/*
 * Lists map points of interest for choosing a location, optionally preceded by one hide-location
 * row. The first historyCount entries of the list are taken as past trip locations. Positions run
 * over the header row and then the list, so getPoi subtracts headerCount, and selectedPos marks
 * the checked row in that same position space. The history heading's clear icon removes the
 * history entries from the list and the stored ErrandLocHistory records for the current open id.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.orm.SugarRecord;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.errand.ErrandLocHistory;

import java.util.List;

/**
 * 类说明：地址适配器
 */
public class PoiAddressAdapter extends BaseAdapter {
    Context context;
    List<PoiInfo> pois;
    int selectedPos = 0;
    int historyCount = 0;
    int headerCount = 1;

    /**
     * With hasHide, position 0 is the hide-location row and starts selected. Without it there is
     * no header row and nothing is selected (-1).
     */
    public PoiAddressAdapter(Context context, List<PoiInfo> pois, boolean hasHide) {
        this.context = context;
        this.pois = pois;
        this.headerCount = hasHide ? 1 : 0;
        this.selectedPos = hasHide ? 0 : -1;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * Does not notify the view. It only changes which rows draw headings and what the clear action
     * removes.
     */
    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public void setPois(List<PoiInfo> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    public List<PoiInfo> getPois() {
        return pois;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public PoiInfo getPoi(int position) {

        if (AppUtils.isEmpty(pois)) {
            return null;
        }
        // Maps a list position to a list index: with a header row, position 3 reads pois.get(2).
        return pois.get(position - headerCount);
    }

    @Override
    public int getCount() {
        if (AppUtils.isEmpty(pois)) {
            return headerCount;
        }
        return pois.size() + headerCount;
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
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
        // The row whose position equals historyCount carries the nearby-places heading; with no
        // history, that is position 0.
        if (position == historyCount) {
            holder.tv_head_title.setText("附近地点");
            holder.img_clear.setVisibility(View.GONE);
            holder.rl_header.setVisibility(View.VISIBLE);
        } else if (historyCount != 0 && position == 0) {
            holder.tv_head_title.setText("历史出行地点");
            holder.img_clear.setVisibility(View.VISIBLE);
            holder.img_clear.setOnClickListener(v -> {
                // 移除列表开头的历史记录项
                for (int i = 0; i < historyCount; i++) {
                    getPois().remove(0);
                }
                // A selection after the history block moves up by historyCount, so with header 1
                // and history 3, position 6 becomes 3. A selection inside the block is lost (-1).
                // The header row, or -1, stays as it is.
                if (selectedPos >= headerCount + historyCount) {
                    selectedPos -= historyCount;
                } else if (selectedPos >= headerCount) {
                    selectedPos = -1;
                }
                historyCount = 0;
                // 删除历史记录缓存
                SugarRecord.deleteAll(ErrandLocHistory.class, "OPEN_ID = ?", AppEnvironment.getInstance().getOpenId());
                notifyDataSetChanged();
            });
            holder.rl_header.setVisibility(View.VISIBLE);
        } else {
            holder.rl_header.setVisibility(View.GONE);
        }
        // Only when there is a header row is position 0 the hide-location entry, shown without an
        // address line.
        if (position == 0 && headerCount == 1) {
            holder.title.setText("隐藏位置");
            holder.address.setVisibility(View.GONE);
        } else {
            PoiInfo poi = getPoi(position);
            holder.title.setText(poi.name);
            holder.address.setText(poi.address);
            holder.address.setVisibility(View.VISIBLE);
        }

        if (position == selectedPos) {
            holder.img_choose.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so unchecked rows keep the check mark's space.
            holder.img_choose.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_head_title)
        TextView tv_head_title;
        @BindView(R.id.img_clear)
        ImageView img_clear;
        @BindView(R.id.rl_header)
        RelativeLayout rl_header;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.img_choose)
        ImageView img_choose;
    }
}
