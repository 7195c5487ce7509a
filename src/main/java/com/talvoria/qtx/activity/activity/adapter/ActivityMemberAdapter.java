/*
 * Feeds a list widget with one row per activity member: an avatar loaded from a resolved static
 * URL, the name, the department, and a creator marker. The marker is shown only for the member
 * whose id equals the one given through setCreatorId. Rows are recycled through a bound ViewHolder
 * kept in the view tag, so each getView call rewrites every field of the row. Until setCreatorId
 * is called, creatorId is null, equals never matches, and no row shows the marker.
 */
package com.talvoria.qtx.activity.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.activity.PageData;

import java.util.List;

public class ActivityMemberAdapter extends BaseAdapter {

    List<PageData> dataList;
    Context context;

    String creatorId;

    public ActivityMemberAdapter(List<PageData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    @Override
    public int getCount() {
        // A list that AppUtils.isEmpty treats as empty reports zero rows, so the list widget asks
        // getView for none.
        if (AppUtils.isEmpty(dataList)) {
            return 0;
        }
        else {
            return dataList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (AppUtils.isEmpty(dataList)) {
            return null;
        }
        else {
            return dataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the member when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_member, null);
            holder = new ViewHolder();
            // The view ids are looked up once per inflated view, and the holder is stored in the
            // tag, so recycled rows skip the lookups.
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        PageData data = dataList.get(position);
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(data.getHead_pic_()), holder.head);

        holder.name.setText(data.getMem_name_());
        holder.department.setText(data.getDept_name_());
        // Visibility is set in both branches because a recycled row may still carry the marker
        // from the member it showed before.
        if (data.getMem_id_().equals(creatorId)) {
            holder.creator.setVisibility(View.VISIBLE);
        }
        else {
            holder.creator.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_activity_member_head)
        ImageView head;
        @BindView(R.id.tv_activity_member_name)
        TextView name;
        @BindView(R.id.tv_activity_member_department)
        TextView department;
        @BindView(R.id.tv_activity_creator)
        TextView creator;
    }
}
