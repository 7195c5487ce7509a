/*
 * Renders approval records in a list whose content depends on a list type set through setListType.
 * convert passes each bean to bindHolder, which hands it and the current listType to the holder's
 * init. init maps the list type to a data-type string for the detail screen and avatar visibility,
 * then chooses which timestamp field to show and how to parse it. It next builds the title, fills
 * up to three summary lines from a JSON array and colours the status badge. For list type 8 it
 * also shows an agree or refuse image.
 */
package com.telbelix.view.apply.approval.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.model.ApprovalBean;
import com.telbelix.view.apply.approval.ApprovalDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class ApprovalListAdapter extends BaseQuickAdapter<ApprovalBean, ApprovalListAdapter.ViewHolder> {
    /**
     * Starts at 0 until setListType is called. It is read at bind time, so a change affects only
     * rows bound afterwards.
     */
    int listType;

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Takes a raw List; the base adapter treats its items as ApprovalBean.
     */
    public ApprovalListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Protected hook that subclasses override to adjust a row after the shared binding.
     */
    protected void bindHolder(ViewHolder viewHolder, ApprovalBean approvalBean) {
        viewHolder.init(approvalBean, listType);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ApprovalBean approvalBean) {
        bindHolder(viewHolder, approvalBean);
    }

    /**
     * Static row holder. ButterKnife binds its views in the constructor, and the item's context is
     * kept for colours and for starting the detail screen.
     */
    public static class ViewHolder extends BaseViewHolder {

        @Nullable
        @BindView(R.id.head_icon)
        RoundedImageView headIcon;

        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @Nullable
        @BindView(R.id.tv_title_sub)
        TextView tv_title_sub;

        @BindView(R.id.tv_state)
        TextView tvState;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @Nullable
        @BindView(R.id.img_sp_status)
        ImageView img_sp;

        @BindView(R.id.tv_summary1)
        TextView summary1;

        @BindView(R.id.tv_summary2)
        TextView summary2;

        @BindView(R.id.tv_summary3)
        TextView summary3;

        /**
         * Context of the item view, taken once in the constructor.
         */
        Context context;

        /**
         * Recomputed at the start of every init. The click listener reads this field when tapped,
         * so it always uses the value from the latest bind of this row.
         */
        String dataType = "";

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void init(ApprovalBean bean, int listType) {
            // Types 1, 4 and 5 and any unlisted type, such as 0 or 6, give "0". Types 2, 7, 8 and
            // 9 give "2", and type 3 gives "1". For example, listType 6 falls to default and gets
            // "0".
            switch (listType) {
                case 1:
                    dataType = "0";
                    break;
                case 2:
                    dataType = "2";
                    break;
                case 3:
                    dataType = "1";
                    break;
                case 8:
                case 9:
                case 7:
                    dataType = "2";
                    break;
                case 4:
                case 5:
                default:
                    dataType = "0";
                    break;
            }
            // Opens the detail screen with the record id, form name, the data type chosen above
            // and the raw time_ value.
            itemView.setOnClickListener(v -> context.startActivity(ApprovalDetailActivity.createIntent(context,
                    bean.getId_(), bean.getDef_name_(), dataType, bean.getTime_())));

            //格式化日期
            if (listType == 1 || listType == 4 || listType == 5 || listType == 6) {
                // Types 1, 4, 5 and 6 take time_ as milliseconds and format it as yyyy-MM-dd
                // HH:mm:ss. They parse that back with DateUtils.dateTimeFormat, so the display
                // goes through the same Date-to-short-text path as the string branches. On a
                // ParseException the error is only printed, and tvTime keeps whatever text it
                // already had.
                Date date = new Date(bean.getTime_());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = format.format(date);
                if (!TextUtils.isEmpty(dateStr)) {
                    try {
                        Date dateOld = DateUtils.dateTimeFormat.parse(dateStr);
                        if (dateOld != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(dateOld));
                        } else {
                            tvTime.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (listType == 3) {
                // Here the timestamp is already a string, so it is parsed directly. A null or
                // empty value clears tvTime.
                String time = bean.getCreate_time_();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        Date dateOld = DateUtils.dateTimeFormat.parse(time);
                        if (dateOld != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(dateOld));
                        } else {
                            tvTime.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvTime.setText("");
                }
            } else if (listType == 9) {
                // Type 9 uses the same millisecond time_ path as types 1, 4, 5 and 6.
                Date date = new Date(bean.getTime_());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = format.format(date);
                if (!TextUtils.isEmpty(dateStr)) {
                    try {
                        Date dateOld = DateUtils.dateTimeFormat.parse(dateStr);
                        if (dateOld != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(dateOld));
                        } else {
                            tvTime.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (listType == 8) {
                // Type 8 shows the finish time, which is already a string. When it is empty,
                // tvTime is left unchanged rather than cleared.
                String bpm_finish_time_ = bean.getBpm_finish_time_();
                if (!TextUtils.isEmpty(bpm_finish_time_)) {
                    try {
                        Date dateOld = DateUtils.dateTimeFormat.parse(bpm_finish_time_);
                        if (dateOld != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(dateOld));
                        } else {
                            tvTime.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (listType == 2 || listType == 7) {
                // Types 2 and 7 show bpm_create_time_, read as milliseconds and converted to text
                // before the shared parse and format.
                Date date = new Date(bean.getBpm_create_time_());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = format.format(date);
                if (!TextUtils.isEmpty(dateStr)) {
                    try {
                        Date dateOld = DateUtils.dateTimeFormat.parse(dateStr);
                        if (dateOld != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(dateOld));
                        } else {
                            tvTime.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Type 0 and any other type not handled above parse create_time_ directly. An
                // empty value leaves tvTime unchanged.
                String create_time_ = bean.getCreate_time_();
                if (!TextUtils.isEmpty(create_time_)) {
                    try {
                        Date dateOld = DateUtils.dateTimeFormat.parse(create_time_);
                        if (dateOld != null) {
                            tvTime.setText(DateUtils.formatShortDateTime(dateOld));
                        } else {
                            tvTime.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            //图标
            if ("0".equals(dataType)) {
                // Data type "0" hides the creator avatar. The other data types show it, loaded
                // with the head-image display options.
                headIcon.setVisibility(View.GONE);
            } else {
                headIcon.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(bean.getCreator_head_pic_()),
                        ImageUtils.getHeadOptions());
            }

            //标题
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String title = "";
            String titleSub = "";
            // These types show only the form name as the title and hide the sub-title line.
            if (listType == 1 || listType == 0 || listType == 4 || listType == 5 || listType == 6) {
                title = bean.getDef_name_();
                builder.append(title);
                tv_title_sub.setVisibility(View.GONE);
            } else {
                tv_title_sub.setVisibility(View.VISIBLE);
                tv_title_sub.setText(bean.getDef_name_());
                // Two spaces separate the creator name from the department. For example, creator
                // "AB" gives title "AB  " of length 4; with department "Ops" of length 3, both
                // spans cover characters 4 to 7. That range is drawn in the hint colour at 0.8 of
                // the title's text size.
                title = bean.getCreator_name_() + "  ";
                titleSub = bean.getDept_name_();
                builder.append(title);
                builder.append(titleSub);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_text_hint)), title.length(),
                        title.length() + titleSub.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new com.talvoria.qtx.custom.widget.TextSizeSpan(tvTitle.getTextSize() * 0.8f), title.length(),
                        title.length() + titleSub.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //审批key
            try {
                // The summary is a JSON array string. One to three entries fill that many summary
                // lines. An empty array or more than three entries hides all three lines. Any
                // exception is logged and also hides all three lines.
                String arrayStr = bean.getSummary_array_();
                JSONArray array = new JSONArray(arrayStr);
                if (array.length() > 0 && array.length() == 1) {
                    String line1 = array.getString(0);
                    summary1.setVisibility(View.VISIBLE);
                    summary1.setText(line1);
                    summary2.setVisibility(View.GONE);
                    summary3.setVisibility(View.GONE);
                } else if (array.length() > 0 && array.length() == 2) {
                    String line1 = array.getString(0);
                    summary1.setVisibility(View.VISIBLE);
                    summary1.setText(line1);
                    String line2 = array.getString(1);
                    summary2.setVisibility(View.VISIBLE);
                    summary2.setText(line2);
                    summary3.setVisibility(View.GONE);
                } else if (array.length() > 0 && array.length() == 3) {
                    String line1 = array.getString(0);
                    summary1.setVisibility(View.VISIBLE);
                    summary1.setText(line1);
                    String line2 = array.getString(1);
                    summary2.setVisibility(View.VISIBLE);
                    summary2.setText(line2);
                    String line3 = array.getString(2);
                    summary3.setVisibility(View.VISIBLE);
                    summary3.setText(line3);
                } else {
                    summary1.setVisibility(View.GONE);
                    summary2.setVisibility(View.GONE);
                    summary3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                summary1.setVisibility(View.GONE);
                summary2.setVisibility(View.GONE);
                summary3.setVisibility(View.GONE);
            }

            // Set after the summary block; the builder holds the title prepared earlier.
            tvTitle.setText(builder);

            //审批状态标题
            String status = bean.getBpm_status_();
            // mutate() gives this badge its own drawable state, so colouring one row does not
            // recolour other views that share the same background resource. The cast requires
            // tvState's background to be a GradientDrawable.
            GradientDrawable background = (GradientDrawable) tvState.getBackground().mutate();
            String color = "";
            // Status "1" is approved (green), "2" is rejected (red) and "3" is terminated (grey).
            // Null or any other value shows 审核中 in blue.
            if ("1".equals(status)) {
                tvState.setText("已通过");
                color = "#5ee473";
            } else if ("2".equals(status)) {
                tvState.setText("未通过");
                color = "#fe4040";
            } else if ("3".equals(status)) {
                tvState.setText("已终止");
                color = "#c8c8c8";
            } else {
                tvState.setText("审核中");
                color = "#4dc9fe";
            }
            background.setColor(Color.parseColor(color));
            // Re-applies the mutated drawable as the badge background after its colour change.
            ViewCompat.setBackground(tvState, background);

            //审批结果
            if (listType == 8) {
                img_sp.setVisibility(View.VISIBLE);
                if (bean.getSp_status_().equals("2")) {
                    img_sp.setImageResource(R.drawable.approval_sp_refuse);
                } else {
                    img_sp.setImageResource(R.drawable.approval_sp_agree);
                }
            } else {
                img_sp.setVisibility(View.GONE);
            }
        }
    }
}
