package com.talvoria.qtx.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import android.support.v4.content.ContextCompat;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.event.CloseTeamEvent;
import com.umeng.analytics.MobclickAgent;

public class TeamActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.unread_number_message)
    TextView unread_number_message;
    /**
     * Hides the logout button. It is also passed on as the "from main" flag to the search and
     * create screens.
     */
    public boolean hideBack = false;

    private void initTopBar() {
        // Sizes the status-bar background view to the system status bar height so the top bar sits
        // below it.
        View statusView = findViewById(R.id.v_status_bg);
        statusView.getLayoutParams().height = getStatusBarHeight();
        statusView.requestLayout();
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.DARK);
        cusTopBar.setTitle("\u56e2\u961f");
        // The back slot becomes a text-only logout button. Its drawables are removed, and pressing
        // it logs out instead of going back.
        cusTopBar.getCommonBack().setText("\u9000\u51fa\u767b\u5f55");
        cusTopBar.getCommonBack().setCompoundDrawables(null, null, null, null);
        cusTopBar.setBackEvent((view) -> {
            LoginActivity.logout(mContext, true);
        });
        cusTopBar.getCommonBack().setVisibility(hideBack ? View.GONE : View.VISIBLE);
        cusTopBar.getCommonBack().setTextColor(ContextCompat.getColor(mContext, R.color.common_text_blue));
        cusTopBar.getCommonTitle().setTextColor(ContextCompat.getColor(mContext, R.color.black));
        img_help.setImageResource(R.drawable.square_blue_help_icon);
    }

    /**
     * Runs from onResume(), so the badge reflects the current user each time the screen returns.
     */
    private void refreshUnreadCount() {
        if (AppEnvironment.getCurrentUser() != null &&
                AppEnvironment.getCurrentUser().getYqOrg() != null &&
                AppEnvironment.getCurrentUser().getYqOrg().size() > 0) {
            unread_number_message.setVisibility(View.VISIBLE);
            // Sizes up to 100 show the number itself, e.g. 100 → "100". From 101 upward the badge
            // shows "99+".
            String count = AppEnvironment.getCurrentUser().getYqOrg().size() > 100 ? "99+" : AppEnvironment.getCurrentUser().getYqOrg().size() + "";
            unread_number_message.setText(count);
        } else {
            unread_number_message.setVisibility(View.GONE);
        }
    }


    /**
     * 跳转到搜索公司
     */
    @OnClick(R.id.ll_team_search_company)
    void layout_join() {
        MobclickAgent.onEvent(mContext,"search_company");// 搜索单位
        startActivity(SearchCompanyActivity.createIntent(this, hideBack));
    }

    /**
     * 扫码加入团队
     */
    @OnClick(R.id.ll_team_scan)
    void img_right() {
        //团队tab页点击扫一扫二维码入口的事件
        MobclickAgent.onEvent(mContext,"search_company_scan");
        AppUtils.openCameraWithoutCallback(this);
    }

    /**
     * 跳转到创建公司
     */
    @OnClick(R.id.ll_team_create_company)
    void layout_creat() {
        MobclickAgent.onEvent(mContext,"create_company_enter");// 创建单位
        startActivity(RegistCompanyActivity.createIntent(this, hideBack));
    }

    @OnClick(R.id.ll_team_message)
    void ll_team_message() {
        startActivity(MessageActivity.createOnlyInviteIntent(this,true));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate() so the value is already in place while the base class
        // initialises.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_team);
        showHelp("\u52a0\u5165\u56e2\u961f");
        initTopBar();
    }

    /**
     * Any CloseTeamEvent received here closes this screen.
     */
    public void onEvent(CloseTeamEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(mContext,"team_activity_enter");
        refreshUnreadCount();
    }
}
