/*
 * Lists the user's activities in the shared all-activities row: a cover image, the title, the
 * number already signed up, a marker when the current user created the activity, and a status
 * badge. Status "2" shows the badge and status "1" hides it. Each getView reuses the tagged
 * ViewHolder of a recycled row, and the time view is bound but never written.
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
import com.talvoria.qtx.model.activity.MyActivityBean;

import java.util.List;

public class MyActivityAdapter extends BaseAdapter {

    Context context;
    List<MyActivityBean> beans;

    public MyActivityAdapter(Context context, List<MyActivityBean> beans) {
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
        // The position serves as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // The row comes from the layout shared with the other activity lists, which must
            // include every id this holder binds, the status view among them.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_all, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyActivityBean bean = beans.get(position);
        ImageUtils.displayImage(holder.head, UrlConfig.resolveStaticUrl(bean.getFirst_img_()), ImageUtils.getActivityOptions());
        holder.name.setText(bean.getHd_name_());
        // The signup count is placed between the fixed label and its unit, so 8 gives the text for
        // 8 people.
        holder.member.setText("已报名 : " + bean.getJoinNum() + "人");
        // The open id is the receiver of equals, so AppEnvironment must hold one before any row is
        // drawn.
        if(AppEnvironment.getInstance().getOpenId().equals(bean.getCreator_())) {
            holder.source.setVisibility(View.VISIBLE);
        } else {
            holder.source.setVisibility(View.GONE);
        }

        // The status is compared as a string code: "1" hides the badge and "2" shows it.
        if (bean.getStatus_().equals("1")) {
            holder.status.setVisibility(View.GONE);
        } else if (bean.getStatus_().equals("2")) {
            holder.status.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_activity_head)
        ImageView head;
        @BindView(R.id.tv_activity_source)
        TextView source;
        @BindView(R.id.tv_activity_name)
        TextView name;
        @BindView(R.id.tv_activity_member)
        TextView member;
        @BindView(R.id.tv_activity_time)
        TextView time;
        @BindView(R.id.tv_activity_status)
        TextView status;
    }
}
