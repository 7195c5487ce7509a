/*
 * Fills a list of field records as a timeline, with one row per record. getView inflates a row
 * only when no recycled row is offered, keeps a ViewHolder in the row's tag, and passes each
 * position to bindItem. bindItem sets the time, address, index, optional tip text and photo, and
 * asks the row's ODRelativeLayout to add its line. The date column is shown on the first row and
 * on each row whose day differs from the previous record's, so it groups correctly only when
 * records arrive ordered by day. The records list is kept by reference, not copied.
 */
package com.talvoria.qtx.activity.apply.errand.fragment.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;
import com.talvoria.qtx.model.field.FieldRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 轨迹列表适配器
 */
public class ErrandTraceListAdapter extends BaseAdapter {
    private Context context;
    private List<FieldRecord> records;
    private LayoutInflater inflater;
    /**
     * When set, the last row's line gets 52dp of bottom padding, presumably to leave room below
     * the list.
     */
    boolean hasFooter;
    int lineColor;
    /**
     * Pixel width used to derive the photo height at a 16:9 ratio.
     */
    int imageWidth;//图片宽
    /**
     * Shared formatter used to parse the "day time" strings built by getRecordDateTime.
     */
    SimpleDateFormat dateFormat = DateUtils.dateTimeFormat;

    public ErrandTraceListAdapter(Context context, List<FieldRecord> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds the two-line date label: the day of the month followed by the month name, then on a
     * new line the weekday name, or 今天 when the date is today. The day is drawn dark, bold and
     * 60px. Everything after it is grey and 30px, and the weekday line is then overlaid with 50px,
     * bold and a lighter grey.
     */
    private SpannableStringBuilder formatDateSpan(String dateString) {
        Date date = null;
        try {
            date = DateUtils.dateTimeFormat.parse(dateString);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        //初始化日历实例，并设置为记录实体的日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String day = AppUtils.formatDecimalDeprecated(calendar.get(Calendar.DAY_OF_MONTH), "00");
        // Calendar.MONTH is zero-based, so it indexes monthNames directly; for example, January is
        // 0.
        String month = DateUtils.monthNames[calendar.get(Calendar.MONTH)];
        String weekday;
        if (!DateUtils.isToday(calendar.getTimeInMillis())) {
            weekday = "\n" + DateUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
        } else {
            weekday = "\n今天";
        }
        // Example layout: day "05", then the month name, then "\n" and the weekday. The span
        // offsets below depend on this exact order.
        String formattedDate = day + month + weekday;
        SpannableStringBuilder builder = new SpannableStringBuilder(formattedDate);
        ForegroundColorSpan spanDark = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_dark_grey));
        ForegroundColorSpan spanGrey = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_text_light_grey));
        ForegroundColorSpan spanLt = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_text_light_light_grey));
        StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD);
        //day
        builder.setSpan(spanDark, 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(boldItalicSpan, 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(60), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //month weekday
        builder.setSpan(spanGrey, day.length(), formattedDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(30), day.length(), formattedDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //weekday
        builder.setSpan(new AbsoluteSizeSpan(50), day.length() + month.length(), formattedDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), day.length() + month.length(), formattedDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(spanLt, day.length() + month.length(), formattedDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Joins the day and time with a space, the shape dateFormat parses.
     */
    private String getRecordDateTime(FieldRecord record){
        return record.getRecord_day_() + " " + record.getRecord_time_();
    }

    /**
     * Fills one recycled row from the record at pos. Every visibility, margin and listener is set
     * on each call, because the same holder is reused for different positions.
     */
    private void bindItem(int pos, final ViewHolder holder) {
        final FieldRecord fieldRecordHistory = getRecord(pos);
        ODRelativeLayout mContent = holder.rl_item;
        //保证第一条时间可见
        if (pos == 0) {
            RelativeLayout.LayoutParams dateTvParams = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            dateTvParams.topMargin = AppUtils.dpToPx(18);
            holder.tvDate.setLayoutParams(dateTvParams);
        } else {
            RelativeLayout.LayoutParams dateTvParams = (RelativeLayout.LayoutParams) holder.tvDate.getLayoutParams();
            dateTvParams.topMargin = AppUtils.dpToPx(0);
            holder.tvDate.setLayoutParams(dateTvParams);
        }
        String recordDateTime = getRecordDateTime(fieldRecordHistory);
        Date date = null;
        try {
            date = dateFormat.parse(recordDateTime);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Only the clock time is shown next to each record.
        String format = DateUtils.formatDate(date, "HH:mm:ss");
        holder.tv_sign_time.setText(format);
        try {
            // Example: records at A 09:00, A 14:00 and B 08:00 show the date on rows 0 and 2 and
            // leave row 1 blank, because row 1 falls on the same day as row 0.
            if (pos == 0) {
                holder.tvDate.setText(formatDateSpan(recordDateTime));
            } else if (pos ==0 || DateUtils.isSameDay(dateFormat.parse(getRecordDateTime(fieldRecordHistory)),
                    dateFormat.parse(getRecordDateTime(getRecord(pos - 1))))) {
                holder.tvDate.setText("");
            } else {
                //如果不是当前项天数和前项天数同一天，则显示当前天的时间
                holder.tvDate.setText(formatDateSpan(recordDateTime));
            }
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            // If either date fails to parse, the date label is left empty.
            holder.tvDate.setText("");
        }
        holder.tvAddress.setText(fieldRecordHistory.getRecord_site_name_());
        final String tip = fieldRecordHistory.getTip_();
        final String imagePath = fieldRecordHistory.getImg_file_path_() + fieldRecordHistory.getImg_file_name_();
        // When there is neither tip text nor a photo, the tip block and its divider are hidden
        // together.
        if (TextUtils.isEmpty(tip) && TextUtils.isEmpty(imagePath)) {
            holder.llTip.setVisibility(View.GONE);
            holder.line_tip.setVisibility(View.GONE);
        } else {
            //文字
            if (TextUtils.isEmpty(tip)) {
                holder.tvTip.setVisibility(View.GONE);
            } else {
                holder.tvTip.setText(tip);
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.llTip.setVisibility(View.VISIBLE);
            }
            // 照片
            if (TextUtils.isEmpty(imagePath)) {
                holder.img_tip.setVisibility(View.GONE);
            } else {
                holder.img_tip.setVisibility(View.VISIBLE);
                holder.llTip.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.img_tip.getLayoutParams();
                // 固定图片高度为16:9宽高比例
                layoutParams.height = imageWidth / 16 * 9;
                AppLog.verbose("图片比例: "+ imageWidth+ " : "+layoutParams.height);
                holder.img_tip.setLayoutParams(layoutParams);
                ImageUtils.displayImage(holder.img_tip, UrlConfig.resolveStaticUrl(imagePath), ImageUtils.getIconOptions());
                // Tapping the photo opens the image pager at index 0 with this single resolved
                // URL.
                holder.img_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imagePaths = new ArrayList<>();
                        imagePaths.add(UrlConfig.resolveStaticUrl(imagePath));
                        ImagePagerActivity.start(context, 0, imagePaths);
                    }
                });
            }
            holder.line_tip.setVisibility(View.VISIBLE);
        }
        // The errand section is always hidden here, and its click listener is cleared so a
        // recycled row keeps no old handler.
        holder.llErrand.setVisibility(View.GONE);
        holder.line_errand.setVisibility(View.GONE);
        holder.tvErrand.setOnClickListener(null);
        int lineTopPadding = 0;
        // The first row's line starts 18dp lower, matching the date margin set above.
        if (pos == 0) {
            lineTopPadding = AppUtils.dpToPx(18);
        }
        int lineBottomPadding = 0;
        // getCount() - 1 is the last record. Only there, and only with a footer, is bottom padding
        // added.
        if (hasFooter && pos == getCount() - 1) {
            lineBottomPadding = AppUtils.dpToPx(52);
        }
        int lineTextColor = ContextCompat.getColor(context, R.color.common_text_blue);
        // The index is turned into text by concatenating it with an empty string.
        holder.tvState.setText(fieldRecordHistory.getIndex()+"");
        // Passes the line color, both paddings and the blue text color to the row's layout on
        // every bind.
        mContent.addLine(lineColor, lineTopPadding, lineBottomPadding, lineTextColor);
    }

    /**
     * Returns null for a null or empty list. Otherwise list.get applies, which throws for a
     * position out of range.
     */
    public FieldRecord getRecord(int pos) {
        if (AppUtils.isEmpty(records)) {
            return null;
        }
        return records.get(pos);
    }

    @Override
    public int getCount() {
        if (AppUtils.isEmpty(records)) {
            return 0;
        }
        return records.size();
    }

    @Override
    public Object getItem(int pos) {
        return getRecord(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids follow positions rather than records.
        return pos;
    }

    @Override
    public View getView(int pos, View contentView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. The holder binds its views
        // once and is stored in the tag for reuse.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_field_record_history, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        bindItem(pos, holder);
        return contentView;
    }

    /**
     * Holds the row's views. The ButterKnife.bind call in the constructor fills each annotated
     * field through the binding class for this holder.
     */
    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(2131297301)
        RelativeLayout rlContent;
        @BindView(R.id.ll_state)
        LinearLayout llState;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.v_small_point)
        View vSmallPoint;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        /**
         * Typed as RelativeLayout, matching the lookup in the binding class.
         */
        @BindView(R.id.ll_tip)
        RelativeLayout llTip;
        @BindView(R.id.ll_errand)
        LinearLayout llErrand;
        @BindView(R.id.tv_sign_time)
        TextView tv_sign_time;
        @BindView(R.id.line_tip)
        View line_tip;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.line_errand)
        View line_errand;
        @BindView(R.id.tv_errand)
        TextView tvErrand;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;
        @BindView(R.id.rl_item)
        ODRelativeLayout rl_item;
        @BindView(R.id.img_tip)
        ImageView img_tip;

        /**
         * Binding happens once per inflated row. After that, getView reuses this holder from the
         * view's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
