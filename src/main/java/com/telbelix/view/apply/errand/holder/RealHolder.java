/*
 * Fills one page of an errand detail screen with what actually happened on the trip: a summary
 * report (title, time, visited addresses, text and a three-column image grid) and a map preview of
 * the recorded trace. bindDetail must run first, because it stores the ErrandSpDetail that the
 * report code, loadMap and the click listeners all read, and it then calls loadMap for the
 * errand's start day. loadMap asks the presenter for the trace and fills the map widget from the
 * JSON reply. On failure it turns both map labels into retry buttons. currentDate and
 * lastClickTime are shared by the date bar, the retry handlers and the map click listener.
 */
package com.telbelix.view.apply.errand.holder;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.model.ErrandReport;
import com.telbelix.presenter.errand.ErrandDetailPresenter;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.errand.ErrandMapActivity;
import com.telbelix.view.apply.errand.adapter.LocShowAdapter;
import com.telbelix.view.apply.errand.adapter.ShowImagesAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.UnitFormatter;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBarForMap;
import com.talvoria.qtx.custom.widget.common.RoundedCornersImgMap;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.GridSpacingItemDecoration;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.apply.MyErrand;
import com.talvoria.qtx.model.sys.TimeInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealHolder {
    /**
     * Day whose trace is shown; loadMap replaces it on every date change, and the retry handlers
     * and the map click listener read it to reload or to open the map screen at that day.
     */
    Calendar currentDate = Calendar.getInstance();
    /**
     * Time in milliseconds of the last accepted map click; it starts at 0, so the first click
     * always passes the one-second guard.
     */
    long lastClickTime;
    ErrandDetailActivity activity;
    /**
     * Set by bindDetail and null before that, so the report, map and click code depend on
     * bindDetail having run.
     */
    ErrandSpDetail detail;
    View rootView;
    ErrandDetailPresenter presenter;
    @BindView(R.id.page_real)
    RelativeLayout pageReal;
    @BindView(R.id.tv_real_title)
    TextView tvRealTitle;
    @BindView(R.id.tv_real_create_time)
    TextView tvRealCreateTime;
    @BindView(R.id.rcm_real_map)
    RoundedCornersImgMap rcmRealMap;
    @BindView(R.id.tv_real_address_title)
    TextView tvRealAddressTitle;
    @BindView(R.id.tv_real_trace_title)
    TextView tvRealTraceTitle;
    @BindView(R.id.rv_real_address)
    RecyclerView rvRealAddress;
    @BindView(R.id.tv_real_report_title)
    TextView tvRealReportTitle;
    @BindView(R.id.tv_real_report_content)
    TextView tvRealReportContent;
    @BindView(R.id.gv_real_report_imgs)
    RecyclerView gvRealReportImgs;
    @BindView(R.id.ll_real_bottom)
    LinearLayout llRealBottom;
    @BindView(R.id.v_real_bg)
    View vRealBg;


    /**
     * Binds the annotated views inside rootView through ButterKnife, then hooks the activity's
     * lifecycle so that the presenter's trace request is cancelled when the activity is destroyed;
     * every other callback is left empty.
     */
    public RealHolder(ErrandDetailActivity activity, View rootView, ErrandDetailPresenter presenter) {
        super();
        this.activity = activity;
        this.presenter = presenter;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);

        activity.registLifeCycle(new Application.ActivityLifecycleCallbacks() {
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
                presenter.cancelTrace();
            }
        });
    }

    /**
     * Shows a submitted summary: each text view is hidden when its value is empty, and the address
     * list gets one row per real address. The image grid builds one URL per file. A null summary
     * leaves every view unchanged.
     */
    private void showReport(ErrandReport summary) {
        if (summary == null) return;
        // Resets the colour because showSummaryStatus and showSummaryState can paint this same
        // title yellow.
        tvRealTitle.setTextColor(Color.BLACK);
        tvRealTitle.setText(summary.getTitle_());
        tvRealTitle.setVisibility(TextUtils.isEmpty(summary.getTitle_()) ? View.GONE : View.VISIBLE);
        tvRealCreateTime.setText(summary.getCreate_time_());
        tvRealCreateTime.setVisibility(TextUtils.isEmpty(summary.getCreate_time_()) ? View.GONE : View.VISIBLE);
        if (AppUtils.isEmpty(summary.getCx_addr_real_())) {
            tvRealAddressTitle.setVisibility(View.GONE);
        } else {
            tvRealAddressTitle.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager1.setSmoothScrollbarEnabled(true);
        rvRealAddress.setHasFixedSize(true);
        rvRealAddress.setNestedScrollingEnabled(false);
        rvRealAddress.setLayoutManager(layoutManager1);
        // Colour 0 is fully transparent, so the divider only adds 8 dp of empty space between
        // address rows.
        ColorDrawable drawableforRv = new ColorDrawable(0);
        rvRealAddress.addItemDecoration(new DividerItemDecoration(activity, 1, drawableforRv, AppUtils.dpToPx(8.0F)));
        LocShowAdapter locAdapter = new LocShowAdapter(R.layout.item_errand_report_loc_show, summary.getCx_addr_real_());
        locAdapter.setEnableLoadMore(false);
        rvRealAddress.setAdapter(locAdapter);
        String content = summary.getContent_();
        if (TextUtils.isEmpty(content)) {
            tvRealReportContent.setVisibility(View.GONE);
            tvRealReportTitle.setVisibility(View.GONE);
        } else {
            tvRealReportTitle.setVisibility(View.VISIBLE);
            tvRealReportContent.setVisibility(View.VISIBLE);
            tvRealReportContent.setText(content);
        }
        List<ErrandReport.FilePath> files = summary.getFiles();
        if (AppUtils.isEmpty(files)) {
            gvRealReportImgs.setVisibility(View.GONE);
        } else {
            gvRealReportImgs.setVisibility(View.VISIBLE);
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                // No separator is inserted, so the summary's file path must already end where the
                // file name begins; the joined path is then resolved against the static URL base.
                String realFilePath = summary.getFile_path_() + files.get(i).getFile_name_();
                paths.add(UrlConfig.resolveStaticUrl(realFilePath));
            }
            // Three columns, matching the span count given to GridSpacingItemDecoration so the 8
            // dp gaps line up with the cells.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            gvRealReportImgs.setLayoutManager(layoutManager);
            gvRealReportImgs.setHasFixedSize(true);
            gvRealReportImgs.setNestedScrollingEnabled(false);
            gvRealReportImgs.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dpToPx(8.0F), false));
            gvRealReportImgs.setAdapter(new ShowImagesAdapter(R.layout.item_show_image, paths, gvRealReportImgs));
        }
    }

    /**
     * Shows the full report when the summary flag is "1", or when the viewer owns the errand and
     * the summary has a non-empty id; otherwise the title turns into a yellow placeholder and the
     * create time is hidden.
     */
    private void showSummaryStatus(String status, String sum, ErrandReport summaryInfo) {
        if ("1".equals(sum) ||
                (summaryInfo != null && !TextUtils.isEmpty(summaryInfo.getId_()) && detail.isMy())) {
            showReport(summaryInfo);

        } else {
            tvRealTitle.setText("未提交出行总结");
            tvRealTitle.setTextColor(Color.parseColor("#f5c004"));
            tvRealCreateTime.setText("");
            tvRealCreateTime.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Appends a green label, at 80% text size, holding the distance number and unit from
     * UnitFormatter. Because it appends rather than replaces, the title must be reset first, as
     * onNext does, or repeated replies would stack labels.
     */
    public void showDistance(double distance) {
        UnitFormatter.FormattedValue formattedValue = UnitFormatter.formatDistanceShort(distance);
        String distanceStr = " (行程" + formattedValue.getText() + formattedValue.getUnit() + ")";
        SpannableStringBuilder span = new SpannableStringBuilder(distanceStr);
        span.setSpan(new ForegroundColorSpan(Color.rgb(0x5f, 0xba, 0x9f)), 0,
                distanceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(0.8f), 0,
                distanceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRealTraceTitle.append(span);
    }

    /**
     * Stores the detail, then sets the trace title from the need_jk_ flag and fills the summary
     * area. It wires the date bar to loadMap and loads the map for the errand's start day.
     */
    public void bindDetail(ErrandSpDetail detail) {
        this.detail = detail;

        tvRealTraceTitle.setText("0".equals(detail.getNeed_jk_())?"实际出行签到 ":"实际出行轨迹 ");

        showSummaryStatus(detail.getBpm_status_(), detail.getIs_sum_(), detail.getCx_sumup_());

        final Drawable rightDrawable = ContextCompat.getDrawable(activity, R.drawable.grey_circle_help);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        // The help icon and its explanatory dialog appear only when the flag is exactly "1";
        // otherwise a null drawable and a null listener clear any earlier ones.
        boolean showQue="1".equals(this.detail.getNeed_jk_());
        tvRealTraceTitle.setCompoundDrawables(null, null, showQue?rightDrawable:null, null);
        tvRealTraceTitle.setOnClickListener(showQue? v -> {
            DefaultAlertDialog.buildDefaultAlert(
                    activity, "出行中未在设置中开启记录工作轨迹，或应用未保持在后台运行，将无法记录出行轨迹", null, "我知道了", null).show();
        }:null);

        rcmRealMap.setOnClickListener(createMapClickListener());

        rcmRealMap.setOnClickListener(createMapClickListener());
        DateChooseTopBarForMap dateChooseTopBar = rcmRealMap.getDateChooseTopBar();
        dateChooseTopBar.setVisibility(View.VISIBLE);
        dateChooseTopBar.setOnDateChangeListener(RealHolder.this::loadMap);
        try {
            // The start time is parsed in the minute format; if it fails to parse, the exception
            // is printed and no map is loaded for the first day.
            Date date = DateUtils.minuteFormat.parse(detail.getSt_());
            currentDate.setTime(date);
            dateChooseTopBar.setCurrentDate(currentDate);
            loadMap(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This runs after loadMap has reset the labels to the querying state, so it replaces that
        // state with the check-in count until the trace reply sets the labels again.
        if("0".equals(this.detail.getHas_track_())||!"1".equals(this.detail.getNeed_jk_())){
            rcmRealMap.setLeftText("出行签到"+this.detail.getWq_count_()+"次");
            rcmRealMap.setRightText("点击查看");

        }
        // Example: need_jk_ "0" with has_track_ "1" or null calls markUntracked, while has_track_
        // "0" does not.
        if("0".equals(this.detail.getNeed_jk_())&&!"0".equals(this.detail.getHas_track_())){
            this.presenter.markUntracked();
        }
    }

    /**
     * Sets only the title, from a MyErrand's summary flag: black loading text when the flag is
     * "1", and the yellow not-submitted text otherwise.
     */
    public void showSummaryState(MyErrand errand) {
        if ("1".equals(errand.getIs_sum_())) {
            tvRealTitle.setText("获取出行总结中");
            tvRealTitle.setTextColor(Color.BLACK);
        } else {
            tvRealTitle.setText("未提交出行总结");
            tvRealTitle.setTextColor(Color.parseColor("#f5c004"));
        }
    }

    /**
     * Shows a querying state, then requests the trace for the chosen day. The time window is the
     * errand's start-to-end span intersected with the range the date bar reports. The reply is
     * read as JSON with url_, distance_ and wq_count_. Each field is read in its own try block, so
     * a missing field skips only its own update.
     */
    public void loadMap(Calendar calendar) {
        currentDate = calendar;
        rcmRealMap.setLeftText("");
        rcmRealMap.setRightText("查询中");
        rcmRealMap.showProgress();
        rcmRealMap.getMapView().setImageResource(R.drawable.map_default_hq);
        // endTi stays a fresh TimeInfo when either time fails to parse, so the query then sends
        // its default start and end.
        TimeInfo endTi = new TimeInfo(), startTi = new TimeInfo();
        try {
            long st = DateUtils.minuteFormat.parse(detail.getSt_()).getTime();
            long et = DateUtils.minuteFormat.parse(detail.getEt_()).getTime();
            startTi.setStartTime(st);
            startTi.setEndTime(et);
            TimeInfo r = rcmRealMap.getDateChooseTopBar().getStartAndEndTime();
            endTi = DateUtils.intersectTimeInfo(r, startTi);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        presenter.queryTrace(DateUtils.dateFormat.format(calendar.getTime()),
                endTi.getStartTime(), endTi.getEndTime(), detail.getProposer_())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        // dismissProgress pairs with the showProgress called by the retry handlers
                        // before they call loadMap again.
                        activity.dismissProgress();
                        String resp = parser.getResponseStr();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(resp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON goes through the same failure path,
                            // so the retry labels appear.
                            onError(e);
                            return;
                        }
                        if (json != null) {
                            try {
                                // Size and dpi parameters are appended to the returned url_ before
                                // the preview image is loaded.
                                String url = json.getString("url_") + "&width=512&height=210&dpiType=ph";
                                rcmRealMap.loadMapFromUrl(url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        boolean hasTrack = false;
                        // setText drops any distance appended by an earlier reply; this text also
                        // lacks the trailing space that bindDetail used.
                        tvRealTraceTitle.setText("0".equals(RealHolder.this.detail.getNeed_jk_())?"实际出行签到":"实际出行轨迹");
                        if (json != null) {
                            try {
                                double distance = json.getDouble("distance_");
                                // -1 means no track. Example: distance_ 1234.5 shows the distance,
                                // and calls markTracked if has_track_ is not "1"; -1 leaves
                                // hasTrack false.
                                hasTrack = distance != -1;
                                if (hasTrack) {
                                    if(!"1".equals(detail.getHas_track_())){
                                        RealHolder.this.presenter.markTracked();
                                    }
                                    showDistance(distance);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (json != null) {
                            try {
                                // wq_count_ is read with get, so its value is concatenated
                                // whatever its JSON type; a missing key skips the label and
                                // listener updates.
                                rcmRealMap.setLeftText((hasTrack?"有轨迹，":"")+"出行签到"+json.get("wq_count_")+"次");
                                rcmRealMap.setRightText("点击查看");
                                View.OnClickListener trackClickListener = createMapClickListener();
                                rcmRealMap.setOnClickListener(trackClickListener);
                                rcmRealMap.setLeftOnClickListener(trackClickListener);
                                rcmRealMap.setRightOnClickListener(trackClickListener);
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress();
                        rcmRealMap.setLeftText("获取失败");
                        rcmRealMap.setRightText("点击重试");
                        rcmRealMap.setOnClickListener(createMapClickListener());
                        rcmRealMap.setLeftOnClickListener(v -> {
                            activity.showProgress();
                            loadMap(currentDate);
                        });
                        rcmRealMap.setRightOnClickListener(v -> {
                            activity.showProgress();
                            loadMap(currentDate);
                        });
                    }
                });
    }

    /**
     * Switches the card background between the variant with a rounded bottom and the one without,
     * and shows or hides the bottom bar to match.
     */
    public void setBottomVisible(boolean visible) {
        vRealBg.setBackgroundResource(visible ? R.drawable.round_white_bg : R.drawable.round_white_no_bottom_bg);
        llRealBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each returned listener opens the map screen for the bound detail at currentDate, read at
     * click time rather than creation time. lastClickTime is shared, so the one-second guard
     * applies across every listener this method returns.
     */
    public View.OnClickListener createMapClickListener() {
        return v -> {
            long currentTime = System.currentTimeMillis();
            // ignore clicks within one second of the previous one
            if ((currentTime - lastClickTime) < 1000)
                return;
            lastClickTime = currentTime;
            // A dropped click does not update lastClickTime. Example: clicks at 10000, 10600 and
            // 11200 ms open the screen at 10000 and 11200, since 11200 − 10000 = 1200.
            ErrandMapActivity.start(activity, detail, false, currentDate.getTimeInMillis());
        };
    }

}
