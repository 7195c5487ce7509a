/*
 * Shows one row per AdjustBean with its name, a checkbox that mirrors isChecked(), and a list of
 * start and end times built from its WorkBean entries. BaseQuickAdapter calls convert for each
 * row, and convert goes through bindItem to the holder's initView.
 */
package com.telbelix.view.sign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.AdjustBean;
import com.telbelix.model.WorkBean;
import com.talvoria.qtx.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 描述：工时调整
 */

public class WorkAdjustAdapter extends BaseQuickAdapter<AdjustBean, WorkAdjustAdapter.WorkAdjustHolder> {

    public WorkAdjustAdapter(int layoutResId, List<AdjustBean> data) {
        super(layoutResId, data);
    }

    protected void bindItem(WorkAdjustHolder holder, AdjustBean data) {
        holder.initView(data);
    }

    @Override
    protected void convert(WorkAdjustHolder holder, AdjustBean bean) {
        bindItem(holder, bean);
    }

    class WorkAdjustHolder extends BaseViewHolder {

        @BindView(R.id.tv_work)
        TextView work;
        @BindView(R.id.cb_check)
        CheckBox cb_check;
        @BindView(R.id.ll_dates)
        LinearLayout ll_dates;

        public WorkAdjustHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void initView(AdjustBean data) {
            work.setText(data.getName());
            List<WorkBean> timeSettings = data.getTimeSettings();
            // Holders are reused, so the previous item's time rows are removed before the new ones
            // are added.
            ll_dates.removeAllViews();
            for (WorkBean workBean : timeSettings) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_adjust_time, null);
                TextView tvSt = (TextView) inflate.findViewById(R.id.tv_st);
                TextView tvEt = (TextView) inflate.findViewById(R.id.tv_et);
                Date st_date = new Date(workBean.getSt());
                Date et_date = new Date(workBean.getEt());
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                // getSt and getEt are treated as millisecond offsets from the start of a day.
                // Formatting in GMT keeps them from shifting with the device's time zone; for
                // example, 32,400,000 shows as 09:00.
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Offsets above one day (86,400,000 ms) are labelled as next day after a day is
                // subtracted: 93,600,000 becomes 7,200,000 and shows as 次日02:00. Exactly
                // 86,400,000 stays on 当日 and formats as 00:00.
                if (workBean.getSt() <= 24 * 60 * 60 * 1000) {
                    tvSt.setText("当日" + format.format(st_date));
                } else {
                    tvSt.setText("次日" + format.format(new Date(workBean.getSt() - 24 * 60 * 60 * 1000)));
                }

                // The end time follows the same same-day and next-day rule as the start time.
                if (workBean.getEt() <= 24 * 60 * 60 * 1000) {
                    tvEt.setText("当日" + format.format(et_date));
                } else {
                    tvEt.setText("次日" + format.format(new Date(workBean.getEt() - 24 * 60 * 60 * 1000)));
                }
                ll_dates.addView(inflate);
            }
            cb_check.setChecked(data.isChecked());

        }
    }
}
