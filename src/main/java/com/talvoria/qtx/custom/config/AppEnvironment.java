/*
 * Holds app-wide state in static fields: device model and SDK level, the logged-in user, token and
 * user id, the open id, an alarm list, cache paths and request code constants. A static block
 * fills in the device data and sets an empty token and user id when the class loads. initCacheDir
 * must run before cacheDir, imageCacheDir or headPicPath are read, because they stay null until
 * then. A lazily created instance holds the user name, email and mobile fields. setOpenId also
 * passes the new id to RFUtil and refreshes auth through AuthManager.
 */
package com.talvoria.qtx.custom.config;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.evroren.rxutil.net.RFUtil;
import com.ta.utdid2.device.UTDevice;
import com.talvoria.qtx.custom.misc.CacheDirs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.UserInfo;
import com.talvoria.qtx.model.alarm.AlarmModel;

import java.util.List;

public class AppEnvironment {
    private static AppEnvironment instance;
    private final String appName = "TaoTao";
    public static String cacheDir;
    /*图片缓存文件夹路径*/
    public static String imageCacheDir;
    /**
     * Each request code is a distinct value between 0x9001 and 0x9009, with 0x9003 and 0x9004
     * unused here, so the replies can be told apart.
     */
    public static int requestCodePhoto = 0x9001;
    public static int requestCodeAlbum = 0x9002;
    public static int requestCodeCrop = 0x9005;
    public static int requestCodeVideo = 0x9006;
    public static int requestCodeFile = 0x9007;//文件
    public static int requestCodeSound = 0x9008;
    public static int requestCodeScan = 0x9009;
    public static String tempDirName = "tmp";
    private static String phoneModel, currentToken, currentUserId;
    private static LoginUserBean currentUser;
    private static int sdkVersion;
    private static String openId;
    private static List<AlarmModel> alarmList;

    public static List<AlarmModel> getAlarmList() {
        return alarmList;
    }

    /**
     * 启动APP时间
     */
    public static long installTime;
    public static String installTimeKey = "_installTime";
    private String userName;
    private String userEmail;
    private String mobileNo;

    // 应用根目录
    public static final String appRootDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/taotao/";

    // 错误文件目录
    public static final String errorDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/taotao/error/";

    // 本地缓存文件
    public static final String phpDir = appRootDir + "phptoPath/";
    /**
     * Each cache subfolder path ends in a slash, so a file name can be appended directly.
     */
    public static final String soundDir = appRootDir + "soundPath/";
    public static final String videoDir = appRootDir + "videoPath/";
    public static final String webViewDir = appRootDir + "webViewPath/";

    // 头像存放路径
    public static String headPicPath;
    static {
        // 获得当前的机型
        phoneModel = Build.MODEL;
        // 获得当前的sdk版本
        sdkVersion = Build.VERSION.SDK_INT;

        currentToken = "";
        currentUserId = "";// 当前用户id
        // Until setOpenId is called, the open id equals tempDirName, "tmp".
        openId = tempDirName;//设置手机应用唯一id
    }
    /**
     * 初始化应用缓存上传文件夹路径
     * 【例：/mnt/sdcard/Android/data/包名/cache/】
     * @param packageName
     */
    public static void initCacheDir(Context c,String packageName) {
        // With packageName "a.b" this gives the external storage root +
        // "/Android/data/a.b/cache/", and imageCacheDir adds "imgCache/" to that.
        cacheDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Android/data/"
                + packageName
                + "/cache/";
        imageCacheDir = cacheDir + "imgCache/";
        headPicPath = cacheDir + "headpic.jpg";
        CacheDirs.getCachePath(c, imageCacheDir);
    }
    public static void setCurrentUser(LoginUserBean currentUser) {
        AppEnvironment.currentUser = currentUser;
    }

    public static void setCurrentToken(String currentToken) {
        AppEnvironment.currentToken = currentToken;
    }

    public static void setAlarmList(List<AlarmModel> alarmList) {
        AppEnvironment.alarmList = alarmList;
    }

    public AppEnvironment() {
        this.pageIndex = 1;
        this.pageSize = 1;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards. Most getters
     * read static fields, so they give the same values whatever instance is used.
     */
    public static AppEnvironment getInstance() {
        if (null == instance) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    public static LoginUserBean getCurrentUser() {
        return currentUser;
    }

    public static LoginUserBean getLoginUserBean() {
        return currentUser;
    }

    public static UserInfo getUserInfo() {
        // Throws NullPointerException if no user has been set through setCurrentUser.
        return currentUser.getUserInfo();
    }

    public static String getCurrentToken() {
        return currentToken;
    }

    public static void setCurrentUserId(String currentUserId) {
        AppEnvironment.currentUserId = currentUserId;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }


    private int pageSize;
    private int pageIndex;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceId() {
        // Asks UTDevice for the id on each call, using AppUtils.appContext rather than a context
        // passed in.
        return UTDevice.getUtdid(AppUtils.appContext);
    }

    /**
     * 获取openId
     *
     * @return
     */
    public String getOpenId() {
        return openId;
    }


    public String getAppName() {
        return appName;
    }

    /**
     * 设置openId
     *
     * @param openId
     */
    public void setOpenId(String openId) {
        // Passes straight to setOpenId2, so both methods have the same effect.
        setOpenId2(openId);
    }

    public void setOpenId2(String openId) {
        AppEnvironment.openId = openId;
        //openId改变了，则重新获取auth
        RFUtil.getInstance().setOpenId(AppEnvironment.openId);
        // RFUtil gets the new id first. Auth is then cleared and fetched again for that id, in
        // that order, so the old id's auth is dropped before the new fetch starts.
        AuthManager.clearAuth();
        AuthManager.fetchAuth(AppEnvironment.openId, null);
    }
}
