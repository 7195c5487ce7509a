/*
 * Shows team leave requests (TeamLeaveBean) in item_others_leave_list rows. Each row has the
 * avatar, the name with the leave type, the start and end times, a status badge and a marker for
 * late requests. getView reuses the ViewHolder kept in the row tag and fills it from the bean at
 * that position.
 */
package com.talvoria.qtx.activity.apply.adapter;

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
import com.talvoria.qtx.model.apply.TeamLeaveBean;

import java.util.List;

/***
 * 团队的请假列表
 **/
public class TeamLeaveAdapter extends BaseAdapter {

    Context context;
    List<TeamLeaveBean> beans;

    /**
     * Leaves context and beans null, so getCount reports 0 for this instance.
     */
    public TeamLeaveAdapter() {
    }

    public TeamLeaveAdapter(Context context, List<TeamLeaveBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Whenever AppUtils.isEmpty says the list is empty, the count is 0 and getView is never
        // reached.
        return AppUtils.isEmpty(beans) ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return AppUtils.isEmpty(beans) ? null : beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_others_leave_list, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly; the list view only asks for positions below getCount.
        TeamLeaveBean bean = beans.get(position);
        // Universal Image Loader's singleton loads the avatar from the URL that UrlConfig
        // resolves.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(bean.getHead_pic_()), viewHolder.img);//头像
        viewHolder.name.setText(bean.getMem_name_() + "  " + bean.getQj_type_name_());  //姓名 假期类型姓名
        // Start and end are joined with a hyphen, for example "a-b".
        viewHolder.time.setText(bean.getSt_() + "-" + bean.getEt_());  //开始 结束时间

        // Made visible again first, because a recycled row may have been left INVISIBLE by the
        // last branch below.
        viewHolder.tv_check_status.setVisibility(View.VISIBLE);
        // "0" in review uses blue, "1" passed uses green, and "2" not passed and "3" terminated
        // both use red. Any other value, null included, hides the badge but keeps its space.
        if ("0".equals(bean.getBpm_status_())) {
            viewHolder.tv_check_status.setText("审核中");
            viewHolder.tv_check_status.setBackgroundResource(R.drawable.round_blue_bg);
        } else if ("1".equals(bean.getBpm_status_())) {
            viewHolder.tv_check_status.setText("通过");
            viewHolder.tv_check_status.setBackgroundResource(R.drawable.round_green_bg);
        } else if ("2".equals(bean.getBpm_status_())) {
            viewHolder.tv_check_status.setText("未通过");
            viewHolder.tv_check_status.setBackgroundResource(R.drawable.round_red_bg);
        } else if ("3".equals(bean.getBpm_status_())) {
            viewHolder.tv_check_status.setText("终止");
            viewHolder.tv_check_status.setBackgroundResource(R.drawable.round_red_bg);
        } else {
            viewHolder.tv_check_status.setVisibility(View.INVISIBLE);
        }

        // Only "1" shows the late marker; GONE removes its space otherwise.
        if ("1".equals(bean.getIs_late_())) {
            viewHolder.tv_bu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_bu.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Filled by the binding class; all five views are required in the row layout.
     */
    class ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_bu)
        TextView tv_bu;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_check_status)
        TextView tv_check_status;
    }
}
