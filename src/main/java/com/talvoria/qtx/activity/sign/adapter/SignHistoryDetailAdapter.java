/*
 * Shows a list of time records as ListView rows, one per SignHistoryListItem. getView inflates a
 * row or reuses one, keeps its ViewHolder in the view tag and passes it to bindView. bindView
 * fills in the time, address, tip, an in/out label and the result colors. A date header built by
 * buildDateText appears only on the first row and on rows whose day differs from the previous
 * record's day, so the output depends on list order. Both parsing paths use the shared
 * DateUtils.dateTimeFormat.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;
import com.talvoria.qtx.model.sign.SignHistoryListItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Deprecated
public class SignHistoryDetailAdapter extends BaseAdapter {
    private Context context;
    private List<SignHistoryListItem> items;
    /**
     * This is the same format object that buildDateText parses with, so record times must match it
     * for both the time and the header to render.
     */
    SimpleDateFormat recordTimeFormat = DateUtils.dateTimeFormat;
    private LayoutInflater inflater;
    int listPosition;
    //ListView最后一项的分割线是否超长
    boolean showLastItemSpacing;


    /**
     * Builds a two-line header: the day and the month name, then the weekday name, or 今天 when the
     * record falls on today. For day "05", characters 0–1 get bold dark grey at 60 px and
     * everything after gets light grey at 30 px. The part from the newline onward also gets bold,
     * the lightest grey and a 50 px size span.
     */
    private SpannableStringBuilder buildDateText(String dateTime) {
        String day, month;
        Date date = null;
        try {
            date = DateUtils.dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The length of the day string sets where the month spans begin, and the length of the
        // month sets where the second-line spans begin.
        day = AppUtils.formatDecimalDeprecated(calendar.get(Calendar.DAY_OF_MONTH), "00");
        // Calendar.MONTH is zero-based, so January reads index 0 of monthNames.
        month = DateUtils.monthNames[calendar.get(Calendar.MONTH)];
        String dd, mm, dateText, ww;
        dd = day;
        mm = month;
        ww = DateUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
        boolean isToday = DateUtils.isToday(calendar.getTimeInMillis());
        if (!isToday) {
            dateText = dd + mm + "\n" + ww;
        } else {
            dateText = dd + mm + "\n今天";
        }

        SpannableStringBuilder style = new SpannableStringBuilder(dateText);
        ForegroundColorSpan dayForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_dark_grey));
        ForegroundColorSpan otherForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_text_light_grey));
        ForegroundColorSpan todayForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_text_light_light_grey));
        StyleSpan dayStyleSpan = new StyleSpan(Typeface.BOLD);
        //设置前景色
        style.setSpan(dayForegroundColorSpan, 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体样式
        style.setSpan(dayStyleSpan, 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        style.setSpan(new AbsoluteSizeSpan(60), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置前景色
        style.setSpan(otherForegroundColorSpan, day.length(), dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        style.setSpan(new AbsoluteSizeSpan(30), day.length(), dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        style.setSpan(new AbsoluteSizeSpan(50), day.length() + month.length(), dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体样式
        style.setSpan(new StyleSpan(Typeface.BOLD), day.length() + month.length(), dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置前景色
        style.setSpan(todayForegroundColorSpan, day.length() + month.length(), dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Rows are recycled, so each margin and visibility is set on both branches; otherwise a row
     * would keep the values of an earlier item.
     */
    private void bindView(int position, ViewHolder holder) {
        SignHistoryListItem item = getListItem(position);

        // The first row gets an 18 dp top margin on its header. Every other row resets the margin
        // to 0, which undoes the 18 dp on a recycled first row.
        if (position == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            layoutParams.topMargin = AppUtils.dpToPx(18.0F);
            holder.tvDate.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            layoutParams.topMargin = AppUtils.dpToPx(0.0F);
            holder.tvDate.setLayoutParams(layoutParams);
        }
        //记录时间
        String recordTime = item.getRecord_time_();
        Date date = null;
        try {
            date = recordTimeFormat.parse(recordTime);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // setText replaces any result suffix appended on a previous bind, so the append calls
        // further down do not pile up on reused rows.
        holder.tv_sign_time.setText(DateUtils.formatDate(date, "HH:mm:ss"));
        //与上一条同一天时不显示日期
        try {
            // Header rule: row 0 always shows the date, and a later row shows it only when its
            // record falls on a different day from the row above. For example, two records on the
            // same day leave the second row's header blank. A parse failure in either record also
            // blanks the header.
            if (position == 0) {
                holder.tvDate.setText(buildDateText(recordTime));
            } else {
                if (position == 0 || DateUtils.isSameDay(recordTimeFormat.parse(item.getRecord_time_()), recordTimeFormat.parse(getListItem(position - 1).getRecord_time_()))) {
                    holder.tvDate.setText("");
                } else {
                    holder.tvDate.setText(buildDateText(recordTime));
                }
            }
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            holder.tvDate.setText("");
        }
        //地点
        holder.tvAddress.setText(item.getDef_name_());
        //迟到/早退原因
        String tip = item.getTip_();
        // An empty tip hides both the tip block and its divider; otherwise both are shown with the
        // tip text.
        if (TextUtils.isEmpty(tip)) {
            holder.llTip.setVisibility(View.GONE);
            holder.line_tip.setVisibility(View.GONE);
        } else {
            holder.tvTip.setText(tip);
            holder.llTip.setVisibility(View.VISIBLE);
            holder.line_tip.setVisibility(View.VISIBLE);
        }

        // Spacing passed to the row layout: 18 dp above the first row, and 52 dp below the last
        // row only when the constructor flag is set.
        int topSpacing = 0;
        int bottomSpacing = 0;
        if (position == 0) {
            topSpacing = AppUtils.dpToPx(18.0F);
        }
        if (showLastItemSpacing && (position == getCount() - 1)) {
            bottomSpacing = AppUtils.dpToPx(52.0F);
        }
        //到/退
        String record_type = item.getRecord_type_();
        // A null or empty type shows no label, "qd" shows 到, and any other value shows 退.
        String title = !TextUtils.isEmpty(record_type) ? ("qd".equals(record_type) ? "到" : "退") : "";
        holder.tvState.setText(title);
        String result = item.getResult_();
        // Maps the result codes "1"–"4" to 0–3, and any other code stays -1. Both 0 and -1 fall
        // into the blue default below.
        int resultType = -1;
        switch (result) {
            case "1": // 正常
                resultType = 0;
                break;
            case "2": // 迟到
                resultType = 1;
                break;
            case "3": // 早退
                resultType = 2;
                break;
            case "4": // 无法判断
                resultType = 3;
                break;
        }
        //按结果设置颜色与背景
        int color, bg;
        // Results 1–3 use red text and the red round background, plus a suffix on the time such as
        // " 迟到". Normal and unrecognised results use blue with no suffix. The same drawable goes
        // to both the small dot and the in/out label.
        switch (resultType) {
            case 1:
                color = ContextCompat.getColor(context, R.color.common_sign_red);
                bg = R.drawable.history_round_bg_red;
                holder.tv_sign_time.append(" 迟到");
                break;
            case 2:
                color = ContextCompat.getColor(context, R.color.common_sign_red);
                bg = R.drawable.history_round_bg_red;
                holder.tv_sign_time.append(" 早退");
                break;
            case 3:
                color = ContextCompat.getColor(context, R.color.common_sign_red);
                bg = R.drawable.history_round_bg_red;
                holder.tv_sign_time.append(" 无法判断");
                break;
            default:
                color = ContextCompat.getColor(context, R.color.common_text_blue);
                bg = R.drawable.history_round_bg_blue;
        }
        holder.tv_sign_time.setTextColor(color);
        holder.vSmallPoint.setBackgroundResource(bg);
        holder.tvState.setBackgroundResource(bg);

        // Hands the listPosition field, the computed spacings and the result color to the row
        // layout.
        holder.rl_item.addLine(listPosition, topSpacing, bottomSpacing, color);
    }


    public SignHistoryListItem getListItem(int position) {
        // Returns null when AppUtils reports the list empty; otherwise position must lie within
        // the list bounds.
        return AppUtils.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public int getCount() {
        // A list that AppUtils treats as empty reports zero rows.
        return AppUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a new ViewHolder, and a recycled row reuses the
        // holder stored in its tag. Inflating with a null parent means the inflater does not apply
        // the root's XML layout params.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sign_history, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    /**
     * Holds one row's views; the constructor fills them through ButterKnife.bind and bindView
     * reads them on every bind.
     */
    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;//日期日
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_state)
        LinearLayout llState;//到/退
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.v_small_point)
        View vSmallPoint;//小圆点
        @BindView(R.id.tv_address)
        TextView tvAddress;//地址
        @BindView(R.id.ll_tip)
        LinearLayout llTip;//迟到/早退原因
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_sign_time)
        TextView tv_sign_time;//签到时间+迟到/早退说明
        @BindView(R.id.line_tip)
        View line_tip;//迟到/早退原因分割线
        @BindView(R.id.ll_content)
        LinearLayout ll_content;
        @BindView(R.id.rl_item)
        ODRelativeLayout rl_item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * showLastItemSpacing decides whether the final row gets the 52 dp bottom spacing. context
     * supplies both the colors and the inflater.
     */
    public SignHistoryDetailAdapter(Context context, List<SignHistoryListItem> items, boolean showLastItemSpacing) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.showLastItemSpacing = showLastItemSpacing;
    }


}
