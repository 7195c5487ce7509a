/*
 * Exposes native features to the JavaScript of the hosted web page. Each page call does one of
 * three things: adjusts the web view's size or scroll, shows a native dialog or picker, or starts
 * another activity. Results go back by building a script from the callback name the page supplied
 * and running it through cusWebView.runJavaScript. Activity-based flows store their callback name
 * in a field, and activityResultListener reads it when the result arrives, so only the latest
 * request of each kind is answered. Because page calls arrive off the UI thread, view work is
 * posted or wrapped in runOnUiThread. The owner must call unregisterDownloadReceiver to release
 * the download receiver.
 */
package com.talvoria.qtx.activity.sys.webbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.UIUtil;
import com.evroren.rxutil.rx.RxObserver;
import com.evroren.safe.MobileSafeTools;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbelix.model.DeptBean;
import com.telbelix.presenter.board.TeamBoardPresenter;
import com.telbelix.view.board.ExportSignFormActivity;
import com.telbelix.view.sys.BaiduMapActivity;
import com.telbelix.view.sys.ChoiceDeptActivity;
import com.telbelix.view.sys.ChoicePeopleOrCarActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.RecordMediaActivity;
import com.talvoria.qtx.activity.colleague.RecordVideoActivity;
import com.talvoria.qtx.activity.colleague.ShowVideoActivity;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.activity.report.WorkReportCopyMemberActivity;
import com.talvoria.qtx.activity.setting.FeedBackActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.activity.vote.VoteListActivity;
import com.talvoria.qtx.event.ActionEvent;
import com.talvoria.qtx.event.QuestionEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.DownloadHelper;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.audio.AudioPlayer;
import com.talvoria.qtx.custom.tools.CacheUtil;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.FileBase64Encoder;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AttachmentPicker;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.dialog.DatePickerDialog;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.apply.ErrandUploadLocItem;
import com.talvoria.qtx.model.download.CommonDownLoadFile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * H5注入JavaScript对象
 */

@SuppressWarnings({"unused"})
public class HelpIndexBridge {
    // Host activity, used for dialogs and for starting activities. Several methods cast it to
    // BaseActivity or WebViewContainerActivity and only work when the host is one of those.
    Activity activity;
    // Wrapper whose runJavaScript delivers every callback to the page; webView below is the inner
    // WebView taken from it once in the constructor.
    CusWebView cusWebView;//应用内web容器
    WebView webView;//系统web容器

    // Stays -1 until the page calls changeHelpIndex, so a reader of getHelpIndex can tell that no
    // step has been reported yet.
    int helpIndex = -1;//帮忙引导的分步
    // Stays 0 until the page calls setHelpIndexCount.
    int helpIndexCount;//帮忙引导总的分步

    //开始请求扫描二维码
    AppUtils.ResultCallback scanCallback = null;
    // The most recent image picker. Each chooseMultiImage or chooseSingleImage call replaces it,
    // and activityResultListener forwards unmatched results to it in its last branch.
    private ImagePicker imagePicker;

    // Must be built with a CusWebView that already has its inner WebView, because that reference
    // is cached here and never refreshed.
    public HelpIndexBridge(Activity activity, CusWebView cusWebView) {
        this.activity = activity;
        this.cusWebView = cusWebView;
        // Most methods use this cached reference; change2ScrollHeight instead reads the inner view
        // from cusWebView again each time.
        this.webView = cusWebView.getWebView();

        // Without a BaseActivity host no listener is registered, so people, department, sound,
        // video, scan, location and picker results never reach the page.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnActivityResultListener(activityResultListener);
        }
    }

    // Returns the last step index the page reported, or -1 before any report.
    public int getHelpIndex() {
        return helpIndex;
    }

    public int getHelpIndexCount() {
        return helpIndexCount;
    }

    /**
     * ========================================
     * JavaScript注入Method
     * ========================================
     */

    /**
     * 显示分享按钮
     */
    @JavascriptInterface
    public void isCanShare(boolean can) {
        // Ignores the call once the host activity is no longer alive, so no UI is touched on a
        // dead activity.
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // Only WebViewContainerActivity has a share toggle; for any other host the call does
        // nothing.
        if (activity instanceof WebViewContainerActivity) {
            ((WebViewContainerActivity) activity).setCanShare(can);
        }
    }

    /**
     * 改变webview高度为scrollview的高度
     *
     * @param scrollHeight
     */
    int lastScrollHeight;

    // Sets the WebView's height so it matches the page's scroll height. lastScrollHeight remembers
    // the previous request, which lets repeated identical reports be skipped.
    @JavascriptInterface
    public void change2ScrollHeight(int scrollHeight) {
        AppLog.debug("change2ScrollHeight");
        // lastScrollHeight starts at 0, so a first report of 0 is skipped as well.
        if (lastScrollHeight == scrollHeight) {
            return;
        }
        lastScrollHeight = scrollHeight;

        activity.runOnUiThread(() -> {
            WebView webView = cusWebView.getWebView();
            // Converts the page height into view pixels using the current zoom. For example, 800
            // at scale 2.0 gives 1600; the cast truncates any fraction.
            int webviewScale = (int) (scrollHeight * webView.getScale());
            // The height is never set below the view's own minimum height.
            int targetHeight = Math.max(ViewCompat.getMinimumHeight(webView), webviewScale);
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.height = targetHeight;
            // Changing the layout params alone has no effect until a layout pass is requested.
            webView.requestLayout();
        });
    }

    /**
     * 自定义投票结果返回
     */
    @JavascriptInterface
    public void changeBackButtonFuncForShowTPResult() {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // Both the back button and the close button are rewired to openVoteList, which replaces
        // the normal back behaviour with opening the vote list and finishing this page.
        if (activity instanceof WebViewContainerActivity) {
            ((WebViewContainerActivity) activity).back.setOnClickListener(v -> openVoteList());
            ((WebViewContainerActivity) activity).common_left_close.setOnClickListener(v -> openVoteList());
        }
    }

    /**
     * 帮忙：改变引导布局的状态
     */
    @JavascriptInterface
    public void changeHelpIndex(int index) {
        // Only records the step; nothing is redrawn here, and the host reads the value through
        // getHelpIndex.
        helpIndex = index;
    }

    /**
     * 改变webview高度
     */
    @JavascriptInterface
    public void changeWebViewHeight(int height) {
        // Runs on the UI thread after 200 ms. The page gives the height in dp; it is converted to
        // pixels and applied to both the inner WebView and the wrapper, so neither one clips the
        // other.
        cusWebView.postDelayed(() -> {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx((float) height);
            webView.requestLayout();
            ViewGroup.LayoutParams webViewLp = cusWebView.getLayoutParams();
            webViewLp.height = AppUtils.dpToPx((float) height);
            cusWebView.requestLayout();
        }, 200);
    }

    /**
     * 检查版本是否变更
     *
     * @param version
     */
    @JavascriptInterface
    public void checkVersion(String version) {
        // Ignores the call when the host is dead. The version check itself only runs for a
        // WebViewContainerActivity host.
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        if (activity instanceof WebViewContainerActivity) {
            activity.runOnUiThread(() -> {
                AppUtils.showToast(activity, "检查版本");
                Prefs pref = Prefs.get(activity, "webVersion");
                String localVersion = pref.getString("page_v", null);
                // On the first run no "page_v" is stored, so localVersion is null and the mismatch
                // branch runs, which stores the version and reloads.
                if (version.equals(localVersion)) {
                    //版本一致
                } else {
                    CacheUtil.getWebCacheSize(activity.getPackageName());
                    // The new version is saved before the reload, so the reloaded page reporting
                    // the same version takes the matching branch and does not reload again.
                    pref.putString("page_v", version);
                    ((WebViewContainerActivity) activity).freshWebView();
                    AppUtils.showToast(activity, "版本不一致,删除缓存");
                }
            });
        }
    }

    /**
     * 选择日期
     *
     * @param fun
     * @param year
     * @param month
     * @param day
     */
    @JavascriptInterface
    public void chooseDate(final String fun, int year, int month, int day) {
        // The page passes a 1-based month while the builder is given month - 1. For example, month
        // 3 becomes 2.
        new DefaultAlertDialog.DatePickerBuilder(activity).setTitle("请选择日期").setYear(year).setMonth(month - 1).setDay(day).setListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(DatePicker view, int year, int month, int day) {
                // Pads month and day to two digits. For example, month 3 and day 5 give
                // "...-03-05". The date is then passed to the page as a single quoted string
                // argument.
                String date = year + "-" + AppUtils.formatDecimalDeprecated(month, "00") + "-" + AppUtils.formatDecimalDeprecated(day, "00");
                cusWebView.runJavaScript(fun + "(\"" + date + "\")");
            }
        }).build().show();
    }

    // Non-null only while a file choice is pending; it is cleared in its callback.
    // activityResultListener checks it before imagePicker.
    private AttachmentPicker attachmentPicker;

    /**
     * 选择文件
     *
     * @param fun
     */
    @JavascriptInterface
    public void chooseFile(final String fun) {
        // Once a file is chosen, the page receives a JSON object holding the file's size in bytes,
        // its name and its full path.
        attachmentPicker = new AttachmentPicker(activity, path -> {
            File file = new File(path);
            JsonObject json = new JsonObject();
            json.addProperty("fileSize", file.length());
            json.addProperty("fileName", file.getName());
            json.addProperty("filePath", path);

            Gson gson = new Gson();
            // The JSON is inserted as an object literal, so the page's function receives an object
            // rather than a string.
            cusWebView.runJavaScript(fun + "(" + gson.toJson(json) + ")");
            // Clearing the picker lets later unmatched activity results fall through to
            // imagePicker instead.
            attachmentPicker = null;
        });
        attachmentPicker.showChooserDialog();

    }

    /**
     * 选择、查看地图
     */
    String locationCallback;

    // Stores the callback name, then opens the map picker. The chosen address comes back in
    // activityResultListener's location branch, which calls locationCallback with the name and the
    // site.
    @JavascriptInterface
    public void chooseLocation(String callback, String addressName, String addressSite) {
        locationCallback = callback;
        // If either value is empty, the picker opens with no preset point.
        if (TextUtils.isEmpty(addressName) || TextUtils.isEmpty(addressSite)) {
            ChooseMapLocationActivity.start(activity, null, false);
        } else {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.address = addressName;
            // addressSite is read as "longitude,latitude" and swapped into LatLng's latitude-first
            // order. For example, "116.4,39.9" becomes LatLng(39.9, 116.4).
            String[] split = addressSite.split(",");
            LatLng latLng = new LatLng(Double.valueOf(split[1]), Double.valueOf(split[0]));
            poiInfo.location = latLng;
            ChooseMapLocationActivity.start(activity, poiInfo, false);
        }
    }

    /**
     * 选择多张图片
     *
     * @param fun
     * @param maxcount
     */
    @JavascriptInterface
    public void chooseMultiImage(final String fun, int maxcount, int type) {
        // A new picker replaces any earlier one. type 1 means gallery only, 2 means camera only,
        // and any other value offers both.
        imagePicker = new ImagePicker(activity);
        imagePicker.configure(maxcount, ImagePicker.MODE_MULTI);
        switch (type) {
            case 1:
                imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_ONLY);
                break;
            case 2:
                imagePicker.setSourceType(ImagePicker.SourceType.PHOTO_ONLY);
                break;
            default:
                imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_AND_PHOTO);
                break;
        }

        imagePicker.setListListener(list -> {
            // The selected paths are joined into one string and passed to the page as a single
            // quoted argument.
            String path = "";
            for (String str : list) {
                path += str;
            }
            try {
                cusWebView.runJavaScript(fun + "(\"" + path + "\")");
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        });

        // Results that come back through an activity reach this picker through the last branch of
        // activityResultListener.
        imagePicker.startPicking();
    }

    /**
     * 选择单张图片<br>
     *
     * @param fun
     * @param type 1相册 2拍照 其他相册和拍照
     */
    @JavascriptInterface
    public void chooseSingleImage(final String fun, int mode, int type) {
        // The picker is created and started on the UI thread because it may show a chooser dialog.
        activity.runOnUiThread(() -> {
            imagePicker = new ImagePicker(activity);
            // The selection count is fixed at 1; mode comes straight from the page.
            imagePicker.configure(1, mode);

            switch (type) {
                case 1:
                    imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_ONLY);
                    break;
                case 2:
                    imagePicker.setSourceType(ImagePicker.SourceType.PHOTO_ONLY);
                    break;
                default:
                    imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_AND_PHOTO);
                    break;
            }

            imagePicker.setPathListener(path -> {
                //压缩
                ((BaseActivity) activity).showProgress();
                ArrayList<String> list = new ArrayList<>();
                list.add(path);

                // Compression produces the files. Base64 encoding and building the JSON happen on
                // a new thread, and the result is switched to the main thread before any script
                // runs.
                ImageUtils.compressImagesAsync(list).observeOn(Schedulers.newThread()).map(files -> {
                    String abPath = files.get(0).getAbsolutePath();
                    String encodeToBase64 = FileBase64Encoder.encodeFileToBase64(abPath);
                    JsonObject json = new JsonObject();
                    json.addProperty("imgbase64", encodeToBase64);
                    json.addProperty("imgPath", "file://" + files.get(0).getAbsolutePath());

                    return json;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver() {
                    public void handleResult(JsonObject json) {
                        ((BaseActivity) activity).dismissProgress();
                        // The base class is notified first; the values are then read from the
                        // JSON.
                        super.onNext(json);
                        String base64 = json.get("imgbase64").getAsString();
                        String path = json.get("imgPath").getAsString();
                        json.remove("imgbase64");
                        // The page's function receives two single-quoted arguments: the base64
                        // image data and the file URL.
                        cusWebView.runJavaScript(fun + "('" + base64 + "','" + path + "')");
                    }

                    @Override
                    public void onNext(Object json) {
                        handleResult((JsonObject) json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and shown to the user, and the progress indicator is
                        // dismissed so it does not stay on screen.
                        DebugUtil.e(e);
                        AppUtils.showMessage(activity, "图片压缩异常");
                        ((BaseActivity) activity).dismissProgress();
                    }
                });

            });
            imagePicker.startPicking();
        });
    }

    /**
     * 选择时间 间隔一分钟
     *
     * @param callback
     * @param hour
     * @param minute
     */
    @JavascriptInterface
    public void chooseTime(final String callback, int hour, int minute) {
        // Delegates with an interval of 1 minute.
        chooseTimeForInterval(callback, hour, minute, 1);
    }

    /**
     * 选择时间 指定间隔分钟
     *
     * @param callback
     * @param hour
     * @param minute
     */
    @JavascriptInterface
    public void chooseTimeForInterval(final String callback, int hour, int minute, int interval) {
        // The page receives "HH:mm" with two-digit padding. For example, hour 9 and minute 5 give
        // "09:05", passed as a quoted string.
        new DefaultAlertDialog.TimePickerBuilder(activity).setTitle("请选择时间").setHour(hour).setMinute(minute).setInterval(interval).setListener((timePicker, h, m) -> {
            String time = AppUtils.formatDecimalDeprecated(h, "00") + ":" + AppUtils.formatDecimalDeprecated(m, "00");
            cusWebView.runJavaScript(callback + "(\"" + time + "\")");
        }).build().show();
    }

    /**
     * 隐藏等待进度条
     */
    @JavascriptInterface
    public void dismissProgress() {
        // Runs on the UI thread, and assumes the host is a BaseActivity.
        activity.runOnUiThread(() -> ((BaseActivity) activity).dismissProgress());
    }

    /**
     * 标准化下载接口/更新接口
     */
    private DownloadHelper downloadHelper = new DownloadHelper();

    /**
     * 下载文件
     *
     * @param path
     * @param name
     */
    private String downloadCallback;

    // downloadCallback is a single field, so completions of earlier downloads are reported to
    // whichever callback name was passed most recently.
    @JavascriptInterface
    public void downloadFile(String path, String name, int size, String callback) {
        downloadCallback = callback;

        CommonDownLoadFile fileBean = new CommonDownLoadFile();
        fileBean.setFilePath(path);
        fileBean.setOriginal_name_(name);
        fileBean.setFileSize(size);

        // The receiver is registered before the download starts so the completion broadcast can be
        // caught. Repeated calls do not register it twice.
        registerDownloadReceiver();
        downloadHelper.download(activity, fileBean);
    }

    // Null while no receiver is registered; unregisterDownloadReceiver resets it to null.
    BroadcastReceiver downloadReceiver;

    public void registerDownloadReceiver() {
        // This guard keeps the receiver registered only once, however many downloads are started.
        if (downloadReceiver != null) {
            //已注册
            return;
        }

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are matched by id against the helper's pending downloads; ids not
                // found there are ignored. A missing id extra reads as 0.
                long downID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                if (downloadHelper.getPendingDownloads().get(downID) != null) {
                    CommonDownLoadFile downLoadFile = downloadHelper.getPendingDownloads().get(downID);
                    String apkFilePath = downLoadFile.getFilePath();

                    // Success is decided by whether the saved file exists on disk, through
                    // getFileStatus returning "2". The result is passed as true or false along
                    // with the path.
                    if ("2".equals(getFileStatus(apkFilePath, downLoadFile.getOriginal_name_()))) {
                        cusWebView.runJavaScript(downloadCallback + "(true,'" + apkFilePath + "')");
                    } else {
                        cusWebView.runJavaScript(downloadCallback + "(false,'" + apkFilePath + "')");
                    }
                    // The entry is removed so a repeated broadcast for the same id does nothing.
                    downloadHelper.getPendingDownloads().remove(downID);
                }
            }
        };
        try {
            // A failed registration is only logged. downloadReceiver is already non-null at that
            // point, so later calls do not retry the registration.
            activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 注销接受者
     */
    public void unregisterDownloadReceiver() {
        // The owner should call this before the activity goes away. The null check makes repeated
        // calls harmless.
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * 获取APP版本号
     */
    @JavascriptInterface
    public String getAppVersion() {
        // When the version name cannot be read, the page receives the string "error" instead.
        try {
            return AppUtils.getVersionName(activity);
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return "error";
    }

    /**
     * 获取下载文件的状态<br/>
     * 返回1未下载完成,返回2下载完成
     *
     * @param filePath
     * @param name
     */
    @JavascriptInterface
    public String getFileStatus(String filePath, String name) {
        // The bean is built only to work out the save path; the status is simply whether that file
        // exists under DownloadHelper.ATTACH_DIR.
        CommonDownLoadFile fileBean = new CommonDownLoadFile();
        fileBean.setFilePath(filePath);
        fileBean.setOriginal_name_(name);

        File file = new File(DownloadHelper.ATTACH_DIR + fileBean.getSaveFilePath());
        return file.exists() ? "2" : "1";
    }

    /**
     * 返回当前webview视图的高度(dp)
     *
     * @return
     */
    @JavascriptInterface
    public int getWebViewHeight() {
        // The measured pixel height is converted to dp, the same unit the page uses in
        // changeWebViewHeight and scrollTo.
        return AppUtils.pxToDp(AppUtils.measureHeight(cusWebView));
    }

    @JavascriptInterface
    public int getWebViewWidth() {
        // The measured pixel width is returned in dp, the same as the height.
        return AppUtils.pxToDp(AppUtils.measureWidth(cusWebView));
    }

    /**
     * 移动端通过webview打开文件，请求本地查看<br>
     *
     * @param path
     * @param name
     */
    @JavascriptInterface
    public boolean openFile(String path, String name) {
        // The boolean result of downloadHelper.openFile is returned directly to the page.
        CommonDownLoadFile fileBean = new CommonDownLoadFile();
        fileBean.setFilePath(path);
        fileBean.setOriginal_name_(name);
        return downloadHelper.openFile(fileBean, activity);
    }


    /**
     * 新打开一个应用内webview
     *
     * @param new_url      地址
     * @param new_category 标题
     * @param show_title   title
     */
    @JavascriptInterface
    public void openUrlWithNewWebView(final String new_url, final String new_category, boolean show_title) {
        // Opens the URL in a new container activity with the given category and show_title flag;
        // this page stays open beneath it.
        activity.startActivity(WebViewContainerActivity.getStartIntent(activity, new_url, new_category, false, show_title, true));
    }

    /**
     * 录音
     */
    private int requestCodeSound = 11; // 声音
    // Empty until recordSound is called. A result under requestCodeSound is routed to
    // handleSoundResult, which calls this callback.
    private String soundCallback = "";

    @JavascriptInterface
    public void recordSound(String callback) {
        soundCallback = callback;
        // The recorder is started for a result; the reply arrives in activityResultListener.
        activity.startActivityForResult(RecordMediaActivity.createIntent(activity), requestCodeSound);

    }

    /**
     * 录制视频
     */
    private int requestCodeVideo = 12; // 视频
    // Set by recordVideo and used by handleVideoResult when a result arrives under
    // requestCodeVideo.
    private String videoCallback = "";

    @JavascriptInterface
    public void recordVideo(String callback) {
        videoCallback = callback;
        // The video result comes back under requestCodeVideo and is handled by handleVideoResult.
        RecordVideoActivity.start(activity, requestCodeVideo);
    }

    /**
     * 请求布局重新加载
     */
    @JavascriptInterface
    public void requestLayout() {
        // After 200 ms on the UI thread: if the wrapper has a fixed or wrap height it is resized
        // to fit the content; if it is MATCH_PARENT only the inner view is laid out again.
        cusWebView.postDelayed(() -> {
            if (cusWebView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT && cusWebView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                cusWebView.autoResizeHeight();
            } else {
                webView.requestLayout();
            }
            // Also dismisses any progress indicator, so a page can end a showProgress by calling
            // this.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissProgress();
            }

        }, 200);
    }

    /**
     * 重置webview高度足够容纳所有内容
     */
    @JavascriptInterface
    public void resizeBody() {
        // autoResizeHeight runs on the UI thread.
        activity.runOnUiThread(() -> cusWebView.autoResizeHeight());
    }

    /**
     * 滑动到(dp)
     * 如果父布局为Scrollview或NestedScroll,则调用父布局的Scroll
     *
     * @param x
     * @param y
     */
    @JavascriptInterface
    public void scrollTo(int x, int y) {
        // The page gives coordinates in dp; they are converted to pixels here.
        final int scrollX = AppUtils.dpToPx(x);
        final int scrollY = AppUtils.dpToPx(y);

        // When the web view sits inside a ScrollView or NestedScrollView, that ancestor is
        // scrolled instead of the page content.
        View parent = findScrollParent(cusWebView);
        if (parent instanceof ScrollView) {
            // The scroll is posted so it runs on the UI thread.
            cusWebView.post(() -> parent.scrollTo(scrollX, scrollY));
        } else if (parent instanceof NestedScrollView) {
            cusWebView.post(() -> parent.scrollTo(scrollX, scrollY));
        } else {
            // With no scrolling ancestor, the WebView's own content is scrolled.
            webView.post(() -> webView.scrollTo(scrollX, scrollY));
        }
    }

    /**
     * 递归向上找ScrollView或NestedScrollView
     *
     * @param view
     * @return
     */
    private View findScrollParent(View view) {
        // Walks up one parent per call and returns the first ScrollView or NestedScrollView it
        // finds. It returns null when it reaches a view that has no parent.
        ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        }

        if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
            return (View) parent;
        }
        return findScrollParent((View) parent);
    }

    /**
     * 帮忙：设置引导总分步数
     */
    @JavascriptInterface
    public void setHelpIndexCount(int count) {
        // Only stored; the host reads it through getHelpIndexCount.
        helpIndexCount = count;
    }

    /**
     * 显示一个确认框
     *
     * @param title
     * @param content
     * @param btn1
     */
    @JavascriptInterface
    public void showAlertDialog(String title, String content, final String fun1, String btn1, final String fun2) {
        // btn1 labels the dialog's button. Positive runs fun1() and negative runs fun2(); neither
        // call passes arguments.
        DefaultAlertDialog.buildDefaultAlert(activity, title, content, btn1, new DefaultAlertDialog.ButtonListener() {
            @Override
            public void onPositive(String title) {
                cusWebView.runJavaScript(fun1 + "()");
            }

            @Override
            public void onNegative() {
                cusWebView.runJavaScript(fun2 + "()");
            }
        }).show();
    }

    /**
     * 显示一个输入框
     *
     * @param callback
     * @param title
     * @param leftContent
     * @param rightContent
     * @param hint
     */
    @JavascriptInterface
    public void showConfirmDialog(String callback, String title, String leftContent, String rightContent, String hint) {
        // Shows a dialog with a text field. The leftContent button returns the typed text to the
        // page, and the rightContent button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setHintTextColor(ContextCompat.getColor(activity, R.color.common_text_hint));
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.setView(editText);
        builder.setPositiveButton(leftContent, (DialogInterface dialog, int which) -> {
            String result = editText.getText().toString();
            // 以JSON字符串形式传入，避免输入内容破坏脚本
            cusWebView.runJavaScript(callback + "(" + new Gson().toJson(result) + ")");
        });
        // Cancelling sends nothing to the page, so the page receives no callback on that path.
        builder.setNegativeButton(rightContent, (DialogInterface dialog, int which) -> {
            dialog.cancel();
        });
        builder.show();
    }

    /**
     * 退出确认提示
     *
     * @param title
     * @param content
     * @param button
     */
    @JavascriptInterface
    public void showConfirmOnBack(String title, String content, String button) {
        // Only a BaseActivity host supports a back-press listener; for any other host the call is
        // ignored.
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        ((BaseActivity) activity).setOnBackPressListener(listener -> {
            // Each back press shows the dialog, and the listener receives true for the positive
            // button and false for the negative one through showConfirm.
            showConfirm(title, content, button, listener);
        });
    }

    /**
     * 问题提交后的提示框
     */
    @JavascriptInterface
    public void showDialogForQuestion(String title, String content, String button) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // Delegates with a coin count of 0.
        showDialogForQuestion(title, content, button, 0);
    }

    /**
     * 问题提交后的提示框，并显示金币提示
     */
    @JavascriptInterface
    public void showDialogForQuestion(String title, String content, String button, int jfzNum) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        if (activity instanceof WebViewContainerActivity) {
            // checkJf is called even when jfzNum is 0, as it is from the shorter overload.
            UIUtil.checkJf(jfzNum);
            activity.runOnUiThread(() -> {
                // Two events are posted on the UI thread: one closes the question detail screen
                // and one refreshes the question list.
                de.greenrobot.event.EventBus.getDefault().post(new QuestionEvent(QuestionEvent.QuestionAction.FINISH_QUESTION_DETAIL, null));
                de.greenrobot.event.EventBus.getDefault().post(new QuestionEvent(QuestionEvent.QuestionAction.FRESH_QUESTION_LIST, null));
            });
            ((WebViewContainerActivity) activity).alertDialog(title, content, button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button runs the page's showResult(); the other button finishes
                    // the host activity.
                    activity.runOnUiThread(() -> cusWebView.runJavaScript("showResult()"));
                }
            }, (dialog, which) -> activity.finish());
        }
    }

    /**
     * 显示进度条
     */
    @JavascriptInterface
    public void showProgress() {
        // Runs on the UI thread, and assumes the host is a BaseActivity.
        activity.runOnUiThread(() -> ((BaseActivity) activity).showProgress());
    }

    /**
     * 联系人用户信息界面
     */
    @JavascriptInterface
    public void showUserInfoNativeOpenId(String openId) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Opens the user info screen on the UI thread, looked up by openId.
            CompanyUserInfoActivity.startForOpenId(openId, activity);
        });
    }

    /**
     * 点击头像查看用户信息(faceJid)
     */
    @JavascriptInterface
    public void showUserInfoNative(final String faceJid) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // Opens the user info screen on the UI thread for the given faceJid.
        activity.runOnUiThread(() -> CompanyUserInfoActivity.startForOtherUser(activity, faceJid, false));
    }

    /**
     * 显示toast
     */
    @JavascriptInterface
    public void showToast(String msg) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // The toast is not moved to the UI thread here; it goes straight to AppUtils.showToast.
        AppUtils.showToast(activity, msg);
    }

    /**
     * 显示意见反馈框
     */
    @JavascriptInterface
    public void showFeedBack() {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @JavascriptInterface
    public void showExport(String formId) {
        // The organisation id and short name are read from the static TeamBoardPresenter.setings,
        // not from the page.
        activity.startActivity(ExportSignFormActivity.newIntent(activity, formId, TeamBoardPresenter.setings.getOrgId(), TeamBoardPresenter.setings.getOrgShortName()));
    }

    /**
     * 显示成员,弹窗列表
     */
    @JavascriptInterface
    public void showMemList(String id) {
        // Delegates with type "1".
        showMemList(id, "1");
    }

    /**
     * 显示成员,弹窗列表
     */
    @JavascriptInterface
    public void showMemList(String id, String type) {
        activity.startActivity(WorkReportCopyMemberActivity.createIntent(activity, id, type));
    }

    /**
     * 显示金币提示
     */
    @JavascriptInterface
    public void showGoldCoinToast(int jfzNum) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // Does nothing if the host is dead; otherwise the count goes to checkJf.
        UIUtil.checkJf(jfzNum);
    }

    /**
     * 显示帮助
     */
    @JavascriptInterface
    public void showHelp() {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // Loads the help URL into this same web view, replacing the current page.
        activity.runOnUiThread(() -> webView.loadUrl(UrlConfig.getMessageFiveUrl()));
    }

    /**
     * 显示视频
     */
    @JavascriptInterface
    public void showVideo(String url) {
        // Opens the native video screen for the given URL.
        ShowVideoActivity.launch(activity, url);
    }

    /**
     * 播放声音，播放结束后回调
     */
    @JavascriptInterface
    public void startPlaySound(String url, String fun) {
        // Any earlier player is released first, so only one sound plays at a time.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new AudioPlayer(activity);
        // When playback ends, the page's fun() is called with no arguments.
        audioPlayer.play(url, true, () -> {
            cusWebView.runJavaScript(fun + "()");
        });
    }

    /**
     * 签名
     */
    @JavascriptInterface
    public String signature(String jsonStr) {
        AppLog.info(activity, "开始签名webview中的请求");
        // The hash is returned synchronously as the call's value, with a log line before and after
        // it.
        String md5Str = MobileSafeTools.getTokenMd5(jsonStr);
        AppLog.info(activity, "signature result:" + md5Str);
        return md5Str;
    }

    /**
     * 开启扫描二维码
     *
     * @param callback
     */
    @JavascriptInterface
    public void startScanBarCode(String callback) {
        // The listener calls only onSuccess, and only when a scan_result extra is present. It then
        // clears scanCallback. The result or error message is passed to the page as a JSON string
        // literal.
        scanCallback = new AppUtils.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // 扫描内容以JSON字符串形式传入，避免破坏脚本
                cusWebView.runJavaScript(callback + "(" + new Gson().toJson(result) + ")");
            }

            @Override
            public void onError(String errorMsg) {
                cusWebView.runJavaScript(callback + "(" + new Gson().toJson(errorMsg) + ")");
            }
        };

        // The scan result is expected under AppEnvironment.requestCodeScan.
        AppUtils.requestCameraPermission(activity, scanCallback);
    }

    // Request code for the people choice; its result is read from PeopleChoiceState, not from the
    // returned intent.
    private int requestCodePeople = 10;

    @JavascriptInterface
    public void startPeopleChoice(String callback, String scort, int init, boolean canl, String title, String leftText, boolean isAftRes) {
        // The maximum selection falls back to the static PeopleChoiceState.maxSelectCount.
        startPeopleChoice(callback, scort, init, canl, title, leftText, isAftRes, PeopleChoiceState.maxSelectCount);
    }

    /**
     * 开启选人界面
     *
     * @param callback
     * @param scort
     * @param init
     * @param canl
     * @param title
     * @param leftText
     * @param isAftRes
     * @param maxCount
     */
    @JavascriptInterface
    public void startPeopleChoice(String callback, String scort, int init, boolean canl, String title, String leftText, boolean isAftRes, int maxCount) {
        peopleCallback = callback;
        // The page's parameters are handed to PeopleChoiceLauncher to build the intent.
        Intent intent = PeopleChoiceLauncher.createIntentFromJson(activity, scort, init, canl, title, leftText, isAftRes, maxCount);
        // When the result arrives, the listener sends PeopleChoiceState.getSelectedMembers() as a
        // JSON array to peopleCallback.
        activity.startActivityForResult(intent, requestCodePeople);
    }

    private int requestCodeDept = 13;

    /**
     * 启动部门选择界面
     *
     * @param callback 回调
     * @param json     对应 ChoiceDeptActivity 的初始化参数
     */
    @JavascriptInterface
    public void startSelectDepartment(String callback, String json) {
        deptCallback = callback;
        // json is passed through as the picker's setup data. The chosen departments are later read
        // from ChoiceDeptActivity.getSelectedDepts().
        activity.startActivityForResult(ChoiceDeptActivity.createIntentFromJson(activity, json), requestCodeDept);
    }

    private String deptCallback;

    /**
     * 开启一个下一个界面选择 人员或者车辆
     */
    private int requestCodePeopleOrCar = 14;

    @JavascriptInterface
    public void startSelect(String fun, String scort, int init, boolean canl, String title, String leftText, boolean isAftRes, String selectType, int peopleNum, String leaderID) {
        // personCallback receives the JSON string that ChoicePeopleOrCarActivity puts under its
        // return key.
        this.personCallback = fun;
        // The intent starts with an empty preselection set.
        Intent intent = ChoicePeopleOrCarActivity.newIntent(activity, new HashSet<>(), 0, true, title, leftText, true, selectType, peopleNum, leaderID);
        activity.startActivityForResult(intent, requestCodePeopleOrCar);
    }

    private String personCallback;

    @JavascriptInterface
    public void stopPlaySound() {
        // Stops playback, and clearing the field makes repeated calls harmless.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * HTTP上传
     */
    @JavascriptInterface
    public void upload(String data, String sueccess, String error) {
        ((BaseActivity) activity).showProgress();
        // Requires a BaseActivity host. The progress indicator shown here is dismissed on success,
        // on error, and when the call throws.
        Map<String, Object> params = new HashMap<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // data must be a JSON object with "prop", "files" and "url" members.
        JsonObject json = parser.parse(data).getAsJsonObject();

        //提取params参数
        JsonObject propJson = json.getAsJsonObject("prop");
        Set<Map.Entry<String, JsonElement>> propEntry = propJson.entrySet();
        if (propEntry != null) {
            Iterator<Map.Entry<String, JsonElement>> iterator = propEntry.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
                // Every prop value is turned into a string. For example, a number 5 is sent as
                // "5".
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        }

        //提取图片File参数
        JsonObject filesJson = json.getAsJsonObject("files");
        Set<Map.Entry<String, JsonElement>> filesEntry = filesJson.entrySet();
        if (filesEntry != null) {
            Iterator<Map.Entry<String, JsonElement>> iterator = filesEntry.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
                String path = entry.getValue().getAsString().replace("file://", "");
                File file = new File(path);
                if (file.exists()) {
                    // Files share the same map as the props, so a file key overwrites a prop of
                    // the same name.
                    params.put(entry.getKey(), file);
                }
            }
        }
        String url = json.get("url").getAsString();

        try {
            HttpManager.getMirrorService().upload(activity, url, params, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // The response is JSON-encoded, so the page's function receives it as a string
                    // literal.
                    String result = gson.toJson(response);
                    ((BaseActivity) activity).dismissProgress();
                    cusWebView.runJavaScript(sueccess + "(" + result + ")");
                }

                @Override
                public void onError(String e) {
                    String result = gson.toJson(e);
                    ((BaseActivity) activity).dismissProgress();
                    cusWebView.runJavaScript(error + "(" + result + ")");
                }
            });
        } catch (Exception e) {
            // A synchronous failure also ends in the error callback, with a fixed message instead
            // of the exception text.
            AppLog.error(e.getMessage());
            ((BaseActivity) activity).dismissProgress();
            cusWebView.runJavaScript(error + "(" + gson.toJson("接口请求异常") + ")");
        }
    }

    @JavascriptInterface
    public void viewLargePic(final String path) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        activity.runOnUiThread(() -> {
            // An empty path is ignored and nothing opens.
            if (!(TextUtils.isEmpty(path))) ImagePagerActivity.startSingle(activity, path);
        });
    }

    @JavascriptInterface
    public void viewLargePics(String strs, final int index) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            // Paths are separated by spaces, and empty pieces are dropped. A string of only spaces
            // splits into an empty array and returns early.
            String[] paths = strs.split(" ");
            if (paths.length == 0) return;
            ArrayList<String> list = new ArrayList<>();
            for (String b : paths) {
                if (!TextUtils.isEmpty(b)) list.add(b);
            }

            // index is passed through unchanged and refers to the filtered list.
            ImagePagerActivity.start(activity, index, list);
        });
    }

    /**
     * 当前位置查看方式
     *
     * @param address
     * @param pos     经度,纬度<br>
     */
    @JavascriptInterface
    public void viewLocation(String address, String pos) {
        // pos is read as "longitude,latitude" and passed latitude first. For example, "116.4,39.9"
        // becomes 39.9, 116.4.
        String[] split = pos.split(",");
        BaiduMapActivity.launch(activity, Double.parseDouble(split[1]), Double.parseDouble(split[0]), address, false);
    }

    /**
     * ========================================
     * 需要调用Native某些接口的Callback注入Method
     * ========================================
     */

    private String peopleCallback;
    // At most one player is held; startPlaySound replaces it and stopPlaySound clears it.
    private AudioPlayer audioPlayer;


    /**
     * 返回上个页面
     */
    @JavascriptInterface
    public void backToNative() {
        // The alive check runs inside the UI task, so it reflects the activity's state when finish
        // would actually run.
        activity.runOnUiThread(() -> {
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }
            activity.finish();
        });

    }

    /**
     * 返回表单列表
     */
    @JavascriptInterface
    public void backToFormDataList() {
        // Only posts the BACK_TO_FORM event; this method does not finish the activity itself.
        de.greenrobot.event.EventBus.getDefault().post(new ActionEvent(ActionEvent.Action.BACK_TO_FORM));
    }

    /**
     * ========================================
     * Activity结果回调
     * ========================================
     */

    BaseActivity.ActivityResultListener activityResultListener = (requestCode, resultCode, data) -> {
        // Dispatches on requestCode alone; this branch does not check resultCode. A selection is
        // sent whenever PeopleChoiceState holds a non-null list.
        if (requestCode == requestCodePeople) {
            ArrayList<CommonMemberInfo> members = PeopleChoiceState.getSelectedMembers();
            if (members != null) {
                //构造json对象
                String json = new Gson().toJson(members);
                try {
                    cusWebView.runJavaScript(peopleCallback + "(" + json + ")");
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        } else if (requestCode == requestCodeSound) {
            // handleSoundResult reads the recording's path and time from the returned intent.
            handleSoundResult(requestCode, resultCode, data);
        } else if (requestCode == 39169) {
            // 地图选择位置返回
            if (data != null) {
                // The page's location callback receives the address name and the site as two
                // quoted strings.
                ErrandUploadLocItem locItem = ChooseMapLocationActivity.getLocationFromIntent(data);
                cusWebView.runJavaScript(locationCallback + "(\"" + locItem.getAddr_name_() + "\",\"" + locItem.getAddr_site_() + "\")");
            }
        } else if (requestCode == requestCodeVideo) {
            handleVideoResult(requestCode, resultCode, data);
        } else if (requestCode == AppEnvironment.requestCodeScan) {
            if (scanCallback != null) {
                // scanCallback is cleared whether or not a result was delivered, so a later scan
                // result is not sent to an old callback.
                if (data != null && data.getExtras() != null && data.getExtras().getString("scan_result") != null) {
                    scanCallback.onSuccess(data.getExtras().getString("scan_result"));
                }
                scanCallback = null;
            }
        } else if (requestCode == requestCodeDept) {
            // The result comes from the static ChoiceDeptActivity.getSelectedDepts() and is sent
            // to the page as a JSON array.
            if (ChoiceDeptActivity.getSelectedDepts() != null) {
                ArrayList<DeptBean> depts = ChoiceDeptActivity.getSelectedDepts();
                if (depts != null) {
                    //构造json对象
                    String json = new Gson().toJson(depts);
                    try {
                        cusWebView.runJavaScript(deptCallback + "(" + json + ")");

                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            // The callback is cleared even when nothing was sent.
            deptCallback = null;
        } else if (requestCode == requestCodePeopleOrCar) {
            // The returned JSON text is inserted as-is into the call to personCallback.
            if (data != null && data.getExtras() != null && data.getExtras().get(ChoicePeopleOrCarActivity.getReturnDataKey()) != null) {
                String json = data.getExtras().getString(ChoicePeopleOrCarActivity.getReturnDataKey());
                try {
                    cusWebView.runJavaScript(personCallback + "(" + json + ")");
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
            personCallback = null;
        } else if (attachmentPicker != null) {
            // Any request code not matched above goes to a picker. A pending attachmentPicker
            // takes precedence over imagePicker.
            attachmentPicker.onActivityResult(requestCode, resultCode, data);
        } else if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    };

    /**
     * ========================================
     * 帮助函数
     * ========================================
     */

    private void handleSoundResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 1 returns without calling the page.
        if (resultCode == 1) {
            return;
        }
        if (data != null && data.getExtras() != null && data.getExtras().getString("path") != null) {
            String path = data.getExtras().getString("path");
            // The duration is read as an int extra and is 0 if it is absent.
            int time = Integer.valueOf(data.getExtras().getInt("time"));

            Gson gson = new Gson();
            JsonObject soundMap = new JsonObject();
            soundMap.addProperty("time", time);
            soundMap.addProperty("path", path);
            // The page receives an object of the form {"time":..., "path":...}.
            cusWebView.runJavaScript(soundCallback + "(" + gson.toJson(soundMap) + ")");
        }
    }

    // Turns the dialog's buttons into a boolean for the back-press callback: positive gives true,
    // negative gives false.
    private void showConfirm(String title, String content, String btn1, final BaseActivity.ConfirmCallback confirmCallback) {
        DefaultAlertDialog.ButtonListener listener = new DefaultAlertDialog.ButtonListener() {
            @Override
            public void onPositive(String title) {
                // Reports true to the back-press callback when the positive button is pressed.
                confirmCallback.onResult(true);
            }

            @Override
            public void onNegative() {
                // Reports false to the back-press callback when the negative button is pressed.
                confirmCallback.onResult(false);
            }
        };
        // The dialog shows btn1 as its button label.
        DefaultAlertDialog.buildDefaultAlert(activity, title, content, btn1, listener).show();
    }


    // resultCode is not checked; a result is sent whenever a "path" extra exists.
    private void handleVideoResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getExtras() != null && data.getExtras().getString("path") != null) {
            String path = data.getExtras().getString("path");
            String pic = data.getExtras().getString("thumbnailPath");
            String base64 = "";
            try {
                // If the thumbnail cannot be encoded, base64 stays empty and the callback still
                // runs.
                base64 = FileBase64Encoder.encodeFileToBase64(pic);
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }

            // The page receives three single-quoted arguments: the video path, the thumbnail path
            // and the thumbnail's base64 data.
            cusWebView.runJavaScript(videoCallback + "('" + path + "','" + pic + "','" + base64 + "')");
        }
    }

    //打开投票列表并关闭当前页面
    private void openVoteList() {
        // Does nothing once the host is dead.
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        // With CLEAR_TOP, if a vote list activity is already in the task, the activities above it
        // are removed. This page is then finished too.
        Intent intent = new Intent(activity, VoteListActivity.class);
        //将要启动的打开，之前的关闭
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
