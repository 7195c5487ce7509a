/*
 * Shows an organisation's details to a user who was invited to join it, and lets them apply.
 * start() packs the two ids into the Intent, and onCreate() reads them back before
 * loadCompanyInfo() sends them to the org-info API. A successful reply is kept in orgInfoMem and
 * drawn by bindCompanyInfo(). The join button and the address row both read orgInfoMem later, so
 * they rely on that load having succeeded. The button's state is set from the reply and can later
 * be switched by a BoolEvent.
 */
package com.telbelix.view.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.transition.Fade;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.api.OrgInfoApi;
import com.telbelix.view.sys.BaiduMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.user.SearchCompanyActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.event.BoolEvent;
import com.talvoria.qtx.model.CompanyInfo;
import com.talvoria.qtx.model.OrgInfo4Mem;
import com.umeng.analytics.MobclickAgent;

/**
 *加入企业:信息展示页
 */
public class CompanyInfoForInviteActivity extends BaseActivity {

    /**
     * The extra keys written here must match the ones onCreate() reads; the activity starts
     * immediately from the given context.
     */
    public static void start(Context context, String otherOpenId, String orgId) {
        Intent starter = new Intent(context, CompanyInfoForInviteActivity.class);
        starter.putExtra("otherOpenId", otherOpenId);
        starter.putExtra("orgId", orgId);
        context.startActivity(starter);
    }

    @BindView(R.id.top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.fake_round_top)
    View fakeRoundTop;
    @BindView(R.id.img_company_icon)
    RoundedImageView imgCompanyIcon;
    @BindView(R.id.tv_full_name)
    TextView tvFullName;
    @BindView(R.id.ll_full_name)
    LinearLayout llFullName;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.ll_short_name)
    LinearLayout llShortName;
    @BindView(R.id.tv_company_type)
    TextView tvCompanyType;
    @BindView(R.id.ll_company_type)
    LinearLayout llCompanyType;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_info_group)
    LinearLayout llInfoGroup;
    @BindView(R.id.scroll_view)
    CusScrollView scrollView;
    @BindView(R.id.scroll_float_white)
    View scrollFloatWhite;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.img_ic_loc)
    ImageView imgIcLoc;

    /**
     * Copied from the launching Intent in onCreate() and passed unchanged to the org-info request.
     */
    private String otherOpenId;
    private String orgId;
    /**
     * Null until the first successful load; btn_join() and ll_address() dereference it without a
     * check.
     */
    private OrgInfo4Mem orgInfoMem;

    private OrgInfoApi apiService = RFUtil.initApi(OrgInfoApi.class, false);

    /**
     * The progress indicator is dismissed on success, on a failed reply and on a thrown error, so
     * every path clears it. bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    private void loadCompanyInfo() {
        showProgress();
        // The first argument is always null; the current user's uid is fetched when the request is
        // made.
        apiService.getOrgInfo(null, orgId, AppEnvironment.getCurrentUser().getUid(), otherOpenId)
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void onParserResult(BaseParser parser) {
                        // The parsed reply is passed to the base observer's onNext before it is
                        // handled here.
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            orgInfoMem = (OrgInfo4Mem) parser.returnObj(new TypeToken<OrgInfo4Mem>() {
                            }.getType());
                            AppLog.verbose("info4mem", orgInfoMem.toString());
                            bindCompanyInfo(orgInfoMem);
                        } else {
                            // A failed reply shows the server message, or a fixed network-error
                            // text when that message is empty, and then closes the page.
                            String msg = parser.getBaseRetrofitBean().getMsg();
                            AppUtils.showToast(mContext, TextUtils.isEmpty(msg) ? "网络异常" : msg);
                            finish();
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every item is cast to BaseParser and handled in onParserResult.
                        onParserResult((BaseParser) o);
                    }
                });
    }

    private void bindCompanyInfo(OrgInfo4Mem info4Mem) {
        // Called before any view is changed in this method.
        ViewUtils.animateGroupChanges((ViewGroup) getContentView());
        OrgInfo4Mem.OrgInfo4M info = info4Mem.getOrgInfo();
        // With no logo path, the icon keeps its layout image and gets no click handler; otherwise
        // tapping it opens the same resolved URL full-screen.
        if (!TextUtils.isEmpty(info.getLogo_pic_())) {
            String url = UrlConfig.resolveStaticUrl(info.getLogo_pic_());
            ImageUtils.displayImage(imgCompanyIcon, url, ImageUtils.getDefaultOptions());
            imgCompanyIcon.setOnClickListener(v -> ImagePagerActivity.startSingle(mContext, url));
        }
        tvFullName.setText(info.getOrg_name_());
        tvShortName.setText(info.getShort_name_());
        String address = info.getOrg_address_();
        String latLng = info.getOrg_site_();
        // No coordinates means a plain address with the location icon hidden. The null tag makes
        // ll_address() ignore taps.
        if (TextUtils.isEmpty(latLng)) {
            imgIcLoc.setVisibility(View.GONE);
            tvAddress.setText(address);
            llAddress.setTag(null);
        } else {
            //设置地址为下划线样式
            imgIcLoc.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(address);
            // Sets the underline's paint colour to the same value as the foreground span below.
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0099f0"));
                }
            };
            // Both spans cover the whole string. For an address of 10 characters they run from 0
            // to 10, exclusive at both ends.
            int with = address.length();
            ss.setSpan(underlineSpan, 0, with, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0099f0")), 0, with, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(ss);
            // The parsed coordinates are stored on the row itself and read back by ll_address().
            llAddress.setTag(MapTrackOverlays.parseLatLng(latLng));
        }
        tvCompanyType.setText(info.getHy_name_());
        // The three area parts are joined with dashes, so "A", "B", "C" shows as "A-B-C".
        tvCity.setText(info.getOrg_area1_() + "-" + info.getOrg_area2_() + "-" + info.getOrg_area3_());

        //已加入优先于已申请
        if (1 == info4Mem.getApplyInfo().getIs_org_mem_()) {
            btnJoin.setEnabled(false);
            btnJoin.setText("您已加入该企业");
        } else if (1 == info4Mem.getApplyInfo().getIs_applied_join_()) {
            btnJoin.setEnabled(false);
            btnJoin.setText("等待确认邀请");
        } else {
            btnJoin.setEnabled(true);
            btnJoin.setText("申请加入");
        }
    }

    /**
     * 头部相关view
     */
    private void initTopBarAndScroll() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("团队信息");
        // Shows the white overlay once the view has scrolled off the top, meaning t is not 0, and
        // hides it again at t == 0.
        scrollView.addScrollListener((l, t, oldl, oldt) -> {
            int visible = t == 0 ? View.GONE : View.VISIBLE;
            // A fade transition is started only when the visibility actually flips, not on every
            // scroll callback.
            if (visible != scrollFloatWhite.getVisibility()) {//状态改变
                android.support.transition.TransitionManager.beginDelayedTransition((ViewGroup) getContentView(), new Fade());
                scrollFloatWhite.setVisibility(visible);
            }
        });
    }


    @OnClick(R.id.btn_join)
    void btn_join() {
        MobclickAgent.onEvent(mContext, "company_info_for_invite_apply");
        // Copies the licence flag, id, name and logo path from the loaded reply into the model the
        // join flow takes.
        CompanyInfo info = new CompanyInfo();
        info.setIs_license_(orgInfoMem.getOrgInfo().getIs_license_());
        info.setOrgid(orgInfoMem.getOrgInfo().getId_());
        info.setOrgname(orgInfoMem.getOrgInfo().getOrg_name_());
        info.setLogo(orgInfoMem.getOrgInfo().getLogo_pic_());
        SearchCompanyActivity.joinCompany(mContext, info);
    }

    @OnClick(R.id.ll_address)
    void ll_address() {
        // The tag is non-null only when bindCompanyInfo() parsed coordinates, so an address
        // without a site does nothing on tap.
        LatLng latLng = llAddress.getTag() == null ? null : (LatLng) llAddress.getTag();
        if (latLng != null) {
            BaiduMapActivity.launch(mContext, latLng.latitude, latLng.longitude, orgInfoMem.getOrgInfo().getOrg_address_(), false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate() so the flag is already in place when the base class's
        // onCreate runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_company_info_for_invite, false);
        // Both ids are read before loadCompanyInfo(), which sends them in the request.
        otherOpenId = getIntent().getStringExtra("otherOpenId");
        orgId = getIntent().getStringExtra("orgId");
        initTopBarAndScroll();
        loadCompanyInfo();
    }

    /**
     * 加入企业事件
     */
    @SuppressWarnings("unused")
    public void onEvent(BoolEvent event) {
        // A true flag puts the button into the same disabled, waiting-for-confirmation state that
        // bindCompanyInfo() uses for an applied user.
        if (event.getFlag()) {
            btnJoin.setEnabled(false);
            btnJoin.setText("等待确认邀请");
        }
    }
}
