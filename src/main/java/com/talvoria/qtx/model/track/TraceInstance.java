package com.talvoria.qtx.model.track;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.ProtocolType;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TransportMode;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.ta.utdid2.device.UTDevice;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.event.TrackHistoryEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the tracking client and Trace for the whole process. getInstance() returns null until
 * init() has run.
 */
public class TraceInstance {

  /**
   * 1000 * 60 * 60 * 24 = 86,400,000 ms. This still fits in an int.
   */
  private static final int ONE_DAY = 1000 * 60 * 60 * 24;

  public static final String TRACE_ACTION = "com.talvoria.taotao.trace_action";

  public static String TRACK_ACTION = "com.qtx.taotao.trace.action";

  private static TraceInstance insance;
  private Context context;

  /**
   * LBS客户端
   */
  private LBSTraceClient client;
  /**
   * 数据处理选项
   */
  ProcessOption processOption;
  /**
   * 追踪对象
   */
  private Trace trace;

  /**
   * 鹰眼服务是否运行
   */
  public boolean serviceAlreadyStarted = false;
  /**
   * 是否已开始采集
   */
  public boolean gatherAlreadyStarted = false;

  Handler handler;

  Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

  Prefs traceSp;

  public TraceInstance(Context context) {
    this.context = context;
    this.handler = new Handler(context.getMainLooper());
    if (traceSp == null) {
      traceSp = Prefs.get(this.context, "trace");
    }
  }

  boolean startingService = false;
  boolean startingGather = false;

  public static TraceInstance getInstance() {
    return insance;
  }

  /**
   * Only the first context is kept. Later calls ignore their argument and return the existing
   * instance.
   */
  public static TraceInstance init(Context context) {
    if (insance == null) {
      insance = new TraceInstance(context);
    }
    return insance;
  }

  public LBSTraceClient getClient() {
    return client;
  }

  public Context getContext() {
    return context;
  }

  public ProcessOption getProcessOption() {
    return processOption;
  }

  public Trace getTrace() {
    return trace;
  }

  public Prefs getTraceSp() {
    return traceSp;
  }

  // 初始化客户端
  public void initClient() {

    // 初始化数据处理选项
    this.processOption = new ProcessOption();
    // 设置需要去噪
    this.processOption.setNeedDenoise(true);
    // 设置不需要抽稀
    this.processOption.setNeedVacuate(false);
    // 设置不需要纠偏
    this.processOption.setNeedMapMatch(false);

    // 设置移动模式
    this.processOption.setTransportMode(TransportMode.walking);

    // 实例化开启轨迹服务客户端
    this.client = new LBSTraceClient(this.context);

    // 设置间隔
    client.setInterval(10, 50);
    // 设置协议类型
    client.setProtocolType(ProtocolType.HTTPS);

    client.setLocationMode(LocationMode.High_Accuracy);

    // The same listener is also passed to every start and stop call. Its callbacks are what update
    // the running flags.
    client.setOnTraceListener(onTraceListener);
    client.setOnCustomAttributeListener(this.mCustomAttributeListener);
  }

  /**
   * 初始化轨迹
   */
  public void initTrace() {
    String key;
    // An entity name must already be stored in the "trace" prefs. Without one, no Trace is built
    // and startTrace() stops early.
    key = traceSp.getString("entityName", null);
    if (key == null) {
      return;
    }

    trace = new Trace();
    trace.setServiceId(UrlConfig.versionCode);
    trace.setEntityName(key);

    NotificationCompat.Builder mBuilder;
    // setAutoCancel(false) keeps the notification on screen when the user taps it.
    mBuilder = new NotificationCompat.Builder(context, "com.talvoria.qtx.activity.default")
        .setSmallIcon(R.drawable.push)
        .setContentTitle("工作助手").setContentText("团队正在获取您的工作轨迹").setAutoCancel(false);

    trace.setNotification(mBuilder.build());
  }

  /**
   * 返回是否正在录制轨迹
   */
  public boolean isTracing() {
    // This is true only after both start callbacks have reported success, and it turns false as
    // soon as either stop callback arrives.
    return serviceAlreadyStarted && gatherAlreadyStarted;
  }

  public void setClient(LBSTraceClient client) {
    this.client = client;
  }

  public void setTrace(Trace trace) {
    this.trace = trace;
  }

  public void setTraceSp(Prefs traceSp) {
    this.traceSp = traceSp;
  }

  /**
   * Starts the service first, then gathering. The starting flags stop duplicate start requests
   * while a callback is still pending. On a first call, both requests go out in the same call.
   */
  public void startTrace() {
    if (this.client == null) {
      initClient();
    }
    if (getTrace() == null) {
      initTrace();
    }

    // Checked again because initTrace() leaves trace null when no entity name is stored.
    if (getTrace() == null) {
      return;
    }

    // While a service start is pending, the method returns before reaching gather. Gathering is
    // therefore never requested alongside a second service request.
    if (!serviceAlreadyStarted) {
      if (!startingService) {
        AppLog.error("尝试启动：service");

        startingService = true;

        client.startTrace(getTrace(), onTraceListener);
      } else {
        return;
      }
    }

    if (!gatherAlreadyStarted) {
      if (!startingGather) {
        AppLog.error("尝试启动：gather");

        startingGather = true;
        client.startGather(onTraceListener);
      } else
        return;
    }

  }

  // 停止轨迹
  public void stopTrace() {
    AppLog.verbose("TraceService stop");

    // Clearing trace makes the next startTrace() rebuild it from the stored entity name.
    if (this.client == null || getTrace() == null) {
      trace = null;
      return;
    }

    // 停止采集
    if (gatherAlreadyStarted) {
      AppLog.error("尝试停止：gather");

      client.stopGather(onTraceListener);
    }

    // 停止服务
    if (serviceAlreadyStarted) {
      AppLog.error("尝试停止：service");

      client.stopTrace(getTrace(), onTraceListener);
    }
  }

  /**
   * _定义开始服务回调接口_
   */
  private OnTraceListener onTraceListener = new OnTraceListener() {

    // 绑定服务回调接口
    @Override
    public void onBindServiceCallback(int errorNo, String message) {
      AppLog.verbose("onBindServiceCallback status:" + errorNo + " msg:" + message);
    }

    @Override
    public void onInitBOSCallback(int status, String message) {

    }

    @Override
    public void onPushCallback(byte messageType, PushMessage pushMessage) {
      AppLog.verbose("服务：" + messageType + "：" + pushMessage);
    }

    // 开启采集回调接口
    @Override
    public void onStartGatherCallback(int status, String message) {
      AppLog.verbose("onStartGatherCallback status:" + status + " msg:" + message);

      // Status 0 or 12003 counts as gathering running. Any other status calls startTrace() again.
      startingGather = false;
      if (status == 0 || status == 12003) {
        gatherAlreadyStarted = true;
      } else {
        startTrace();
      }

      // Both start callbacks make this same check, so the toast comes from whichever one completes
      // second. It only shows in debug builds.
      if (serviceAlreadyStarted && gatherAlreadyStarted) {
        if (UrlConfig.debugEnabled) {
          AppUtils.showToast(context, "开始轨迹追踪 " + DateUtils.getCurrentDateTime());
        }
      }
    }

    // 开启服务回调接口
    @Override
    public void onStartTraceCallback(int status, String message) {
      AppLog.verbose("onStartTraceCallback status:" + status + " msg:" + message);

      // On 10005 the pending flag stays set. Later startTrace() calls then return early until
      // another start callback arrives.
      if (status != 10005)
        startingService = false;

      // Status 0 or 10006 counts as the service running.
      if (status == 0 || status == 10006) {
        serviceAlreadyStarted = true;
      } else {
        startTrace();
      }

      if (serviceAlreadyStarted && gatherAlreadyStarted) {
        if (UrlConfig.debugEnabled) {
          AppUtils.showToast(context, "开始轨迹追踪 " + DateUtils.getCurrentDateTime());
        }
      }
    }

    // 停止采集回调接口
    @Override
    public void onStopGatherCallback(int errorNo, String message) {
      AppLog.verbose("onStopGatherCallback status:" + errorNo + " msg:" + message);
      gatherAlreadyStarted = false;
      if (!serviceAlreadyStarted && !gatherAlreadyStarted) {
        if (UrlConfig.debugEnabled) {
          AppUtils.showToast(context, "结束始轨迹追踪 " + DateUtils.getCurrentDateTime());
        }
      }
    }

    // 停止服务回调接口
    @Override
    public void onStopTraceCallback(int errorNo, String message) {
      serviceAlreadyStarted = false;
      AppLog.verbose("onStopTraceCallback status:" + errorNo + " msg:" + message);
      // A null trace makes the next start read the entity name from prefs again.
      trace = null;

      if (!serviceAlreadyStarted && !gatherAlreadyStarted) {
        if (UrlConfig.debugEnabled) {
          AppUtils.showToast(context, "结束始轨迹追踪 " + DateUtils.getCurrentDateTime());
        }
      }
    }
  };

  /**
   * 鹰眼轨迹收集的自定义属性
   */
  OnCustomAttributeListener mCustomAttributeListener = new OnCustomAttributeListener() {
    @Override
    public Map<String, String> onTrackAttributeCallback() {
      // The keys match the field names of TraceHistoryResult.PointBeanFull. OSVersion is the API
      // level as text, for example "28". appVersion is left out if the version name lookup fails.
      Map<String, String> map = new HashMap<>();
      map.put("deviceId", UTDevice.getUtdid(context));
      map.put("deviceType", "Android");
      map.put("OSVersion", Build.VERSION.SDK_INT + "");
      try {
        map.put("appVersion", AppUtils.getVersionName(context));
      } catch (PackageManager.NameNotFoundException e) {
      }
      return map;
    }

    @Override
    public Map<String, String> onTrackAttributeCallback(long time) {
      return null;
    }
  };

  /**
   * A Query runs one request at a time. A non-null queryHistoryCallback marks it busy. Pages are
   * merged into tmpData, and queryTmp holds the time ranges still waiting to be queried.
   */
  public static class Query {
    /**
     * 正在查询的数据暂时缓存
     */
    HistoryTrackResponse tmpData;
    /**
     * The last request's parameters are kept here so that the next page can be requested with the
     * same values.
     */
    String tmpEntityName;
    long tmpStartTime, tmpEndTime;

    /**
     * 查询callback
     */
    QueryHistoryCallback queryHistoryCallback;
    /**
     * 待查询区间
     */
    List<JKTime> queryTmp = new ArrayList<>();
    public int currentPage = 1;
    /**
     * Counts the points fetched so far for the current range. It is reset whenever page 1 is
     * requested.
     */
    int sameQuerySize = 0;

    Context context;
    boolean needCancel;

    Handler handler;

    public Query(Context context) {
      this.context = context;
      this.handler = new Handler(this.context.getMainLooper());
    }

    /**
     * _定义查询历史轨迹接口_
     */
    private OnTrackListener trackListener = new OnTrackListener() {

      @Override
      public void onDistanceCallback(DistanceResponse response) {
        super.onDistanceCallback(response);
      }

      // 查询历史轨迹回调接口
      @Override
      public void onHistoryTrackCallback(HistoryTrackResponse response) {
        super.onHistoryTrackCallback(response);
        AppLog.error("onQueryHistoryTrackCallback,success 第" + currentPage + "页");
        // Only failures raised before the worker thread starts are caught here. Exceptions inside
        // that thread do not reach this block.
        try {
          checkData(response);
        } catch (Exception e) {
          e.printStackTrace();
          errorQuery(new TrackHistoryEvent(new HistoryTrackResponse(), false));
        }
      }

      @Override
      public void onLatestPointCallback(LatestPointResponse response) {
        super.onLatestPointCallback(response);
        AppLog.error("onLatestPointCallback");
      }

    };

    /**
     * 异步 检查数据并作相应处理
     */
    private void checkData(final HistoryTrackResponse response) {
      new Thread(() -> {
        AppLog.verbose("threadId -:> " + Thread.currentThread().getId());
        // 成功
        if (response != null && response.getStatus() == 0) {

          AppLog.debug("onQueryHistoryTrackCallback", "1");
          // tmpData survives across ranges until resetTmp(). With several ranges, later ranges go
          // to the else branch and are appended to the same response.
          if (tmpData == null) {
            AppLog.debug("onQueryHistoryTrackCallback", "2");

            tmpData = response;

            // One page holds everything, for example total 1500 and size 1500. An empty range,
            // with total 0 and size 0, also ends here.
            if (response.getTotal() == response.getSize()) {
              // 轨迹点总数=返回点数，已经完全查询了所有数据
              AppLog.debug("onQueryHistoryTrackCallback", "3");

              finisQuery(new TrackHistoryEvent(response, true));
              AppLog.error("onQueryHistoryTrackCallback",
                  "查询结束 共" + currentPage + "页");
              return;
            }

            sameQuerySize += response.getSize();
            AppLog.debug("onQueryHistoryTrackCallback", "4");

          } else {
            AppLog.debug("onQueryHistoryTrackCallback", "5");
            // Worked example with total 4500 and pages of 2000: after the first page sameQuerySize
            // is 2000, after the second 4000, and after the third 4500. 4500 >= 4500, so the range
            // finishes.
            tmpData.getTrackPoints().addAll(response.getTrackPoints());
            tmpData.setSize(tmpData.getSize() + response.getSize());
            sameQuerySize += response.getSize();
            tmpData.setDistance(tmpData.getDistance() + response.getDistance());

            if (response.getTotal() <= sameQuerySize) {
              // 已查询的点数达到轨迹点总数，已经完全查询了所有数据
              AppLog.debug("onQueryHistoryTrackCallback", "6");
              finisQuery(new TrackHistoryEvent(tmpData, true));
              AppLog.error("onQueryHistoryTrackCallback",
                  "查询结束 共" + currentPage + "页");
              return;
            }
            AppLog.debug("onQueryHistoryTrackCallback", "7");
          }
          // The range is not complete yet, so the next page is requested with the stored
          // parameters.
          currentPage += 1;
          queryProcessedHistoryTrack(currentPage, tmpEntityName, tmpStartTime, tmpEndTime);
          return;
        }
        AppLog.debug("onQueryHistoryTrackCallback", "8");

        // Status 3003 is given an empty response instead of null.
        TrackHistoryEvent errorEvent =
            new TrackHistoryEvent(response != null && response.getStatus() == 3003 ? new HistoryTrackResponse() : null,
                response != null && response.getStatus() == 3003);
        if (errorEvent.getFetched()) {
          finisQuery(errorEvent);
        } else {
          errorQuery(errorEvent);
        }
        AppUtils.showToast(AppUtils.appContext, response.getMessage());
        AppLog.error("onQueryHistoryTrackCallback",
            "查询结束 返回值正常 数据异常 " + response.getStatus());

      }).start();
    }

    /**
     * 检查是否已取消查询，并作下一步处理
     */
    private boolean cancelSelf() {
      // Cancellation is only checked when a range finishes or fails, not between pages.
      if (needCancel) {
        needCancel = false;
        if (queryHistoryCallback != null) {
          queryHistoryCallback.onCancelSuccess();
        } else {
          errorQuery(new TrackHistoryEvent(new HistoryTrackResponse(), true));
        }
        resetTmp();
        return true;
      }
      return false;
    }


    private void errorQuery(final TrackHistoryEvent errorEvent) {
      if (cancelSelf())
        return;
      AppLog.verbose("threadId -:> " + Thread.currentThread().getId());

      // The callback always receives a non-null response. With a callback, the state is reset so
      // the next query is accepted. Without one, the event goes to the event bus and nothing is
      // reset.
      handler.post(() -> {
        if (errorEvent.getResponse() == null) {
          errorEvent.setResponse(new HistoryTrackResponse());
        }
        if (queryHistoryCallback != null) {
          queryHistoryCallback.onError(errorEvent);
          resetTmp();
        } else {
          EventBus.getDefault().post(errorEvent);
        }
      });
    }

    private void finisQuery(final TrackHistoryEvent event) {
      if (cancelSelf())
        return;
      AppLog.verbose("threadId -:> " + Thread.currentThread().getId());

      // The remaining ranges run one after another, each starting at page 1. JKTime values are in
      // ms and are divided by 1000, for example 1,700,000,000,000 becomes 1,700,000,000. The
      // entity name is taken from the merged response.
      if (queryTmp.size() > 0) {
        new Thread(() -> {
          if (event.getResponse() != null && !TextUtils.isEmpty(event.getResponse().getEntityName())) {
            queryProcessedHistoryTrack(1, event.getResponse().getEntityName(),
                queryTmp.get(0).getStart() / 1000, queryTmp.get(0).getEnd() / 1000);
            queryTmp.remove(0);
          } else {
            errorQuery(event);
          }
        }).start();
      } else {
        // onFinish or the event is delivered only after the last range, on the main thread.
        handler.post(() -> {
          if (queryHistoryCallback != null) {
            queryHistoryCallback.onFinish(event);
          } else {
            EventBus.getDefault().post(event);
          }
          resetTmp();
        });
      }
      // Reset here so that the next range starts counting pages from 1.
      currentPage = 1;
    }

    private void resetTmp() {
      // Clearing the callback is what makes the Query accept a new array query.
      queryHistoryCallback = null;
      tmpData = null;
      queryTmp = new ArrayList<>();
    }

    /**
     * Has no effect unless a callback-based query is active.
     */
    public void cancel() {
      if (queryHistoryCallback != null) {
        needCancel = true;
      }
    }

    /**
     * 查询历史轨迹
     */
    public void queryProcessedHistoryTrack(int currentPage, String entityName, long startTime,
        long endTime) {
      if (startTime * 1000 >= System.currentTimeMillis()) {
        if (queryHistoryCallback != null) {
          // The empty response goes through checkData as if the server had returned it. Without a
          // callback, nothing is reported.
          checkData(new HistoryTrackResponse(0, 0, ""));
        }
        return;
      }

      AppLog.verbose("threadId -:> " + Thread.currentThread().getId());
      AppLog.error("onQueryHistoryTrackCallback, 执行查询 " + entityName + "时间:" + startTime + " 到 "
          + endTime);

      tmpStartTime = startTime;
      tmpEndTime = endTime;
      tmpEntityName = entityName;

      if (TraceInstance.getInstance().getClient() == null)
        TraceInstance.init(context).initClient();

      // Page 1 starts a new point count for this range.
      if (currentPage <= 1)
        sameQuerySize = 0;

      // 创建历史轨迹查询请求
      HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();

      // 设置数据处理选项
      historyTrackRequest.setProcessOption(TraceInstance.getInstance().getProcessOption());
      // 服务ID
      historyTrackRequest.setServiceId(UrlConfig.versionCode);
      // 设备ID
      historyTrackRequest.setEntityName(entityName);

      // 设置开始时间
      historyTrackRequest.setStartTime(startTime);
      // 设置结束时间
      historyTrackRequest.setEndTime(endTime);
      // 设置分页索引
      historyTrackRequest.setPageIndex(currentPage);
      // 设置分页大小
      historyTrackRequest.setPageSize(2000);
      // 是否返回纠偏后轨迹
      historyTrackRequest.setProcessed(true);
      TraceInstance.getInstance().getClient()
          .queryHistoryTrack(historyTrackRequest, trackListener);
    }

    /**
     * 根据列表分段查询历史轨迹
     */
    public void queryProcessedHistoryTrackByArray(final String entityName,
        final QueryHistoryCallback queryHistoryCallback, final List<JKTime> times) {
      AppLog.verbose("threadId -:> " + Thread.currentThread().getId());
      // A second call while a query is active only calls onBusyQuery on the new callback. times
      // must not be empty, because get(0) is read.
      if (this.queryHistoryCallback != null) {
        queryHistoryCallback.onBusyQuery();
        return;
      }
      queryTmp.clear();
      // The ranges are copied, so the caller's list is never changed here.
      queryTmp.addAll(times);
      this.queryHistoryCallback = queryHistoryCallback;
      queryProcessedHistoryTrack(1, entityName, queryTmp.get(0).getStart() / 1000,
          queryTmp.get(0).getEnd() / 1000);
      queryTmp.remove(0);
    }

    public void queryProcessedHistoryTrackByArray(final String entityName,
        final QueryHistoryCallback queryHistoryCallback, final long... args) {
      if (this.queryHistoryCallback != null) {
        queryHistoryCallback.onBusyQuery();
        return;
      }
      // Times come in start/end pairs, so (s1, e1, s2, e2) gives two ranges. An odd count throws.
      if (args.length % 2 != 0) {
        throw new RuntimeException("查询时间段必须成组出现");
      }

      List<JKTime> tmpList = new ArrayList<>();

      for (int i = 0, end = args.length; i < end; i += 2) {
        tmpList.add(new JKTime(args[i], args[i + 1]));
      }
      queryProcessedHistoryTrackByArray(entityName, queryHistoryCallback, tmpList);
    }

    /**
     * 分段查询历史轨迹,超过1天的时间在这里自动按天拆分
     */
    public void queryProcessedHistoryTrackOverOneDay(final String entityName,
        final QueryHistoryCallback callback, final long startTime, final long endTime) {
      // A start time that is not in the past finishes at once with an empty result, without
      // sending any query.
      if (startTime >= System.currentTimeMillis()) {
        if (callback != null) {
          callback.onFinish(new TrackHistoryEvent(new HistoryTrackResponse(0, 0, ""), true));
        }
        return;
      }
      // Runs on a worker thread, so queryProcessedHistoryTrackByArray and any onBusyQuery call run
      // off the main thread.
      new Thread(() -> {
        AppLog.verbose("threadId -:> " + Thread.currentThread().getId());
        long tmpStart = startTime;
        // Each chunk spans ONE_DAY minus 1 s, and the next chunk starts at the previous end.
        // Example with start 0 and end 200,000,000: [0, 86,399,000], [86,399,000, 172,798,000],
        // [172,798,000, 200,000,000].
        long tmpEnd = startTime + ONE_DAY - 1000;
        List<JKTime> times = new ArrayList<>();
        while (tmpEnd < endTime) {
          times.add(new JKTime(tmpStart, tmpEnd));
          tmpStart = tmpEnd;
          tmpEnd = tmpStart + ONE_DAY - 1000;
        }
        times.add(new JKTime(tmpStart, endTime));

        queryProcessedHistoryTrackByArray(entityName, callback, times);
      }).start();
    }
  }

  /**
   * 查询轨迹callback
   */
  public static abstract class QueryHistoryCallback {
    /**
     * 根据列表查询的回调
     */
    public abstract void onFinish(TrackHistoryEvent event);

    /**
     * Default no-op. It is called on the main thread after a failed query.
     */
    public void onError(TrackHistoryEvent event) {

    }

    public void onBusyQuery() {

    }

    /**
     * Default no-op. It runs on whichever thread finished the range that noticed the cancel.
     */
    public void onCancelSuccess() {

    }
  }

}
