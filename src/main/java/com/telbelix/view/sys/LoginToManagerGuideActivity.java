/*
 * Shows a guide screen whose label holds UrlConfig.getFileRoot(); tapping or long-pressing the
 * label copies the link through a ManagerGuideCopier built in onCreate. onCreate passes the layout
 * to initActivity, creates the copier, then sets the status-bar spacer, title and light top-bar
 * style. start and createIntent let another activity open it.
 */
package com.telbelix.view.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.telbelix.presenter.sys.ManagerGuideCopier;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class LoginToManagerGuideActivity extends BaseActivity {

    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;

    ManagerGuideCopier helper;

    private void initViews() {
        // 状态栏占位
        View v_status_bg = findViewById(R.id.v_status_bg);
        ViewGroup.LayoutParams layoutParams = v_status_bg.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        // The height is changed on the existing params object, which does not trigger layout by
        // itself, hence requestLayout.
        v_status_bg.requestLayout();
        cusTopBar.setTitle("登录管理平台");

        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);

        tv_url.setText(UrlConfig.getFileRoot());
    }

    public static Intent createIntent(Activity activity) {

        return new Intent(activity, LoginToManagerGuideActivity.class);
    }

    public static void start(Activity activity) {
        // The intent carries no extras, so callers pass nothing beyond the launching activity.
        activity.startActivity(createIntent(activity));
    }


    @OnClick(R.id.btn_scan)
    void btn_scan() {
        AppUtils.getNotificationSoundUri(mContext);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);

        super.initActivity(R.layout.activity_login_to_manager_guide, false);
        helper = new ManagerGuideCopier(this);

        // initViews comes last because it reads the spacer, top bar and label from the layout
        // handed to initActivity.
        initViews();
    }

    @OnLongClick(R.id.tv_url)
    boolean setTvUrlOnLongClick() {
        helper.copyLink();
        // True consumes the long press, so the release does not also trigger tv_url and copyLink
        // runs once.
        return true;
    }

    @OnClick(R.id.tv_url)
    void tv_url() {
        helper.copyLink();
    }



}
