/*
 * Coordinates GPS track recording for the logged-in user. It shows pending JKApply requests one at
 * a time and reports each answer to the server. It downloads the monitoring time windows and saves
 * them as JSON in the trace preferences, then starts or stops the TraceInstance recorder depending
 * on whether a window is open. The singleton keeps the Activity set by attach or attachAndCheck,
 * and every dialog and request here uses it, so one of those must run first. A switch in the
 * system_config preferences, on by default, makes computeNextTraceTime report no tracing when it
 * is off.
 */
package com.talvoria.qtx.custom.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.setting.SafeSettingActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.KeepAliveScheduler;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.track.JKTime;
import com.talvoria.qtx.model.track.TraceInstance;
import com.talvoria.qtx.model.track.TrackInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * GPS轨迹追踪
 */

public class TraceManager {
    static TraceManager instance;
    /**
     * Last Activity passed to attach or attachAndCheck, used as the context for requests, toasts
     * and dialogs.
     */
    Activity activity;

    public static TraceManager getInstance() {
        if (instance == null) {
            instance = new TraceManager();
        }
        return instance;
    }

    public static void stopTrace(Context context) {
        // The context argument is not used; stopping goes straight to the shared TraceInstance.
        TraceInstance.getInstance().stopTrace();
    }

    /**
     * 设置轨迹是否追踪
     */
    public static void setTraceEnabled(Context context, boolean enabled) {
        Prefs prefs = new Prefs(context, "system_config");
        prefs.putBoolean("config_enable_trace",enabled);
    }

    private void handleJkApply(boolean yes, String applyId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        // The answer is sent as yon = "y" for agree or "n" for refuse.
        params.put("yon", yes ? "y" : "n");
        // The request is asynchronous, so the list update and the next dialog below run before the
        // server replies. Each reply path refreshes the track windows, and a server reply also
        // shows its message as a toast.
        HttpManager.getPrimaryService().request(activity, UrlConfig.getAppUrl("/handleJkApply"), params,
                new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ApiResponse response = new ApiResponse(result);
                        if (!response.isSuccess()) {
                            AppUtils.showToast(activity, response.getBean().getMsg());
                            return;
                        }
                        AppUtils.showToast(activity, response.getBean().getMsg());
                        fetchTrackInfo();

                    }

                    @Override
                    public void onError(String reason) {
                        fetchTrackInfo();
                    }
                });
        // Drops the answered request from the current user's cached list by id, so the next dialog
        // shows the next pending request. Only the first match is removed.
        List<LoginUserBean.JKApply> jkApply = AppEnvironment.getCurrentUser().getJkApply();
        int length = jkApply.size();
        for (int i = 0; i < length; i++) {
            LoginUserBean.JKApply app = jkApply.get(i);
            if (app.getId_().equals(applyId)) {
                jkApply.remove(i);
                break;
            }
        }
        //弹出下一个没有处理的轨迹申请
        if (jkApply.size() > 0) {
            showJkApplyDialog(jkApply.get(0));
        } else {
            //弹出提示对话框
            showPermissionDialog();
        }
    }

    public static boolean isTraceEnabled(Context context) {
        Prefs prefs = new Prefs(context, "system_config");
        // Defaults to true, so tracing counts as enabled until setTraceEnabled(false) has been
        // stored.
        return prefs.getBoolean("config_enable_trace", true);

    }


    /**
     * 根据监控时间启动或停止轨迹追踪
     */
    public static long startTraceIfNeeded() {
        long computedTime = TraceManager.computeNextTraceTime();
        long now = System.currentTimeMillis();
        // Starts the recorder when a window is open now or opens within one minute, and stops it
        // otherwise. For example, now + 30 s starts it, while now + 5 min or -1 stops it. Start
        // runs if either the service or gathering is not yet running; stop runs if either is
        // running. The computed time is returned to the caller.
        if (-1 == computedTime || computedTime - now > 60 * 1000) {
            AppLog.verbose("停止追踪：" + ((-1 == computedTime) ? "没有下一次" : "下一次：" + DateUtils.dateTimeFormat.format(computedTime)));
            if (TraceInstance.getInstance().serviceAlreadyStarted || TraceInstance.getInstance().gatherAlreadyStarted) {
                TraceInstance.getInstance().stopTrace();
            }
        } else {
            AppLog.verbose("开始追踪：" + DateUtils.dateTimeFormat.format(computedTime));
            if (!TraceInstance.getInstance().serviceAlreadyStarted
                    || !TraceInstance.getInstance().gatherAlreadyStarted) {
                TraceInstance.getInstance().startTrace();

            }
        }

        return computedTime;
    }

    public static void enableTrace(Context context) {
        TraceManager.setTraceEnabled(context, true);

    }

    public static long computeNextTraceTime() {
        // Returns -1 when the switch is off, no user is logged in, or no window list has been
        // saved. Otherwise it returns now if a window contains the current time, else the first
        // future start in list order, or -1 if there is none.
        if (!TraceManager.isTraceEnabled(AppUtils.appContext)) {
            return -1;
        }
        if (AppEnvironment.getCurrentUser() == null) {
            return -1;
        }
        Prefs prefs = TraceInstance.getInstance().getTraceSp();
        String json = prefs.getString("json", null);
        AppLog.debug("trace json -> " + json);
        if (json == null) {
            AppLog.debug("不需要追踪");
            return -1;
        }
        List<JKTime> list = new Gson().fromJson(json, new TypeToken<List<JKTime>>() {
        }.getType());
        boolean needStart = false;
        long nextStart = -1;
        long now = System.currentTimeMillis();
        for (JKTime jkTime : list) {
            // nextStart keeps the first future start met while scanning, so it is the earliest one
            // only when the saved list is ordered by start.
            if (nextStart == -1 && jkTime.getStart() > now) {
                nextStart = jkTime.getStart();
            }
            // Window bounds are inclusive. A window whose start equals its end is skipped and
            // never counts as active.
            if (jkTime.getStart() <= now && jkTime.getEnd() >= now) {
                if (jkTime.getStart() == jkTime.getEnd()) {
                    continue;
                }
                needStart = true;
                break;
            }
        }
        AppLog.debug((needStart ? "需要" : "不需要") + "追踪");

        // Example: with windows 09:00–12:00 and 14:00–18:00, a current time of 10:00 returns now,
        // and 13:00 returns the 14:00 start.
        if (needStart) {
            return now;
        } else {
            return nextStart;
        }
    }

    private void showPermissionDialog() {
        // The dialog appears only while tracing is switched off. Its positive button opens the
        // safety settings screen, and the negative one just closes it.
        if (TraceManager.isTraceEnabled(activity)) {
            return;
        }
        DefaultAlertDialog.buildDefaultAlert(activity,
                "您未允许团队获取工作轨迹，将无法将位置信息分享给团队，请在“设置-安全与隐私”中开启"
                , "去设置", "忽略", new DefaultAlertDialog.ButtonListener() {
                    @Override
                    public void onPositive(String string) {
                        Intent intent = new Intent(activity, SafeSettingActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onNegative() {

                    }
                }).show();
    }

    /**
     * 在当前页面附加轨迹监听
     */
    public void attach(Activity cur) {
        // Replaces the stored activity and reloads the monitoring windows straight away.
        activity = cur;
        this.fetchTrackInfo();
    }


    /**
     * 弹出请求
     *
     * @param apply
     */
    public void showJkApplyDialog(final LoginUserBean.JKApply apply) {
        // Not cancelable, so the user has to pick a button, and either choice goes to
        // handleJkApply with this request's id. Nothing is shown when no activity is attached or
        // it is finishing.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(apply.getMsg_());
        dialog.setPositiveButton("同意", (dialog1, which) -> handleJkApply(true, apply.getId_()));
        dialog.setNegativeButton("不同意", (dialog1, which) -> handleJkApply(false, apply.getId_()));
        dialog.setCancelable(false);
        if (activity != null && !activity.isFinishing()) {
            dialog.create().show();
        }
    }

    /**
     * 在当前页面检查轨迹状态
     */
    public void fetchTrackInfo() {
        // 得到工作日并且执行指定的工作轨迹
        HashMap<String, String> params = new HashMap<>();
        String userId = AppEnvironment.getCurrentUser().getUid();
        params.put("jkuserId", userId);
        // Asks for six days of windows for the current user, starting at the current time in
        // minute format.
        params.put("days", String.valueOf(6));
        params.put("st", DateUtils.minuteFormat.format(new Date()));
        HttpManager.getPrimaryService().request(activity, UrlConfig.getAppUrl("ms/yingyan/getJkInfoByJkuserId"), params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (!response.isSuccess()) {
                    AppLog.error("获取轨迹监控时间失败，无法初始化轨迹记录信息");
                    return;
                }
                TrackInfo info = (TrackInfo) response.parseData(new TypeToken<TrackInfo>() {
                }.getType());

                List<JKTime> timeList = info.getJk_date_list_();
                Prefs prefs = TraceInstance.getInstance().getTraceSp();
                // An empty list clears the whole trace preference file, so computeNextTraceTime
                // then finds no JSON and returns -1. Otherwise the list is stored under "json",
                // with the user id as "entityName".
                if (AppUtils.isEmpty(timeList)) {
                    AppLog.error("获取轨迹监控时间为空，无法初始化轨迹记录信息");
                    // 清除之前保存的记录
                    prefs.clear();
                } else {
                    // 保存列表并且开启service
                    String json = new Gson().toJson(timeList);
                    prefs.putString("json", json);
                    prefs.putString("entityName", userId);
                }

                // Runs after either branch of a successful reply. Failures only log and keep any
                // list saved earlier.
                KeepAliveScheduler.startKeepAliveService(activity);
            }

            @Override
            public void onError(String reason) {
                AppLog.error("获取轨迹监控时间失败，无法初始化轨迹记录信息");

            }
        });
    }

    /**
     * 页面自动检测需要弹出的对话框
     */
    public void attachAndCheck(Activity activity) {
        this.activity = activity;
        // Returns quietly when there is no user or no request list. Pending requests are shown
        // instead of fetching, and the windows are then fetched after each answer through
        // handleJkApply.
        if (AppEnvironment.getCurrentUser() == null) {
            return;
        }
        List<LoginUserBean.JKApply> jkApply = AppEnvironment.getCurrentUser().getJkApply();
        if (jkApply == null) {
            return;
        }
        if (jkApply.size() > 0) {
            showJkApplyDialog(jkApply.get(0));
        } else {
            this.fetchTrackInfo();
        }
    }

    public void stopTracing() {
        TraceInstance.getInstance().stopTrace();

    }
}
