/*
 * Turns a list of sign records into the rows of a timeline. Each row shows the record's place
 * name, an optional tip, an arrival or leave badge, and the clock time followed by a coloured
 * status caption chosen by the result code. Only the first record of each calendar day gets a
 * large date block; later rows of the same day compare the text before the first space with the
 * previous item and leave the date cell empty. Colours and pixel sizes are resolved once in the
 * constructor. The date column width is measured when position 0 is bound and then cached. Each
 * bind ends by handing that width, the paddings and the status colour to the row's own layout
 * through addLine.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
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

public class SignHistoryNewAdapter extends BaseAdapter {
    private Context context;
    private List<SignHistoryListItem> items;
    private LayoutInflater inflater;
    /**
     * When true, bindItem gives only the last row a 52dp bottom padding. The flag is read during
     * binding, so it affects rows bound after it is set.
     */
    private boolean showLastItemPadding = false;

    /**
     * Colour ints resolved from resources in the constructor and reused for every row and span.
     */
    int lateTextColor;
    int blueTextColor;
    int redTextColor;
    int darkTextColor;
    int dateTextColor;
    int dimTextColor;
    /**
     * datePadding and topMarginPx are pixel values converted from 26dp and 18dp. dateTextWidth and
     * dateViewWidth stay zero until position 0 is bound.
     */
    int datePadding;
    int topMarginPx;
    int dateViewWidth;
    float dateTextWidth;
    /**
     * Shared date-time parser. Date-only record times must get " 00:00:00" appended before they
     * reach it or through buildDateText.
     */
    SimpleDateFormat timeFormat = DateUtils.dateTimeFormat;
    /**
     * One strikethrough instance, reused for every struck-through caption.
     */
    StrikethroughSpan strikeSpan;

    public SignHistoryNewAdapter(Context context, List<SignHistoryListItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

        lateTextColor = ContextCompat.getColor(context, R.color.common_text_light_grey);
        blueTextColor = ContextCompat.getColor(context, R.color.common_text_blue);
        redTextColor = ContextCompat.getColor(context, R.color.common_sign_red);
        darkTextColor = ContextCompat.getColor(context, R.color.common_dark_grey);
        dateTextColor = ContextCompat.getColor(context, R.color.common_text_light_grey);
        dimTextColor = ContextCompat.getColor(context, R.color.common_text_light_light_grey);
        strikeSpan = new StrikethroughSpan();
        datePadding = AppUtils.dpToPx(26.0F);
        topMarginPx = AppUtils.dpToPx(18.0F);
    }

    public SignHistoryListItem getItemAt(int position) {
        // Returns null when AppUtils.isEmpty reports the list empty. Otherwise it indexes the list
        // directly, so a position out of range still throws.
        return AppUtils.isEmpty(items) ? null : items.get(position);
    }

    //是否显示最后一条数据的padding
    public void setShowLastItemPadding(boolean showLastItemPadding) {
        this.showLastItemPadding = showLastItemPadding;
    }

    @Override
    public int getCount() {
        // Zero for an empty list, so the list view then shows no rows.
        return AppUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and gets a ViewHolder as its tag. Recycled rows reuse that
        // holder, so bindItem must reset every view it touches or stale content from an earlier
        // record remains.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_sign_history, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindItem(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindItem(final int position, final ViewHolder viewHolder) {
        final SignHistoryListItem item = getItemAt(position);

        int paddingTop = 0;

        String recordTime = item.getRecord_time_();
        Date date = null;
        // If the record time can't be parsed, date stays null and the error is only logged.
        try {
            date = timeFormat.parse(recordTime);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        String time_ = DateUtils.formatDate(date, "HH:mm:ss");
        // When formatting yields no text, the 未打卡 placeholder stands in for the time. The trailing
        // space added next keeps the time apart from any status caption appended after it.
        if (TextUtils.isEmpty(time_)) {
            time_ = "未打卡";
        }
        time_ += " ";
        try {
            // Position 0 always shows a date block. A value like "2017-12-20 08:30:00" splits into
            // two parts and is used as is. "2017-12-20" splits into one part and gets " 00:00:00"
            // appended so the date-time parser accepts it.
            if (0 == position) {
                if (2 == recordTime.split(" ").length) {
                    viewHolder.tvDate.setText(buildDateText(item.getRecord_time_()));
                } else {
                    viewHolder.tvDate.setText(buildDateText(item.getRecord_time_() + " 00:00:00"));
                }
                // Done only while the cached width is still zero. The date view's paint measures
                // the first five characters of a fixed sample date to get the column width.
                // dateViewWidth adds the 26dp padding and is later passed to the row layout.
                if (0 == dateTextWidth) {
                    SpannableStringBuilder sb = buildDateText("2017-12-20 00:00:00");
                    dateTextWidth = viewHolder.tvDate.getPaint().measureText(sb, 0, 5);
                    dateViewWidth = (int) (dateTextWidth + datePadding);
                }
            } else {
                // Later rows show a date only when their day differs from the previous item.
                // Otherwise the cell is set to empty text, which also clears a date left over from
                // a recycled row.
                if (!isSameDayAsPrevious(position, item)) {
                    if (2 == recordTime.split(" ").length) {
                        viewHolder.tvDate.setText(buildDateText(item.getRecord_time_()));
                    } else {
                        viewHolder.tvDate.setText(buildDateText(item.getRecord_time_() + " 00:00:00"));
                    }

                } else {
                    viewHolder.tvDate.setText("");
                }
            }

            // Layout params are written back only when a value actually changed, so unchanged rows
            // don't request a new layout. Row 0 gets the 18dp top margin, and every other row
            // resets it to 0 because rows are recycled.
            boolean paramsChangedFlag = false;
            RelativeLayout.LayoutParams params;
            if (position == 0) {
                params = (RelativeLayout.LayoutParams) viewHolder.tvDate.getLayoutParams();

                if (params.topMargin != topMarginPx) {
                    params.topMargin = topMarginPx;
                    paramsChangedFlag = true;
                }
                if (params.width != (int) dateTextWidth) {
                    params.width = (int) dateTextWidth;
                    paramsChangedFlag = true;
                }
            } else {
                params = (RelativeLayout.LayoutParams) viewHolder.tvDate.getLayoutParams();
                if (params.topMargin != 0) {
                    params.topMargin = 0;
                    paramsChangedFlag = true;
                }
                if (params.width != (int) dateTextWidth) {
                    params.width = (int) dateTextWidth;
                    paramsChangedFlag = true;
                }
            }

            if (paramsChangedFlag) {
                viewHolder.tvDate.setLayoutParams(params);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            viewHolder.tvDate.setText("");
        }

        String def_name_ = item.getDef_name_();
        viewHolder.tvAddress.setText(def_name_);

        String tip_ = item.getTip_();
        // An empty tip hides both the tip block and its divider line. A non-empty tip shows both
        // again, which undoes hiding left by a recycled row.
        if (TextUtils.isEmpty(tip_)) {
            viewHolder.llTip.setVisibility(View.GONE);
            viewHolder.line_tip.setVisibility(View.GONE);
        } else {
            viewHolder.tvTip.setText(tip_);
            viewHolder.llTip.setVisibility(View.VISIBLE);
            viewHolder.line_tip.setVisibility(View.VISIBLE);
        }


        // The extra 18dp top padding for the first row matches the top margin given to its date
        // view.
        if (position == 0) {
            paddingTop = AppUtils.dpToPx(18.0F);
        }

        int paddingBtm = 0;
        if (showLastItemPadding && position == getCount() - 1) {
            paddingBtm = AppUtils.dpToPx(52.0F);
        }

        String state = "";
        // "qd" maps to 到, any other non-empty type maps to 退, and an empty type leaves the badge
        // blank.
        if (!TextUtils.isEmpty(item.getRecord_type_())) {
            if ("qd".equals(item.getRecord_type_())) {
                state = "到";
            } else {
                state = "退";
            }
        }

        viewHolder.tvState.setText(state);

        // builderNew collects the status caption appended after the time, and timeSpaned carries
        // the colour of the time itself.
        SpannableStringBuilder builderNew = new SpannableStringBuilder();
        SpannableString timeSpaned = new SpannableString(time_);
        String result = item.getResult_();
        int textColor;
        int drawableId;

        // Results 2, 3 and 4 colour the time red, use the red drawable and append a red caption.
        // Result 1 colours the time blue and adds a caption only when getFuli_late_ is non-empty.
        // Any other value is blue with no caption. textColor and drawableId are assigned in every
        // branch and used after the switch.
        switch (result) {
            case "2"://迟到
                textColor = redTextColor;
                drawableId = R.drawable.history_round_bg_red;
                timeSpaned.setSpan(colorSpan(textColor), 0, time_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString lateDesc = new SpannableString("迟到");
                lateDesc.setSpan(colorSpan(textColor), 0, lateDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lateDesc.setSpan(captionSpan(), 0, lateDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builderNew.append(lateDesc);
                break;
            case "3"://早退
                textColor = redTextColor;
                drawableId = R.drawable.history_round_bg_red;
                timeSpaned.setSpan(colorSpan(textColor), 0, time_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString leaveDesc = new SpannableString("早退");
                leaveDesc.setSpan(colorSpan(textColor), 0, leaveDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                leaveDesc.setSpan(captionSpan(), 0, leaveDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builderNew.append(leaveDesc);
                break;
            case "1"://正常
                textColor = blueTextColor;
                drawableId = R.drawable.history_round_bg_blue;
                timeSpaned.setSpan(colorSpan(textColor), 0, time_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                if (!TextUtils.isEmpty(item.getFuli_late_())) {
                    SpannableString lateDescNew = new SpannableString("迟到");
                    // The struck-through late word and its suffix are both grey at caption size.
                    // The suffix begins with a space and carries no strikethrough, so only the
                    // word itself is crossed out.
                    lateDescNew.setSpan(strikeSpan, 0, lateDescNew.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lateDescNew.setSpan(captionSpan(), 0, lateDescNew.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    lateDescNew.setSpan(
                            colorSpan(lateTextColor),
                            0, lateDescNew.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    );
                    SpannableString lateDescDimNew = new SpannableString(" (白条抵消)");
                    lateDescDimNew.setSpan(colorSpan(lateTextColor), 0, lateDescDimNew.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    lateDescDimNew.setSpan(captionSpan(), 0, lateDescDimNew.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builderNew.append(lateDescNew);
                    builderNew.append(lateDescDimNew);
                }
                break;
            case "4"://无法判断
                textColor = redTextColor;
                drawableId = R.drawable.history_round_bg_red;
                timeSpaned.setSpan(colorSpan(textColor), 0, time_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString unknownDesc = new SpannableString("无法判断");
                unknownDesc.setSpan(colorSpan(textColor), 0, unknownDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                unknownDesc.setSpan(captionSpan(), 0, unknownDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builderNew.append(unknownDesc);
                break;
            default:
                textColor = blueTextColor;
                drawableId = R.drawable.history_round_bg_blue;
                timeSpaned.setSpan(colorSpan(textColor), 0, time_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }

        // setText replaces whatever a recycled row showed. The caption is appended only when one
        // was built.
        viewHolder.tv_sign_time.setText(timeSpaned);
        if (!TextUtils.isEmpty(builderNew)) {
            viewHolder.tv_sign_time.append(builderNew);
        }

        // The same round drawable marks the timeline dot and the state badge. textColor goes to
        // the row layout together with the column width and the two paddings.
        viewHolder.vSmallPoint.setBackgroundResource(drawableId);
        viewHolder.tvState.setBackgroundResource(drawableId);
        viewHolder.rl_item.addLine(dateViewWidth, paddingTop, paddingBtm, textColor);
    }

    /**
     * Builds a date block in three parts: a two-digit day, the month name from
     * DateUtils.monthNames, and a second line holding the weekday name, or 今天 when the date is
     * today. For example, 2017-12-05 gives the day part "05" through the "00" pattern. The sizes
     * passed to sizeSpan are pixels: 60 for the bold dark day, 30 for the light month, and 50 for
     * the bold dimmed weekday line.
     */
    private SpannableStringBuilder buildDateText(String record_time_) throws Exception {
        Date timeDate = null;
        try {
            timeDate = DateUtils.dateTimeFormat.parse(record_time_);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }

        Calendar c = Calendar.getInstance();
        c.setTime(timeDate);
        String date = AppUtils.formatDecimalDeprecated(c.get(Calendar.DAY_OF_MONTH), "00");
        String month = DateUtils.monthNames[c.get(Calendar.MONTH)];
        String week = "";
        if (!DateUtils.isToday(c.getTimeInMillis())) {
            week = "\n" + DateUtils.getWeekdayName(c.get(Calendar.DAY_OF_WEEK));
        } else {
            week = "\n今天";
        }
        boolean isNeedSpace = false;
        // A month name of exactly two characters gets one 白 appended to both the month and the
        // weekday line. The dim colour on the weekday line then stops one character early, so the
        // appended character keeps only the styling applied below.
        if (month.length() == 2) {
            isNeedSpace = true;
            month += "白";
            week += "白";
        }
        String fullSpan = date + month + week;
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullSpan);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(colorSpan(darkTextColor), 0, date.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(boldSpan, 0, date.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan(60), 0, date.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ssb.setSpan(colorSpan(dateTextColor), date.length(), date.length() + month.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan(30), date.length(), date.length() + month.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(sizeSpan(50), date.length() + month.length(), fullSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), date.length() + month.length(), fullSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(colorSpan(dimTextColor), date.length() + month.length(), fullSpan.length() - (isNeedSpace ? 1 : 0), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (isNeedSpace) {
            // padding characters are drawn in white so they stay invisible
            ssb.setSpan(sizeSpan(30), date.length() + month.length() - 1, date.length() + month.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(colorSpan(Color.WHITE), date.length() + month.length() - 1, date.length() + month.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(sizeSpan(30), fullSpan.length() - 1, fullSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(colorSpan(Color.WHITE), fullSpan.length() - 1, fullSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    private AbsoluteSizeSpan captionSpan() {
        // Caption text is 12sp converted to pixels, matching the pixel sizes sizeSpan takes.
        return sizeSpan(AppUtils.spToPx(context, 12.0F));
    }

    /**
     * Compares the text before the first space of this record time and the previous one. For
     * example, "2017-12-20 08:30:00" and "2017-12-20 18:01:00" both yield "2017-12-20", so the
     * second row hides its date. Position 0 has no predecessor and returns false.
     */
    private boolean isSameDayAsPrevious(final int position, final SignHistoryListItem item) {
        if (position == 0) {
            return false;
        } else {
            SignHistoryListItem previousItem = getItemAt(position - 1);
            String date = item.getRecord_time_().split(" ")[0];
            String previousDate = previousItem.getRecord_time_().split(" ")[0];

            if (date.equals(previousDate)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private AbsoluteSizeSpan sizeSpan(int dp) {
        // The false flag makes AbsoluteSizeSpan treat the given size as pixels.
        return new AbsoluteSizeSpan(dp, false);
    }

    private ForegroundColorSpan colorSpan(int color) {
        return new ForegroundColorSpan(color);
    }

    /**
     * Holds one row's views. ButterKnife binds them in the constructor, and the holder is stored
     * as the row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.rlContent)
        RelativeLayout rlContent;
        @BindView(R.id.ll_state)
        LinearLayout llState;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.v_small_point)
        View vSmallPoint;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.ll_tip)
        LinearLayout llTip;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_sign_time)
        TextView tv_sign_time;
        @BindView(R.id.line_tip)
        View line_tip;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        /**
         * The row's own layout, which receives the date column width, the paddings and the status
         * colour through addLine on every bind.
         */
        @BindView(R.id.rl_item)
        ODRelativeLayout rl_item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
