/*
 * Fills one row of the applicant's own leave list from a MyLeave model. bind parses the start time
 * into a day number and a year/month label, then shows the reason and the raw time range. The
 * approval status code picks both the badge text and one background drawable, which is shared by
 * the date block and the badge. The view fields are filled by LeaveMyViewHolder_ViewBinding, so
 * they must be bound before bind is called.
 */
package com.talvoria.qtx.activity.apply.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.ListBindingAdapter;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.apply.MyLeave;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LeaveMyViewHolder extends ListBindingAdapter.ItemHolder<MyLeave> {

    @BindView(R.id.tv_bu)
    TextView tv_bu;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.name)
    TextView name;
    /**
     * Only this block's background is changed, always to the same drawable as the status badge, so
     * both show the same color.
     */
    @BindView(R.id.date)
    RelativeLayout date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.state)
    TextView tv_state;

    @Override
    public void bind(MyLeave model) {
        super.bind(model);
        // st_ must parse with DateUtils.minuteFormat. If it does not, the day and month views are
        // cleared; the name, time and status views are still set.
        SimpleDateFormat format = DateUtils.minuteFormat;
        try {
            Date st_ = format.parse(model.getSt_());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(st_);
            day.setText(AppUtils.formatDecimalDeprecated(calendar.get(Calendar.DAY_OF_MONTH), "00"));
            // Calendar.MONTH counts from zero, so the + 1 is needed: a parsed month index of 2
            // becomes 3. The label is then the year, a slash, and that number formatted with the
            // "00" pattern.
            month.setText(calendar.get(Calendar.YEAR) + "/" + AppUtils.formatDecimalDeprecated((calendar.get(Calendar.MONTH) + 1), "00"));
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            day.setText("");
            month.setText("");
        }
        name.setText(model.getShiyou_());
        // The start and end strings are shown exactly as received, joined by " - ". Only the day
        // and month views use the parsed value.
        time.setText(model.getSt_() + " - " + model.getEt_());
        String status = model.getBpm_status_();
        // The constant comes first in each equals, so a null status does not throw. It falls
        // through to the last branch and shows "审核中" in blue. Codes "2" and "3" both use red and
        // differ only in their text.
        if ("1".equals(status)) {
            tv_state.setText("通过");
            date.setBackgroundResource(R.drawable.round_green_bg);
            tv_state.setBackgroundResource(R.drawable.round_green_bg);
        } else if ("2".equals(status)) {
            tv_state.setText("未通过");
            tv_state.setBackgroundResource(R.drawable.round_red_bg);
            date.setBackgroundResource(R.drawable.round_red_bg);
        } else if ("3".equals(status)) {
            tv_state.setText("终止");
            tv_state.setBackgroundResource(R.drawable.round_red_bg);
            date.setBackgroundResource(R.drawable.round_red_bg);
        } else {
            tv_state.setText("审核中");
            tv_state.setBackgroundResource(R.drawable.round_blue_bg);
            date.setBackgroundResource(R.drawable.round_blue_bg);
        }
        // Only the exact string "1" shows tv_bu. Any other value, including null, uses GONE, so
        // the label takes no space in the row.
        if ("1".equals(model.getIs_late_())) {
            tv_bu.setVisibility(View.VISIBLE);
        } else {
            tv_bu.setVisibility(View.GONE);
        }
    }
}
