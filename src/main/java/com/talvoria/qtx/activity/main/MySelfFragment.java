/*
 * Shows the signed-in user's "me" tab. It fills in name, avatar and phone, fetches the points and
 * welfare counts from the server, and opens the settings, files, feedback and similar screens on
 * click. Views and click handlers are bound once in onCreateView. Each onResume calls
 * showUserInfo, which fills the views from AppEnvironment's current user and then requests the
 * counts, so the screen is refreshed every time it becomes visible. onEvent passes a
 * RefreshTopBarEvent to refreshTopBar. When UrlConfig.debugEnabled is set, a long press on the
 * usage-guide entry opens any entered URL in the in-app web view.
 */
package com.talvoria.qtx.activity.main;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnLongClick;

import com.telbelix.view.affiche.AfficheListActivity;
import com.telbelix.view.sys.LoginToIwebGuideActivity;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.score.MyScoreActivity;
import com.talvoria.qtx.activity.setting.AttachmentActivity;
import com.talvoria.qtx.activity.setting.CollectActivity;
import com.talvoria.qtx.activity.setting.FeedBackActivity;
import com.talvoria.qtx.activity.setting.ModifyUserInfoSettingActivity;
import com.talvoria.qtx.activity.setting.SettingsActivity;
import com.talvoria.qtx.activity.setting.WeChatActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.welfare.MyWelfareActivity;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.RefreshTopBarEvent;
import com.talvoria.qtx.model.user.IntegrationAndWelfare;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

/**
 * 我
 */
public class MySelfFragment extends BaseFragment {
    @BindView(R.id.group_top_bar)
    CusChangeCompanyTopbar cusChangeCompanyTopbar;
    @BindView(R.id.img_user)
    ImageView img_user;//头像
    @BindView(R.id.user_sex)
    ImageView user_sex;//性别
    @BindView(R.id.username)
    TextView username;//登入用户名
    @BindView(R.id.tv_user_phone_number)
    TextView user_phone;//手机号
    @BindView(R.id.tv_feed_back)
    TextView feed_back;//意见反馈
    @BindView(R.id.bill_info)
    RelativeLayout bill_info;//计费信息
    @BindView(R.id.wechat)
    RelativeLayout wechat;//绑定微信账号
    @BindView(R.id.linear_user)
    LinearLayout linear_user;//用户信息
    @BindView(R.id.login_web)
    RelativeLayout login_web;//登录网页
    @BindView(R.id.tv_integration)
    TextView tv_integration;//我的积分
    @BindView(R.id.tv_welfare)
    TextView tv_welfare;//我的福利

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_myself, container, false);
        // Binds the @BindView fields and the @OnClick/@OnLongClick handlers to this layout; until
        // this runs every view field is null.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reports tab index 4 to the host. The cast assumes the host is MainActivity, so any other
     * host throws ClassCastException.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) mActivity).onTabCreated(4);
    }

    /**
     * If no user is signed in, this returns early and the views keep their previous contents; the
     * counts request is skipped too. The current user is read again for each field rather than
     * held in a local.
     */
    private void showUserInfo() {
        if (AppEnvironment.getCurrentUser() == null) {
            AppLog.error("初始化MyselfFragment 失败，loginUserBean is null");
            return;
        }
        // Sets the top bar up with the same tab index 4 that onActivityCreated reports.
        cusChangeCompanyTopbar.setup(getActivity(), 4);
        username.setText(AppEnvironment.getCurrentUser().getUserInfo().getRealname_());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                UrlConfig.resolveStaticUrl(AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_()), img_user);
        user_phone.setText("手机号 : " + AppEnvironment.getCurrentUser().getUserPhone());

        // When the environment index is 2, the feedback entry is relabelled as a one-tap report.
        // The click still opens FeedBackActivity either way.
        if (UrlConfig.envIndex == 2) {
            feed_back.setText("一键举报");
        } else {
            feed_back.setText("意见反馈");
        }
        loadIntegrationAndWelfare();
    }

    public void refreshTopBar() {
        cusChangeCompanyTopbar.refreshView();
    }

    /**
     * Sends an empty parameter map. Both callbacks hide the loading indicator shown here, so every
     * request, successful or not, dismisses it.
     */
    private void loadIntegrationAndWelfare() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getPrimaryService().request(getActivity(), UrlConfig.getAppUrl("setting/getMyMemSomeInfo"), params, new ResultCallback() {
            @Override
            public void onError(String errorMsg) {
                hideLoading();
                AppUtils.showMessage(mActivity, errorMsg);
            }

            @Override
            public void onSuccess(String dataStr) {
                hideLoading();
                ApiResponse apiResp = new ApiResponse(dataStr);
                // On a non-success response the server's message is shown and the counts keep
                // their old text. A null parsed bean is ignored without any message.
                if (apiResp.isSuccess()) {
                    IntegrationAndWelfare bean = apiResp.parseData(new com.google.gson.reflect.TypeToken<IntegrationAndWelfare>() {
                    }.getType());
                    if (bean != null) {
                        // The concatenation turns the value into a String, so a count of 12 shows
                        // as "12". If the getter returns an int, passing it directly would pick
                        // the setText(int) overload, which treats it as a resource id.
                        tv_integration.setText("" + bean.getMyJf());
                        tv_welfare.setText("" + bean.getFuliNum());
                    }
                } else {
                    AppUtils.showMessage(mActivity, apiResp.getBean().getMsg());
                }
            }
        });
    }

    @OnClick(R.id.myfile)
    void myfile(View view) {
        startActivity(new Intent(getActivity(), AttachmentActivity.class));
    }

    @OnClick(R.id.mycollect)
    void mycollect(View view) {
        startActivity(new Intent(getActivity(), CollectActivity.class));
    }

    @OnClick(R.id.useinfo)
    void useinfo(View view) {
        String url = UrlConfig.getMessageFiveUrl();
        Intent intent = WebViewContainerActivity.getStartIntent(
                mActivity, "使用指导", url);
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.setting)
    void setting(View view) {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    /**
     * This is a long press on the same useinfo view as the guide click. It returns true in both
     * branches, so the press is consumed and no short click follows. When debugging is off, the
     * long press does nothing.
     */
    @OnLongClick(R.id.useinfo)
    boolean test(View view){
        if(!UrlConfig.debugEnabled){
            return true;
        }

        // The last accepted URL is stored under "url" in the "_testUrl" preferences and pre-fills
        // the dialog.
        Prefs pref = Prefs.get(mActivity, "_testUrl");
        String local_url = pref.getString("url", "");

        DefaultAlertDialog.buildEditAlert(mActivity, "请输入测试网址", local_url,
                "进入", "取消",
                0, "", "http 或 https 网址", new DefaultAlertDialog.ButtonListener() {
            @Override
            public void onPositive(String text) {
                // Only text that passes UrlUtils.isValidUrl is saved and opened. Otherwise a toast
                // is shown and the stored URL is left unchanged.
                if (UrlUtils.isValidUrl(text)) {
                    pref.putString("url", text);
                    Intent intent = WebViewContainerActivity.getStartIntent(mActivity, "test", text, true, true, false);
                    mActivity.startActivity(intent);
                } else {
                    AppUtils.showToast(mActivity, "url 不正确");
                }
            }

            @Override
            public void onNegative() {}
        }).show();
        return true;
    }

    @OnClick(R.id.userinfo)
        //个人信息修改
    void userinfo(View view) {
        startActivity(new Intent(getActivity(), ModifyUserInfoSettingActivity.class));
    }

    @OnClick(R.id.tv_feed_back)
        //意见反馈
    void feed_back(View view) {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    @OnClick(R.id.affiche)
        //公告展示
    void affiche(View view) {
        startActivity(AfficheListActivity.createIntent(mActivity, "2"));
    }

    @OnClick(R.id.bill_info)
        //计费信息
    void bill_info(View view) {
        // Opening the billing screen is left to AppUtils rather than built as an intent here.
        AppUtils.openBillingInfo(getActivity());
    }

    @OnClick(R.id.wechat)
        //绑定微信账号
    void wechat(View view) {
        startActivity(new Intent(getActivity(), WeChatActivity.class));
    }

    @OnClick(R.id.login_web)
        //登录网页
    void login_web(View view) {
        startActivity(LoginToIwebGuideActivity.createIntent(mActivity));
    }

    @OnClick(R.id.user_score)
        //我的积分
    void userScore(View view) {
        startActivity(MyScoreActivity.createIntent(getActivity()));
    }

    @OnClick(R.id.welfare)
        //我的福利
    void welfare(View view) {
        startActivity(new Intent(getActivity(), MyWelfareActivity.class));
    }


    /**
     * Only the top bar is redrawn; user info and counts wait for the next onResume.
     */
    public void onEvent(RefreshTopBarEvent event) {
        refreshTopBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filling the views here rather than in onCreateView means that returning from
        // ModifyUserInfoSettingActivity shows the edited name and avatar. Each resume also sends a
        // new counts request and shows the loading indicator again.
        showUserInfo();
    }
}
