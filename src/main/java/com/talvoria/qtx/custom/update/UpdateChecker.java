/*
 * Asks the server for version and configuration data, stores it locally, copies its server
 * addresses into UrlConfig and, when a download URL is present, runs the update dialog and
 * download. checkUpdate sends the request with this object as the callback, and onSuccess or
 * onError then reports to the UpdateListener. UI steps go through a Handler as message codes: 0
 * toasts that the app is current, 1 shows the dialog, 2 finishes the activity after a completed
 * download, 3 handles a failed one. Download progress arrives as CountEvent through onEvent while
 * a forced in-app download is shown.
 */
package com.talvoria.qtx.custom.update;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;

import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.UpdateDialog;
import com.talvoria.qtx.event.CountEvent;
import com.talvoria.qtx.model.BaseInterBean;
import com.talvoria.qtx.model.UpdateBean;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.service.DownloadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateChecker implements ResultCallback {

    public static final String TAG = "a";

    private Context context;

    /**
     * onFailure reports a failed request. onResult(true) means an update was found and the caller
     * may go on. onResult(false) means the server rejected the check or offered no download URL.
     */
    public interface UpdateListener {
        void onFailure();
        void onResult(boolean hasUpdate);
    }

    private UpdateListener listener;

    private ProgressDialog progressDialog;

    private UpdateDialog updateDialog;

    /**
     * Set by checkUpdate. When true, onSuccess shows no dialog and only reports onResult(true).
     */
    private boolean isForce = false;

    /**
     * Set only when a response carries a download URL. Handler cases 1 and 3 and startDownload
     * read it, so they need a successful check first.
     */
    private UpdateBean updateBean = null;

    /**
     * Null unless the context is an Activity. onSuccess sends to it without a null check, so an
     * update can only be shown from an Activity context.
     */
    Handler handler;

    public UpdateChecker(Context context) {
        this.context = context;
        initHandler();
    }

    private void initHandler() {

        if (!(context instanceof Activity)) {
            return;
        }

        // The no-argument Handler binds to the constructing thread's looper, so the constructor
        // must run on a thread with a looper, normally the main thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                switch (msg.what) {

                    case 0:

                        AppUtils.showToast(context, "此版本是最新版本");
                        break;

                    case 1:

                        // The progress dialog is created here together with the update dialog, so
                        // cases 2 and 3 and showDownloadProgress require case 1 to have run.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                        updateDialog = new UpdateDialog();
                        updateDialog.setCancelable(false);

                        updateDialog.setVersion(updateBean.getVer());
                        // Any force value other than "0", including null, makes the dialog forced.
                        // Case 3 instead tests for exactly "1".
                        updateDialog.setForced(!"0".equals(updateBean.getForce()));
                        updateDialog.setContent(Html.fromHtml(updateBean.getChangeLog()));

                        updateDialog.setListener(new UpdateDialog.UpdateListener() {

                            @Override
                            public void onUpdate() {
                                // Forced updates download in-app with a progress dialog. Optional
                                // ones download in the background or open externally.
                                startDownload(updateDialog.isForced());
                            }

                            @Override
                            public void onCancel() {

                                updateDialog.dismiss();
                                // Cancelling an optional update lets the caller continue;
                                // cancelling a forced one closes the activity.
                                if (!updateDialog.isForced()) {
                                    if (listener != null)
                                        listener.onResult(true);
                                } else if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }

                            }

                        });

                        // The dialog is shown only on a live FragmentActivity, through its
                        // platform fragment manager. If show throws, the error is printed and no
                        // dialog appears.
                        if (context instanceof FragmentActivity &&
                                AppUtils.isActivityAlive((Activity) context)) {
                            try {
                                updateDialog.show(((FragmentActivity) context).getFragmentManager(), "update_dialog");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;

                    case 2: {

                        // Reached when progress hits 100: the progress bar closes and the activity
                        // finishes.
                        progressDialog.dismiss();
                        if (!(context instanceof Activity)) {
                            return;
                        }
                        ((Activity) context).finish();
                        break;
                    }

                    case 3:

                        AppUtils.showToast(context, "下载apk失败,请稍后重试");
                        progressDialog.dismiss();
                        // After a failed download, a force value of exactly "1" closes the
                        // activity; any other value lets the caller continue.
                        if ("1".equals(updateBean.getForce())) {
                            if (context instanceof Activity)
                                ((Activity) context).finish();
                            else
                                return;
                        } else if (listener != null) {
                            listener.onResult(true);
                        }
                        break;
                }
            }
        };
    }

    /**
     * A fresh bean replaces all stored copies, deleting then saving, so one row remains. Null
     * falls back to the first stored row. The chosen bean's fields are then copied into UrlConfig;
     * if neither exists, UrlConfig is left unchanged.
     */
    private void applyUpdateBean(UpdateBean bean) {
        if (null != bean) {
            // 删除上次数据
            UpdateBean.deleteAll(UpdateBean.class);
            // 保存最新数据
            bean.save();
        } else {
            // 查询最新 urlbean
            List<UpdateBean> results = UpdateBean.listAll(UpdateBean.class);
            if (null != results && results.size() > 0) {
                bean = results.get(0);
            }
        }

        if (bean == null) {
            AppLog.error("基础数据初始化失败，updateBean 为 null，本地数据为 null");
            return;
        }

        // 应用数据
        UrlConfig.setStaticRoot(bean.getImgServer());
        UrlConfig.setApiHost(bean.getFjServer());
        // For example, server1 "X" gives the help path "X/app_help/android/".
        UrlConfig.setHelpPath(bean.getServer1() + "/app_help/android/");
        UrlConfig.setFileRoot(bean.getWebServer());
        UrlConfig.setShareRoot(bean.getTxmHeadPic());
        UrlConfig.setWebRoot(bean.getServer1());
        UrlConfig.setAppKey(bean.getIwebServer());
        UrlConfig.setApiBasePath(bean.getFileServer());
        UrlConfig.testRoot = bean.getWebServer() + "/";
    }

    /**
     * 1. 判断 是否在外部下载 或者内部下载
     * 2. 设置 不同的处理方式
     */
    private void startDownload(boolean isDownload) {

        // isDownload carries the forced flag. A URL without ".apk" opens in an external viewer
        // after a 300 ms delay. Otherwise DownloadService receives the URL and version as extras.
        if (!updateBean.getDnurl().contains(".apk")) {
            // 外部下载
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getDnurl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            new Handler().postDelayed(() -> context.startActivity(intent), 300);
            // 如果不是强制更新，回调上层
            if (null != listener && !isDownload) {
                listener.onResult(true);
            }
        } else {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("apkUrl", updateBean.getDnurl());
            intent.putExtra("ver", updateBean.getVer());
            context.startService(intent);
            if (isDownload) {
                showDownloadProgress();
            } else {
                AppUtils.showToast(context, "开始下载更新");
                if (listener != null)
                    listener.onResult(true);
            }
            // Only the in-app branch dismisses the update dialog here.
            updateDialog.dismiss();
        }
    }

    /**
     * Requires a BaseActivity context and the progress dialog from handler case 1. It subscribes
     * to CountEvent at most once. The lifecycle callback unsubscribes when an activity is
     * destroyed, so the event bus stops delivering to this object.
     */
    private void showDownloadProgress() {

        progressDialog.setMessage("正在下载更新");
        progressDialog.show();

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        ((BaseActivity) context).registLifeCycle(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (EventBus.getDefault().isRegistered(UpdateChecker.this)) {
                    EventBus.getDefault().unregister(UpdateChecker.this);
                }
            }
        });
    }

    /**
     * 请求网络检测更新情况
     *
     * @param listener 判断后的回调
     * @param isForce  是否强制更新
     */
    public void checkUpdate(UpdateListener listener, boolean isForce) {
        // Flag and listener are stored before the request so the response callbacks can read them.
        this.isForce = isForce;
        this.listener = listener;

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("ver", AppEnvironment.getInstance().getMobileNo());
        dataMap.put("ioa", "A");

        HttpManager.getPrimaryService().requestWithContext(context, UrlConfig.getAppUrl("checkUpdateV2"), dataMap, this);
    }

    @Override
    public void onSuccess(String responseStr) {
        ApiResponse apiResponse = new ApiResponse(responseStr);
        // Any code other than CODE_NORMAL shows the server's message and reports no update,
        // leaving stored data untouched.
        if (BaseInterBean.CODE_NORMAL != apiResponse.getBean().getCode()) {
            AppUtils.showToast(context, apiResponse.getBean().getMsg());
            if (listener != null) listener.onResult(false);
            return;
        }

        UpdateBean bean =
                (UpdateBean) apiResponse.parseData(UpdateBean.class);
        // The bean is applied before the URL check, so server addresses refresh even when no
        // update is offered. parseData must return a bean here, because getDnurl is read next.
        applyUpdateBean(bean);

        if (TextUtils.isEmpty(bean.getDnurl())) {
            if (listener != null)
                listener.onResult(false);
            return;
        }

        updateBean = bean;
        // Non-forced checks show the dialog through handler message 1. Forced checks skip the
        // dialog and report true to the listener.
        if (!isForce) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            // 如果是强制更新
            if (listener != null) listener.onResult(true);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // The listener hears of the failure first; then the last saved bean, if any, restores
        // UrlConfig.
        if (null != listener) {
            listener.onFailure();
        }
        // 失败时。尝试使用上次保存的数据
        applyUpdateBean(null);
    }

    /**
     * EventBus delivers download progress here. Values 0 to 99 only move the bar. 100 or more
     * unsubscribes and sends message 2. -1 unsubscribes and sends message 3. Other negatives
     * unsubscribe without a message. For example, 100 closes the progress bar and finishes the
     * activity.
     */
    public void onEvent(CountEvent event) {

        progressDialog.setProgress(event.getCount());

        // 正常退出 或者异常退出时候 unregister
        if ((event.getCount() >= 100 || event.getCount() < 0)
                && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // send dialog change signals
        if (event.getCount() >= 100) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if (event.getCount() == -1) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }
}
