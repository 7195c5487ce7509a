/*
 * Attendance management screen that links to work adjustment, the management-platform login guide
 * and the WiFi sign settings. Its views and click methods are wired by
 * SignManageActivity_ViewBinding. After setup it fetches the current user's permissions and hides
 * the WiFi setting row for group admins who lack both attendance rights and creator or admin
 * status. If that fetch fails, it only shows a message.
 */
package com.telbelix.view.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.model.MemAuth;
import com.telbelix.view.sys.LoginToManagerGuideActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

/**
 * 考勤管理界面
 */
public class SignManageActivity extends BaseActivity {


    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;

    @BindView(R.id.tv_admin)
    TextView tv_admin;

    @BindView(R.id.rl_wifi_setting)
    RelativeLayout rl_wifi_setting;

    private void initViews() {
        // A spacer under the status bar, sized to its height; requestLayout makes the changed
        // layout params take effect.
        View statusBg = findViewById(R.id.v_status_bg);
        statusBg.getLayoutParams().height = getStatusBarHeight();
        statusBg.requestLayout();

        cusTopBar.setTitle("考勤管理");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.BLACK);
        tv_admin.setText("\"登录管理平台\"");
        ViewUtils.setupTextRendering(tv_admin);
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, SignManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so any use of it during base creation sees false.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_manage, true);
        initViews();

        AuthManager.fetchAuth(AppEnvironment.getInstance().getOpenId(), new AuthManager.AuthCallback() {
            @Override
            public void onAuthLoaded(MemAuth mAuth) {
                boolean isHaveKqAuth = mAuth.isHaveKqAuth();
                boolean isCreatorOrAdmin = mAuth.isCreatorOrAdmin();
                // Hides only for a group admin without attendance rights who is also not creator
                // or admin; every other mix keeps the row visible. Example: group admin true,
                // attendance false, creator/admin true leaves it shown.
                if (mAuth.isHaveKqGrpAdmin() && !isHaveKqAuth && !isCreatorOrAdmin) {
                    rl_wifi_setting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAuthFailed(String msg) {
                AppUtils.showMessage(mContext, msg);
            }
        });
    }

    /**
     * Opens WorkAdjustActivity directly, unlike the other two handlers which use each target's
     * start method.
     */
    @OnClick(R.id.rl_work_adjust)
    void adjust(View view) {
        startActivity(new Intent(mContext, WorkAdjustActivity.class));
    }

    @OnClick(R.id.tv_admin)
    void admin(View view) {
        LoginToManagerGuideActivity.start(mContext);
    }

    @OnClick(R.id.rl_wifi_setting)
    void setting(View view) {
        SignWifiSettingActivity.start(mContext);
    }


}
