/*
 * Splash screen that decides where the app goes after launch and offers an in-app upgrade on the
 * way. onCreate reads the saved login flags and records the installed versionName. Without a
 * network it routes at once; otherwise it may fetch the user's avatar first, then calls
 * checkUpdate. checkUpdate compares the installed version with the server's, and a mismatch posts
 * message 1 to the handler. The handler's dialog either routes on or starts DownloadApkTask on a
 * background thread, which reports back with message 2 or 3. Apart from the install path, each
 * branch ends in weatherFirstLogin, which picks the next screen and finishes this one.
 */
package com.talvoria.qtx.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.lockpattern.LockLoginActivity;
import com.talvoria.qtx.activity.lockpattern.util.StringUtil;
import com.talvoria.qtx.activity.setting.Update;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.setting.HeadPic;
import com.talvoria.qtx.vo.setting.Updatefy;
import com.talvoria.qtx.vo.setting.Upgrade;

import java.io.File;
import java.util.HashMap;

public class WelcomeActivity extends Activity {
    public static final String TAG = "WelcomeActivity";
    private String version;
    private ImageView _ivWelcome;
    /**
     * Server-side upgrade record set by checkUpdate; the dialog and DownloadApkTask both read it,
     * so it is assigned before message 1 is posted.
     */
    private Upgrade upgrade;
    private ProgressDialog pd;
    /**
     * Persisted welcome_type flag; the default "0" makes weatherFirstLogin send the user to
     * GuideActivity.
     */
    private String weather_first_login = "0";
    /**
     * uid and companykey come from the users preferences; getHeadPic runs only when both are
     * non-empty, and both go into its URL and signature.
     */
    private String uids = "";
    private String companykey = "";
    /**
     * Read from the "uid" preferences file; in weatherFirstLogin it only changes whether finish()
     * is called before or after the next screen is started.
     */
    private String autioLogin;
    /**
     * Preference locks, default "1"; the value "1" routes to LockLoginActivity instead of
     * MainActivity.
     */
    String lock;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there; the download thread and checkUpdate post message codes here instead of touching the
     * UI themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 此版本是最新版本
                    UtilTool.showToast(WelcomeActivity.this, "\u6b64\u7248\u672c\u662f\u6700\u65b0\u7248\u672c");
                    weatherFirstLogin();
                    break;
                case 1:// 升级提醒
                    AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                    builder.setTitle("\u5347\u7ea7\u63d0\u9192");
                    // The server's release notes are rendered as HTML in the dialog body.
                    builder.setMessage(Html.fromHtml(upgrade.getInfo()));
                    builder.setNegativeButton("\u53d6\u6d88",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Declining the upgrade continues to the next screen on the
                                    // installed version.
                                    weatherFirstLogin();
                                }
                            });
                    builder.setPositiveButton("\u786e\u5b9a",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    pd.setMessage("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0");
                                    // The progress dialog stays up until message 2 or 3 dismisses
                                    // it.
                                    pd.show();
                                    // 下载apk,并且安装

                                    new Thread(new DownloadApkTask()).start();

                                }
                            });
                    builder.create().show();
                    break;
                case 2:// 下载apk成功
                    pd.dismiss();
                    // msg.obj carries the File returned by Update.DownLoadApk in DownloadApkTask.
                    File file = (File) msg.obj;
                    install(file);
                    break;
                case 3:// 下载apk失败
                    UtilTool.showToast(WelcomeActivity.this, "\u4e0b\u8f7dapk\u5931\u8d25");
                    pd.dismiss();
                    // After a failed download the user still proceeds to the next screen.
                    weatherFirstLogin();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 安装apk
     *
     * @param file
     */
    private void install(File file) {
        // Hands the downloaded file to whatever activity handles VIEW for the package-archive MIME
        // type, normally the system installer; the success path does not call weatherFirstLogin
        // afterwards.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 下载apk
     */
    private class DownloadApkTask implements Runnable {

        @Override
        public void run() {
            try {
                // Runs off the main thread; any exception from the download becomes message 3, so
                // the handler can still dismiss the progress dialog.
                File file = Update.DownLoadApk(upgrade);
                Message msg = new Message();
                msg.obj = file;
                msg.what = 2;// 下载apk成功了
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 3;// 下载apk失败
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_logo_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏模式

        // All routing state is read up front so weatherFirstLogin works even when the network
        // check returns early.
        weather_first_login = UtilTool.getSharedPre(this, "users",
                "welcome_type", "0");
        companykey = UtilTool.getSharedPre(this, "users", "companykey", "");
        uids = UtilTool.getSharedPre(this, "users", "uid", "");

        autioLogin = getSharedPreferences("uid", Context.MODE_PRIVATE)
                .getString("autioLogin", "");

        lock = UtilTool.getSharedPre(this, "lock", "locks",
                "1");

        pd = new ProgressDialog(this);

        version = getVersion();// 获取本软件的版本号

        // 版本号存入sharedpreferences
        SharedPreferences prefs_version = getSharedPreferences("version",
                Context.MODE_PRIVATE);
        // The installed versionName is saved to the version preferences with commit(), which
        // writes synchronously, before any network work starts.
        SharedPreferences.Editor editor = prefs_version.edit();
        editor.putString("version", version);
        editor.commit();
        // 测试版本号
        Log.i(TAG, "\u672c\u9879\u76ee\u7684version:" + version);

        // 进行网络判断
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; the avatar fetch and update check are then
        // skipped entirely.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            // 没有网络时直接跳转
            weatherFirstLogin();
            return;
        }

        // Only a user with both companykey and uid stored gets the avatar fetch, which itself
        // chains to checkUpdate, so the update check follows on either branch.
        if (StringUtil.isNotEmpty(companykey) && StringUtil.isNotEmpty(uids)) {
            // 获取头像后再检查是否有更新
            getHeadPic();
        } else {
            // 检查是否有更新
            checkUpdate();
        }

    }

    /**
     * 获取头像
     */
    private void getHeadPic() {
        // The same two values are put into the path and passed to SigUtil.generateSig to produce
        // the sig query parameter.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("companykey", companykey);
        params.put("uid", uids);

        String url = "http://203.0.113.10:8889/app/webservice/user/loadIcon/{companykey}/{uid}?sig={sig}"
                .replace("{companykey}",
                companykey).replace("{uid}", uids)
                .replace("{sig}", SigUtil.generateSig(params));
        Log.i(TAG, "\u663e\u793a\u56fe\u7247\u8def\u5f84\uff1a" + url);
        FinalTools.getData(true, url, null, WelcomeActivity.this, true,
                new FinalTools.respones() {

                    @Override
                    public void toDo(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            HeadPic headPic = FastjsonUtil.json2object(
                                    response, HeadPic.class);
                            // An error field of "0" counts as success; only then, and only with a
                            // non-null icon, is the icon stored under users/icon.
                            if ("0".equals(headPic.getError())) {
                                if (headPic.getIcon() != null) {
                                    Log.i(TAG, "111111111111111111"
                                            + headPic.getIcon());
                                    UtilTool.setSharedPre(WelcomeActivity.this,
                                            "users", "icon", headPic.getIcon());
                                }
                            }
                        }
                        // Called whatever the response held, so an empty or failed avatar reply
                        // never stops the update check.
                        checkUpdate();
                    }
                });

    }

    /**
     * Routing: welcome_type "0" (the default when unset) goes to GuideActivity. Otherwise locks
     * "1" goes to LockLoginActivity and any other value to MainActivity. Both autioLogin branches
     * reach the same targets and differ only in the order of finish() and startActivity.
     */
    private void weatherFirstLogin() {

        if (weather_first_login.equals("0")) {
            finish();
            startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
        } else {
            if (autioLogin.equals("1")) {
                if ("1".equals(lock)) {
                    Intent intent = new Intent(this, LockLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            } else {
                finish();
                if ("1".equals(lock)) {
                    Intent intent = new Intent(this, LockLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }

    }

    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onResume() {
        // JPush is told about each resume and pause of this screen.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        String url = "http://203.0.113.10:8889/app/webservice//apk/updateApk";
        // Two fixed query parameters are appended by UtilTool.appendUrl to build the request URL.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("toc", "toc980");
        params.put("updateApk",
                "updateApk2521");
        Log.i(TAG, UtilTool.appendUrl(url, params));
        FinalTools.getData(true, UtilTool.appendUrl(url, params), null, this,
                true, new FinalTools.respones() {

                    @Override
                    public void toDo(String response) {
                        // 解析response
                        Updatefy updatefy = TextUtils.isEmpty(response) ? null
                                : FastjsonUtil.json2object(response, Updatefy.class);
                        // An empty body, or a response without apkupgrade, leaves upgrade null and
                        // routes on without any prompt.
                        upgrade = updatefy == null ? null : updatefy.getApkupgrade();
                        if (upgrade == null) {
                            weatherFirstLogin();
                        } else {
                            Log.i(TAG, "\u89e3\u6790JSON\u6570\u636e\u5f97\u5230\u7684\u7248\u672c\u53f7"
                                    + upgrade.getVersionnumber());
                            // Plain string equality on versionName. For example, installed "2.1"
                            // and server "2.1" routes on, while "2.1" against "2.1.0", or any
                            // other mismatch, prompts an upgrade even if the server's number is
                            // older.
                            if (version.equals(upgrade.getVersionnumber())) {
                                // 版本号与本地相同的时候，跳转页面
                                weatherFirstLogin();
                                finish();

                            } else {
                                // 弹出升级提醒
                                Message msg = new Message();
                                // Code 1 makes the handler show the upgrade dialog; upgrade is
                                // already set at this point.
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
    }

    /**
     * 获取本软件的version
     *
     * @return
     */
    public String getVersion() {
        // Reads this package's versionName. If the lookup fails, a fixed error string is returned
        // instead, and that string is what onCreate stores and checkUpdate compares.
        PackageManager manager = this.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "version load error";
        }
        return version;
    }

}
