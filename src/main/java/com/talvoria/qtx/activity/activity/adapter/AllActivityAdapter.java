/*
 * Turns a list of activities into rows showing a cover image, the title, a places text, a
 * countdown, and a marker for activities the current user created. getView recycles rows through
 * the tagged ViewHolder and derives two texts. The places text comes from the configured and the
 * live can-apply counts, and the countdown comes from getDiif read as minutes; colours mark
 * urgency. The current user is AppEnvironment's open id, compared with each activity's creator.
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

import android.support.v4.content.ContextCompat;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.activity.AllActivityBean;

import java.util.List;

public class AllActivityAdapter extends BaseAdapter {

    Context context;
    List<AllActivityBean> beans;

    public AllActivityAdapter(Context context, List<AllActivityBean> beans) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_all, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AllActivityBean bean = beans.get(position);
        ImageUtils.displayImage(holder.head, UrlConfig.resolveStaticUrl(bean.getFirst_img_()), ImageUtils.getActivityOptions());
        holder.name.setText(bean.getHd_name_());
        holder.time.setVisibility(View.VISIBLE);
        // A configured limit of zero means no cap, so the unlimited text is shown in light grey
        // and the live remaining count is not read.
        if (bean.getCan_apply_num_() == 0) {
            holder.member.setText("活动不限名额");
            holder.member.setTextColor(ContextCompat.getColor(context , R.color.common_text_light_grey));
        } else {
            // Otherwise the live remaining count picks the text. From 1 to 5 it shows the
            // remaining number in red, 0 or less shows the full text in a lighter grey, and above
            // 5 it shows the number in light grey. For example, 3 gives "3 left" in red and 12
            // gives "12 left" in grey.
            if (bean.getCan_apply_num_true() <= 5 && bean.getCan_apply_num_true() > 0) {
                holder.member.setText("剩余" + bean.getCan_apply_num_true() + "个名额");
                holder.member.setTextColor(ContextCompat.getColor(context , R.color.common_text_red_welfare));
            } else if (bean.getCan_apply_num_true() <= 0) {
                holder.member.setText("活动名额已满");
                holder.member.setTextColor(ContextCompat.getColor(context , R.color.common_text_light_light_grey));
            } else {
                holder.member.setText("剩余" + bean.getCan_apply_num_true() + "个名额");
                holder.member.setTextColor(ContextCompat.getColor(context , R.color.common_text_light_grey));
            }
        }

        // getDiif is rendered as minutes. Above four days (4 × 1440 = 5760) the countdown shows
        // days in light grey, so 7200 / 1440 gives 5 days.
        if (bean.getDiif() > (4 * 24 * 60)) {
            holder.time.setTextColor(ContextCompat.getColor(context , R.color.common_text_light_grey));
            holder.time.setText("倒计时 : " + Math.round(bean.getDiif() / (24 * 60)) + "天");
        } else {
            // At four days or less the countdown turns red, and the branches below choose days,
            // hours or minutes.
            holder.time.setTextColor(ContextCompat.getColor(context , R.color.common_text_red_welfare));
            // Above one day (1440) it shows days, so 2880 gives 2. From 60 to 1440 inclusive it
            // shows hours, so 120 gives 2 and 1440 gives 24.
            if (bean.getDiif() > (24 * 60)) {
                holder.time.setText("倒计时 : " + Math.round(bean.getDiif() / (24 * 60)) + "天");
            } else if (bean.getDiif() <= (24 * 60) && bean.getDiif() >= 60) {
                holder.time.setText("倒计时 : " + Math.round(bean.getDiif() / (60)) + "小时");
            } else if (bean.getDiif() < 60 && bean.getDiif() >= 1) {
                // From 1 to 59 the minutes are shown as they are. Below 1, including negative
                // values, the text reads less than one minute.
                holder.time.setText("倒计时 : " + bean.getDiif() + "分钟");
            } else if (bean.getDiif() < 1) {
                holder.time.setText("倒计时 : < 1分钟");
            }
        }

        // The open id is the receiver of equals, so AppEnvironment must hold one before rows are
        // drawn. The marker shows only when the open id equals this activity's creator.
        if(AppEnvironment.getInstance().getOpenId().equals(bean.getCreator_())) {
            holder.source.setVisibility(View.VISIBLE);
        } else {
            holder.source.setVisibility(View.GONE);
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
    }
}
