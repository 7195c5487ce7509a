/*
 * Runs the screen where a user writes the summary report for an approved trip. onCreate builds a
 * presenter, copies the approval detail from the launch intent into it and asks it to load the
 * report. The presenter then drives this activity through the public methods: it sets up the two
 * destination lists, the image grid, the filled-in text and the trip map. The map's date bar calls
 * loadTrackData, which asks the server for the track of the chosen day within the approved time
 * window and shows its distance and sign-in count. The shared calendar field holds the day that
 * the map opens on when tapped.
 */
package com.telbelix.view.apply.errand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.holder.ErrandReportHolder;
import com.telbelix.model.ErrandReport;
import com.telbelix.model.ErrandReportDestination;
import com.telbelix.presenter.errand.ErrandReportPresenter2;
import com.telbelix.view.apply.errand.adapter.ErrandReportRealLocationAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.activity.news.adapter.UploadImageGridviewAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.UnitFormatter;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBarForMap;
import com.talvoria.qtx.custom.widget.common.RoundedCornersImgMap;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.sys.TimeInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddErrandReportActivity extends BaseActivity {
    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    /**
     * Set in onCreate before readIntentDetail, which writes into it, so it must exist before any
     * other setup step.
     */
    ErrandReportPresenter2 presenter;
    @BindView(R.id.et_errand_other_destination)
    CusEditText et_errand_other_destination;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.img_add_address)
    ImageView imgAddAddress;
    @BindView(R.id.lv_loc)
    RecyclerView lvLoc;
    @BindView(R.id.lv_loc_added)
    RecyclerView lv_loc_added;
    @BindView(R.id.cus_row_purpose)
    CusTableRow cusRowPurpose;
    @BindView(R.id.et_errand_title)
    CusEditText et_errand_title;
    @BindView(R.id.sv_content)
    CusScrollView svContent;
    @BindView(R.id.row_errand_summary)
    CusTableRow row_errand_summary;
    @BindView(R.id.errand_summary)
    CusEditText errand_summary;
    @BindView(R.id.rcm_real_map)
    RoundedCornersImgMap rcmRealMap;
    @BindView(R.id.cus_row_real)
    CusTableRow cus_row_real;
    UploadImageGridviewAdapter imageAdapter;
    public ImagePicker imagePicker;
    /**
     * Image sources shown in the grid, replaced with a fresh list each time setupImagePicker runs.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * Time in milliseconds of the last map tap that was accepted. All listeners from
     * createMapClickListener share it.
     */
    long lastClickTime;
    private ErrandReportRealLocationAdapter locAdapter;
    private ErrandReportRealLocationAdapter addedLocAdapter;
    private DividerItemDecoration locDecoration;
    private DividerItemDecoration addedLocDecoration;
    /**
     * Bound to the thread that creates the activity. It runs the delayed shake animations in
     * checkTitle and checkSummary.
     */
    Handler handler=new Handler();

    /**
     * Builds the launch intent. The detail must be present, because readIntentDetail reads its id
     * with no null check.
     */
    public static Intent newIntent(Context context, ErrandSpDetail spDetail) {
        Intent intent = new Intent(context, AddErrandReportActivity.class);
        intent.putExtra("errandSpDetail", spDetail);
        return intent;
    }

    /**
     * 读取传入参数
     */
    private void readIntentDetail() {
        Intent intent = getIntent();
        // The approval detail and its id are stored on the presenter, which later reads them for
        // loading, querying and saving.
        presenter.spDetail = intent.getParcelableExtra("errandSpDetail");
        presenter.cxId = presenter.spDetail.getId_();
    }


    private void registerResultListener() {
        addOnActivityResultListener(activityResultListener);
    }

    /**
     * Turns a picked map location into a new custom destination and opens the destination report
     * screen for it. Results with any other codes are ignored here.
     */
    private ActivityResultListener activityResultListener = (requestCode, resultCode, data) -> {

        if (requestCode == 39169
                && resultCode == 39170) {
            PoiInfo currentPoiInfo = data.getParcelableExtra("poiInfo");
            ErrandReportDestination reportDestination = new ErrandReportDestination();
            reportDestination.setPoiInfo(currentPoiInfo);
            reportDestination.setAddr_name_(currentPoiInfo.address);
            // addr_site_ holds "longitude,latitude". For example, longitude 120.5 and latitude
            // 30.25 give "120.5,30.25".
            reportDestination.setAddr_site_(currentPoiInfo.location.longitude + "," + currentPoiInfo.location.latitude);
            reportDestination.setStatus_(ErrandReportDestination.DestinatinStatus.CUSTUM.getVal());
            reportDestination.setCx_id_(presenter.cxId);
            startActivity(AddErrandDestinatinReportActivity.createIntent(mContext, reportDestination));
        }
    };

    /**
     * Reads presenter.report, so it can only run after the presenter has a report. Planned
     * addresses fill lvLoc and other addresses fill lv_loc_added, both with the same adapter type
     * and row layout, and the presenter receives their callbacks.
     */
    public void setupViews() {
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setTitle("填写出行总结");
        // The back arrow and the system back key (see onBackPressed) both open the exit dialog
        // instead of closing the screen at once.
        cusTopBar.setBackEvent(v -> {
            presenter.showExitDialog();
        });

        registerResultListener();

        locAdapter = new ErrandReportRealLocationAdapter(R.layout.item_errand_report_loc_new, presenter.report.getCx_addr_plan());
        locAdapter.setCallback(presenter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        lvLoc.setLayoutManager(manager);
        // Nested scrolling is turned off so that the list moves with the outer scroll view rather
        // than scrolling on its own.
        lvLoc.setNestedScrollingEnabled(false);
        // Any divider added by an earlier call is removed first, so that calling setupViews again
        // does not stack the 8 dp gaps.
        if (locDecoration != null) {
            lvLoc.removeItemDecoration(locDecoration);
        }
        locDecoration = new DividerItemDecoration(mContext, 1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(8.0F));
        lvLoc.addItemDecoration(locDecoration);
        lvLoc.setAdapter(locAdapter);

        addedLocAdapter = new ErrandReportRealLocationAdapter(R.layout.item_errand_report_loc_new, presenter.report.getCx_addr_other());
        addedLocAdapter.setCallback(presenter);
        LinearLayoutManager addedLocManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        addedLocManager.setSmoothScrollbarEnabled(true);
        lv_loc_added.setLayoutManager(addedLocManager);
        lv_loc_added.setNestedScrollingEnabled(false);
        if (addedLocDecoration != null) {
            lv_loc_added.removeItemDecoration(addedLocDecoration);
        }
        addedLocDecoration = new DividerItemDecoration(mContext, 1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(8.0F));
        lv_loc_added.addItemDecoration(addedLocDecoration);
        lv_loc_added.setAdapter(addedLocAdapter);

        updateOtherDestination();
    }

    /**
     * Limits the grid to 9 images, picked from the gallery or the camera, and routes activity
     * results back to the picker. When the report already has files, each one is shown by its
     * file_path_ plus file_name_, turned into a full URL by UrlConfig.
     */
    public void setupImagePicker(ErrandReport report) {
        imagePicker = new ImagePicker(mContext, gv);
        imagePicker.bindGridView(9, ImagePicker.MODE_MULTI);
        imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_AND_PHOTO);

        addOnActivityResultListener(
                (requestCode, resultCode, data) -> imagePicker.onActivityResult(requestCode, resultCode, data));

        // The grid adapter is read only after bindGridView has run on the grid.
        imageAdapter = (UploadImageGridviewAdapter) gv.getAdapter();
        imagePaths = new ArrayList<>();
        if (report != null && report.getFiles() != null && report.getFiles().size() > 0)
            for (ErrandReport.FilePath file : report.getFiles()) {
                imagePaths.add(UrlConfig.resolveStaticUrl(report.getFile_path_() + file.getFile_name_()));
            }

        imagePicker.setPaths(imagePaths);
    }

    /**
     * Puts the label and a bracketed distance into the track row title. The distance is rounded to
     * a whole number in the formatter's unit, so a formatted value of 3.6 shows as 4.
     */
    public void showTrackDistance(String label, double distance) {
        UnitFormatter.FormattedValue formattedValue = UnitFormatter.formatDistanceShort(distance);
        String trackDistance = "(行程" + Math.round(formattedValue.getValue()) + formattedValue.getUnit() + ")";

        SpannableStringBuilder ssb = new SpannableStringBuilder(trackDistance);

        int color = Color.rgb(95, 186, 159);
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(color);
        // Color and 0.8 size are applied only to the bracketed distance. Because these spans are
        // exclusive at their start, the label inserted at index 0 afterwards stays outside them.
        ssb.setSpan(fgcspan, 0, trackDistance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        ssb.setSpan(sizeSpan, 0, trackDistance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.insert(0, label);

        cus_row_real.setTitle(ssb, false);
    }

    /**
     * Resets the map card to a loading state and queries the track for day c. The query is limited
     * to the overlap between the time range chosen on the map's date bar and the approval's st_ to
     * et_ range. Storing c in calendar makes a later map tap open that same day.
     */
    public void loadTrackData(final Calendar c) {
        String trackLabel;
        // The row title reads as sign-ins only when need_jk_ is "0". Otherwise it reads as a
        // track.
        if ("0".equals(presenter.spDetail.getNeed_jk_()))
            trackLabel = "实际出行签到";
        else
            trackLabel = "实际出行轨迹";
        cus_row_real.setTitle(trackLabel, false);

        calendar = c;
        rcmRealMap.setLeftText("");
        rcmRealMap.setRightText("查询中");
        rcmRealMap.showProgress();
        rcmRealMap.getMapView().setImageResource(R.drawable.map_default_hq);
        TimeInfo timeInfoPatch = new TimeInfo();//报备申请时间
        TimeInfo timeInfoQueryAndInput = new TimeInfo();//与输入时间求与

        try {
            Date startTime = DateUtils.minuteFormat.parse(presenter.spDetail.getSt_());
            long startL = startTime.getTime();
            Date endTime = DateUtils.minuteFormat.parse(presenter.spDetail.getEt_());
            long endL = endTime.getTime();
            timeInfoPatch.setStartTime(startL);
            timeInfoPatch.setEndTime(endL);
            TimeInfo timeInfoCurrent = rcmRealMap.getDateChooseTopBar().getStartAndEndTime();
            timeInfoQueryAndInput = DateUtils.intersectTimeInfo(timeInfoCurrent, timeInfoPatch);
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        presenter.queryPage(DateUtils.dateFormat.format(c.getTime()), timeInfoQueryAndInput.getStartTime(), timeInfoQueryAndInput.getEndTime(), presenter.spDetail.getProposer_())
                .subscribe(new RxObserver() {
                    public void handleResponse(BaseParser parser) {
                        super.onNext(parser);
                        dismissProgress();
                        String response = parser.getResponseStr();
                        JSONObject jsonObject = null;
                        // A body that is not JSON is handed to onError, so the card shows the
                        // retry state.
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            onError(e);
                            return;
                        }
                        if (jsonObject != null) {
                            // The url, distance and sign-in count each sit in their own try block,
                            // so a missing key skips only its own part of the display.
                            try {
                                String url = jsonObject.getString("url_");
                                url = url + "&width=512&height=210&dpiType=ph";
                                rcmRealMap.loadMapFromUrl(url);
                            } catch (JSONException e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }
                        }
                        boolean haveTracked = false;
                        if (jsonObject != null) {
                            try {
                                double distance = jsonObject.getDouble("distance_");
                                // The server sends -1 for distance when there is no track. Any
                                // other value counts as tracked, is shown in the row title and
                                // marks the approval as tracked on the presenter if has_track_ is
                                // not yet "1".
                                haveTracked = distance != -1;
                                if (haveTracked) {
                                    if (!"1".equals(presenter.spDetail.getHas_track_())) {
                                        presenter.markTracked();
                                    }
                                    showTrackDistance(trackLabel, distance);
                                }
                            } catch (JSONException e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }
                        }
                        if (jsonObject != null) {
                            try {
                                rcmRealMap.setLeftText((haveTracked ? "有轨迹，" : "") + "出行签到" + jsonObject.get("wq_count_") + "次");
                                rcmRealMap.setRightText("点击查看");
                                View.OnClickListener clickListener = createMapClickListener();
                                rcmRealMap.setOnClickListener(clickListener);
                                rcmRealMap.setLeftOnClickListener(clickListener);
                                rcmRealMap.setRightOnClickListener(clickListener);
                            } catch (JSONException e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                        rcmRealMap.setLeftText("获取失败");
                        rcmRealMap.setRightText("点击重试");
                        rcmRealMap.setOnClickListener(createMapClickListener());
                        rcmRealMap.setLeftOnClickListener(v -> {
                            showProgress();
                            loadTrackData(c);
                        });
                        rcmRealMap.setRightOnClickListener(v -> {
                            showProgress();
                            loadTrackData(c);
                        });
                        rcmRealMap.hideProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseParser) o);
                    }
                });
    }

    /**
     * When other destinations exist they are listed and the free-text field is hidden. With none,
     * the field is shown but cannot be edited.
     */
    public void updateOtherDestination() {
        if (presenter.report.getCx_addr_other().size() > 0) {
            et_errand_other_destination.setVisibility(View.GONE);
        } else {
            et_errand_other_destination.setVisibility(View.VISIBLE);
            et_errand_other_destination.getEditText().setEnabled(false);
        }
    }

    /**
     * A null report is ignored. An empty title or content shows as empty text, and the summary box
     * is given at least five lines with text starting at the top left.
     */
    public void fillReport(ErrandReport report) {
        if (report == null) return;
        et_errand_title.getEditText().setText(TextUtils.isEmpty(report.getTitle_()) ? "" : report.getTitle_());
        errand_summary.getEditText().setText(TextUtils.isEmpty(report.getContent_()) ? "" : report.getContent_());
        //让编辑框更大
        errand_summary.getEditText().setMinLines(5);
        errand_summary.getEditText().setGravity(Gravity.TOP|Gravity.LEFT);
    }

    /**
     * Hands the destination carried by the event to the presenter.
     */
    public void onEvent(ErrandReportHolder event) {
        presenter.updateDestination(event.getReportDestination());
    }

    @OnClick(R.id.btn_save)
    void btn_save() {
        presenter.confirmSubmit();
    }

    /**
     * Returns the title text when it passes the field's check. Otherwise it scrolls the purpose
     * row into view 50 px below the top if it is off screen, marks the field, shakes the row 200
     * ms later and returns null, so callers must treat null as a failed check.
     */
    public String checkTitle() {
        boolean isValid = et_errand_title.isInputValid(false);
        if (isValid) return et_errand_title.getEditText().getText().toString();

        if (!ViewUtils.isViewOnScreen(mContext, cusRowPurpose)) {
            svContent.smoothScrollTo(0, cusRowPurpose.getTop() - 50);
        }
        et_errand_title.setAlert();
        handler.postDelayed(()->{
            ViewUtils.shake(cusRowPurpose);
        },200);
        return null;
    }

    /**
     * Works like checkTitle but for the summary field and its row: it returns the text, or null
     * after scrolling, marking and shaking.
     */
    public String checkSummary() {
        boolean isValid = errand_summary.isInputValid(false);
        if (isValid) return errand_summary.getEditText().getText().toString();

        if (!ViewUtils.isViewOnScreen(mContext, row_errand_summary)) {
            svContent.smoothScrollTo(0, row_errand_summary.getTop() - 50);
        }
        errand_summary.setAlert();
        handler.postDelayed(()->{
            ViewUtils.shake(row_errand_summary);
        },200);
        return null;
    }

    /**
     * Shows the map's date bar, which reloads the track whenever the date changes, and sets the
     * shared calendar to the approval's start time before loading. When there is no track, or
     * need_jk_ is not "1", the sign-in count from the approval detail is shown at once.
     */
    public void initMap() {
        rcmRealMap.setOnClickListener(createMapClickListener());
        DateChooseTopBarForMap dateChooseTopBarForMap = rcmRealMap.getDateChooseTopBar();
        dateChooseTopBarForMap.setVisibility(View.VISIBLE);
        dateChooseTopBarForMap.setOnDateChangeListener((c) -> {
            loadTrackData(c);
        });

        try {
            Date date = DateUtils.minuteFormat.parse(presenter.spDetail.getSt_());
            calendar.setTime(date);
            dateChooseTopBarForMap.setCurrentDate(calendar);
            loadTrackData(calendar);
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        if ("0".equals(presenter.spDetail.getHas_track_())
                || !"1".equals(presenter.spDetail.getNeed_jk_())
        ) {
            rcmRealMap.setLeftText("出行签到" + presenter.spDetail.getWq_count_() + "次");
            rcmRealMap.setRightText("点击查看");
        }

        loadTrackData(calendar);
    }

    /**
     * Opens the map screen for the approval on the day in calendar. A tap that comes less than
     * 1000 ms after the last accepted one is dropped: after a tap at 5000 ms, one at 5600 ms is
     * dropped and one at 6100 ms goes through.
     */
    public View.OnClickListener createMapClickListener() {
        return v -> {
            long now = System.currentTimeMillis();
            if ((now - lastClickTime) < 1000) return;
            lastClickTime = now;
            ErrandMapActivity.start(mContext, presenter.spDetail, false, calendar.getTimeInMillis());
        };
    }

    @OnClick(R.id.img_add_address)
    void img_add_address() {
        ChooseMapLocationActivity.start(mContext, null, true);
    }

    /**
     * The day that the map screen opens on. loadTrackData overwrites it with each queried day.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, where the base class may read it.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_add_report_new, false);
        presenter = new ErrandReportPresenter2(this);
        // Must follow the presenter's creation and come before loadReport, which works on the
        // approval detail stored here.
        readIntentDetail();
        presenter.loadReport();
    }

    @Override
    public void onBackPressed() {
        presenter.showExitDialog();
    }
}
