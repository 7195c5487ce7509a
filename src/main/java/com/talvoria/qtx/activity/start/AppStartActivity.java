/*
 * Runs the app's launch screen. It first checks a token from MobileSafeTools.getToken; if that
 * token is empty, it shows a dialog that cannot be cancelled and whose two buttons both end the
 * activity. Otherwise, once permissions are granted, it fades in the splash, starts an update
 * check, and routes to the welcome guide, the custom start page, or auto-login. Both the update
 * result and an update failure (which first goes through HttpManager.fixErrorHost) end in
 * enterAfterDelay, which keeps the splash up for at least 700 ms from startTime before
 * navigateNext picks the next screen.
 */
package com.talvoria.qtx.activity.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.evroren.safe.MobileSafeTools;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.share.ShareToActivity;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.getui.PushHelper;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.CacheManager;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.tools.ShortCutHelper;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.update.UpdateChecker;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.GlobalFlags;
import com.talvoria.qtx.model.LoginUserBean;

import java.util.Date;

/** 应用程序启动类:程序入口 */
public class AppStartActivity extends BaseActivity {

    public static final String TAG = "AppStartActivity";
    /**
     * Set in startSplash just before the update check starts, so enterAfterDelay measures the
     * splash time from that moment.
     */
    private long startTime = 0l;
    private View splashView;
    private ImageView splashImage;

    /**
     * Keeps the splash visible for at least 700 ms from startTime before navigateNext runs. For
     * example, if the update result arrives 250 ms after startTime, navigation is posted 450 ms
     * later; if it arrives after 900 ms, navigation runs at once.
     */
    private void enterAfterDelay(boolean isDone) {
        long delay = System.currentTimeMillis() - startTime;
        final long bufferTime = 700;
        if (delay < bufferTime) {
            new Handler().postDelayed(this::navigateNext, bufferTime - delay);
        } else {
            navigateNext();
        }
    }

    /**
     * Returns false when the token is empty. The dialog then holds the screen, since it cannot be
     * cancelled and each button finishes the activity (one also opens a download page in a
     * browser).
     */
    private boolean checkAuthorized() {
        String signatureValue = MobileSafeTools.getToken(mContext, "");
        if (TextUtils.isEmpty(signatureValue)) {
            AlertDialog alert = DefaultAlertDialog.buildDefaultAlert(mContext, "您是盗版应用受害者，请到官网重新下载" + "最新版本安装",
                    "关闭", "去下载", new DefaultAlertDialog.ButtonListener() {
                        @Override
                        public void onNegative() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://www.app-vendor.example/#download"));
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onPositive(String result) {
                            finish();
                        }
                    });
            alert.setCancelable(false);
            alert.show();
            return false;
        }
        return true;
    }

    /**
     * Runs only from the permission task in onCreate. If ShareToActivity handles an incoming share
     * while a user is already signed in, the splash is skipped and auto-login runs, so splashView
     * stays null on that path.
     */
    private void startSplash() {
        if (ShareToActivity.handleIncomingShare(mContext, getIntent()) && AppEnvironment.getCurrentUser() != null) {
            // 分享进行登录，不显示splash
            LoginActivity.autoLogin(AppStartActivity.this);
            return;
        }

        // Inflates a fresh copy of the splash layout and makes it the content view, replacing what
        // initActivity set, so that splashView can be the target of the fade below.
        initSplashView();

        // 渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.3F, 1.0F);
        aa.setDuration(700L);
        splashView.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { /* no-op */ }

            @Override
            public void onAnimationRepeat(Animation animation) { /* no-op */ }

            @Override
            public void onAnimationEnd(Animation animation) { /* no-op */ }
        });

        // 系统配置
        Prefs sysConfigPre = new Prefs(this, "system_config");
        // Read from the shared "system_config" prefs, defaulting to false when the key was never
        // written.
        boolean isexperience = sysConfigPre.getBoolean("config_isexperience", false);
        if (isexperience) {
            HttpManager.startExperience(this);
        }

        startTime = System.currentTimeMillis();
        UpdateChecker uc = new UpdateChecker(this);
        // Both outcomes lead to navigation: a result goes straight to enterAfterDelay, while a
        // failure first passes through showStartAd. The last argument is true when environment
        // index is 2 or GlobalFlags.flag is set.
        uc.checkUpdate(new UpdateChecker.UpdateListener() {

            @Override
            public void onResult(boolean isDownloadDialogDissmiss) {
                enterAfterDelay(isDownloadDialogDissmiss);
            }

            @Override
            public void onFailure() {
                showStartAd();
            }
        } , (UrlConfig.envIndex == 2 || GlobalFlags.flag));

        // Runs as soon as the update check has been started, not after it completes.
        CacheManager.checkVersionAndClear(mContext);
    }

    /**
     * Hands a failed update check to HttpManager.fixErrorHost with a listener that calls
     * enterAfterDelay on both result and failure, so startup still moves on after the failure.
     */
    private void showStartAd() {
        UpdateChecker.UpdateListener ul = new UpdateChecker.UpdateListener() {
            @Override
            public void onResult(boolean isDownloadDialogDissmiss) {
                enterAfterDelay(isDownloadDialogDissmiss);
            }

            @Override
            public void onFailure() {
                enterAfterDelay(false);
            }
        };
        HttpManager.fixErrorHost(mContext, ul);
    }

    private void initSplashView() {
        // 初始化启动界面
        splashView = View.inflate(this, R.layout.activity_appstart, null);
        splashImage = (ImageView) splashView.findViewById(R.id.start_layout_img);
        setContentView(splashView);
    }


    /**
     * Environment index 2 always goes to auto-login. A first launch (flag unset in
     * "system_config") records the flag and opens the NORMAL guide. Later launches open the
     * STARTPAGE welcome only when the saved user's org has a non-empty diy_pic_, and otherwise
     * auto-login. Only the two welcome paths reach finish() at the end.
     */
    private void navigateNext() {
        if (UrlConfig.envIndex == 2) {
            LoginActivity.autoLogin(this);
            return;
        }

        Prefs sysConfigPre = new Prefs(mContext, "system_config");
        // 是否是第一次加载
        if (!sysConfigPre.getBoolean("config_is_load_startpage", false)) {
            // The flag is written before the guide opens, so the guide appears once even if the
            // user leaves it early.
            sysConfigPre.putBoolean("config_is_load_startpage", true);
            startActivity(WelcomeActivity.createIntent(mContext, WelcomeActivity.WelcomeType.NORMAL));
        } else {
            LoginUserBean loginUser = LoginActivity.loadLoginUser();
            // 如果diy_pic_为空的时候,直接登录
            if (loginUser != null && loginUser.getMrOrg() != null
                    && !TextUtils.isEmpty(loginUser.getMrOrg().getDiy_pic_())) {
                startActivity(WelcomeActivity.createIntent(mContext, WelcomeActivity.WelcomeType.STARTPAGE));
                // A zero transition makes the start page replace the splash with no animation.
                overridePendingTransition(0, 0);
            } else {
                LoginActivity.autoLogin(this);
                return;
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 4101 is handled: the "pswresult" extra decides whether
        // LoginActivity.enterApp runs, and the activity finishes either way. Other result codes
        // are ignored.
        switch (resultCode) {
            case 4101:
                boolean autologin = data.getBooleanExtra("pswresult", false);
                if (autologin)
                    LoginActivity.enterApp(this);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen mode and the animation flag are set before super.onCreate(), so the base
        // class setup runs with them.
        fullScreenMode();
        needDefaultAnim = false;
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);

        initActivity(R.layout.activity_appstart, false);

        // After a failed check nothing below runs: no permission request, push setup, or shortcut
        // handling.
        if (!checkAuthorized()) return;

        // startSplash is deferred until the permission task runs.
        PermissionUtils.checkAndRequestPermissions(this, new PermissionUtils.PermissionTask() {
            @Override
            public void run() { startSplash(); }
        });

        // 初始化个推
        PushHelper.initPush(getApplicationContext());
        PushHelper.turnOffPush2(getApplicationContext());

        // 管理快捷方式
        ShortCutHelper.handleShortcutIntent(getIntent());
        // Non-release builds show a toast with a fixed build timestamp.
        if (!UrlConfig.useRelease) {
            String hintTime = "这是测试版！！！" + "\n 打包时间：" + DateUtils.dateTimeFormat.format(new Date(1532684548082L));
            Toast.makeText(mContext, hintTime, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ViewUtils.resetView(splashImage);
        splashImage = null;
    }
}
