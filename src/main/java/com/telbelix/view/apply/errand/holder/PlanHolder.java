/*
 * Fills one errand-plan detail panel from either an ErrandSpDetail or a MyErrand, once the
 * constructor has had ButterKnife bind the panel's child views from rootView. bindDetail is the
 * full path: it shows or hides the submitter row and writes the purpose, time range, fill time,
 * tip, copy list and destination map. It also wires click handlers that open other screens with
 * the stored detail. bindErrand fills only the purpose, the fill time and, when both ends exist,
 * the time range. The activity field supplies the context for every started screen and dialog, and
 * setBottomStyle separately switches the card's background and bottom bar.
 */
package com.telbelix.view.apply.errand.holder;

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
import com.telbelix.presenter.errand.ErrandDetailPresenter;
import com.telbelix.view.apply.errand.AddErrandActivity;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.errand.ErrandMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.WorkReportCopyMemberActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.tools.UnitFormatter;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.RoundedCornersImgMap;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.apply.ErrandUploadLocItem;
import com.talvoria.qtx.model.apply.MyErrand;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PlanHolder {

    @BindView(R.id.img_plan_head_icon)
    RoundedImageView imgPlanHeadIcon;
    @BindView(R.id.tv_plan_group_name)
    TextView tvPlanGroupName;
    @BindView(R.id.tv_plan_department)
    TextView tvPlanDepartment;
    @BindView(R.id.img_plan_phone)
    ImageView imgPlanPhone;
    @BindView(R.id.img_plan_message)
    ImageView imgPlanMessage;
    @BindView(R.id.img_plan_chat)
    ImageView imgPlanChat;
    @BindView(R.id.ll_plan_contact)
    LinearLayout llPlanContact;
    @BindView(R.id.rl_plan_member_info)
    RelativeLayout rlPlanMemberInfo;
    @BindView(R.id.tv_plan_create_time)
    TextView tvPlanCreateTime;
    @BindView(R.id.tv_plan_purpose_title)
    TextView tvPlanPurposeTitle;
    @BindView(R.id.tv_plan_purpose_content)
    TextView tvPlanPurposeContent;
    @BindView(R.id.tv_plan_time_title)
    TextView tvPlanTimeTitle;
    @BindView(R.id.tv_plan_time_content)
    TextView tvPlanTimeContent;
    @BindView(R.id.tv_plan_address_title)
    TextView tvPlanAddressTitle;
    @BindView(R.id.map_plan_rcm)
    RoundedCornersImgMap mapPlanRcm;
    @BindView(R.id.tv_plan_tip_title)
    TextView tvPlanTipTitle;
    @BindView(R.id.tv_plan_tip_content)
    TextView tvPlanTipContent;
    @BindView(R.id.ll_errand_plan_info)
    LinearLayout llErrandPlanInfo;
    @BindView(R.id.sv_page_plan)
    CusScrollView svPagePlan;
    @BindView(R.id.ll_plan_bottom)
    LinearLayout llPlanBottom;
    @BindView(R.id.page_plan)
    RelativeLayout pagePlan;
    @BindView(R.id.v_plan_bg)
    View vPlanBg;
    @BindView(R.id.tv_copy_member)
    TextView copy_member;
    @BindView(R.id.tv_copy)
    TextView copy;

    View rootView;
    ErrandDetailActivity activity;
    ErrandDetailPresenter presenter;
    /**
     * Kept by bindDetail so the map click handler built in showAddressMap can pass the same detail
     * to ErrandMapActivity.
     */
    ErrandSpDetail spDetail;
    MyErrand myErrand ;

    public PlanHolder(ErrandDetailActivity activity, View rootView, ErrandDetailPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.rootView = rootView;
        // Must run before any bind or show method, because every @BindView field stays null until
        // ButterKnife fills it from rootView.
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public void bindDetail(ErrandSpDetail spDetail) {
        this.spDetail = spDetail;
        // When isMy() is true the submitter row is hidden and its views are left unfilled;
        // otherwise it is shown and filled by bindMemberInfo.
        if (spDetail.isMy()) {
            rlPlanMemberInfo.setVisibility(View.GONE);
        } else {
            rlPlanMemberInfo.setVisibility(View.VISIBLE);
            bindMemberInfo(spDetail);
        }
        tvPlanPurposeContent.setText(spDetail.getMudi_());
        showTimeRange(spDetail.getSt_(), spDetail.getEt_());
        // The fill time is a fixed label prefix followed by the raw create time string, with no
        // reformatting.
        tvPlanCreateTime.setText("填写时间："+spDetail.getCreate_time_());
        showTip(spDetail.getBeizhu_());
        showCopy(spDetail.getCp_mems_name_());
        showAddressMap(spDetail.getCx_addrs_());
        // The copy text view also acts as a button: tapping it opens WorkReportCopyMemberActivity
        // with this detail's id and the fixed argument "3".
        copy.setOnClickListener(v -> {
            activity.startActivity(WorkReportCopyMemberActivity.createIntent(activity, spDetail.getId_(), "3"));
        });
    }

    /**
     * Unlike bindDetail, this always hides the submitter row and leaves the tip, copy and map
     * views as they were. The range is drawn only when start and end are both non-null and
     * non-empty, because a null would reach minuteFormat.parse and an empty string would end in a
     * ParseException.
     */
    public void bindErrand(MyErrand myErrand) {
        this.myErrand = myErrand;
        rlPlanMemberInfo.setVisibility(View.GONE);
        tvPlanPurposeContent.setText(myErrand.getMudi_());
        tvPlanCreateTime.setText("填写时间："+myErrand.getCreate_time_());
        if (!TextUtils.isEmpty(myErrand.getSt_()) && !TextUtils.isEmpty(myErrand.getEt_())) {
            showTimeRange(myErrand.getSt_(), myErrand.getEt_());
        }
    }

    private void bindMemberInfo(ErrandSpDetail spDetail) {
        // The avatar path is turned into a full URL by UrlConfig.resolveStaticUrl before loading,
        // using the shared head-image display options.
        ImageUtils.displayImage(imgPlanHeadIcon, UrlConfig.resolveStaticUrl(spDetail.getHead_pic_()), ImageUtils.getHeadOptions());
        tvPlanDepartment.setText(spDetail.getDept_name_());
        tvPlanGroupName.setText(spDetail.getMem_name_());
        // Each handler captures this spDetail; the SMS and call helpers also receive
        // getIs_open_contact_() along with the phone number.
        imgPlanChat.setOnClickListener(v -> {
            AppUtils.showFeatureUnderDevelopment(activity, spDetail.getProposer_(), spDetail.getImun());
        });
        imgPlanMessage.setOnClickListener(v -> {
            AppUtils.sendSms(activity, spDetail.getIs_open_contact_(), spDetail.getPhone_());
        });
        imgPlanPhone.setOnClickListener(v -> {
            AppUtils.showCallDialog(activity, spDetail.getIs_open_contact_(), spDetail.getPhone_());
        });
    }

    /**
     * Writes "start 至 end" first, then parses both strings with DateUtils.minuteFormat and appends
     * the estimate from AddErrandActivity.calculateDuration. If either string fails to parse, the
     * stack trace is printed and the view keeps only the range line.
     */
    private void showTimeRange(String start, String end) {
        try {
            tvPlanTimeContent.setText(start+" 至 "+end);
            UnitFormatter.FormattedValue dur = AddErrandActivity.calculateDuration(DateUtils.minuteFormat.parse(start), DateUtils.minuteFormat.parse(end));
            // The cast applies to the value alone and the int is then concatenated with the unit,
            // so a value of 2.5 with unit "天" shows as "2天".
            tvPlanTimeContent.append("\n预估出行时长："+((int) dur.getValue()+dur.getUnit()));
            // The extra note is appended only when the unit is exactly "天".
            if("天".equals(dur.getUnit())){
                tvPlanTimeContent.append("（包含节假日）");
            }
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Title and content are shown or hidden together, so an empty or null tip leaves no stray
     * heading.
     */
    private void showTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            tvPlanTipContent.setVisibility(View.GONE);
            tvPlanTipTitle.setVisibility(View.GONE);
        } else {
            tvPlanTipContent.setVisibility(View.VISIBLE);
            tvPlanTipTitle.setVisibility(View.VISIBLE);
            tvPlanTipContent.setText(tip);
        }
    }

    /**
     * Uses the same paired toggle as showTip for the copy label and list; the list text is the raw
     * names string from the detail.
     */
    private void showCopy(String cp) {
        if (TextUtils.isEmpty(cp)) {
            copy_member.setVisibility(View.GONE);
            copy.setVisibility(View.GONE);
        } else {
            copy_member.setVisibility(View.VISIBLE);
            copy.setVisibility(View.VISIBLE);
            copy.setText(cp);
        }
    }

    /**
     * Each location's getAddr_site_() string is converted in order by
     * MapTrackOverlays.parseLatLngUnchecked, and the list goes to the map as markers. With exactly
     * one point, the map is labelled with that place's name. Any other count, including zero,
     * labels it with the count, so three addresses give "3个计划出行目的地".
     */
    private void showAddressMap(List<ErrandUploadLocItem> addrs) {
        List ll = new ArrayList<>();
        for (int i = 0; i < addrs.size(); i++) {
            ll.add(MapTrackOverlays.parseLatLngUnchecked(addrs.get(i).getAddr_site_()));
        }
        mapPlanRcm.loadMapWithMarkers(ll);
        if (ll.size() == 1) {
            mapPlanRcm.setLeftText(addrs.get(0).getAddr_name_());
        } else {
            mapPlanRcm.setLeftText(ll.size() + "个计划出行目的地");
        }
        mapPlanRcm.setRightText("点击查看");
        // One listener serves the left text, the right text and the map body, and each opens
        // ErrandMapActivity with the stored spDetail and true.
        View.OnClickListener l = v -> {
            ErrandMapActivity.start(activity, spDetail, true);
        };
        mapPlanRcm.setLeftOnClickListener(l);
        mapPlanRcm.setRightOnClickListener(l);
        mapPlanRcm.setOnClickListener(l);
    }

    /**
     * True selects round_white_bg and shows the bottom bar; false selects round_white_no_bottom_bg
     * and removes the bar from layout with GONE.
     */
    public void setBottomStyle(boolean isBottom) {
        vPlanBg.setBackgroundResource(isBottom ? R.drawable.round_white_bg : R.drawable.round_white_no_bottom_bg);
        llPlanBottom.setVisibility(isBottom ? View.VISIBLE : View.GONE);
    }

}
