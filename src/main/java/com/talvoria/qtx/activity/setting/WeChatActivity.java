/*
 * Shows a help web page in a screen with a top bar, plus a button that copies a service account
 * name to the clipboard and offers to open WeChat. onCreate sets a flag, calls the base onCreate,
 * inflates the layout through initActivity, and only then calls setupWebView, which needs the
 * bound cusTopBar and cusWebView. The web page's reported title is written into the top bar. The
 * button's dialog calls openWeChat only from its positive choice.
 */
package com.talvoria.qtx.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.webview.WebViewCallback;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

public class WeChatActivity extends BaseActivity {

    /**
     * Assigned by WeChatActivity_ViewBinding and null until that binding runs.
     */
    @BindView(R.id.top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.webview)
    CusWebView cusWebView;

    private void setupWebView() {
        // Sizes the status bar spacer to the status bar height so the content below starts under
        // it.
        View v_status_bg = findViewById(R.id.v_status_bg);
        ViewGroup.LayoutParams lp = v_status_bg.getLayoutParams();
        lp.height = getStatusBarHeight();
        // Changing the LayoutParams height in place does not re-measure the view; requestLayout is
        // what applies it.
        v_status_bg.requestLayout();

        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);

        cusWebView.loadUrl(UrlConfig.getWebRoot() + "/app_help/wx/index.html");
        // Each title the page reports replaces the top bar title.
        cusWebView.setmCusWebViewCallback(new WebViewCallback() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                cusTopBar.setTitle(title);
            }
        });
    }

    private void openWeChat() {
        try {
            // Launches WeChat's launcher activity by explicit component; NEW_TASK starts it in its
            // own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(mContext, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate() so it is already in place while the base class's onCreate
        // runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);

        initActivity(R.layout.activity_wechat, false);

        setupWebView();
    }

    @OnClick(R.id.btn_wechat)
    void wechat() {
        final String wechat = "示例服务号";
        // The name is copied before the dialog opens, so it stays on the clipboard even if the
        // user cancels.
        AppUtils.copyToClipboard(mContext, wechat);
        DefaultAlertDialog.buildDefaultAlert(mContext,
            "已将公众号\"" + wechat + "\"复制到剪切板，请到微信公众号中添加关注",
            "去微信关注", "取消",
            new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onPositive(String mPassword) {
                    openWeChat();
                }

                @Override
                public void onNegative() {

                }
            }).show();
    }
}
