package com.telbelix.view.apply.leave.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.apply.MyLeave;

import java.util.List;

/**
 * Leave rows, written from its callers after ErrandListAdapter. listType 1 is my own leaves (no
 * avatar), 2 reads the approval status from getSpStatus(), 3 and 5 show cp_time_.
 */
public class LeaveListAdapter extends BaseQuickAdapter<MyLeave, BaseViewHolder> {
    int listType;

    public LeaveListAdapter(int layoutResId, List<MyLeave> data) {
        super(layoutResId, data);
    }

    public void setListType(int listType) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLeave data) {
        View itemView = helper.itemView;
        itemView.setOnClickListener(v -> LeaveDetailActivity.start(v.getContext(), data.getId_()));
        RoundedImageView headIcon = itemView.findViewById(R.id.head_icon);
        boolean mine = listType == 1;
        headIcon.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (!mine) {
            ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(data.getHead_pic_()), ImageUtils.getHeadOptions());
        }
        String title = "【" + data.getQj_type_name_() + "】" + data.getShiyou_();
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(mine ? title : data.getMem_name_() + "  " + data.getDept_name_() + "\n" + title);
        ((TextView) itemView.findViewById(R.id.tv_date)).setText("开始时间：" + data.getSt_() + "\n结束时间：" + data.getEt_());
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(listType == 3 || listType == 5 ? data.getCp_time_() : data.getCreate_time_());

        String state = listType == 2 ? data.getSpStatus() : data.getBpm_status_();
        TextView tvState = itemView.findViewById(R.id.tv_state);
        String color;
        if ("1".equals(state)) {
            tvState.setText(mine ? "已通过" : "已同意");
            color = "#5ee472";
        } else if ("2".equals(state)) {
            tvState.setText("未通过");
            color = "#fe4040";
        } else if ("3".equals(state)) {
            tvState.setText("已终止");
            color = "#c8c8c8";
        } else {
            tvState.setText("审核中");
            color = "#4dc9fe";
        }
        ((GradientDrawable) tvState.getBackground().mutate()).setColor(Color.parseColor(color));
    }
}
