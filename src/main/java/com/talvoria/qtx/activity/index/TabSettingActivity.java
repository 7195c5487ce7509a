/*
 * Fragment for the signed-in user's settings screen. It reads the company key and uid from shared
 * preferences, loads the user's profile over HTTP in an AsyncTask, and shows the name, a shortened
 * email and the avatar. Two checkboxes save push and vibrate choices as "1"/"0" strings. The
 * update check runs on a plain thread and posts result codes to the handler, which starts the
 * download and, once the file passes a package-name and signer check, opens the installer. Logout
 * and cache clearing run as AsyncTasks that wipe local databases; the cache task then reloads push
 * messages into TabMessageActivity's shared list.
 */
package com.talvoria.qtx.activity.index;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.login.LoginActivity;
import com.talvoria.qtx.activity.login.util.Register;
import com.talvoria.qtx.activity.sys.AboutsActivity;
import com.talvoria.qtx.activity.setting.AccessoryActivity;
import com.talvoria.qtx.activity.setting.CollectActivity;
import com.talvoria.qtx.activity.setting.DataCleanManager;
import com.talvoria.qtx.activity.setting.SettingInfoActivity;
import com.talvoria.qtx.activity.setting.Update;
import com.talvoria.qtx.dao.message.PushDomainDao;
import com.talvoria.qtx.domain.message.PushDomain;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.AsyncImageLoader;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;
import com.talvoria.qtx.vo.setting.ListUser;
import com.talvoria.qtx.vo.setting.Updatefy;
import com.talvoria.qtx.vo.setting.Upgrade;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TabSettingActivity extends Fragment implements View.OnClickListener {
    private static final String TAG = "TabSettingActivity";
    /**
     * These codes are the msg.what values that CheckVersionTask and DownloadApkTask post to the
     * handler. UPDATE_ERROR covers four cases: an empty reply, a reply with no upgrade object, a
     * matching version and an IOException. All four show the same "latest version" toast.
     */
    public static final int UPDATE_ERROR = 0;  //更新失败
    public static final int NEED_UPDATE = 1;   //需要更新
    public static final int DOWNLOAD_SUCCESS = 2; //下载成功
    public static final int DOWNLOAD_ERROR = 3;  //下载失败
    private TextView textRealName, textEmail;
    private ImageView imgIcon;
    private Button settingName, setting_exit, btnAccessory, btnCollect, btnClear, btnUpdate, btnAbout; //用户昵称

    private CheckBox setPush, setShock;
    /**
     * Both identifiers start empty and are filled from the "users" preferences in onCreateView.
     * The same values go into the URL path and into the signature parameters of every request.
     */
    private String companykey = "";     //  获取企业key
    private String uid = "";        //  获取uid
    ProgressDialog progressDialog;
    ProgressBars progress;
    private User users;
    /**
     * Holds the inner user JSON string taken from the ListUser wrapper before it is parsed a
     * second time into User.
     */
    private String listPeople;
    private String version;         //  记录当前版本
    private String jsonImg;        //  记录头像名字
    /**
     * The "1"/"0" strings are what is stored in the "push" preferences file under receivePush and
     * shock.
     */
    public static final String RECEIVE_PUSH = "1";     //  接受通知
    public static final String NOTRECEIVE_PUSH = "0";  //  不接受消息通知
    private String receivePush;     //接受通知消息
    public static final String SHOCK_PUSH = "1";       //  接受震动
    public static final String NOTSHOCK_PUSH = "0";    //  不接受震动
    private String shockPush;       //接受震动
    /**
     * Written by CheckVersionTask on its worker thread and read by DownloadApkTask. The download
     * thread is started only from the NEED_UPDATE branch, which is posted after this field is set,
     * so the download always reads the checked value.
     */
    private Upgrade upgrade;    //升级信息
    private ProgressDialog pd;
    private SharedPreferences sharedPre;
    private AsyncImageLoader asyncImageLoader;
    //  更新数据handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_ERROR:
                    UtilTool.showToast(getActivity(), "此版本是最新版本");
                    break;
                // pd is shown here and dismissed in the DOWNLOAD_SUCCESS and DOWNLOAD_ERROR
                // branches, which are the two outcomes DownloadApkTask can post.
                case NEED_UPDATE:
                    pd.setMessage("正在下载更新");
                    pd.show();
                    new Thread(new DownloadApkTask()).start();
                    break;
                case DOWNLOAD_SUCCESS:
                    pd.dismiss();
                    File file = (File) msg.obj;
                    System.out.println("file  " + file);
                    // A null file from the download leaves the dialog dismissed and shows nothing
                    // further.
                    if (file != null && !file.equals("")) {
                        // The installer is launched only when the downloaded archive has this
                        // app's package name and the same signer set as the installed copy.
                        if (matchesInstalledPackage(file)) {
                            install(file);
                        } else {
                            // A rejected archive is deleted so the mismatched file does not stay
                            // in storage.
                            file.delete();
                            UtilTool.showToast(getActivity(), "下载apk失败");
                        }
                    }
                    break;
                case DOWNLOAD_ERROR:
                    UtilTool.showToast(getActivity(), "下载apk失败");
                    pd.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    //  View初始化
    private View RootView;

    /**
     * Reads the archive's package info with signatures and returns false if the file cannot be
     * parsed or names another package. Otherwise it compares the archive's signer set with the
     * installed app's signer set. The comparison uses sets, so order and repeats do not matter:
     * archive {A} against installed {A} gives true, while {A,B} against {A} gives false.
     */
    private boolean matchesInstalledPackage(File file) {
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // An empty archive signature array is rejected explicitly, because two empty sets
            // would otherwise compare equal and pass.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // Signature.equals compares the raw signature bytes, so set equality here means the
            // same certificates.
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void install(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.activity_tabsetting, null, false);
        // Both identifiers default to empty strings when the preference is absent, and they are
        // read before any request below uses them.
        companykey = UtilTool.getSharedPre(getActivity(), "users", "companykey", "");
        uid = UtilTool.getSharedPre(getActivity(), "users", "uid", "");
        settingName = (Button) RootView.findViewById(R.id.settingName);
        settingName.setOnClickListener(this);
        setting_exit = (Button) RootView.findViewById(R.id.setting_exit);
        setting_exit.setOnClickListener(this);
        //  推送通知
        setPush = (CheckBox) RootView.findViewById(R.id.setPush);
        setPush.setOnClickListener(this);
        //  震动通知
        setShock = (CheckBox) RootView.findViewById(R.id.setShock);
        setPush.setOnClickListener(this);
        //  昵称
        textRealName = (TextView) RootView.findViewById(R.id.textRealName);
        //  头像
        imgIcon = (ImageView) RootView.findViewById(R.id.imgIcon);
        //  邮箱
        textEmail = (TextView) RootView.findViewById(R.id.textEmail);
        //  附件下载
        btnAccessory = (Button) RootView.findViewById(R.id.btnAccessory);
        btnAccessory.setOnClickListener(this);
        //  收藏
        btnCollect = (Button) RootView.findViewById(R.id.btnCollect);
        btnCollect.setOnClickListener(this);
        //  检查更新
        btnUpdate = (Button) RootView.findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);
        //  关于我们
        btnAbout = (Button) RootView.findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(this);
        //  清除数据
        btnClear = (Button) RootView.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(this);

        asyncImageLoader = new AsyncImageLoader(getActivity());
        // This ProgressBars instance is shared by all three AsyncTasks for their busy indicator.
        progress = new ProgressBars(progressDialog, getActivity());
        // 实例化ProgressDialog对象准备使用
        pd = new ProgressDialog(getActivity());
        //  获取版本
        version = getVersion();
        System.out.println("version    " + version);
        // Init runs after both checkboxes are looked up, because it sets their checked state and
        // attaches their listeners.
        Init();

        // Without connectivity the profile is never requested, so the text views stay empty and
        // users stays null.
        Boolean conn = UtilTool.Connectivity(getActivity());
        if (conn) {
            new GetUserInfos().execute();
        } else {
            UtilTool.showToast(getActivity(), "没有网络");
        }
        return RootView;
    }

    // 初始化
    private void Init() {
        //推送通知
        receivePush = UtilTool.getSharedPre(getActivity(), "push", "receivePush", RECEIVE_PUSH);
        //震动通知
        shockPush = UtilTool.getSharedPre(getActivity(), "push", "shock", SHOCK_PUSH);

        if (receivePush.equals(RECEIVE_PUSH)) {
            setPush.setChecked(true);
        } else if (receivePush.equals(NOTRECEIVE_PUSH)) {
            setPush.setChecked(false);
        }
        if (shockPush.equals(SHOCK_PUSH)) {
            setShock.setChecked(true);
        } else if (shockPush.equals(NOTSHOCK_PUSH)) {
            setShock.setChecked(false);
        }

        // The listeners are attached after setChecked, so restoring the saved state does not write
        // back to preferences.
        setPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    receivePush = RECEIVE_PUSH;
                } else {
                    receivePush = NOTRECEIVE_PUSH;
                }
                // Each toggle is saved at once, so the stored value always matches the checkbox.
                UtilTool.setSharedPre(getActivity(), "push", "receivePush", receivePush);
            }
        });

        setShock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shockPush = SHOCK_PUSH;
                } else {
                    shockPush = NOTSHOCK_PUSH;
                }
                UtilTool.setSharedPre(getActivity(), "push", "shock", shockPush);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes each button id to its screen, dialog or task. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.settingName:
                Intent intent = new Intent(getActivity(), SettingInfoActivity.class);
                Bundle bundle = new Bundle();
                // Passes the last loaded profile, which is null if GetUserInfos has not yet
                // finished.
                bundle.putSerializable("user", users);
                intent.putExtras(bundle);
                // Request code 0. onActivityResult does not check the code; it acts on any
                // non-null result intent.
                startActivityForResult(intent, 0);
                break;
            case R.id.btnAccessory:
                Intent intent2 = new Intent(getActivity(), AccessoryActivity.class);
                startActivity(intent2);
                break;
            case R.id.btnCollect:
                Intent intent3 = new Intent(getActivity(), CollectActivity.class);
                startActivity(intent3);
                break;
            case R.id.btnClear:
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("清除数据");
                builder.setMessage("是否清除缓存");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The success toast is shown as soon as the task is started, not when it
                        // finishes.
                        new clearCache().execute();
                        UtilTool.showToast(getActivity(), "缓存清理成功");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                break;
            case R.id.btnUpdate:
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setTitle("升级提醒");
                builder2.setMessage("是否升级");
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked again when the user confirms, not when the
                        // dialog opens.
                        Boolean conn = UtilTool.Connectivity(getActivity());
                        if (conn) {
                            // 检查版本更新
                            checkUpdate();
                        } else {
                            UtilTool.showToast(getActivity(), "没有网络");
                        }
                    }
                });
                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder2.create().show();
                break;
            case R.id.btnAbout:
                Intent intent4 = new Intent(getActivity(), AboutsActivity.class);
                startActivity(intent4);
                break;
            case R.id.setting_exit:
                Setdialog();
                break;
        }
    }

    /**
     * 彈出一个dialog提示注销帐号
     */
    private void Setdialog() {
        // Asks for confirmation before Setexit runs, because logout clears local databases.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("亲...你确定注销账号？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int paramInt) {
                        new Setexit().execute();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int paramInt) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 注销
     *
     * @return
     */
    private String Set() {
        // Builds the logout URL by filling the companykey, uid and phonetype ("0") placeholders.
        // The same three values are put into sigParams so that HttpUtil.getUrlWithSig can sign
        // them. If an IOException occurs, json keeps its null start value and null is returned.
        String loadUserInfo;
        String json = null;
        try {
            loadUserInfo = "http://203.0.113.1:8889/app/webservice/push/logout/{companykey}/{uid}/{phonetype}".replace("{companykey}",
                    companykey).replace("{uid}", uid)
                    .replace("{phonetype}", "0");
            HashMap<String, String> sigParams = new HashMap<String, String>();
            sigParams.put("companykey", companykey);
            sigParams.put("uid", uid);
            sigParams.put("phonetype", "0");
            System.out.println("sigParams   " + sigParams);
            json = HttpUtil.getUrlWithSig(loadUserInfo, sigParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("json    " + json);
        return json;
    }

    /**
     * Parses the logout reply into a Register. The freshly built Register is replaced by whatever
     * FastjsonUtil returns.
     */
    private Register GetJson01(String json) {
        Register register = new Register();
        register = FastjsonUtil.json2object(json, Register.class);
        return register;
    }

    /**
     * 注销绑定
     */
    private class Setexit extends AsyncTask<Void, Void, Register> {

        @Override
        protected void onPreExecute() {
            progress.setProgressBar();
        }

        @Override
        protected Register doInBackground(Void... params) {
            //清理数据库
            DataCleanManager.cleanDatabases(getActivity());
            Register getJson01 = GetJson01(Set());
            progress.delProgressBar();
            return getJson01;
        }

        @Override
        protected void onPostExecute(Register result) {
            super.onPostExecute(result);
            UtilTool.showToast(getActivity(), result.getTip());
            // Only an error value of "0" moves to LoginActivity. Any other value shows the server
            // tip and leaves the user on this screen.
            if (result.getError().equals("0")) {
                getActivity().finish();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * 获取用户信息
     */
    private class GetUserInfos extends
            AsyncTask<Void, Void, User> {

        @Override
        protected void onPreExecute() {
            progress.setProgressBar();
        }

        @Override
        protected User doInBackground(Void... params) {
            // The profile is parsed in two stages: first the outer ListUser JSON, whose user field
            // is itself a JSON string, then that string into User.
            listPeople = GetJson(GetUserInfo());
            User people = GetUserJson(listPeople);
            progress.delProgressBar();
            return people;
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            //从网络获取用户信息进行显示
            users = result;
            textRealName.setText(users.getRealname());
            // Emails longer than 18 characters are cut to the first 18 plus "...". For example, a
            // 25-character address shows its first 18 characters followed by the ellipsis.
            if (users.getEmail().length() > 18) {
                textEmail.setText(users.getEmail().substring(0, 18) + "...");
            } else {
                textEmail.setText(users.getEmail());
            }
            jsonImg = result.getIcon();
            // 判断网络连接
            Boolean conn = UtilTool.Connectivity(getActivity());
            if (conn) {
                if (jsonImg != null && !"".equals(jsonImg)) {
                    // The avatar URL is built by putting the icon name between the fixed attach
                    // path and the "_l.jpg" suffix. An empty or null icon name leaves the current
                    // image unchanged.
                    String url = "http://203.0.113.1:8887/attach/file{icon}_l.jpg".replace("{icon}", jsonImg);
                    //获取头像
                    AsynImageLoader asynImageLoader = new AsynImageLoader();
                    asynImageLoader.showImageAsyn(imgIcon, url, R.drawable.setting_img, true);
                }
            } else {
                UtilTool.showToast(getActivity(), "暂无网络");
            }
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    private String GetUserInfo() {
        // Same placeholder-plus-signature pattern as Set. Any exception yields an empty string,
        // which is then handed to GetJson.
        String loadUserInfo = "http://203.0.113.1:8889/app/webservice//user/loadUser/{companykey}/{uid}".replace(
                "{companykey}", companykey).replace("{uid}", uid);
        HashMap<String, String> sigParams = new HashMap<String, String>();
        sigParams.put("companykey", companykey);
        sigParams.put("uid", uid);
        String json = "";
        try {
            json = HttpUtil.getUrlWithSig(loadUserInfo, sigParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取用户信息plist
     */
    private String GetJson(String json) {
        // Extracts the user field of the ListUser wrapper as a raw JSON string for GetUserJson.
        ListUser json2object = FastjsonUtil
                .json2object(json, ListUser.class);
        String listPeople = json2object.getUser();
        return listPeople;
    }

    /**
     * 获取用户信息
     */
    private User GetUserJson(String json) {
        User json2object = FastjsonUtil.json2object(json, User.class);
        return json2object;
    }

    /**
     * 修改个人信息完成后返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as when SettingInfoActivity closes without setting a result,
        // refreshes nothing.
        if (data != null) {
            jsonImg = data.getStringExtra("icon");
            String infos = data.getStringExtra("info");
            // 判断网络连接
            Boolean conn = UtilTool.Connectivity(getActivity());
            if (conn) {
                // The avatar is reloaded from the returned icon name on its own, separately from
                // the profile reload below.
                if (jsonImg != null && !"".equals(jsonImg)) {
                    String url = "http://203.0.113.1:8887/attach/file{icon}_l.jpg".replace("{icon}",
                            jsonImg);
                    AsynImageLoader asynImageLoader = new AsynImageLoader();
                    asynImageLoader.showImageAsyn(imgIcon, url, R.drawable.setting_img, true);
                }
            } else {
                UtilTool.showToast(getActivity(), "暂无网络");
            }
            // Only an info extra equal to "info" triggers a full GetUserInfos reload, which
            // refreshes the name and email as well.
            if (!"".equals(infos) && "info".equals(infos)) {
                // 判断网络连接
                Boolean conn1 = UtilTool.Connectivity(getActivity());
                if (conn1) {
                    new GetUserInfos().execute();
                } else {
                    UtilTool.showToast(getActivity(), "没有网络,更新信息失败");
                }
            }
        }
    }

    /**
     * 检查APK是否有新版本发布
     */
    private void checkUpdate() {
        // The version request runs on a new thread, and its outcome reaches the UI only through
        // handler messages.
        new Thread(new CheckVersionTask()).start();
    }

    /**
     * 获取当前程序的版本号
     */
    public String getVersion() {
        //获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        //getPackageName()是当前程序的包名
        PackageInfo packInfo = null;
        String version = "";
        try {
            // Returns the installed versionName, which is the string CheckVersionTask compares
            // against the server's versionnumber.
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "version load error";
        }
        return version;
    }

    /**
     * 更新检查线程
     */
    private class CheckVersionTask implements Runnable {
        public void run() {
            try {
                String path = "http://203.0.113.1:8889/app/webservice/apk/updateApk";
                String json = "";
                HashMap<String, String> sigParams = new HashMap<String, String>();
                // Fixed parameters that are signed along with the update request; the path has no
                // placeholders.
                sigParams.put("toc", "toc980");
                sigParams.put("updateApk", "updateApk2521");
                json = HttpUtil.getUrlWithSig(path, sigParams);
                Log.i(TAG, "获取的通知内容的JSON数据" + json);
                // An empty reply, as returned when HttpUtil yields nothing, is reported as
                // UPDATE_ERROR without parsing.
                if (json.equals("")) {
                    Message msg = new Message();
                    msg.what = UPDATE_ERROR;
                    handler.sendMessage(msg);
                } else {
                    Updatefy json2object = FastjsonUtil.json2object(json, Updatefy.class);

                    upgrade = json2object.getApkupgrade();
                    // A reply without an upgrade object is treated the same as "already latest".
                    if (upgrade == null) {
                        Message msg = new Message();
                        msg.what = UPDATE_ERROR;
                        handler.sendMessage(msg);
                        return;
                    }
                    Log.i(TAG, "解析JSON数据得到的版本号" + upgrade.getVersionnumber());
                    // Versions are compared as exact strings: an equal string means no update, and
                    // any other value leads to NEED_UPDATE and the download.
                    if (version.equals(upgrade.getVersionnumber())) {
                        Message msg = new Message();
                        msg.what = UPDATE_ERROR;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = NEED_UPDATE;
                        handler.sendMessage(msg);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = UPDATE_ERROR;
                handler.sendMessage(msg);
            }
        }
    }

    private class DownloadApkTask implements Runnable {

        @Override
        public void run() {
            try {
                //下载apk文件
                File file = Update.DownLoadApk(upgrade);
                System.out.println("file   222" + file);
                //发送更新消息
                Message msg = new Message();
                msg.obj = file;
                msg.what = DOWNLOAD_SUCCESS;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 清理缓存
     */
    private class clearCache extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progress.setProgressBar();
        }

        @Override
        protected Void doInBackground(Void... params) {
            progress.delProgressBar();
            //清理数据库
            DataCleanManager.cleanDatabases(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 重新查询推送消息
            PushDomainDao pdDaoQureyList = new PushDomainDao(getActivity());
            // 查询所有推送消息
            List<PushDomain> pushDomainList1 = pdDaoQureyList.queryList(PushDomain.class, "push_domain", new String[]{"*"}, null, null,
                    "_id desc", null, null);
            // The DAO is closed before the UI update, because the rows are already held in
            // pushDomainList1.
            pdDaoQureyList.close();
            //数据集合
            TabMessageActivity.testData.clear();
            TabMessageActivity.testData.addAll(pushDomainList1);
            //信息显示
            TabMessageActivity.mAdapter.notifyDataSetChanged();
            //修改提醒框提醒消息
            TabMessageActivity.hideOrShowView();
        }
    }
}
