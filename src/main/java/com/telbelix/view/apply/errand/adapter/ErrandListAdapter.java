/*
 * Renders a list of MyErrand records in one row layout, with a mode that changes how each row
 * reads. setMode stores the mode and rebinds the visible rows, and convert passes each item with
 * the current mode to ViewHolder.init. init wires the tap to the detail screen, formats a time,
 * builds a title from text and icon spans, writes the date range and paints a status badge. Mode 1
 * hides the applicant's avatar and name, mode 2 reads a different status field, and mode 5 shows a
 * different time field.
 */
package com.telbelix.view.apply.errand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.apply.MyErrand;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ErrandListAdapter extends BaseQuickAdapter {
    /**
     * Defaults to 0, which behaves like any mode other than 1, 2 or 5.
     */
    int mode;

    public ErrandListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * notifyDataSetChanged makes rows already on screen pick up the new mode instead of waiting
     * for a scroll.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindErrand(ErrandListAdapter.ViewHolder on, final MyErrand data) {
        on.init(data, mode);
    }

    /**
     * Items must be MyErrand and holders must come from createBaseViewHolder, or these casts
     * throw.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindErrand((ViewHolder) helper, (MyErrand) item);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.head_icon)
        RoundedImageView headIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        Context context;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        public void init(final MyErrand data, int mode) {
            final boolean isInit = (mode == 1);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record's read flag is passed along with the record itself.
                    ErrandDetailActivity.start(context, data,data.getCp_readed_());
                }
            });

            // Cleared first because holders are recycled. It stays empty when the chosen time
            // string is empty. A ParseException is caught and logged, which also leaves it empty.
            tvTime.setText("");
            try {
                // Mode 5 formats cp_time_ and every other mode formats create_time_, both parsed
                // with the same date-time format.
                if (mode == 5) {
                    String time = data.getCp_time_();
                    if (!TextUtils.isEmpty(time)) {
                        Date date = DateUtils.dateTimeFormat.parse(time);
                        if (date != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(date));
                        } else {
                            tvTime.setText("");
                        }
                    }
                } else {
                    String time = data.getCreate_time_();
                    if (!TextUtils.isEmpty(time)) {
                        Date date = DateUtils.dateTimeFormat.parse(time);
                        if (date != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(date));
                        } else {
                            tvTime.setText("");
                        }
                    }
                }
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }

            // Mode 1 rows hide the avatar; other modes load it with the head-image options.
            if (isInit) {
                headIcon.setVisibility(View.GONE);
            } else {
                headIcon.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(data.getHead_pic_()), ImageUtils.getHeadOptions());
            }

            String appended = "";
            // appended mirrors the text already in ssb, so appended.length() is always the start
            // offset for the next span.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Other modes start with the name and two spaces, then the department and a line
            // break. The department part is drawn in the hint colour at 0.8 size. Example: name
            // "Li" gives "Li  " (length 4) and department "Ops\n", so both spans cover offsets 4
            // to 8.
            if (!isInit) {
                String value = data.getMem_name_() + "  ";
                String value1 = data.getDept_name_() + "\n";
                ssb.append(value);
                appended += value;
                ssb.append(value1);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(itemView.getContext(), R.color.common_text_hint));
                ssb.setSpan(colorSpan, appended.length(), (appended + value1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                ssb.setSpan(sizeSpan, appended.length(), (appended + value1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appended += value1;
            }
            if ("1".equals(data.getHas_track_())) {
                // The "(trace)" placeholder text is drawn as the icon. The trailing space stays
                // outside the span, but appended counts it so later offsets stay aligned.
                ImageSpan imgSpan = new ImageSpan(context, R.drawable.ic_errand_list_trace);
                ssb.append("(trace)");
                ssb.append(" ");
                ssb.setSpan(imgSpan, appended.length(), (appended + "(trace)").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appended += "(trace) ";
            }
            // Same pattern as the trace icon. Example: after an 8-character prefix, trace covers 8
            // to 15 and appended reaches 16. Sign then covers 16 to 22, and appended reaches 23.
            if ("1".equals(data.getHas_points_())) {
                ImageSpan imgSpan = new ImageSpan(context, R.drawable.ic_errand_list_sign);
                ssb.append("(sign)");
                ssb.append(" ");
                ssb.setSpan(imgSpan, appended.length(), (appended + "(sign)").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appended += "(sign) ";
            }
            // Each flag is compared with "1", so null or any other value leaves its icon out.
            if ("1".equals(data.getIs_sum_())) {
                ImageSpan imgSpan = new ImageSpan(context, R.drawable.ic_errand_list_report);
                ssb.append("(report)");
                ssb.append(" ");
                ssb.setSpan(imgSpan, appended.length(), (appended + "(report)").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appended += "(report) ";
            }
            // The late marker is red text rather than an icon, and it has no trailing space, so
            // the purpose follows it directly.
            if ("1".equals(data.getIs_late_())) {
                String value = "（补）";
                ssb.append(value);
                ssb.setSpan(new ForegroundColorSpan(0xffff0000), appended.length(),
                        (appended + value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                appended += value;
            }
            // The purpose text ends the title and carries no span.
            String value2 = data.getMudi_();

            appended += value2;
            ssb.append(value2);
            tvTitle.setText(ssb);
            // Start and end times are shown as received, on two lines, unlike the formatted time
            // above.
            tvDate.setText("开始时间：" + data.getSt_() + "\n结束时间：" + data.getEt_());

            String state;
            // Mode 2 takes the badge status from spStatus; every other mode takes it from
            // bpm_status_.
            if (mode == 2) {
                state = data.getSpStatus();
            } else {
                state = data.getBpm_status_();
            }

            // The background must be a GradientDrawable, or the cast throws. mutate gives this
            // view its own drawable state, so recolouring does not change other rows that share
            // the same background resource.
            GradientDrawable drawable = (GradientDrawable) tvState.getBackground().mutate();
            String color;
            // Status "1" is green, with mode 1 showing the passed wording and other modes the
            // agreed wording. "2" is red (not passed) and "3" is grey (terminated). Any other
            // value, including null, is blue (under review).
            if ("1".equals(state)) {
                tvState.setText(isInit ? "已通过" : "已同意");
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
            drawable.setColor(Color.parseColor(color));
            // setBackground exists only from API 16, so older versions fall back to
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                tvState.setBackground(drawable);
            } else {
                tvState.setBackgroundDrawable(drawable);
            }
        }
    }
}
