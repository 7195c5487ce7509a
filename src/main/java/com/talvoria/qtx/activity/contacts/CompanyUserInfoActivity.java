/*
 * Shows another member's profile as seen through the organizations they share with the current
 * user, and lets the current user call, text, chat with or trace them and mark them as a frequent
 * contact. onCreate takes an id from the launching intent and calls loadMemberInfo. That method's
 * success handler fills the header and passes the shared-organization list to setupViewPager. If
 * no shared organization comes back, it either shows the server message or posts a ContactEvent,
 * then finishes. currentBean, the organization on the selected tab, is set by setupViewPager and
 * onPageSelected and read by each bottom-bar click handler.
 */
package com.talvoria.qtx.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.adapter.OrgPagerAdapter;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.trace.TraceActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.event.ContactEvent;
import com.talvoria.qtx.event.SameOrgMemberEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.widget.WrapContentViewPager;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.user.MemberInfoInSameOrg;
import com.talvoria.qtx.parse.ApiResponse;

import de.greenrobot.event.EventBus;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnPageChangeListener so it can register itself on the pager in setupViewPager; only
 * onPageSelected does any work.
 */
public class CompanyUserInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(com.evroren.rxutil.R.id.top)
    RelativeLayout top;
    @BindView(R.id.company_tabs)
    CusPagerSlidingTabStrip companyTabs;
    @BindView(R.id.viewpager)
    WrapContentViewPager viewpager;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.others_track)
    TextView othersTrack;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.img_star)
    ImageView img_star;

    String openId;
    String msgId;
    /**
     * Checked before openId and msgId in onCreate, and also sent as the second id of the
     * ContactEvent posted when nothing is shared.
     */
    String otherUserId;//专门传用户的userId过来的
    OrgPagerAdapter pagerAdapter;
    MemberInfoInSameOrg memberInfo;
    int currentIndex;//当前的组织位置
    /**
     * When true, an empty result posts a ContactEvent instead of showing the server message to the
     * user.
     */
    boolean fromContactFragment;
    /**
     * Null until setupViewPager runs; every bottom-bar handler checks for null and shows the
     * no-authority toast instead.
     */
    MemberInfoInSameOrg.SameOrgInfoBean currentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that any read of it in the base class's onCreate
        // already sees false.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_company_user_info, false);
        // Sizes the spacer view to the status bar's height.
        View v_status = findViewById(R.id.v_status_bg);
        v_status.getLayoutParams().height = getStatusBarHeight();
        v_status.requestLayout();

        // First rule for the track button: shown only to users with create or manager authority.
        // onPageSelected later recomputes it for each organization.
        if(AppEnvironment.getCurrentUser().isHasCreateAuthority() || AppEnvironment.getCurrentUser().isHasManagerAuthority()){
            othersTrack.setVisibility(View.VISIBLE);
        }else{
            othersTrack.setVisibility(View.GONE);
        }
        openId = getIntent().getStringExtra("openId");
        msgId=getIntent().getStringExtra("msgId");
        otherUserId = getIntent().getStringExtra("otherUserId");
        // The first non-null id wins, in the order otherUserId, openId, msgId. The first two use
        // the same endpoint; msgId uses another. With none, only a toast appears and the screen
        // stays empty.
        if (otherUserId != null) {
            loadMemberInfo("", otherUserId, "txl/getMemSameOrgInfo");
        } else if (openId != null) {
            loadMemberInfo("", openId, "txl/getMemSameOrgInfo");
        } else if(msgId!=null ){
            loadMemberInfo("", msgId, "getMemSameOrgInfoByImAndOrgId");
        }else {
            AppUtils.showToast(mContext, "缺少必要参数");
        }
        fromContactFragment = getIntent().getBooleanExtra("fromContactFragment", false);
    }

    /**
     * An isCylxr of 0 shows the set-as-frequent icon; any other value shows the already-frequent
     * icon. Runs after a load and after each successful setFrequent.
     */
    private void updateStarIcon() {
        img_star.setVisibility(View.VISIBLE);
        if (memberInfo.getUserInfo().getIsCylxr() == 0) {
            //common
            img_star.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.activity_company_userinfo_set_common));
        } else { //commoned
            img_star.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.activity_company_userinfo_set_commoned));
        }
    }

    /**
     * Passes fromContactFragment so that an empty result can be reported through a ContactEvent.
     */
    public static void startForOtherUser(Context context, String otherUserId, boolean fromContactFragment) {
        Intent starter = new Intent(context, CompanyUserInfoActivity.class);
        starter.putExtra("otherUserId", otherUserId);
        starter.putExtra("fromContactFragment", fromContactFragment);
        context.startActivity(starter);

    }
    /**
     * Sets no fromContactFragment extra, so onCreate reads it as false and an empty result shows
     * the message.
     */
    public static void startForOpenId(String openId,Context context) {
        Intent starter = new Intent(context, CompanyUserInfoActivity.class);
        starter.putExtra("openId", openId);
        context.startActivity(starter);
    }
    /**
     * 加载用户的组织信息
     *
     * @param openId
     */
    private void loadMemberInfo(String param, String openId, String userInfoUrl) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The id is stored under the key given by param; every caller passes the same key, so only
        // the endpoint differs between calls.
        params.put(param, openId);
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl(userInfoUrl), params, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    memberInfo = (MemberInfoInSameOrg) apiResponse.parseData(MemberInfoInSameOrg.class);
                    // memberInfo is already stored at this point, but with no current user nothing
                    // is drawn and the activity stays open.
                    if (AppEnvironment.getCurrentUser() == null) {
                        return;
                    }
                    // The star appears only when the member is someone other than the current
                    // user, so viewing yourself offers no frequent-contact toggle.
                    if (memberInfo != null && !AppEnvironment.getCurrentUser().getUid().equals(memberInfo.getUserInfo().getUserId())) {
                        updateStarIcon();
                    }
                    String msg = apiResponse.getBean().getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "不在同一企业";
                    }
                    // Both the null case and the empty-list case end at the finish call below,
                    // after the message is shown or the event is posted.
                    if (memberInfo == null) {
                        if (!fromContactFragment) {
                            AppUtils.showMessage(mContext, msg);
                        } else {
                            EventBus.getDefault().post(new ContactEvent(AppEnvironment.getCurrentUser().getUid(), otherUserId));
                        }
                    } else {
                        List<MemberInfoInSameOrg.SameOrgInfoBean> sameOrgInfo = memberInfo.getSameOrgInfo();
                        if (AppUtils.isEmpty(sameOrgInfo)) {
                            if (!fromContactFragment) {
                                AppUtils.showMessage(mContext, msg);
                            } else {
                                EventBus.getDefault().post(new ContactEvent(AppEnvironment.getCurrentUser().getUid(), otherUserId));
                            }
                        } else {
                            MemberInfoInSameOrg.UserInfoBean userInfo = memberInfo.getUserInfo();
                            headIcon.setAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                            ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(userInfo.getHeadPic()));
                            //设置性别
                            if ("男".equals(userInfo.getSex())) {
                                imgSex.setImageResource(R.drawable.sex_boy);
                            } else if ("女".equals(userInfo.getSex())) {
                                imgSex.setImageResource(R.drawable.sex_girl);
                            }

                            // Tapping the avatar opens the same resolved image URL in the
                            // full-screen viewer.
                            headIcon.setOnClickListener(view -> ImagePagerActivity.startSingle(mContext, UrlConfig.resolveStaticUrl(userInfo.getHeadPic())));

                            tvName.setText(userInfo.getRealname());

                            // Puts the current user's default organization first so that it
                            // becomes the first tab.
                            List<MemberInfoInSameOrg.SameOrgInfoBean> beans = moveSameOrgToFront(sameOrgInfo);
                            if (!AppUtils.isEmpty(beans)) {
                                setupViewPager(beans);
                            }
                            // Returns so that the finish below runs only for the two
                            // no-shared-organization branches. An empty list here leaves the pager
                            // unset but keeps the activity open.
                            return;
                        }
                    }
                    finish();
                } else {
                    // A failed response closes the screen and then shows the server's message.
                    finish();
                    AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // A transport error shows the message but leaves the activity open.
                dismissProgress();
                AppUtils.showMessage(mContext, message);
            }
        });
    }

    /**
     * Moves the first entry whose orgId equals the current user's default org id to index 0, in
     * place, and returns the same list. Example: [A, B, C] with default C becomes [C, A, B]. Null
     * entries and null orgIds are skipped, no match leaves the order unchanged, and a null list is
     * returned as is.
     */
    private List<MemberInfoInSameOrg.SameOrgInfoBean> moveSameOrgToFront(List<MemberInfoInSameOrg.SameOrgInfoBean> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getOrgId() != null) {
                if (list.get(i).getOrgId().equals(AppEnvironment.getCurrentUser().getMrOrg().getId_())) {
                    MemberInfoInSameOrg.SameOrgInfoBean temp = list.get(i);
                    list.remove(temp);
                    list.add(0, temp);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * 取消或者设置联系人
     *
     * @param flag true 是设置联系人 false 是取消联系人
     */
    private void setFrequent(boolean flag) {
        if (AppEnvironment.getCurrentUser() == null) {
            AppUtils.showToast(mContext, "");
            return;
        }
        showProgress();
        // true adds the member as a frequent contact; false removes them.
        String url = flag ? "txl/frequent/add" : "txl/frequent/delete";
        Map<String, String> params = new HashMap<>();
        params.put("userId", AppEnvironment.getCurrentUser().getUid());
        params.put("otherUserId", memberInfo.getUserInfo().getUserId());
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl(url), params, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    // The local flag changes only after the server confirms, so the icon shows 1
                    // after an add and 0 after a delete.
                    memberInfo.getUserInfo().setIsCylxr(flag ? 1 : 0);
                    updateStarIcon();
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                } else {
                    // On failure isCylxr and the icon keep their old state.
                    AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                }
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                AppUtils.showMessage(mContext, message);
            }
        });
    }

    private void setupViewPager(List<MemberInfoInSameOrg.SameOrgInfoBean> list) {
        pagerAdapter = new OrgPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(pagerAdapter);
        // Expanded tabs with a fixed 66dp indicator line, converted to pixels.
        companyTabs.setMode(CusPagerSlidingTabStrip.MODE_EXPAND);
        companyTabs.setAbsoluteLineWidth(AppUtils.dpToPx(66.0F));
        companyTabs.setViewPager(viewpager, null);
        // ViewPager does not call onPageSelected for the initial page, so index 0 and its bean are
        // set here by hand; the listener is added after this.
        currentIndex = 0;
        currentBean = memberInfo.getSameOrgInfo().get(currentIndex);
        viewpager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageSelected(int position) {
        // Hides the track button, then shows it only when the current user belongs to this tab's
        // organization and that organization's nature is "1" or "2". Any exception, such as a null
        // organization list, leaves it hidden.
        currentIndex = position;
        currentBean = memberInfo.getSameOrgInfo().get(currentIndex);
        othersTrack.setVisibility(View.GONE);
        try{
            for (OrgInfo info : AppEnvironment.getCurrentUser().getOrgInfo()) {
                if(info.getOrgId().equals(currentBean.getOrgId()) && ("1".equals(info.getNature_()) || "2".equals(info.getNature_()))){
                    othersTrack.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            othersTrack.setVisibility(View.GONE);
        }
    }

    /**
     * Required by the interface; scrolling needs no handling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.common_back)
    public void common_back() {
        finish();
    }

    @OnClick(R.id.img_star)
    public void img_star() {
        // Toggles the state: a member who is not yet frequent (0) is added, otherwise removed.
        boolean flag = (memberInfo.getUserInfo().getIsCylxr() == 0);
        setFrequent(flag);
    }

    /**
     * EventBus handler: replaces the first entry whose orgId matches the event's entry. It does
     * nothing before memberInfo loads, and leaves the pager and currentBean as they are.
     */
    public void onEvent(SameOrgMemberEvent event) {
        for (int i = 0; memberInfo != null && i < memberInfo.getSameOrgInfo().size(); i++) {
            if (memberInfo.getSameOrgInfo().get(i).getOrgId().equals(event.getInfo().getOrgId())) {
                memberInfo.getSameOrgInfo().set(i, event.getInfo());
                break;
            }
        }
    }

    @OnClick(R.id.others_chat)
    public void others_chat() {
        // A missing detail stands for no permission to see contact data.
        if (currentBean == null || currentBean.getDetail() == null) {
            AppUtils.showToast(mContext, getString(R.string.userinfo_no_auth_show_contact));
            return;
        }
        AppUtils.showFeatureUnderDevelopment(mContext, currentBean.getMemB(), currentBean.getDetail().getImUn());
    }

    @OnClick(R.id.others_message)
    public void others_message() {
        if (currentBean == null || currentBean.getDetail() == null) {
            AppUtils.showToast(mContext, getString(R.string.userinfo_no_auth_show_contact));
            return;
        }
        // An isOpenContact of "0" blocks texting. Otherwise the SMS app opens, addressed to the
        // phone number with an empty body.
        if("0".equals(currentBean.getDetail().getIsOpenContact())){
            AppUtils.showToast(mContext, getString(R.string.userinfo_no_auth_show_contact));
            return;
        }
        Uri uri = Uri.parse("smsto:" + currentBean.getDetail().getPhone());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", "");
        startActivity(intent);
    }

    @OnClick(R.id.others_phone)
    public void others_phone() {
        if (currentBean == null || currentBean.getDetail() == null) {
            AppUtils.showToast(mContext, getString(R.string.userinfo_no_auth_show_contact));
            return;
        }
        // Unlike texting, the isOpenContact check for calls is left to showCallDialog, which
        // receives the flag.
        AppUtils.showCallDialog(mContext,currentBean.getDetail().getIsOpenContact(),currentBean.getDetail().getPhone());
    }


    @OnClick(R.id.others_track)
    void others_track() {
        // Tracing needs only the selected organization's memB, not its detail.
        if(currentBean==null){
            AppUtils.showToast(mContext, getString(R.string.userinfo_no_auth_show_contact));
            return;
        }
        TraceActivity.start(mContext, currentBean.getMemB());
    }

}
