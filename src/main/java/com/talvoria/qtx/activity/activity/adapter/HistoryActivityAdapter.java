/*
 * Lists past activities in the shared all-activities row layout: a cover image, the title, a
 * creator marker for the current user, and a line that depends on status. Status "1" hides the
 * status badge and shows the signup deadline, while status "2" shows the badge and the
 * cancellation time. Rows are recycled through the ViewHolder stored in the view tag. The bound
 * time view is never written here.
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

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.activity.HistoryActivityBean;

import java.util.List;

public class HistoryActivityAdapter extends BaseAdapter {

    Context context;
    List<HistoryActivityBean> beans;

    public HistoryActivityAdapter(Context context, List<HistoryActivityBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        if(AppUtils.isEmpty(beans)) {
            return 0;
        } else {
            return beans.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if(AppUtils.isEmpty(beans)) {
            return null;
        } else {
            return beans.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the row id, so ids do not follow entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // This is the same layout as the all-activities list, so it must also contain the
            // status view that this holder binds.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_all, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HistoryActivityBean bean = beans.get(position);
        ImageUtils.displayImage(holder.head, UrlConfig.resolveStaticUrl(bean.getFirst_img_()), ImageUtils.getActivityOptions());
        holder.name.setText(bean.getHd_name_());
        // Each bean's creator must be non-null here because it is the receiver of equals. The
        // marker appears only when the creator matches the current open id.
        if(bean.getCreator_().equals(AppEnvironment.getInstance().getOpenId())) {
            holder.source.setVisibility(View.VISIBLE);
        } else {
            holder.source.setVisibility(View.GONE);
        }
        // Status codes are compared as strings. The deadline or cancel time is appended to its
        // label exactly as the bean returns it.
        if (bean.getStatus_().equals("1")) {
            holder.status.setVisibility(View.GONE);
            holder.member.setText("报名截止于:" +  bean.getApply_et_());
        } else if (bean.getStatus_().equals("2")) {
            holder.status.setVisibility(View.VISIBLE);
            holder.member.setText("活动取消于:" +  bean.getCancel_time_());
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_activity_head)
        ImageView head;
        @BindView(R.id.tv_activity_status)
        TextView status;
        @BindView(R.id.tv_activity_source)
        TextView source;
        @BindView(R.id.tv_activity_name)
        TextView name;
        @BindView(R.id.tv_activity_member)
        TextView member;
        @BindView(R.id.tv_activity_time)
        TextView time;
    }
}
