/*
 * Supplies a list widget with one row per range entry: the avatar from a resolved static URL, the
 * member name, and the department name. getView reuses recycled rows through the ViewHolder kept
 * in the view tag and overwrites all three views each time, so nothing carries over between
 * entries. The constructor stores the caller's list reference, so changes to that list show
 * through on the next redraw.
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
import com.talvoria.qtx.model.activity.ActivityRangeBean;

import java.util.List;

public class ActivityRangeAdapter extends BaseAdapter {

    List<ActivityRangeBean> rangeBeans;
    Context context;

    public ActivityRangeAdapter(List<ActivityRangeBean> rangeBeans, Context context) {
        this.rangeBeans = rangeBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that AppUtils.isEmpty treats as empty yields zero rows, so getView is never
        // reached for it.
        if (AppUtils.isEmpty(rangeBeans)) {
            return 0;
        }
        else
            return rangeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        if (AppUtils.isEmpty(rangeBeans)) {
            return null;
        }
        else
            return rangeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not tied to entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_range, null);
            holder = new ViewHolder();
            // The holder is bound once per new view and kept in the tag, which lets the else
            // branch reuse it without new lookups.
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        ActivityRangeBean bean = rangeBeans.get(position);
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(bean.getHead_pic_()), holder.img);

        holder.name.setText(bean.getMem_name_());
        // The view bound as position receives the department name.
        holder.position.setText(bean.getDept_name_());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.activity_member_img)
        ImageView img;
        @BindView(R.id.activity_member_name)
        TextView name;
        @BindView(R.id.activity_member_position)
        TextView position;
    }
}
