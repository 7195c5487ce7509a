/*
 * Shows the user's orgs in a dialog, switches the active org, marks it as default, shows a QR code
 * for it and opens related screens. refreshCompanyList builds rows from AppEnvironment's login
 * user bean; a row click calls the static switchOrg, which sends changeOrg and on success rewrites
 * the active org, clears org-scoped caches and selects the tab in tabIndex. Its replies post
 * CompanyListRefreshEvent, which onEvent turns into another refreshCompanyList on the UI thread.
 * The fragment stays registered on EventBus from onCreate to onDestroy and must be made by
 * newInstance.
 */
package com.talvoria.qtx.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelix.view.user.CompanyInfoActivity;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.SelfInfoInCompanyActivity;
import com.talvoria.qtx.activity.main.MessageFragment;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.user.MessageActivity;
import com.talvoria.qtx.activity.user.RegistCompanyActivity;
import com.talvoria.qtx.activity.user.SearchCompanyActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.custom.tools.BalanceUtil;
import com.talvoria.qtx.custom.tools.ExperienceDialog;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.event.CompanyListRefreshEvent;
import com.talvoria.qtx.event.OrgChangedEvent;
import com.talvoria.qtx.model.ChangeCompanyBean;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.service.FixUserInfoService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeCompanyFragment extends DialogFragment {

    @BindView(R.id.img_company)
    ImageView img_company;
    @BindView(R.id.common_title)
    TextView common_title;
    @BindView(R.id.ll_companylist)
    LinearLayout ll_companylist;
    @BindView(R.id.tv_setdefault)
    TextView tv_setdefault;
    @BindView(R.id.rl_others_company)
    RelativeLayout rl_others_company;
    @BindView(R.id.v_01)
    View v_01;
    @BindView(R.id.tv_current_company_name)
    TextView tv_current_company_name;
    @BindView(R.id.rl_barcode_bg)
    RelativeLayout rl_barcode_bg;
    @BindView(R.id.img_barcode_big)
    ImageView img_barcode_big;
    @BindView(R.id.tv_barcode_shorname)
    TextView tv_barcode_shorname;
    @BindView(R.id.img_right_redpoint)
    ImageView img_right_redpoint;

    /**
     * Org id sent as mrzsOrgId by tv_setdefault, kept in a field so the async success callback
     * stores the same value with AppEnvironment.setCurrentUserId. It is empty when the active org
     * already equals the stored default, so a second tap sends an empty id instead of repeating
     * the same one.
     */
    String pendingDefaultOrgId = "";

    /**
     * Static so the static switchOrg can read it; it holds the "index" argument of whichever
     * instance last ran onActivityCreated, and a successful switch selects that tab in
     * MainActivity.
     */
    private static int tabIndex;

    private Activity activity;

    /**
     * The index goes into the arguments Bundle so it survives fragment re-creation;
     * onActivityCreated reads it back.
     */
    public static ChangeCompanyFragment newInstance(int index) {
        ChangeCompanyFragment fragment = new ChangeCompanyFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * context must be a BaseActivity for the progress calls and a MainActivity for the tab switch
     * on success; fragment may be null when no dialog needs closing. orgId is the openId taken
     * from a row tag, written to MessageFragment.currentOpenId before the request so the success
     * path can store it as the active openId.
     */
    public static void switchOrg(String orgId, Activity context, DialogFragment fragment) {

        ((BaseActivity) context).showProgress();

        Map<String, String> param = new HashMap<String, String>();
        MessageFragment.currentOpenId = orgId;
        param.put("toOpenId", orgId + "");

        HttpManager.getInstance().request(context, UrlConfig.getAppUrl("changeOrg"), param, new ResultCallback() {


            @Override
            public void onError(String msg) {
                ((BaseActivity) context).dismissProgress();
                // On a transport error the dialog stays open and no refresh event is posted.
                AppUtils.showToast(context, msg);
            }

            @Override
            public void onSuccess(String info) {

                // If the activity is finishing the reply is dropped entirely: progress is not
                // dismissed, the dialog is not closed and no refresh event is posted.
                if (context.isFinishing()) {
                    return;
                }

                ((BaseActivity) context).dismissProgress();
                ApiResponse rsp = new ApiResponse(info);
                // These two messages, in msg or in data as MessageFragment.switchOrg reads them,
                // mean the stored org no longer exists or the user is no longer a member. No local
                // state is changed.
                String data = rsp.getDataString();
                if ("no orginfo".equals(rsp.getMsg()) || "no join".equals(rsp.getMsg())
                        || "no orginfo".equals(data) || "no join".equals(data)) {
                    //有读取过企业信息 并且存储企业信息之 但是由于企业信息被删除 或者用户没有权限 导致无法切换企业的异常情况
                    AppUtils.showCompanyChangedDialog(context);
                } else if (!rsp.isSuccess()) {
                    AppUtils.showToast(context, rsp.getMsg());
                } else {
                    //切换企业
                    ChangeCompanyBean ccb = (ChangeCompanyBean) rsp.parseData(ChangeCompanyBean.class);

                    // The stored openId comes from MessageFragment.currentOpenId, set when the
                    // request was sent, not from the reply, so a later switchOrg call that starts
                    // first replaces it.
                    AppEnvironment.getInstance().setOpenId(String.valueOf(MessageFragment.currentOpenId));
                    AppEnvironment.getLoginUserBean().setMrOrg(ccb.getOrgInfo());

                    AppEnvironment.getLoginUserBean().setCurrentMemberInfo(ccb.getCurrentMemberInfo());
                    AppEnvironment.getLoginUserBean().setCurrentSetting(ccb.getCurrentSetting());

                    //同步企业是否认证
                    List<OrgInfo> oiList = AppEnvironment.getLoginUserBean().getOrgInfo();
                    // Copies the certification flag from the reply onto the first list entry whose
                    // orgId equals the new org's id, so rows built by refreshCompanyList match the
                    // header.
                    for (OrgInfo oi : oiList) {
                        if (oi.getOrgId().equals(ccb.getOrgInfo().getId_())) {
                            oi.setIs_rz_(ccb.getOrgInfo().getIs_rz_());
                            break;
                        }
                    }

                    // Cleared only after the org fields are replaced, so nothing read under the
                    // previous org is reused; postKqRefresh runs after clearCache.
                    AuthManager.clearAppCodes();
                    AuthManager.clearAuth();
                    AppNameCache.getInstance().clearCache();
                    AppNameCache.getInstance().postKqRefresh();

                    // Posted only on a successful switch, after AppEnvironment already holds the
                    // new org, so listeners read the new state.
                    de.greenrobot.event.EventBus.getDefault().post(new OrgChangedEvent());

                    AppUtils.showToast(context, "切换成功");
                    ((MainActivity) context).selectTab(tabIndex);


                }
                // Closes the dialog after any reply handled here, success or not, but only while
                // it is still added and showing.
                if (fragment != null && fragment.isAdded() && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                    fragment.dismiss();
                }

                // Posted after every handled reply, including failures, so any registered
                // ChangeCompanyFragment rebuilds from current state.
                de.greenrobot.event.EventBus.getDefault().post(new CompanyListRefreshEvent());
            }

        });
    }

    /**
     * Picks the default or not-default icon for tv_setdefault by comparing the active org id with
     * AppEnvironment.getCurrentUserId, which this class treats as the default org id. Does nothing
     * if the login user, active org or its id is null.
     */
    private void updateDefaultMark() {
        if (null == AppEnvironment.getLoginUserBean() || null == AppEnvironment.getLoginUserBean().getMrOrg() || null == AppEnvironment.getLoginUserBean().getMrOrg().getId_()) {
            return;
        }
        if (AppEnvironment.getCurrentUserId().equals(AppEnvironment.getLoginUserBean().getMrOrg().getId_())) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.changecompany_default);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_setdefault.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.changecompany_notdefault);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_setdefault.setCompoundDrawables(null, null, drawable, null);
        }


    }

    /**
     * 刷新企业列表
     */
    private void refreshCompanyList() {
        // Without a login user nothing is drawn: FixUserInfoService is started, a toast shows and
        // the dialog is closed.
        if (null == AppEnvironment.getLoginUserBean()) {
            AppLog.error("用户信息异常 SysConstanceUtil.getInstance().getLoginUserBean() is null");


            Intent fixUserInfoIntent = new Intent(activity, FixUserInfoService.class);
            fixUserInfoIntent.putExtra("forBase", true);
            activity.startService(fixUserInfoIntent);

            AppUtils.showToast(activity, "用户信息异常，请稍候再试");

            // dismiss can throw here, for example after state has been saved; the exception is
            // only printed so the method still returns normally.
            try {
                dismiss();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }

            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        final List<OrgInfo> orgInfoList = AppEnvironment.getLoginUserBean().getOrgInfo();
        // A null org list leaves the existing rows and header untouched.
        if (orgInfoList == null) {
            return;
        }

        View cmpyView = null;
        TextView tv_companyname = null;
        ImageView img_companyName = null;


        // Rows are rebuilt from scratch on each call, so repeated onResume and onEvent calls do
        // not add duplicates.
        ll_companylist.removeAllViews();

        for (OrgInfo orgInfo : orgInfoList) {
            cmpyView = inflater.inflate(R.layout.activity_main_changcompany_listitem, null);
            tv_companyname = (TextView) cmpyView.findViewById(R.id.tv_companyname);
            img_companyName = (ImageView) cmpyView.findViewById(R.id.img_companyName);
            // The row tag carries the org's openId; the click handler reads it back and passes it
            // to switchOrg with this dialog, so the dialog closes after the reply.
            cmpyView.setTag(orgInfo.getOpenId());
            cmpyView.setOnClickListener(v -> {
                switchOrg(v.getTag() + "", getActivity(), ChangeCompanyFragment.this);
            });
            ImageUtils.displayImage(img_companyName, UrlConfig.resolveStaticUrl(orgInfo.getLogo()));

            ViewUtils.setCertifiedText((orgInfo.getShort_name_() == null ? "" : orgInfo.getShort_name_()), orgInfo.getIs_rz_(), tv_companyname, false);

            // The red point shows when UnreadCountCache.unreadCounts holds a count above zero for
            // this org; a missing key hides it.
            ImageView img_redpoint = cmpyView.findViewById(R.id.img_redpoint);
            if (UnreadCountCache.unreadCounts.containsKey(orgInfo.getOrgId()) && UnreadCountCache.unreadCounts.get(orgInfo.getOrgId()) > 0) {
                img_redpoint.setVisibility(View.VISIBLE);
            } else {
                img_redpoint.setVisibility(View.GONE);
            }

            if (AppEnvironment.getLoginUserBean().getMrOrg().getId_().equals(orgInfo.getOrgId())) {
                // 当前队列为已选队列, 跳过显示该企业
                continue;
            }

            // 默认企业排在列表最前
            if (AppEnvironment.getCurrentUserId().equals(orgInfo.getOrgId())) {
                // Example: orgs A, B, C with A active and C the default: A is skipped, B is
                // appended, then C is inserted at index 0, so the list reads C, B.
                ll_companylist.addView(cmpyView, 0);
            } else {
                ll_companylist.addView(cmpyView);
            }


        }

        // The header and divider for other orgs show only when there is more than the active org;
        // INVISIBLE keeps their space in the layout when hidden.
        if (orgInfoList != null && orgInfoList.size() > 1) {
            rl_others_company.setVisibility(View.VISIBLE);
            v_01.setVisibility(View.VISIBLE);
        } else {
            rl_others_company.setVisibility(View.INVISIBLE);
            v_01.setVisibility(View.INVISIBLE);
        }


        // The header shows the active org's short name, certification and logo; the header reads
        // getLogo_pic_ while rows use getLogo.
        ViewUtils.setCertifiedText(AppEnvironment.getLoginUserBean().getMrOrg().getShort_name_(), AppEnvironment.getLoginUserBean().getMrOrg().getIs_rz_(), tv_current_company_name, false);

        ImageUtils.displayImage(img_company, UrlConfig.resolveStaticUrl(AppEnvironment.getLoginUserBean().getMrOrg().getLogo_pic_()));

        common_title.setText("切换团队");

        updateDefaultMark();


        // The right-hand red point follows UnreadCountCache.userYqjrCount, separately from the
        // per-org counts.
        if (UnreadCountCache.userYqjrCount > 0) {
            img_right_redpoint.setVisibility(View.VISIBLE);
        } else {
            img_right_redpoint.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept in a field for click handlers and callbacks; it is null until this runs.
        activity = getActivity();

        Bundle args = getArguments();
        // getArguments is null unless the fragment came from newInstance; a missing "index" reads
        // as 0.
        tabIndex = args.getInt("index");


        // Dismisses when the user or org list is missing but does not return, so onResume still
        // calls refreshCompanyList, which repeats its own null checks.
        if (null == AppEnvironment.getLoginUserBean() || null == AppEnvironment.getLoginUserBean().getOrgInfo()) {
            AppUtils.showToast(activity, "企业信息异常，请稍后重试");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.MY_DIALOG);

        // Greenrobot EventBus throws when the same subscriber registers twice, so registration is
        // checked first; onDestroy undoes it.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated into container; the window background is made fully transparent so only the
        // layout's own drawing shows.
        View view = inflater.inflate(R.layout.fragment_changecompany, container);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Fills the @BindView fields and wires the @OnClick methods through
        // ChangeCompanyFragment_ViewBinding; those fields are null before this runs.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != AppEnvironment.getLoginUserBean() && null != AppEnvironment.getLoginUserBean().getMrOrg()
                && null != AppEnvironment.getLoginUserBean().getMrOrg().getId_()
                ) {
            // After the dialog closes, the balance for the active org is shown, using the activity
            // cached in onActivityCreated.
            BalanceUtil.showBalance(activity, AppEnvironment.getLoginUserBean().getMrOrg().getId_());
        }
    }

    /**
     * EventBus calls this for each CompanyListRefreshEvent, possibly off the main thread, so the
     * rebuild is posted to the UI thread; it is skipped when detached or finishing.
     */
    public void onEvent(CompanyListRefreshEvent event) {
        if(getActivity() != null){
            if(getActivity().isFinishing())
            return;
            getActivity().runOnUiThread(() -> {
                refreshCompanyList();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on every resume so changes made in screens opened from this dialog show when it
        // returns.
        refreshCompanyList();
    }


    @OnClick(R.id.tv_setdefault)
    void tv_setdefault() {

        // Toggles the default. Example: with default X and active Y it sends Y; after that
        // succeeds, pressing again sends an empty id.
        if (AppEnvironment.getLoginUserBean().getMrOrg().getId_().equals(AppEnvironment.getCurrentUserId())) {
            pendingDefaultOrgId = "";
        } else {
            pendingDefaultOrgId = AppEnvironment.getLoginUserBean().getMrOrg().getId_();
        }

        ((BaseActivity) activity).showProgress();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", AppEnvironment.getLoginUserBean().getUid());
        param.put("mrzsOrgId", pendingDefaultOrgId);

        // Sent with the application context; the callback still uses the cached activity for
        // progress and toasts.
        HttpManager.getInstance().request(AppUtils.appContext, UrlConfig.getAppUrl("setMrzs"), param, new ResultCallback() {

            @Override
            public void onError(String msg) {
                ((BaseActivity) activity).dismissProgress();
                AppUtils.showToast(activity, msg);
            }

            @Override
            public void onSuccess(String info) {
                ((BaseActivity) activity).dismissProgress();
                ApiResponse rsp = new ApiResponse(info);
                if (rsp.isSuccess()) {
                    AppUtils.showToast(activity, "设置成功");
                    // On success the sent id becomes the stored default and the icon is redrawn;
                    // on failure nothing changes.
                    AppEnvironment.setCurrentUserId(pendingDefaultOrgId);
                    AppEnvironment.getLoginUserBean().setDefaultOrg(AppEnvironment.getLoginUserBean().getMrOrg());
                    updateDefaultMark();
                } else {
                    AppUtils.showToast(activity, "设置失败");
                }
            }

        });

    }

    @OnClick(R.id.rl_company_info)
    void rl_company_info() {
        CompanyInfoActivity.start(activity, AppEnvironment.getLoginUserBean().getMrOrg().getId_());
    }

    @OnClick({R.id.rl_new_company})
    void rl_new_company() {
        // While UrlConfig.logEnabled is set, ExperienceDialog shows instead of the registration
        // screen; rl_add_company does the same for search.
        if (UrlConfig.logEnabled) {
            ExperienceDialog.showExperienceDialog(activity);
            return;
        }
        startActivity(RegistCompanyActivity.createIntent(activity, true));
    }

    @OnClick({R.id.rl_add_company})
    void rl_add_company() {
        if (UrlConfig.logEnabled) {
            ExperienceDialog.showExperienceDialog(activity);
            return;
        }

        startActivity(SearchCompanyActivity.createIntent(activity, true));
    }

    @OnClick(R.id.img_barcode)
    void img_barcode() {

        // phpDir is created if missing. The file name joins openId and the current time in whole
        // seconds with no separator: openId "ab" at 12345678 ms gives innershare_ab12345.png, and
        // any file already at that path is deleted.
        File destDir = new File(AppEnvironment.phpDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        String filePath = AppEnvironment.phpDir + File.separator + "innershare_" + AppEnvironment.getInstance().getOpenId() + System.currentTimeMillis() / 1000 + ".png";

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        // The QR payload is the innerShare URI carrying the active openId, encoded at size 650; a
        // WriterException is printed and leaves bitmap null, which ends in the error toast.
        String barcodeString = "taotao://innerShare?openId=" + AppEnvironment.getInstance().getOpenId();

        Bitmap bitmap = null;
        try {
            bitmap = AppUtils.createQrCode(barcodeString, 650, null, null, false);
        } catch (com.google.zxing.WriterException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        if (bitmap == null) {
            AppUtils.showToast(activity, "二维码生成错误");
            return;
        }


        // Shows the overlay with the code and the active org's short name; tapping the overlay
        // hides it again.
        rl_barcode_bg.setVisibility(View.VISIBLE);
        tv_barcode_shorname.setText(AppEnvironment.getLoginUserBean().getMrOrg().getShort_name_());
        img_barcode_big.setImageBitmap(bitmap);
    }

    @OnClick(R.id.rl_barcode_bg)
    void rl_barcode_bg() {
        rl_barcode_bg.setVisibility(View.INVISIBLE);
    }


    @OnClick(R.id.rl_my_company)
    void rl_my_company() {
        startActivity(new Intent(activity, SelfInfoInCompanyActivity.class));
    }

    @OnClick(R.id.img_help)
    void img_help() {
        // Opens a web page titled with the dialog's heading, at the URL UrlConfig.getHtmlPageFor
        // returns for this fragment.
        startActivity(WebViewContainerActivity.getStartIntent(activity, "切换团队", UrlConfig.getHtmlPageFor(this)));
    }

    @OnClick(R.id.img_message)
    void img_message() {
        startActivity(MessageActivity.createIntent(getActivity()));
    }

    @OnClick(R.id.common_left)
    public void closeDialog() {
        dismiss();
    }
}
