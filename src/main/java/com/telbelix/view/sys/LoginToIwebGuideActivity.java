/*
 * Shows a guide screen whose label holds UrlConfig.getAppKey(); tapping or long-pressing the label
 * copies the link through an IwebGuideCopier built in onCreate. onCreate passes the layout to
 * initActivity, builds the copier, then sizes the status-bar spacer and styles the top bar, so the
 * label handlers only work once onCreate has run.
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

import com.telbelix.presenter.sys.IwebGuideCopier;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class LoginToIwebGuideActivity extends BaseActivity {

    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;

    IwebGuideCopier helper;

    private void initViews() {

        // 状态栏占位
        View v_status_bg = findViewById(R.id.v_status_bg);
        ViewGroup.LayoutParams layoutParams = v_status_bg.getLayoutParams();
        // Editing the LayoutParams in place does not re-measure the view, so requestLayout follows
        // to apply the status-bar height.
        layoutParams.height = getStatusBarHeight();
        v_status_bg.requestLayout();
        cusTopBar.setTitle("登录网页版");

        tv_url.setText(UrlConfig.getAppKey());
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.BLACK);
    }

    public static Intent createIntent(Activity activity) {

        return new Intent(activity, LoginToIwebGuideActivity.class);
    }

    @OnClick(R.id.btn_scan)
    void btn_scan() {
        AppUtils.getNotificationSoundUri(mContext);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the base onCreate already sees false.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);

        super.initActivity(R.layout.activity_login_to_iweb_guide, true);
        helper = new IwebGuideCopier(this);

        initViews();
    }

    @OnLongClick(R.id.tv_url)
    boolean setTvUrlOnLongClick() {
        helper.copyLink();
        // Returning true consumes the long press, so no click fires on release and the link is
        // copied once, not twice.
        return true;
    }

    @OnClick(R.id.tv_url)
    void tv_url() {
        helper.copyLink();
    }
}
