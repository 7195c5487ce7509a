/*
 * Fills one reward list row from a RewardListItem: avatar, member name, title, and a status or
 * countdown label. initView looks up its child views again on every bind, stores them in the
 * fields, and writes each one only if it was found. The countdown shows days, hours or minutes
 * depending on which threshold the remaining value reaches, each with its own text color.
 */
package com.telbelix.view.reward.holder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseViewHolder;
import com.util.DensityUtils;
import com.telbelix.model.RewardListItem;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;

public final class RewardListHolder extends BaseViewHolder {
    /**
     * Set by initView from the row's views. Stays null until the first bind, or when the layout
     * lacks that id.
     */
    private ImageView head_icon;
    private TextView info;
    private TextView time;
    private TextView title;

    public RewardListHolder(View view) {
        super(view);
    }

    public final ImageView getHead_icon$main_forReleaseRelease() {
        return this.head_icon;
    }

    public final void setHead_icon$main_forReleaseRelease(ImageView imageView) {
        this.head_icon = imageView;
    }

    public final TextView getInfo$main_forReleaseRelease() {
        return this.info;
    }

    public final void setInfo$main_forReleaseRelease(TextView textView) {
        this.info = textView;
    }

    public final TextView getTime$main_forReleaseRelease() {
        return this.time;
    }

    public final void setTime$main_forReleaseRelease(TextView textView) {
        this.time = textView;
    }

    public final TextView getTitle$main_forReleaseRelease() {
        return this.title;
    }

    public final void setTitle$main_forReleaseRelease(TextView textView) {
        this.title = textView;
    }

    public final void initView(RewardListItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        View view = itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.head_icon = (ImageView) DensityUtils.findView(view, R.id.head_icon);
        view = itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.info = (TextView) DensityUtils.findView(view, com.evroren.rxutil.R.id.info);
        view = itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.time = (TextView) DensityUtils.findView(view, com.evroren.rxutil.R.id.time);
        view = itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.title = (TextView) DensityUtils.findView(view, com.evroren.rxutil.R.id.title);
        // The avatar path is resolved through UrlConfig before loading with the head image
        // options.
        if (this.head_icon != null) {
            ImageUtils.displayImage(this.head_icon, UrlConfig.resolveStaticUrl(item.getHead_pic_()), ImageUtils.getHeadOptions());
        }
        TextView infoView = this.info;
        if (infoView != null) {
            infoView.setText(item.getMem_name_());
        }
        TextView timeView = this.time;
        if (timeView != null) {
            // Status "2" shows the completed label in green and never reads diff_hour_, so
            // diff_hour_ may be null only in that case.
            if ("2".equals(item.getStatus_())) {
                timeView.setText("已完成");
                timeView.setTextColor(Color.parseColor("#78da63"));
            } else {
                Integer diff_hour_ = item.getDiff_hour_();
                // For any other status diff_hour_ is required, and null throws a
                // NullPointerException here.
                if (diff_hour_ == null) {
                    Intrinsics.throwNpe();
                }
                int totalMinutes = diff_hour_.intValue();
                // split the remaining time in minutes into days, hours and minutes
                int days = (totalMinutes - (totalMinutes % 1440)) / 1440;
                // Worked example: 1500 gives days 1 and remainder 60, so hours 1 and minutes 0.
                // 150 gives days 0, hours (150 - 30) / 60 = 2 and minutes 30.
                int remainder = totalMinutes - (days * 24 * 60);
                int hours = (remainder - (remainder % 60)) / 60;
                int minutes = remainder - (hours * 60);
                // Only the largest unit is shown. A value of 1440 or more shows whole days in
                // grey, so 1500 shows 1 day and drops the leftover hour.
                if (totalMinutes >= 1440) {
                    View view2 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    timeView.setTextColor(ContextCompat.getColor(view2.getContext(), R.color.common_text_light_grey2));
                    timeView.setText("倒计时：" + String.valueOf(days) + "天");
                } else {
                    String text;
                    int colorRes;
                    // Below 1440: 60 or more shows whole hours (150 shows 2), 1 to 59 shows
                    // minutes, 0 shows the about-to-expire label, and a negative value shows the
                    // expired label. The last two use red.
                    if (totalMinutes >= 60) {
                        text = new StringBuilder().append("倒计时：").append(String.valueOf(hours)).append("小时").toString();
                        colorRes = R.color.common_taotao_nofity_main;
                    } else if (totalMinutes > 0) {
                        text = new StringBuilder().append("倒计时：").append(String.valueOf(minutes)).append("分钟").toString();
                        colorRes = R.color.common_taotao_nofity_main;
                    } else if (totalMinutes == 0) {
                        text = "即将过期";
                        colorRes = R.color.common_text_red_01;
                    } else {
                        text = "已过期";
                        colorRes = R.color.common_text_red_01;
                    }
                    timeView.setText(text);
                    View view3 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
                    timeView.setTextColor(ContextCompat.getColor(view3.getContext(), colorRes));
                }
            }
        }
        // The title is written last, regardless of which status branch ran.
        TextView titleView = this.title;
        if (titleView != null) {
            titleView.setText(item.getTitle_());
        }
    }
}
