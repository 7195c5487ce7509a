/*
 * Shows one team's profile, fetched by the orgId intent extra, and lets a creator or admin edit it
 * one field at a time, while other members mostly get read-only views. onCreate binds views, then
 * loadOrgInfo fetches an OrgInfo4Mem, copies its key fields into the cached user data in
 * AppEnvironment and hands it to bindOrgInfo, which fills the views and sets row visibility by
 * role. Edits take several routes: the logo goes through ImagePicker and uploadLogo, the city
 * through CityPickerDialog, and the company type through ChooseCompanyTypeActivity and
 * onActivityResult. All three end in updateOrgField, which applies logo and hy_code_ changes
 * itself and posts a PoiEvent for other keys; onEvent then updates orgData, the views and the
 * cache. orgData is shared state that the role checks and most edit paths dereference, so it must
 * be loaded before they run.
 */
package com.telbelix.view.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.transition.Fade;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.api.OrgInfoApi;
import com.telbelix.model.CompanyType;
import com.telbelix.view.sys.BaiduMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.company.CompanyAccountActivity;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.setting.CommitInfoForCompanyActivity;
import com.talvoria.qtx.activity.setting.DissolveTeamActivity;
import com.talvoria.qtx.activity.setting.InviteNumberActivity;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.TmpLogoCleaner;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.dialog.CityPickerDialog;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.PoiEvent;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.OrgInfo4Mem;
import com.talvoria.qtx.parse.ApiResponse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑或查看团队信息
 */
public class CompanyInfoActivity extends BaseActivity {

    @BindView(R.id.img_company_icon)
    RoundedImageView imgCompanyIcon;

    @BindView(R.id.tv_full_name)
    TextView tvFullName;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.tv_short_name)
    TextView tvShortName;

    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.tv_company_type)
    TextView tvCompanyType;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_link_man)
    TextView tvLinkMan;

    @BindView(R.id.tv_phone)
    TextView tvPhone;


    @BindView(R.id.tv_full_name_title)
    TextView tvFullNameTitle;

    @BindView(R.id.tv_link_man_title)
    TextView tvLinkManTitle;

    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;

    @BindView(R.id.tv_city_title)
    TextView tvCityTitle;

    @BindView(R.id.tv_company_type_title)
    TextView tvCompanyTypeTitle;

    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;

    @BindView(R.id.tv_short_name_title)
    TextView tvShortNameTitle;


    @BindView(R.id.ll_full_name)
    LinearLayout llFullName;

    @BindView(R.id.ll_short_name)
    LinearLayout llShortName;

    @BindView(R.id.ll_link_man)
    LinearLayout llLinkMan;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;


    @BindView(R.id.ll_account_info)
    LinearLayout llAccountInfo;

    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    @BindView(R.id.ll_city)
    LinearLayout llCity;

    @BindView(R.id.ll_company_type)
    LinearLayout llCompanyType;


    @BindView(R.id.ll_remove_company)
    LinearLayout llRemoveCompany;

    @BindView(R.id.ll_quite_company)
    LinearLayout llQuiteCompany;

    @BindView(R.id.ll_bill_info)
    LinearLayout llBillInfo;

    /**
     * Bound as a plain View rather than a LinearLayout because the code only toggles its
     * visibility.
     */
    @BindView(R.id.ll_invite_code)
    View llInviteCode;


    @BindView(R.id.ll_setting_group)
    LinearLayout llSettingGroup;


    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    /**
     * Both arrow drawables get explicit bounds in initViews, which a drawable needs before it can
     * be drawn through TextView compound-drawable setters that do not size it.
     */
    @BindDrawable(R.drawable.arrow_company_small_down)
    Drawable arrowDown;

    @BindDrawable(R.drawable.arrow_company_small_up)
    Drawable arrowUp;


    @BindView(R.id.fake_round_top)
    View fakeRoundTop;

    @BindView(R.id.ll_info_group)
    LinearLayout llInfoGroup;

    @BindView(R.id.scroll_float_white)
    View scrollFloatWhite;


    @BindView(R.id.img_ic_loc)
    ImageView imgIcLoc;

    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;

    @BindView(R.id.scroll_view)
    CusScrollView scrollView;

    /**
     * Created lazily on the first logo tap by an editor and then reused, so its crop settings and
     * listener are applied only once.
     */
    ImagePicker imagePicker;

    CityPickerDialog areaDialog;

    /**
     * Each dialog is built on first use and cached in these fields, so later opens reuse the same
     * instance.
     */
    AlertDialog modifyDialog,csDialog,quitDialog;

    @BindView(R.id.ll_self_setting)
    LinearLayout llSelfSetting;

    /**
     * Read from the intent in onCreate and sent as-is to the member-info request. A missing extra
     * leaves it null.
     */
    private String orgId;

    /**
     * Stays null until loadOrgInfo succeeds. isAdmin, isCreator, editField and onEvent all
     * dereference it.
     */
    private OrgInfo4Mem orgData;
    private OrgInfoApi orgApi = RFUtil.initApi(OrgInfoApi.class, false);
    private AlertDialog publicSettingDialog;

    /**
     * Receives the path of the cropped image chosen through imagePicker and starts the upload
     * straight away.
     */
    ImagePicker.PathListener pickListener = new ImagePicker.PathListener() {

        @Override
        public void onPathAdded(String path) {
            uploadLogo(new File(path));
        }
    };


    @BindView(R.id.rl_more)
    RelativeLayout rlMore;

    @BindView(R.id.rl_invite_title)
    RelativeLayout rlInviteTitle;

    private AlertDialog inviteDialog;

    /**
     * Clears the base-class flag before super.onCreate, so the base class never sees its default
     * value while it is creating. Views are bound before loading, because the load callback writes
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_company_info_new, false);
        orgId = getIntent().getStringExtra("orgId");
        initViews();
        loadOrgInfo();
    }

    private void initViews() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("团队简称");

        //drawables
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());

        // The listener receives t as the new vertical scroll offset. The white overlay is hidden
        // only at the very top. The fade runs only when the visibility actually changes: scrolling
        // 0 to 5 fades it in once, and a further scroll from 5 to 30 does nothing.
        scrollView.addScrollListener((l, t, oldl, oldt)->{
            int newVisiblity = (t==0)? View.GONE: View.VISIBLE;
            if (newVisiblity!=scrollFloatWhite.getVisibility()) {
                android.support.transition.TransitionManager.beginDelayedTransition((ViewGroup) getContentView(), new Fade());
                scrollFloatWhite.setVisibility(newVisiblity);
            }
        });
    }

    /**
     * Opens the account screen. The row is visible only to creators and admins, as set in
     * bindOrgInfo.
     */
    @OnClick(R.id.ll_account_info)
    void ll_account_info(View view) {
        if (!isClickAllowed()) return;
        startActivity(new Intent(mContext, CompanyAccountActivity.class));
    }

    @OnClick(R.id.ll_bill_info)
    void ll_bill_info(View view) {
        if (!isClickAllowed()) return;
        AppUtils.openBillingInfo(mContext);
    }


    /**
     * Unlike the other handlers this one is not debounced. The dialog is built once, and every
     * open restarts a three-second countdown before confirming is possible.
     */
    @OnClick(R.id.ll_quite_company)
    void ll_quite_company() {
        if (quitDialog==null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("确定要退出" + AppEnvironment.getCurrentUser().getMrOrg().getShort_name_() + "吗?");
            builder.setPositiveButton("确定(5)", (d,w)-> {
                showProgress();
                // On success the server message is toasted and the login screen is started. On
                // failure the message is shown in a dialog. bindToLifecycle ties the request to
                // this activity's lifecycle.
                orgApi.quitOrg(null).compose(bindToLifecycle()).subscribe(new RxObserver() {
                    public void handleResponse(BaseParser parser) {
                        super.onNext(parser);
                        dismissProgress();
                        if (parser.isSuccess()) {
                            dismissProgress();
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            mContext.startActivity(LoginActivity.newIntent(mContext));
                        } else {
                            dismissProgress();
                            AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseParser) o);
                    }
                });
            });
            // Dismissing by either button or by cancel removes pending ticks, so a stale tick
            // cannot decrement the countdown after the next open has reset it to 3.
            builder.setNegativeButton("取消", (d,w)-> countdownHandler.removeMessages(0));
            builder.setOnCancelListener(d -> countdownHandler.removeMessages(0));
            quitDialog = builder.create();
        }

        countdown = 3;
        // show() must come before getButton, because an AlertDialog creates its buttons only once
        // it is shown; before that getButton returns null.
        quitDialog.show();
        confirmButton = quitDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setText("确定(" + countdown + ")");
        confirmButton.setEnabled(false);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    Button confirmButton;
    int countdown = 3;
    /**
     * Each message with what 0 decrements countdown and relabels the button. Trace from 3: after
     * 1s the label shows 2, after 2s it shows 1, and after 3s it shows 0, which is at once
     * replaced by the plain label and the button is enabled. Any count above 0 schedules the next
     * tick one second later.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 ) {
                confirmButton.setText("确定(" + (--countdown) + ")");
                if (countdown<=0) {
                    confirmButton.setText("确定");
                    confirmButton.setEnabled(true);
                } else
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };



    /**
     * Dissolving is handled on its own screen. The row is shown only to the creator.
     */
    @OnClick(R.id.ll_remove_company)
    void ll_remove_company(View view) {
        if (!isClickAllowed()) return;
        startActivity(new Intent(mContext, DissolveTeamActivity.class));
    }

    /**
     * One debounced handler serves eight rows. editField tells them apart by view id.
     */
    @OnClick({R.id.ll_company_type,R.id.ll_short_name, R.id.ll_link_man, R.id.ll_city, R.id.ll_full_name, R.id.ll_phone, R.id.img_company_icon, R.id.ll_address})
    void modifyInfo(View view) {
        if (!isClickAllowed()) return;
        editField(view);
    }

    /**
     * Accepts a click only if more than 500 ms have passed since the last accepted one, and then
     * records the time. lastClickTime is shared by every debounced handler, so a tap on one row
     * also blocks the others for 500 ms. It starts at 0, so the first click always passes.
     */
    private boolean isClickAllowed() {
        boolean b = System.currentTimeMillis() - lastClickTime > 500;
        if (b) lastClickTime = System.currentTimeMillis();
        return b;
    }

    /**
     * 编辑字段
     * @param view
     */
    private void editField(final View view) {
        // The certification state comes from the cached current-user org, not from orgData. Values
        // 1 and 2 make the city and type edits ask for confirmation first.
        String currentIsRz = AppEnvironment.getCurrentUser().getMrOrg().getIs_rz_();
        switch (view.getId()) {
            // Editors pick one gallery image cropped to a square. Everyone else sees the current
            // logo full screen, which needs orgData to be loaded.
            case R.id.img_company_icon:
                if (isCreator()||isAdmin()) {
                    if (imagePicker == null) {
                        imagePicker = new ImagePicker(mContext);
                        imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_ONLY);
                        imagePicker.configure(1, ImagePicker.MODE_CROP_SQUARE);
                        imagePicker.setPathListener(pickListener);
                    }
                    imagePicker.startPicking();
                } else
                    ImagePagerActivity.startSingleWithView(mContext, UrlConfig.resolveStaticUrl(orgData.getOrgInfo().getLogo_pic_()),imgCompanyIcon);
                break;

            // These text rows are not role-checked here. setEditable disables them for
            // non-editors, so clicks never reach this point for such users. Each opens the editor
            // with the row title, the field key and the current text.
            case R.id.ll_full_name:
                CommitInfoForCompanyActivity.start(mContext, tvFullNameTitle.getText().toString(), "org_name_", tvFullName.getText().toString());
                break;

            case R.id.ll_link_man:
                CommitInfoForCompanyActivity.start(mContext, tvLinkManTitle.getText().toString(), "lxr_name_", tvLinkMan.getText().toString());
                break;

            case R.id.ll_phone:
                CommitInfoForCompanyActivity.start(mContext, tvPhoneTitle.getText().toString(), "lxr_phone_", tvPhone.getText().toString());
                break;

            // The address row is not among the rows setEditable disables, so the role is checked
            // here. A non-editor gets a map only if org_site_ parses into a LatLng.
            case R.id.ll_address:
                if (isCreator()||isAdmin()) {
                    OrgInfo4Mem.OrgInfo4M org = orgData.getOrgInfo();
                    CommitInfoForCompanyActivity.startForOrgAddress(mContext,org.getOrg_address_(),org.getOrg_site_(),org.getOrg_site_name_());
                } else {
                    LatLng latLng = MapTrackOverlays.parseLatLng(orgData.getOrgInfo().getOrg_site_());
                    if (latLng!=null)
                        BaiduMapActivity.launch(mContext, latLng.latitude, latLng.longitude,orgData.getOrgInfo().getOrg_site_name_(),false);
                }
                break;

            case R.id.ll_short_name:
                CommitInfoForCompanyActivity.start(mContext, tvShortNameTitle.getText().toString(), "short_name_", tvShortName.getText().toString());
                break;

            // modifyDialog is shared by the city and type rows. setButton replaces the positive
            // action on each open, so the dialog always continues with the row that opened it.
            case R.id.ll_city:
                if ("1".equals(currentIsRz) || "2".equals(currentIsRz)) {
                    if (modifyDialog==null) {
                        modifyDialog = new AlertDialog.Builder(mContext).setMessage("修改团队信息后需重新申请企业认证，是否继续修改？").setNegativeButton("取消", null).create();
                    }
                    modifyDialog.setButton(DialogInterface.BUTTON_POSITIVE, "继续修改", (dialog, which) -> showAreaPicker());
                    modifyDialog.show();
                } else
                    showAreaPicker();
                break;

            case R.id.ll_company_type:
                if ("1".equals(currentIsRz) || "2".equals(currentIsRz)) {
                    if (modifyDialog==null) {
                        modifyDialog = new AlertDialog.Builder(mContext).setMessage("修改团队信息后需重新申请企业认证，是否继续修改？").setNegativeButton("取消", null).create();
                    }
                    modifyDialog.setButton(DialogInterface.BUTTON_POSITIVE, "继续修改", (dialog, which) -> ChooseCompanyTypeActivity.start(mContext, orgData.getOrgInfo().getHy_code_()));
                    modifyDialog.show();
                } else
                    ChooseCompanyTypeActivity.start(mContext, orgData.getOrgInfo().getHy_code_());

                break;
        }

    }

    /**
     * The city picker is built and given its listener only on first use.
     */
    private void showAreaPicker() {
        if (areaDialog == null)
            initAreaDialog();
        areaDialog.show();
    }


    /**
     * Both role checks compare the member nature string in orgData with a fixed literal, so they
     * throw if orgData is still null.
     */
    private boolean isAdmin() {
        return "管理员".equals(orgData.getOrgUserInfo().getNature());
    }

    private boolean isCreator() {
        return "创建者".equals(orgData.getOrgUserInfo().getNature());
    }

    /**
     * Uploads the file as the multipart field logoPic. Only code 1 together with a message other
     * than the upload-failure text counts as success; then the progress indicator stays up,
     * because updateOrgField takes it over and dismisses it.
     */
    private void uploadLogo(final File file) {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("logoPic", file);
        HttpManager.getPrimaryService().upload(getApplicationContext(), UrlConfig.buildUrl(UrlConfig.updateLogoPath, UrlConfig.BaseUrlType.BASIC), params, new ResultCallback() {
            @Override
            public void onError(String e) {
                dismissProgress();
                AppUtils.showToast(getApplicationContext(), "网络异常");
            }

            @Override
            public void onSuccess(String response) {
                ApiResponse resp = new ApiResponse(response);
                if (1 == resp.getBean().getCode()) {
                    if (!"图片上传失败".equals(resp.getBean().getMsg())) {
                        // Asks TmpLogoCleaner to discard the previous upload from this screen
                        // before logoName is overwritten. On the first upload logoName is null and
                        // nothing is cleared.
                        if (!TextUtils.isEmpty(logoName)) {
                            //清理上一次上传的logo
                            TmpLogoCleaner.clearTmpLogo(logoName, getApplicationContext());
                        }
                        logoName = resp.getBean().getData().toString();
                        AppLog.verbose("logoname", logoName);
                        updateOrgField("logo_pic_", logoName, "file://" + file.getAbsolutePath());
                    } else {
                        dismissProgress();
                        AppUtils.showToast(getApplicationContext(), "修改失败");
                    }
                } else {
                    dismissProgress();
                    AppUtils.showToast(getApplicationContext(), "服务器繁忙");
                }
            }
        });
    }

    /**
     * The server name of the last logo uploaded from this activity instance, as returned in the
     * upload response data.
     */
    String logoName;

    private void initAreaDialog() {
        areaDialog = CityPickerDialog.getInstance(this);
        // The picked city string serves as both stored value and display text. onEvent later
        // splits it on "-" into three area parts.
        areaDialog.setListener(city -> updateOrgField("org_area_", city, city));
    }

    private long lastClickTime;


    /**
     * Opens a two-choice dialog. The positive choice makes member contacts public and the negative
     * one hides them.
     */
    @OnClick(R.id.ll_self_setting)
    void private_setting() {
        if (!isClickAllowed()) return;
        if (publicSettingDialog == null) {
            publicSettingDialog =DefaultAlertDialog.buildDefaultAlert(mContext, "是否公开团队成员联系方式", "公开", "不公开", new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onNegative() {
                    setContactPublic(false);
                }

                @Override
                public void onPositive(String a) {
                    setContactPublic(true);
                }
            });
        }
        publicSettingDialog.show();
    }

    /**
     * Sends "s" for public or "h" for hidden for the current user's org. On success it caches "1"
     * or "0" in is_open_contact_: isPublic true sends "s" and stores "1".
     */
    private void setContactPublic(boolean isPublic) {
        showProgress();
        orgApi.setContactVisibility(null, AppEnvironment.getCurrentUser().getMrOrg().getId_(), isPublic ? "s" : "h").subscribe(new RxObserver() {
            public void handleResponse(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    dismissProgress();
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                    AppEnvironment.getInstance();
                    AppEnvironment.getCurrentUser().getCurrentSetting().setIs_open_contact_(isPublic? "1":"0");
                } else {
                    dismissProgress();
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((BaseParser) o);
            }
        });
    }

    /**
     * The dialog only explains what an invite code is and has no action beyond closing.
     */
    @OnClick(R.id.rl_invite_title)
    void rl_invite_title(View view) {
        if (!isClickAllowed()) return;
        if (inviteDialog==null) {
            inviteDialog = DefaultAlertDialog.buildDefaultAlert(mContext, "邀请码是您的团队所属服务商或邀请人提供的唯一编号，绑定后不可更改，如没有服务码，请忽略", "确定", null, null);
        }
        inviteDialog.show();
    }

    /**
     * bindOrgInfo makes this view clickable only while no code is set, so once a code is bound
     * this screen cannot be opened from here.
     */
    @OnClick(R.id.tv_invite_code)
    void tv_invite_code(View view) {
        if (!isClickAllowed()) return;
        startActivity(new Intent(mContext, InviteNumberActivity.class));
    }





    /**
     * Enables the six editable info rows and shows the contact-visibility row only for editors.
     * The address row and logo are left out because editField checks the role for them itself.
     */
    private void setEditable(boolean b) {
        ButterKnife.apply(new View[]{llFullName, llShortName, llLinkMan, llPhone, llCompanyType, llCity}, (v, i) -> v.setEnabled(b));
        llSelfSetting.setVisibility(b? View.VISIBLE:View.GONE);
    }


    /**
     * 加载团队基本信息
     */
    private void loadOrgInfo() {
        showProgress();
        orgApi.getOrgInfoForMember(null, orgId, AppEnvironment.getCurrentUser().getUid()).compose(bindToLifecycle()).subscribe(new RxObserver(){
            public void handleResponse(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    orgData = (OrgInfo4Mem) parser.returnObj(new TypeToken<OrgInfo4Mem>() {
                    }.getType());

                    AppLog.verbose("info4mem", orgData.toString());
                    updateLocalOrgCache();
                    bindOrgInfo(orgData);

                } else {
                    String msg = parser.getBaseRetrofitBean().getMsg();
                    AppUtils.showToast(mContext, TextUtils.isEmpty(msg) ?"网络异常":msg);
                    finish();
                }
                dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                finish();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((BaseParser) o);
            }
        });
    }

    /**
     * Copies the logo, full name and short name into the first cached org entry whose id matches.
     * When the loaded org is also the user's current org, the address, contact and area fields are
     * copied into that record too.
     */
    private void updateLocalOrgCache() {
        for (int i = 0; i < AppEnvironment.getCurrentUser().getOrgInfo().size(); i++) {
            OrgInfo info = AppEnvironment.getCurrentUser().getOrgInfo().get(i);
            if (orgData.getOrgInfo().getId_().equals(info.getOrgId())) {
                info.setLogo(orgData.getOrgInfo().getLogo_pic_());
                info.setOrg_name_(orgData.getOrgInfo().getOrg_name_());
                info.setShort_name_(orgData.getOrgInfo().getShort_name_());
                break;
            }
        }

        if (AppEnvironment.getCurrentUser().getMrOrg().getId_().equals(orgData.getOrgInfo().getId_())) {
            AppEnvironment.getCurrentUser().getMrOrg().setLogo_pic_(orgData.getOrgInfo().getLogo_pic_());
            AppEnvironment.getCurrentUser().getMrOrg().setOrg_name_(orgData.getOrgInfo().getOrg_name_());
            AppEnvironment.getCurrentUser().getMrOrg().setShort_name_(orgData.getOrgInfo().getShort_name_());
            AppEnvironment.getCurrentUser().getMrOrg().setOrg_address_(orgData.getOrgInfo().getOrg_address_());
            AppEnvironment.getCurrentUser().getMrOrg().setLxr_name_(orgData.getOrgInfo().getLxr_name_());
            AppEnvironment.getCurrentUser().getMrOrg().setLxr_phone_(orgData.getOrgInfo().getLxr_phone_());
            AppEnvironment.getCurrentUser().getMrOrg().setOrg_area1_(orgData.getOrgInfo().getOrg_area1_());
            AppEnvironment.getCurrentUser().getMrOrg().setOrg_area2_(orgData.getOrgInfo().getOrg_area2_());
            AppEnvironment.getCurrentUser().getMrOrg().setOrg_area3_(orgData.getOrgInfo().getOrg_area3_());
        }

    }





    /**
     * 绑定团队信息
     * @param data
     */
    private void bindOrgInfo(OrgInfo4Mem data) {
        // Runs first because the settings-group check at the end reads llSelfSetting's visibility,
        // which this call sets.
        setEditable(isCreator()||isAdmin());

        ViewUtils.animateGroupChanges((ViewGroup) getContentView());
        final OrgInfo4Mem.OrgInfo4M orgInfo4M = data.getOrgInfo();
        //logo
        if(!TextUtils.isEmpty(orgInfo4M.getLogo_pic_())) {
            String logoUrl = UrlConfig.resolveStaticUrl(orgInfo4M.getLogo_pic_());
            ImageUtils.displayImage(imgCompanyIcon, logoUrl, ImageUtils.getDefaultOptions());
        }

        cusTopBar.setTitle(orgInfo4M.getShort_name_());

        tvFullName.setText(orgInfo4M.getOrg_name_());
        tvShortName.setText(orgInfo4M.getShort_name_());


        //地址
        String address = orgInfo4M.getOrg_address_();
        String latlng = orgInfo4M.getOrg_site_();


        // The address is drawn as a blue underlined link, with the location icon, only when
        // org_site_ parses into coordinates. The same colour is applied through both the underline
        // span's paint and a foreground span over the whole text.
        if (!TextUtils.isEmpty(latlng)&& MapTrackOverlays.parseLatLng(latlng)!=null){
            imgIcLoc.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(address);
            // 下划链接
            UnderlineSpan mUnderlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // 重设颜色
                    ds.setColor(Color.parseColor("#0099f0"));
                }
            };
            //设置字体颜色
            spannableString.setSpan(mUnderlineSpan, 0, address.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099f0"));
            spannableString.setSpan(foregroundColorSpan, 0, address.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(spannableString);


        }else {
            imgIcLoc.setVisibility(View.GONE);
            tvAddress.setText(address);
        }


        tvLinkMan.setText(orgInfo4M.getLxr_name_());
        tvPhone.setText(orgInfo4M.getLxr_phone_());
        tvCompanyType.setText(orgInfo4M.getHy_name_());
        // The three area parts are joined with "-", the same format onEvent splits when the city
        // changes.
        tvCity.setText(orgInfo4M.getOrg_area1_() + "-" + orgInfo4M.getOrg_area2_() + "-" + orgInfo4M.getOrg_area3_());

        //不是创建者，可以退出团队
        if (!isCreator()&& AppEnvironment.getCurrentUser().getMrOrg().getOrg_nature_().equals("2"))
            llQuiteCompany.setVisibility(View.VISIBLE);
        else
            llQuiteCompany.setVisibility(View.GONE);

        //客服
        OrgInfo4Mem.CsInfo csInfo =data.getCsInfo();
        // The top-bar service button appears only when both the service phone and the display name
        // are non-empty.
        if (TextUtils.isEmpty(csInfo.getPhone())||TextUtils.isEmpty(csInfo.getShowName())) {
            cusTopBar.hideMenu();
        } else {
            cusTopBar.setMenuIcon(true, R.drawable.ic_company_link,v->showCsDialog(csInfo));
        }

        if (isCreator()) {
            llRemoveCompany.setVisibility(View.VISIBLE);
            llInviteCode.setVisibility(View.VISIBLE);
        }else{
            llRemoveCompany.setVisibility(View.GONE);
            llInviteCode.setVisibility(View.GONE);
        }

        // An empty dls_code_ shows a placeholder and leaves the view clickable so a code can be
        // entered. A set code is shown and not clickable.
        if (TextUtils.isEmpty(orgInfo4M.getDls_code_())) {
            tvInviteCode.setText("未填写");
            tvInviteCode.setClickable(true);
        }else{
            tvInviteCode.setText(orgInfo4M.getDls_code_());
            tvInviteCode.setClickable(false);
        }

        if (isAdmin() || isCreator()) {
            llAccountInfo.setVisibility(View.VISIBLE);
        }else{
            llAccountInfo.setVisibility(View.GONE);
        }

        // The whole settings card is hidden only when all five of its rows are hidden. Any visible
        // row keeps it on screen.
        if (llSelfSetting.getVisibility()==View.GONE&&llAccountInfo.getVisibility()==View.GONE&&llRemoveCompany.getVisibility()==View.GONE&&llQuiteCompany.getVisibility()==View.GONE&&llInviteCode.getVisibility()==View.GONE) {
            llSettingGroup.setVisibility(View.GONE);
        }else {
            llSettingGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog text and call action are fixed from the csInfo passed on the first call, since
     * later calls only show the cached dialog.
     */
    private void showCsDialog(OrgInfo4Mem.CsInfo csInfo) {
         if (csDialog==null) {
            TextView textView = new TextView(mContext);
            textView.setPadding(0, AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            String s="呼叫专属客服："+csInfo.getShowName()+"\n"+csInfo.getPhone();
            textView.setText(s);
            csDialog = new AlertDialog.Builder(mContext).setView(textView).setPositiveButton("呼叫", (d, w) -> AppUtils.dialPhone(mContext, csInfo.getPhone())).setNegativeButton("取消", null).create();
        }
        csDialog.show();
    }

    /**
     * Entry point for other screens. The org id travels as the orgId extra that onCreate reads.
     */
    public static void start(Context context, String orgId) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 提交字段修改，成功后更新数据
     *
     * @param key          字段名
     * @param value        提交的值
     * @param displayValue 用于展示的值
     */
    private void updateOrgField(final String key, final String value, final String displayValue) {
        showProgress();
        Map<String, String> info4Update = new HashMap<>();
        info4Update.put(key, value);
        orgApi.updateOrgInfo(info4Update, AppEnvironment.getCurrentUser().getMrOrg().getId_(),null).subscribe(new RxObserver(){
            public void handleResponse(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    if (key.equals("logo_pic_")) {
                        ImageUtils.displayImage(imgCompanyIcon, displayValue);
                        // The stored logo path gets a "logo/" prefix in both caches: a value of
                        // abc.png is stored as logo/abc.png.
                        AppEnvironment.getCurrentUser().getMrOrg().setLogo_pic_("logo/" + value);
                        orgData.getOrgInfo().setLogo_pic_("logo/" + value);
                    }
                    else if (key.equals("hy_code_")) {
                        ViewUtils.animateGroupChanges(llCompanyType);
                        tvCompanyType.setText(displayValue);
                        orgData.getOrgInfo().setHy_code_(value);
                        orgData.getOrgInfo().setHy_name_(displayValue);
                    } else
                        EventBus.getDefault().post(new PoiEvent(PoiEvent.PoiAction.CHANGE, key,displayValue));

                } else {
                    AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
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
                handleResponse((BaseParser) o);
            }
        });

    }

    /**
     * Results are forwarded to imagePicker first so its gallery and crop flow can finish. A
     * company-type result comes back under requestCodeSound with a parcelable "type" extra holding
     * the key to save and the name to show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker!=null) imagePicker.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppEnvironment.requestCodeSound && resultCode == RESULT_OK) {
            final CompanyType type = data.getParcelableExtra("type");
            if (type != null) {
                updateOrgField("hy_code_", type.getKey(), type.getName());
            }
        }
    }


    /**
     * Any CHANGE event first resets the certification state to "0", both on the current-user org
     * and on its entry in the org list, when it was 1 or 2. The event key then selects which local
     * copies to update.
     */
    public void onEvent(PoiEvent poiEvent){
        if (poiEvent.getAction()== PoiEvent.PoiAction.CHANGE) {
            ViewUtils.animateGroupChanges(scrollView);
            String s = poiEvent.getSecondary();
            //修改信息后将企业认证状态重置为未认证
            String currentIsRz = AppEnvironment.getCurrentUser().getMrOrg().getIs_rz_();
            if ("1".equals(currentIsRz) || "2".equals(currentIsRz)) AppEnvironment.getCurrentUser().getMrOrg().setIs_rz_("0");
            List<OrgInfo> orgInfoList = AppEnvironment.getCurrentUser().getOrgInfo();
            for (OrgInfo info: orgInfoList) {
                if (info.getOrgId().equals(AppEnvironment.getCurrentUser().getMrOrg().getId_())) {
                    info.setIs_rz_("0");
                    break;
                }
            }

            switch (poiEvent.getPrimary()) {
                case "org_name_":
                    orgData.getOrgInfo().setOrg_name_(s);
                    tvFullName.setText(s);
                    AppEnvironment.getCurrentUser().getMrOrg().setOrg_name_(s);
                    for (OrgInfo info: orgInfoList) {
                        if (info.getOrgId().equals(AppEnvironment.getCurrentUser().getMrOrg().getId_())) {
                            info.setOrg_name_(s);
                            break;
                        }
                    }
                    break;
                case "short_name_":
                    orgData.getOrgInfo().setShort_name_(s);
                    tvShortName.setText(s);
                    AppEnvironment.getCurrentUser().getMrOrg().setShort_name_(s);
                    for (OrgInfo info: orgInfoList) {
                        if (info.getOrgId().equals(AppEnvironment.getCurrentUser().getMrOrg().getId_())) {
                            info.setShort_name_(s);
                            break;
                        }
                    }
                    break;
                case "lxr_name_":
                    orgData.getOrgInfo().setLxr_name_(s);
                    tvLinkMan.setText(s);
                    AppEnvironment.getCurrentUser().getMrOrg().setLxr_name_(s);
                    break;
                case "lxr_phone_":
                    orgData.getOrgInfo().setLxr_phone_(s);
                    tvPhone.setText(s);
                    AppEnvironment.getCurrentUser().getMrOrg().setLxr_phone_(s);
                    break;
                // Expects exactly three "-"-separated parts: "A-B-C" gives area1 A, area2 B and
                // area3 C.
                case "org_area_":
                    tvCity.setText(s);
                    String[] city = s.split("-");
                    orgData.getOrgInfo().setOrg_area1_(city[0]);
                    orgData.getOrgInfo().setOrg_area2_(city[1]);
                    orgData.getOrgInfo().setOrg_area3_(city[2]);
                    AppEnvironment.getCurrentUser().getMrOrg().setOrg_area1_(city[0]);
                    AppEnvironment.getCurrentUser().getMrOrg().setOrg_area2_(city[1]);
                    AppEnvironment.getCurrentUser().getMrOrg().setOrg_area3_(city[2]);
                    break;
                // The site is stored as "longitude,latitude" from the event's POI, and the site
                // name comes from the POI address. The address text is then restyled the same way
                // bindOrgInfo does it.
                case "org_address_":
                    orgData.getOrgInfo().setOrg_address_(s);
                    orgData.getOrgInfo().setOrg_site_(poiEvent.getPoi().location.longitude + "," + poiEvent.getPoi().location.latitude);
                    orgData.getOrgInfo().setOrg_site_name_(poiEvent.getPoi().address);
                    AppEnvironment.getCurrentUser().getMrOrg().setOrg_address_(s);
                    String latlng = orgData.getOrgInfo().getOrg_site_();
                    if (!TextUtils.isEmpty(latlng)&&MapTrackOverlays.parseLatLng(latlng)!=null) {
                        imgIcLoc.setVisibility(View.VISIBLE);
                        SpannableString spannableString = new SpannableString(s);
                        // 下划链接
                        UnderlineSpan mUnderlineSpan = new UnderlineSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // 重设颜色
                                ds.setColor(Color.parseColor("#0099f0"));
                            }
                        };
                        //设置字体颜色
                        spannableString.setSpan(mUnderlineSpan, 0, s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099f0"));
                        spannableString.setSpan(foregroundColorSpan, 0, s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvAddress.setText(spannableString);
                        tvAddress.requestLayout();

                    }else {
                        imgIcLoc.setVisibility(View.GONE);
                        tvAddress.setText(s);
                    }

                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Expands when the label equals the expand text, showing five extra rows and widening the
     * short-name top margin to 23dp; otherwise it hides them and uses 16dp. rlMore is hidden on
     * every click.
     */
    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        if (!isClickAllowed()) return;
        boolean shouldExpand = tvMore.getText().toString().equals("展开全部");
        ViewUtils.animateGroupChanges((ViewGroup) getContentView());

        ButterKnife.apply(new View[]{llFullName, llCompanyType, llCity, llAddress,llBillInfo}, (v, i) -> v.setVisibility(shouldExpand ? View.VISIBLE : View.GONE));
        rlMore.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) llShortName.getLayoutParams()).topMargin = AppUtils.dpToPx(shouldExpand? 23 :16);
        llShortName.requestLayout();
    }

}
