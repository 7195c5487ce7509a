/*
 * Fills a leave-request detail form from a LeaveSpDetail. The constructor binds the layout's views
 * into the annotated fields. bindDetail then writes the reason, time range, hours and creation
 * time, shows or hides the optional remark, welfare and copy-recipient rows, and wires their click
 * actions. The applicant's head icon, name and phone, SMS and chat buttons are bound only when the
 * request is not the viewer's own. setFormBottom is independent of the data and switches the card
 * background and the bottom bar together.
 */
package com.telbelix.view.apply.leave.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.leave.presenter.LeaveDetailPresenter;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.WorkReportCopyMemberActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.apply.LeaveSpDetail;

import java.text.ParseException;
import java.util.Date;

/**
 * Description : 请假表单
 */
public class PagerFormHolder {


    @BindView(R.id.tv_group_name)
    TextView name;
    @BindView(R.id.tv_department)
    TextView department;
    @BindView(R.id.tv_create_time)
    TextView create_time;
    @BindView(R.id.img_head_icon)
    RoundedImageView icon;
    @BindView(R.id.tv_reason)
    TextView reason;
    @BindView(R.id.tv_time_content)
    TextView time;
    @BindView(R.id.tv_thirty)
    TextView thirty;
    @BindView(R.id.tv_leave_hour)
    TextView hour;
    @BindView(R.id.ll_welfare)
    LinearLayout ll_welfare;
    @BindView(R.id.tv_leave_welfare)
    TextView welfare;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.tv_tip_content)
    TextView tip;
    @BindView(R.id.ll_form_bottom)
    LinearLayout ll_form_bottom;
    @BindView(R.id.v_form_bg)
    View v_form_bg;
    @BindView(R.id.img_phone)
    ImageView phone;
    @BindView(R.id.img_message)
    ImageView message;
    @BindView(R.id.img_chat)
    ImageView chat;
    @BindView(R.id.ll_cp)
    LinearLayout ll_cp;
    @BindView(R.id.tv_cp_content)
    TextView cp;
    @BindView(R.id.rl_member_info)
    RelativeLayout rl_member_info;

    View rootView;
    LeaveDetailActivity activity;
    LeaveDetailPresenter presenter;

    LeaveSpDetail leaveDetail;

    public PagerFormHolder(LeaveDetailActivity activity, LeaveDetailPresenter presenter, View rootView) {
        this.activity = activity;
        this.presenter = presenter;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    /**
     * A null or empty content hides the whole remark row; otherwise the row shows with the text.
     * showCp and showWelfare apply the same rule to their own rows.
     */
    private void showTip(String content) {
        if (TextUtils.isEmpty(content)) {
            ll_tip.setVisibility(View.GONE);
        } else {
            ll_tip.setVisibility(View.VISIBLE);
            tip.setText(content);
        }
    }

    private void showTimeRange(String startTime, String endTime) {
        try {
            // The range text is set before parsing, so it still shows when either string fails to
            // parse. In that case the long-leave line keeps whatever visibility it had before.
            time.setText(startTime + " 至 " + endTime);
            Date start = DateUtils.minuteFormat.parse(startTime);
            Date end = DateUtils.minuteFormat.parse(endTime);
            // The L suffix makes the 30-day limit a long, because 2,592,000,000 ms exceeds the int
            // maximum of 2,147,483,647 and would overflow. A span of exactly 30 days is not
            // greater, so the line stays hidden.
            if (end.getTime() - start.getTime() > 30 * 24 * 60 * 60 * 1000L) {
                thirty.setVisibility(View.VISIBLE);
                // Integer division truncates to whole days. For example, a span of 31.5 days
                // (2,721,600,000 ms) shows 31.
                thirty.setText("预估请假时长：" + (end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000) + "天(包含节假日)");
            } else {
                thirty.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void bindMemberInfo(LeaveSpDetail detail) {
        ImageUtils.displayImage(icon, UrlConfig.resolveStaticUrl(detail.getHead_pic_()), ImageUtils.getHeadOptions());
        name.setText(detail.getMem_name_());
        department.setText(detail.getZhiwei_());

        // Each lambda captures this detail. A later bind of someone else's request replaces these
        // listeners, while a bind of the viewer's own request leaves them unchanged.
        chat.setOnClickListener(v -> {
            AppUtils.showFeatureUnderDevelopment(activity, detail.getProposer_(), detail.getImun());
        });

        message.setOnClickListener(v -> AppUtils.sendSms(activity, detail.getIs_open_contact_(), detail.getPhone_()));

        phone.setOnClickListener(v -> AppUtils.showCallDialog(activity, detail.getIs_open_contact_(), detail.getPhone_()));
    }


    private void showCp(String s) {
        if (TextUtils.isEmpty(s)) {
            ll_cp.setVisibility(View.GONE);
        } else {
            ll_cp.setVisibility(View.VISIBLE);
            cp.setText(s);
        }
    }

    private void showWelfare(String str) {
        if (TextUtils.isEmpty(str)) {
            ll_welfare.setVisibility(View.GONE);
        } else {
            ll_welfare.setVisibility(View.VISIBLE);
            welfare.setText(str);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void bindDetail(LeaveSpDetail detail) {

        this.leaveDetail = detail;
        // For the viewer's own request the member row is hidden and bindMemberInfo is skipped, so
        // the head icon, name and contact listeners are not set.
        if (detail.isMy()) {
            rl_member_info.setVisibility(View.GONE);
        } else {
            rl_member_info.setVisibility(View.VISIBLE);
            bindMemberInfo(detail);
        }

        reason.setText("【" + detail.getQjtype() + "】 " + detail.getShiyou_());
        showTimeRange(detail.getSt_(), detail.getEt_());
        hour.setText(detail.getHours() + "小时");
        create_time.setText("填写时间：" + detail.getCreate_time_());
        showTip(detail.getBeizhu_());
        showWelfare(detail.getFl_val_());
        showCp(detail.getCp_mems_name_());

        // The listener is attached even when an empty name list has hidden the copy row. It opens
        // the copy-member list for this request's id.
        cp.setOnClickListener(v -> activity.startActivity(WorkReportCopyMemberActivity.createIntent(activity, detail.getId_(), "4")));
    }

    // 根据是否有底部切换背景，并显示或隐藏底部栏
    public void setFormBottom(boolean hasBottom) {
        v_form_bg.setBackgroundResource(hasBottom ? R.drawable.round_white_bg : R.drawable.round_white_no_bottom_bg);
        ll_form_bottom.setVisibility(hasBottom ? View.VISIBLE : View.GONE);
    }
}
