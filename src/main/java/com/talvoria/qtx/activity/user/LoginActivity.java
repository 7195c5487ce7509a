/*
 * Runs the login screen and holds the static helpers that other screens use to log in
 * automatically, log out, store the signed-in user and route into the app. Manual login starts
 * once the permission callback has run initViews; the form checks its fields, doLogin hashes the
 * password and calls loginApi, and saveAndEnter stores the credentials and the user and sets up
 * the session before it opens the lock check or enterApp. autoLogin follows the same steps with
 * the credentials saved under "system_config", and uses the cached user when the device is
 * offline. The two paths share the "system_config" Prefs keys, AppEnvironment's current user and
 * the static IntentConstants fields. enterApp hands off to routeAfterLogin, which reads and resets
 * IntentConstants.isHandled to choose the next screen, so the session has to be set before either
 * of them runs.
 */
package com.talvoria.qtx.activity.user;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telbelix.api.LoginApi;
import com.telbelix.view.apply.approval.ApprovalDetailActivity;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.telbelix.view.reward.RewardListV2SearchActivity;
import com.telbelix.view.sign.SignV2Activity;
import com.telbelix.view.task.TaskDetailV2Activity;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.activity.ActivityDetailsActivity;
import com.talvoria.qtx.activity.cardcase.repository.CardCaseRepository;
import com.talvoria.qtx.activity.colleague.ColleagueCircleActivity;
import com.talvoria.qtx.activity.colleague.ColleagueCircleDetailActivity;
import com.talvoria.qtx.activity.contacts.PhoneContactsActivity;
import com.talvoria.qtx.activity.main.MessageFragment;
import com.talvoria.qtx.activity.meeting.MeetingDetailActivity;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.activity.notify.NoticeDetailActivity;
import com.talvoria.qtx.activity.report.WorkReportDetailActivity;
import com.talvoria.qtx.activity.reward.RewardDetailActivity;
import com.talvoria.qtx.activity.secretary.message.SecretaryMsgDb;
import com.talvoria.qtx.activity.setting.LockActivity;
import com.talvoria.qtx.activity.share.CreateNewImActivity;
import com.talvoria.qtx.activity.share.ShareToActivity;
import com.talvoria.qtx.activity.sign.SignRxActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.vote.VoteDetailActivity;
import com.talvoria.qtx.activity.welfare.MyWelfareActivity;
import com.talvoria.qtx.activity.welfare.WelfareListActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.cityeast.CityEastActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.IntentConstants;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.getui.PushHelper;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.AlarmController;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.custom.tools.BalanceUtil;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.KeepAliveScheduler;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.tools.ShortCutHelper;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.share.ShareRequest;
import com.talvoria.qtx.model.track.TraceInstance;
import com.talvoria.qtx.parse.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 这里是登陆的activity
 */
public class LoginActivity extends BaseActivity {
    /**
     * Lets code inside anonymous classes, such as the RxObserver in doLogin, reach the activity,
     * because there plain this would mean the inner object.
     */
    private LoginActivity activityRef = this;
    //请求接口的操作
    LoginApi loginApi;
    /**
     * Built in initViews. showAvatar and showDefaultAvatar pass it to ImageUtils, so they are only
     * called after initViews has set it.
     */
    DisplayImageOptions imageOptions;


    @BindView(R.id.et_login_phone)
    EditText et_login_phone;           //手机号输入框
    @BindView(R.id.et_login_pass)
    EditText et_login_pass;            //密码输入框
    @BindView(R.id.btn_login)
    Button btn_login;                  //登陆按钮
    @BindView(R.id.tv_forget_psw)
    TextView tv_forget;                //忘记密码
    @BindView(R.id.tv_enter_experience)
    TextView tv_experience;            //进入体验区
    /**
     * Shows one of three images: the saved user's avatar, the default image from
     * showDefaultAvatar, or the launcher icon. et_login_phone's tag records which one is showing.
     */
    @BindView(R.id.img_topimg)
    ImageView img_topimg;              //登陆输入手机号后 显示用户头像
    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    /**
     * Set in doLogin and read later by saveAndEnter on an io thread. These are the values written
     * to "config_loginname" and "config_loginpass".
     */
    private String phone;
    /**
     * Holds the Md5Util hash of the typed text, not the text itself. autoLogin later sends this
     * stored hash as "pw".
     */
    private String password;


    /**
     * NEW_TASK lets callers that are not activities start this screen. CLEAR_TASK removes every
     * activity in that task, so login opens on an empty back stack.
     */
    public static Intent newIntent(Context from) {
        Intent intent = new Intent(from, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs.
        needFixActivityHeight = false;

        // Swipe-back is turned off on the next step, so leaving the login screen by gesture is not
        // possible.
        super.onCreate(savedInstanceState);

        //关闭侧滑返回
        swipeBackHelper.setSwipeEnabled(false);

        //这里设置的layout_id
        initActivity(R.layout.activity_login);

        //授权成功之后初始化 界面
        PermissionUtils.checkAndRequestPermissions(this, new PermissionUtils.PermissionTask() {
            @Override
            public void run() {
                // The views are configured only from this callback. Until the permission check
                // completes, loginApi and imageOptions stay null, and doLogin and the avatar
                // helpers depend on both.
                initViews();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands off to the static handler so any screen with a Context can use the same result
        // rule.
        handleActivityResult(mContext, requestCode, resultCode, data);
    }

    /**
     * Only result code 4101 is acted on, and only when the "pswresult" extra is true does it enter
     * the app. With that code, data is read directly, so callers must pass a non-null Intent.
     */
    public static void handleActivityResult(Context from, int requestCode, int resultCode, Intent data) {
        if (resultCode != 4101) {
            return;
        }
        if (data.getBooleanExtra("pswresult", false)) {
            enterApp(from);
        }
    }




    /**
     * 本方法用来加载缓存的用户信息
     */
    public static LoginUserBean loadLoginUser() {
        // Takes only the first stored LoginUserBean row. saveLoginUser deletes all earlier rows
        // before saving, so at most one user is normally kept.
        Iterator<LoginUserBean> iter = LoginUserBean.findAll(LoginUserBean.class);
        LoginUserBean bean = null;
        if (iter.hasNext()) {
            bean = iter.next();
        }

        // Attaches every stored OrgInfo row to the user. Returns null when no user has been saved,
        // and callers such as initViews and the offline branch of autoLogin check for that.
        List<OrgInfo> orgList = OrgInfo.listAll(OrgInfo.class);
        if (bean != null && orgList != null) {
            bean.setOrgInfo(orgList);
        }
        return bean;
    }

    /**
     * 本方法是登陆
     *
     * @param activity
     */
    public static void autoLogin(final Activity activity) {
        // Reads what saveAndEnter or saveCredentials stored. The password value is used exactly as
        // stored and is not hashed again here.
        Prefs sp = new Prefs(activity, "system_config");
        String phone_num = sp.getString("config_loginname", "");
        String pass = sp.getString("config_loginpass", "");

        // If either the login name or the password is missing, there is nothing to log in with, so
        // the login screen is opened and the caller finishes.
        if (TextUtils.isEmpty(phone_num) || TextUtils.isEmpty(pass)) {
            activity.startActivity(newIntent(activity));
            activity.finish();
            return;
        }
        // Offline, the cached user stands in for a server response. If nothing is cached and
        // AppEnvironment holds no user, enterApp reaches routeAfterLogin's null-user branch, which
        // shows an error toast and reopens login.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            LoginUserBean mrUser = loadLoginUser();
            if (mrUser != null) {
                AppEnvironment.setCurrentUser(mrUser);
                AppEnvironment.getCurrentUser().setDefaultOrg(mrUser.getMrOrg());
                // Requires the cached user to have a non-null default org, because its id is used
                // to look up openId2 in OrgInfoCache.
                AppEnvironment.getInstance().setOpenId2(OrgInfoCache.getInstance().getOrgOpenId(mrUser.getMrOrg().getId_()));
            }
            //这里是判断是否设置app的锁屏功能
            if (LockActivity.isLockEnabled(activity)) {
                LockActivity.startVerify(activity);
            } else {
                enterApp(activity);
            }
            return;
        }
        // The login name is sent under both "un" and "openId". "pw" carries the stored hash.
        HashMap<String, String> params = new HashMap<>();
        params.put("un", phone_num);
        params.put("openId", phone_num);
        params.put("pw", pass);
        HttpManager.getPrimaryService().post(activity, UrlConfig.getAppUrl("appLogin"),
                params, new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        // On a network error the caller is finished and the login screen is opened
                        // in its place.
                        activity.finish();
                        activity.startActivity(newIntent(activity));
                    }


                    @Override
                    public void onSuccess(String result) {
                        ApiResponse resp = new ApiResponse(result);
                        if (resp.isSuccess()) {
                            // The response can report success while its data is "pw error" or "not
                            // exists". Both count as rejected credentials and send the user back
                            // to the login screen.
                            if ("pw error".equals(resp.getDataString()) ||
                                    "not exists".equals(resp.getDataString())) {

                                activity.finish();
                                activity.startActivity(newIntent(activity));

                                return;
                            }
                            // The order below matters. The user is saved to the database, then set
                            // as the session, then push is set up, and only then is enterApp
                            // reached, because routeAfterLogin reads
                            // AppEnvironment.getCurrentUser().
                            LoginUserBean bean = (LoginUserBean) resp.parseData(LoginUserBean.class);
                            bean.setLoginUserName(phone_num);

                            saveLoginUser(bean);
                            initUserSession(bean, phone_num);

                            resetServices(activity);

                            // Even with the lock enabled, callers of these four activity types
                            // skip verification and go straight to enterApp.
                            if (LockActivity.isLockEnabled(activity) &&
                                    !(activity instanceof RegistAndRestActivity) &&
                                    !(activity instanceof RegistCompanyActivity) &&
                                    !(activity instanceof MessageActivity) &&
                                    !(activity instanceof PhoneContactsActivity)) {
                                LockActivity.startVerify(activity);
                            } else {
                                enterApp(activity);
                            }
                        } else {
                            // The server reported failure, so its message is shown before the user
                            // is returned to the login screen.
                            AppUtils.showMessage(activity, resp.getBean().getMsg());
                            activity.finish();
                            activity.startActivity(newIntent(activity));
                        }
                    }
                });
    }

    /**
     * Writes only the login name and leaves any stored password as it is.
     */
    public static void saveLoginName(Context mContext, String name) {
        Prefs sp = new Prefs(mContext, "system_config");
        sp.putString("config_loginname", name);
    }


    /**
     * 登陆后的设置
     *
     * @param mContext
     */
    public static void saveCredentials(Context mContext, String name, String pwd) {
        // autoLogin sends pwd exactly as stored, so callers must pass it in that form. doLogin's
        // path stores Md5Util.md5(text, 32).
        Prefs sp = new Prefs(mContext, "system_config");
        sp.putString("config_loginname", name);
        sp.putString("config_loginpass", pwd);
    }

    /**
     * Same as doLogout with finishAll set, so every tracked activity is closed.
     */
    public static void logout(Context mContext, boolean enterLogin) {
        doLogout(mContext, enterLogin, true);
    }


    /**
     * Clears stored credentials, the lock, notifications, push, tracing and card-case data, then
     * optionally closes activities and opens login. The current user is cleared only at the very
     * end, so the earlier steps still run while it is set.
     */
    public static void doLogout(Context mContext, boolean enterLogin, boolean finishAll) {
        if (mContext instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) mContext;
            // Auth checking is turned off on the calling activity first.
            ba.setAuthCheck(false);
        }
        AlarmController.getInstance().deleteAllAlarms();

        //清除用户保存在本地的密码
        Prefs sp = new Prefs(mContext, "system_config");
        // The password, the experience flag and the experience phone are always cleared. The login
        // name is cleared only when UrlConfig.logEnabled is set; otherwise initViews prefills it
        // the next time the form opens.
        sp.putBoolean("config_isexperience", false);
        sp.putString("config_loginpass", "");
        sp.putString("config_experience_phone", "");

        if (UrlConfig.logEnabled) {
            sp.putString("config_loginname", "");
        }

        //清除本地的锁屏密码
        LockActivity.clearLockSettings(mContext);
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        ColleagueCircleActivity.clearLastTime(mContext);
        AppUtils.resetNotDisturbSettings(mContext);
        AuthManager.clearAppCodes();

        PushHelper.turnOffPush2(mContext);

        HttpManager.startNormal(mContext, null);
        TraceInstance.getInstance().getTraceSp().clear();
        TraceManager.stopTrace(mContext);
        CardCaseRepository.clearAll();

        // With finishAll false the open activities stay alive, and only the login intent's
        // CLEAR_TASK flag affects the task.
        if (finishAll)
            ActivityTracker.getInstance().finishAll();

        if (enterLogin) {
            Intent intent = newIntent(mContext);
            // Tracing was stopped above and is turned back on after the login screen is started.
            // The session user is then cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        }
        TraceManager.enableTrace(mContext);
        AppEnvironment.setCurrentUser((LoginUserBean) null);
    }

    /**
     * 登录状态设置
     *
     * @param bean          用户信息
     */
    public static void saveLoginUser(LoginUserBean bean) {
        // Secretary messages from orgs the new user does not belong to are removed before the old
        // user rows are deleted. An exception from deleteAll is only printed, so the save still
        // goes ahead.
        SecretaryMsgDb.deleteMsgsOutsideOrgs(bean);
        try {
            LoginUserBean.deleteAll(LoginUserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The nested objects are saved before the bean itself. getCurrentSetting, getMrOrg,
        // getUserInfo, getCurrentMemberInfo and getOrgInfo must all be non-null, because each is
        // used without a check.
        bean.getCurrentSetting().save();
        bean.getMrOrg().save();
        bean.getUserInfo().save();
        bean.getCurrentMemberInfo().save();
        List<OrgInfo> orgInfo = bean.getOrgInfo();
        // The list is read from the bean before the OrgInfo table is emptied, so the rows saved
        // afterwards are exactly the user's in-memory list.
        OrgInfo.deleteAll(OrgInfo.class);
        for (OrgInfo info : orgInfo) {
            info.save();
        }
        bean.save();
    }

    /**
     * Makes the bean the session user. The login name doubles as the user's phone, and the default
     * org becomes mrOrg.
     */
    public static void initUserSession(LoginUserBean bean, String loginUserName) {
        AppEnvironment.setCurrentUser(bean);
        bean.setLoginUserName(loginUserName);
        bean.setUserPhone(loginUserName);

        AppEnvironment.getCurrentUser().setDefaultOrg(AppEnvironment
                .getCurrentUser().getMrOrg());
        String mrOrgId = bean.getMrOrg().getId_();

        // Looks for the org entry whose orgId matches the default org and uses its openId as
        // openId2. For example, with mrOrgId "A" and orgs [B, A], the second entry's openId is
        // taken. If there is no match, or the id is empty, openId2 keeps its earlier value.
        if (bean.getOrgInfo() != null && !TextUtils.isEmpty(mrOrgId)) {
            for (OrgInfo orgInfo : bean.getOrgInfo()) {
                if (mrOrgId.equals(orgInfo.getOrgId())) {
                    AppEnvironment.getInstance().setOpenId2(orgInfo.getOpenId());
                    break;
                }
            }
        }

        // The session user id is set to the default org's id, not to a person id.
        AppEnvironment.setCurrentUserId(bean.getMrOrg().getId_());
    }

    // 根据手机号变化 替换头像逻辑
    // 状态分为 默认显示默认头像 或者输入的手机号为当前用户手机号显示用户头像
    private void showAvatar(String head_pic) {
        // et_login_phone's tag records which image was loaded last, so the same URL is not loaded
        // again on every keystroke. showDefaultAvatar writes "default" into the same tag, so
        // switching between the two does reload. A null URL always loads and sets the tag to null.
        if (head_pic != null && head_pic.equals(et_login_phone.getTag())) {
            return;
        }
        et_login_phone.setTag(head_pic);
        ImageUtils.displayImage(img_topimg, head_pic, imageOptions);
    }

    /**
     * Push is set up, switched on, and the client id is uploaded with the current token. The
     * balance cache is then cleared so none of the previous user's data is kept.
     */
    public static void resetServices(Context mContext) {
        PushHelper.initPush(mContext);
        PushHelper.turnOnPush2(mContext);
        PushHelper.uploadCid(mContext, AppEnvironment.getCurrentToken());
        BalanceUtil.clearCache();
    }

    /**
     * The button is enabled only when both fields have text. The result is returned so the
     * editor-action listener can decide whether to log in.
     */
    private boolean updateLoginButton() {
        boolean btn_enable, edit_up;
        edit_up = !TextUtils.isEmpty(et_login_phone.getText().toString()) && !TextUtils.isEmpty(et_login_pass.getText());
        if (edit_up && true) {
            btn_enable = true;
        } else {
            btn_enable = false;
        }
        btn_login.setEnabled(btn_enable);
        return btn_enable;
    }

    /**
     * Shared by both fields for the GO key. When both fields are filled it logs in; otherwise it
     * only hides the keyboard. It returns true in every case, which consumes the action.
     */
    TextView.OnEditorActionListener editorActionListener = (view, i, keyEvent) -> {
        if (updateLoginButton()) {
            doLogin();
        } else {
            AppUtils.hideKeyboard(mContext);
        }
        return true;
    };

    //  进入体验区设置
    @OnClick(R.id.tv_enter_experience)
    void enterExperience() {
        // Opens experience login on top of this screen without finishing it.
        startActivity(new Intent(this, ExperienceLoginActivity.class));
    }

    @OnTextChanged(R.id.et_login_pass)
    void etLoginPassTextChanged() {
        // Each edit re-evaluates the button state.
        updateLoginButton();
    }

    @OnTextChanged(R.id.et_login_phone)
    void etLoginPhoneTextChanged() {
        updateLoginButton();
    }

    @OnClick(R.id.tv_forget_psw)
    void forget() {
        // reset_flag 1 opens RegistAndRestActivity in reset mode. The top-bar "注册" menu opens the
        // same activity without this extra.
        Intent intent = new Intent(activityRef, RegistAndRestActivity.class);
        intent.putExtra("reset_flag", 1);
        startActivity(intent);
    }

    // region 登录相关

    /**
     * 执行登陆动作
     */
    @OnClick(R.id.btn_login)
    void login() {
        doLogin();
    }

    private void doLogin() {

        // The progress dialog is shown before the request starts. Every failure path below
        // dismisses it, and the success path dismisses it in saveAndEnter.
        showProgress();

        phone = et_login_phone.getText().toString();//用户名
        // Only this 32-argument Md5Util hash is sent and stored; the typed text is not.
        password = Md5Util.md5(et_login_pass.getText().toString(), 32);//加密后的密码

        // loginApi is created in initViews. If the button is triggered before the permission
        // callback runs, it is still null.
        loginApi.login(phone, password, null).subscribe(new RxObserver() {

            @Override
            public void onError(Throwable e) {

                super.onError(e);


                // On error the button is re-enabled and the dialog closed so the user can try
                // again.
                btn_login.setEnabled(true);
                dismissProgress();
            }

            @Override
            public void onNext(Object o) {
                BaseParser baseParser = (BaseParser) o;
                super.onNext(baseParser);
                // These are the same two rejection strings that autoLogin checks. The server's
                // message is shown and the form stays open.
                if ("pw error".equals(baseParser.getResponseStr()) ||
                        "not exists".equals(baseParser.getResponseStr())) {

                    AppUtils.showToast(activityRef, baseParser.getBaseRetrofitBean().getMsg());
                    btn_login.setEnabled(true);
                    dismissProgress();


                } else {

                    // The parsed user goes to saveAndEnter on the UI thread, and saveAndEnter then
                    // moves its storage work to an io thread.
                    LoginUserBean bean = (LoginUserBean) baseParser.returnObj(LoginUserBean.class);

                    runOnUiThread(() -> saveAndEnter(bean));
                }
            }
        });
    }

    //  保存和进入 登陆app
    private void saveAndEnter(LoginUserBean bean) {
        // The first map runs on an io thread and stores the credentials, avatar and user, then
        // sets the session and push. The second map runs on the main thread and opens the lock or
        // enterApp. An error in either step re-enables the button and dismisses the dialog. Inside
        // these lambdas, this is the activity.
        Observable.just(bean)
                .observeOn(Schedulers.io())
                .map(bean_login -> {
                    CardCaseRepository.clearAll();
                    Prefs sp = new Prefs(activityRef, "system_config");
                    sp.putString("config_loginname", phone);
                    sp.putString("config_loginpass", password);
                    // The avatar download runs on its own callback and does not hold up the chain.
                    // Only a completed load with a non-null bitmap is written to
                    // AppEnvironment.headPicPath; failures and cancels are ignored.
                    ImageLoader.getInstance().loadImage(UrlConfig.resolveStaticUrl(bean.getUserInfo().getHead_pic_()),
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    if (bitmap != null) {
                                        ImageUtils.saveBitmap(bitmap, AppEnvironment.headPicPath);
                                    }

                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                    //头像缓存
                    sp.putString("headicon", bean.getUserInfo().getHead_pic_());
                    // Follows the same order as autoLogin: save the user, set the session, then
                    // reset services. The session must be in place before the next step calls
                    // enterApp.
                    bean.setLoginUserName(phone);
                    saveLoginUser(bean);
                    initUserSession(bean, phone);
                    resetServices(this);
                    return bean_login;
                }).observeOn(AndroidSchedulers.mainThread())
                .map(o -> {
                    // This runs after the session is set, so whichever screen opens can read the
                    // current user.
                    if (LockActivity.isLockEnabled(this)) {
                        LockActivity.startVerify(this);
                    } else {
                        enterApp(this);
                    }
                    dismissProgress();
                    return o;
                }).subscribe(o -> {
                }, e -> {
                    e.printStackTrace();
                    btn_login.setEnabled(true);
                    dismissProgress();
                });

    }

    // 这里进入app
    public static void enterApp(Context mContext) {
        // If a pending target org is set and differs from the current default org, the app
        // switches orgs first. For example, pendingContent "B" with current org "A" switches to B;
        // an empty pendingContent switches nothing. pendingContent must be non-null whenever
        // isHandled is true and a user is set.
        KeepAliveScheduler.schedule(mContext);
        if (IntentConstants.isHandled && AppEnvironment.getCurrentUser() != null) {
            if (!IntentConstants.pendingContent.equals(AppEnvironment.getInstance()
                    .getCurrentUser().getMrOrg().getId_()) && !"".equals(IntentConstants.pendingContent)) {
                AppUtils.showToast(mContext, "已经自动切换到对应企业");
                MessageFragment.switchOrg(mContext, IntentConstants.pendingContent);
            }
        }
        routeAfterLogin(mContext);
    }

    /**
     * Picks the first screen after login. A null session, a handled shortcut, or a pending
     * IntentConstants action each take priority over the default route.
     */
    private static void routeAfterLogin(Context mActivity) {
        // Without a session user there is nothing to route. The flag is cleared so the pending
        // action is dropped, and login reopens.
        if (AppEnvironment.getCurrentUser() == null) {
            AppUtils.showToast(mActivity, "登录异常，请重新登录");
            mActivity.startActivity(newIntent(mActivity));
            IntentConstants.isHandled = false;
            return;
        }
        // A launch from a shortcut is handled entirely by ShortCutHelper when it returns true.
        if (ShortCutHelper.handleShortcutLaunch(mActivity)) {
            return;
        }
        Intent intent;
        // In each branch, isHandled must be true and noValue must equal that branch's constant.
        // The first match opens its screen, finishes the caller when it is an Activity, and resets
        // isHandled. This first branch also needs a pending Intent and clears it.
        if (IntentConstants.pendingIntent != null && IntentConstants.isHandled &&
                IntentConstants.noValue == IntentConstants.actionType1) {
            intent = MainActivity.createIntent(mActivity, 0, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.pendingIntent = null;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            IntentConstants.isHandled = false;
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType2) {
            intent = NoticeDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            IntentConstants.isHandled = false;
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType5) {
            intent = new Intent(mActivity, WaitingMemberActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            IntentConstants.isHandled = false;
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType3) {
            intent = NewsDetailActivity.newIntent(mActivity, IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            IntentConstants.isHandled = false;
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType4) {
            // actionType4 and actionType16 both open MessageActivity.
            intent = MessageActivity.createIntent(mActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            if (mActivity instanceof Activity)
                ((Activity) mActivity).finish();
            IntentConstants.isHandled = false;
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType16) {
            intent = MessageActivity.createIntent(mActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            IntentConstants.isHandled = false;
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType6) {
            // actionType6 and actionType8 open the same errand screen, and actionType7 and
            // actionType9 the same leave screen.
            intent = ErrandDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType8) {
            intent = ErrandDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType7) {
            intent = LeaveDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType9) {
            intent = LeaveDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType10) {
            intent = TaskDetailV2Activity.createIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType11) {
            // actionType11 and actionType12 open the same reward screen, with "xtc" set to
            // pendingTitle. They differ only in the "type" extra, participate or publish.
            intent = new Intent(mActivity, RewardDetailActivity.class);
            intent.putExtra("xtc", IntentConstants.pendingTitle);
            intent.putExtra("type", RewardListV2SearchActivity.launcher.getTypeParticipate());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType12) {
            intent = new Intent(mActivity, RewardDetailActivity.class);
            intent.putExtra("xtc", IntentConstants.pendingTitle);
            intent.putExtra("type", RewardListV2SearchActivity.launcher.getTypePublish());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType13) {
            intent = new Intent(mActivity, SignRxActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode28) {
            intent = new Intent(mActivity, SignV2Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType14) {
            intent = VoteDetailActivity.newIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType15) {
            intent = ColleagueCircleDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType17) {
            intent = new Intent(mActivity, MyWelfareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.actionType18) {
            intent = new Intent(mActivity, WelfareListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && (IntentConstants.noValue == IntentConstants.actionType19
                || IntentConstants.noValue == IntentConstants.requestCode20)) {
            intent = ActivityDetailsActivity.newIntent(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode21) {
            intent = MeetingDetailActivity.createIntent(mActivity, null,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode23) {
            intent = WorkReportDetailActivity.newIntent(mActivity,
                    IntentConstants.pendingTitle, "汇报详情", "1", 0L);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode22) {
            // With no pending share request, this branch does nothing, and control falls through
            // to the default route below, because the else-if chain ends here.
            if (ShareToActivity.pendingRequest != null) {
                ShareRequest request = ShareToActivity.pendingRequest;
                ShareToActivity.pendingRequest = null;
                intent = CreateNewImActivity.newIntent(mActivity, request);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                mActivity.startActivity(intent);
                IntentConstants.isHandled = false;
                if (mActivity instanceof Activity) {
                    ((Activity) mActivity).finish();
                }
                return;
            }
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode24) {
            intent = WebViewContainerActivity.getStartIntentForThird(mActivity,
                    IntentConstants.pendingTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode25) {
            // requestCode25, 26 and 27 open the same approval screen and differ only in the fourth
            // argument, "0", "2" and "1".
            intent = ApprovalDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle, "微审批", "0", 0L);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode26) {
            intent = ApprovalDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle, "微审批", "2", 0L);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        } else if (IntentConstants.isHandled && IntentConstants.noValue == IntentConstants.requestCode27) {
            intent = ApprovalDetailActivity.createIntent(mActivity,
                    IntentConstants.pendingTitle, "微审批", "1", 0L);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivity(intent);
            IntentConstants.isHandled = false;
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        }
        // Every path that reaches this point clears the flag, so an unmatched action is not tried
        // again on the next login.
        IntentConstants.isHandled = false;
        // Offline, MainActivity opens without the org checks below.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            intent = MainActivity.createIntent(mActivity);
            mActivity.startActivity(intent);
            if (mActivity instanceof Activity) {
                ((Activity) mActivity).finish();
            }
            return;
        }
        // With no usable default org the choice is: TeamActivity when yqOrg is non-empty, which
        // first closes every tracked activity; WaitingAddActivity when a waitOrg with an org id
        // exists; TeamActivity otherwise.
        if (AppEnvironment.getCurrentUser().getMrOrg() == null || AppEnvironment.getCurrentUser().getMrOrg().getId_() == null) {
            if (AppEnvironment.getCurrentUser().getYqOrg() != null && AppEnvironment.getCurrentUser().getYqOrg().size() > 0) {
                ActivityTracker.getInstance().finishAll();
                intent = new Intent(mActivity, TeamActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (AppEnvironment.getCurrentUser().getWaitOrg() != null
                    && AppEnvironment.getCurrentUser().getWaitOrg().getOrgId() != null) {
                intent = WaitingAddActivity.createIntent(mActivity, AppEnvironment.getCurrentUser()
                        .getWaitOrg().getOrgName(), AppEnvironment.getCurrentUser()
                        .getWaitOrg().getOrgId(), AppEnvironment.getCurrentUser()
                        .getWaitOrg().getLogo());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent = new Intent(mActivity, TeamActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            // With a default org, envIndex 2 opens CityEastActivity and any other value opens
            // MainActivity. CLEAR_TASK is added on top of the other flags.
            if (UrlConfig.envIndex == 2) {
                intent = new Intent(mActivity, CityEastActivity.class);
            } else {
                intent = new Intent(mActivity, MainActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The caller is finished unless it is MainActivity itself.
        mActivity.startActivity(intent);
        if (mActivity instanceof Activity && !(mActivity instanceof MainActivity)) {
            ((Activity) mActivity).finish();
        }
    }
    // endregion

    // 判断 当前进入界面
    private void initViews() {
        // loginApi is created here because doLogin needs it. The status-bar spacer is then sized
        // to the real status-bar height.
        loginApi = RFUtil.initApi(LoginApi.class, false);
        View header = findViewById(R.id.v_status_bg);
        header.getLayoutParams().height = getStatusBarHeight();
        header.requestLayout();

        //顶部导航栏初始化
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.DARK);
        cusTopBar.setTitle("");
        cusTopBar.getCommonBack().setVisibility(View.GONE);
        // The menu text "注册" opens registration without the reset flag.
        cusTopBar.setMenuText(true, "注册", v -> {
            startActivity(new Intent(activityRef, RegistAndRestActivity.class));
        });
        cusTopBar.getCommonMenuTv1().setTextColor(Color.parseColor("#0099f0"));

        //初始设置
        updateLoginButton();

        Prefs sp = new Prefs(this, "system_config");

        // The saved login name is filled in and the cursor moved to its end. This happens before
        // the TextWatcher is added below, so the prefill does not fire it, and the avatar block
        // further down sets the first image instead.
        String username = sp.getString("config_loginname", "");
        if (!TextUtils.isEmpty(username)) {
            et_login_phone.setText(username);
            et_login_phone.setSelection(username.length());// 移动光标
        }

        // Both fields show a GO key and share editorActionListener.
        et_login_phone.setImeOptions(EditorInfo.IME_ACTION_GO);
        et_login_phone.setOnEditorActionListener(editorActionListener);
        et_login_pass.setImeOptions(EditorInfo.IME_ACTION_GO);
        et_login_pass.setOnEditorActionListener(editorActionListener);
        ViewUtils.setupPasswordToggle(mContext, et_login_pass);


        // The launcher image is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, and RoundedBitmapDisplayer(200) rounds their corners.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher_no_space)      // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_launcher_no_space)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_launcher_no_space)       // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(200)) // 设置成圆角图片
                .build();

        // With no saved user the default avatar is shown. With a saved user and a prefilled phone,
        // that user's avatar is shown without checking that the phone matches. In any other case
        // the launcher icon is shown.
        LoginUserBean savedUser = loadLoginUser();
        if (savedUser == null) {
            //未登录过
            showDefaultAvatar();
        } else if (savedUser != null && !TextUtils.isEmpty(et_login_phone.getText().toString())) {

            showAvatar(UrlConfig.resolveStaticUrl(savedUser.getUserInfo().getHead_pic_()));
        } else {
            img_topimg.setImageResource(R.mipmap.ic_launcher_no_space);
        }
        et_login_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (savedUser != null) {
                    // The saved avatar appears only when the text is exactly 11 characters long
                    // and equals the saved user's phone. Any other text, including a partly typed
                    // number, goes back to the default avatar.
                    if (s.length() == 11 && et_login_phone.getText().toString().equals(savedUser.getUserInfo().getPhone_())) {
                        showAvatar(UrlConfig.resolveStaticUrl(savedUser.getUserInfo().getHead_pic_()));
                    } else {
                        showDefaultAvatar();
                    }
                } else {
                    // Without a saved user, any edit resets the image to the launcher icon, and
                    // the tag is left unchanged.
                    img_topimg.setImageResource(R.mipmap.ic_launcher_no_space);
                }

            }
        });
    }

    private void showDefaultAvatar() {
        // The "default" tag stops the same image from reloading on each keystroke. showAvatar
        // overwrites the tag, so going back here loads it again.
        if ("default".equals(et_login_phone.getTag())) {
            return;
        }
        et_login_phone.setTag("default");
        ImageUtils.displayImage(img_topimg, "drawable://2131492865", imageOptions);
    }


}
