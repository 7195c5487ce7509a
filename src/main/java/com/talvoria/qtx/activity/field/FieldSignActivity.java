/*
 * Shows a map screen where the user records a field sign-in at their current position, with an
 * optional note, photos and a linked trip (errand). Position fixes arrive through onEvent and are
 * kept in location. submitSign reads that field, builds a parameter map and uploads it. On success
 * it appends a numbered marker, raises the day's count and clears the per-sign inputs. Today's
 * earlier records are drawn as numbered markers, and a linked errand makes loadCxConfig draw a
 * circle of radius hf_distance_ around each configured address, which submitSign reuses to attach
 * the first address within range; refreshViews re-renders the note, thumbnail and errand rows from
 * the fields.
 */
package com.talvoria.qtx.activity.field;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.holder.MyErrandHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.FieldRecordFetcher;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.popup.PopupMenu;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.event.LocationEvent;
import com.talvoria.qtx.model.apply.MyErrand;
import com.talvoria.qtx.model.field.FieldConfig;
import com.talvoria.qtx.model.field.FieldRecord;
import com.talvoria.qtx.model.field.FieldRecordResult;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldSignActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult routes on these two values to
     * tell the errand picker's result from the note screen's result.
     */
    private static final int REQUEST_ERRAND = 37256;
    private static final int REQUEST_ADD_TIP = 37257;

    @BindView(R.id.mMapView)
    TextureMapView mMapView;

    /**
     * Obtained from mMapView in initMap, so it is null until initMap has run.
     */
    BaiduMap baiduMap;

    /**
     * Built in initViews; loadSignCount later enables or disables item 0, so initViews must run
     * before the count request returns.
     */
    PopupMenu popupMenu;

    /**
     * Created lazily on the first showRetryDialog call and reused afterwards.
     */
    AlertDialog retryDialog;

    @BindView(R.id.head_icon)
    ImageView head_icon;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.img_tip)
    ImageView img_tip;

    @BindView(R.id.btn_sign)
    Button btnSign;

    @BindView(R.id.tv_org_name)
    TextView tv_org_name;

    @BindView(R.id.tv_sign_times)
    TextView tvSignTimes;

    AlertDialog successDialog;

    @BindView(R.id.tv_errand)
    TextView tvErrand;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Latest fix delivered by onEvent; null until the first REFRESH event, and the recenter button
     * and submitSign refuse to act while it is null.
     */
    BDLocation location;

    // 用户当天签到次数
    int signCount;

    /**
     * Shared singleton; it starts only once the location permission is granted and is stopped in
     * onDestroy.
     */
    LocationHelper locationManager = LocationHelper.getInstance();

    /**
     * Note text from the note screen; null means no note, and it is reset to null after a
     * successful sign-in.
     */
    String tip;

    /**
     * Photo file paths from the note screen, null when there are none; before upload they are
     * replaced by the paths of the compressed copies.
     */
    ArrayList<String> photoPaths;

    /**
     * Set from the start intent in onCreate or from the errand picker; while non-null, a sign-in
     * needs fieldConfig to be loaded.
     */
    MyErrand linkedErrand;

    /**
     * Sign config for linkedErrand; null while it is not yet loaded, after a failed load, after
     * unlinking and after a successful sign-in.
     */
    FieldConfig fieldConfig;

    /**
     * Number of today's markers; a successful sign-in pre-increments it, so with 2 markers the new
     * one is labelled 3.
     */
    int recordCount;

    /**
     * True once the server count has been shown; only then does a successful sign-in increment
     * signCount locally instead of requesting it again.
     */
    boolean signCountLoaded;
    /**
     * Set only when today's records load successfully; while false, a successful sign-in reloads
     * every record instead of adding one marker.
     */
    boolean recordsLoaded = false;

    /**
     * A single inflated marker layout, reused by createNumberIcon for every numbered icon.
     */
    View markerView;
    TextView markerText;

    int markerTextColor = Color.parseColor("#0d698d");
    /**
     * Markers for today's records, kept so a reload can remove them; the errand circles live
     * separately in overlays.
     */
    List<Marker> markers = new ArrayList<>();

    /**
     * The cast requires MyErrand to be Parcelable; onCreate reads the extra back under the same
     * key with getParcelableExtra.
     */
    public static void start(Context context, MyErrand errand) {
        Intent starter = new Intent(context, FieldSignActivity.class);
        starter.putExtra("linkedErrand", (Parcelable) errand);
        context.startActivity(starter);
    }

    /**
     * True until the first usable fix, which zooms the map to level 17 once and darkens the
     * address text.
     */
    boolean firstLocate = true;

    /**
     * Circles drawn by loadCxConfig; clearOverlays removes them without touching the record
     * markers.
     */
    List<Overlay> overlays = new ArrayList<>();

    /**
     * Calls setText first so repeated calls replace the line instead of appending to it, and
     * resets the colour that the error path may have left. Only the number itself gets the 22sp
     * size and blue colour, e.g. count 3 renders the prefix, a large blue "3", then the suffix.
     */
    private void updateSignCount(int count) {
        tvSignTimes.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey));
        tvSignTimes.setText("您已外勤签到 ");
        String signTimesStr = String.valueOf(count);
        SpannableStringBuilder builder = new SpannableStringBuilder(signTimesStr);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_text_blue));

        builder.setSpan(new AbsoluteSizeSpan(AppUtils.spToPx(mContext, 22)), 0, signTimesStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(whiteSpan, 0, signTimesStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignTimes.append(builder);
        tvSignTimes.append(" 次");
    }

    /**
     * Tapping the count reloads it, which is how the retry text set in loadSignCount's error path
     * is acted on.
     */
    @OnClick(R.id.tv_sign_times)
    void tv_sign_times() {
        loadSignCount();
    }

    @OnClick(R.id.tv_title_right)
    void right(View v) {
        popupMenu.show(v);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map view saves its own state alongside the activity's, as its SDK lifecycle expects.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);

    }

    @Override
    protected void onResume() {
        // The map view is resumed together with the activity; the null check covers a view that
        // was never bound.
        super.onResume();
        if (mMapView != null) {
            //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
            mMapView.onResume();
        }
    }
    /**
     * Runs refreshViews for every request and result code, so the note and errand rows re-render
     * even when a screen was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ERRAND) {
            // 关联行程
            if (resultCode == 1) {
                // A null choice from the picker with result 1 means the user chose to unlink the
                // errand.
                MyErrand e = (MyErrand) data.getSerializableExtra("choiceErrand");
                if (e == null) {
                    // The toast and circle removal happen only if an errand was linked before;
                    // either way the link and its config are dropped.
                    if (linkedErrand != null) { // 已经选过 并且现在取消关联
                        AppUtils.showToast(mContext, "已取消关联");
                        clearOverlays();
                    }
                    linkedErrand = null;
                    fieldConfig = null;
                } else {
                    linkedErrand = e;
                    // Fetches the sign config for the new errand, which also replaces any circles
                    // drawn for the previous one.
                    loadCxConfig();
                }
            }
        } else if (requestCode == REQUEST_ADD_TIP) {
            // 添加外勤备注
            if (resultCode == 8194) {
                // Both values come back together from the note screen and overwrite the previous
                // note and photos.
                tip = data.getStringExtra("tip");
                photoPaths = data.getStringArrayListExtra("photoPath");
            }
        }

        refreshViews();
    }

    @OnClick({R.id.btn_sign, R.id.img_m_loc, R.id.rl_errand, R.id.rl_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                // 签到
                if (!AppUtils.isEmpty(photoPaths)) {
                    // Photos are compressed off the main thread. The progress shown in
                    // onPreExecute stays up until submitSign dismisses it, either on an early
                    // return or in its upload callbacks.
                    new AsyncTask<Void, Void, List<File>>() {

                        @Override
                        protected List<File> doInBackground(Void... params) {
                            try {
                                return ImageUtils.compressImages(photoPaths);
                            } catch (Exception e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                return null;
                            }
                        }

                        @Override
                        protected void onPostExecute(List<File> files) {
                            super.onPostExecute(files);
                            // A null list means compression threw, so nothing is uploaded and the
                            // inputs are kept.
                            if (files == null) {
                                dismissProgress();
                                AppUtils.showToast(mContext, "图片压缩失败");
                            } else {
                                // Points photoPaths at the compressed files, which is what
                                // submitSign uploads.
                                photoPaths = new ArrayList<>();
                                for (File f : files) {
                                    photoPaths.add(f.getAbsolutePath());
                                }
                                submitSign();
                            }
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            showProgress();
                        }
                    }.execute();
                } else {
                    submitSign();
                }
                break;
            case R.id.img_m_loc:
                // 回到当前定位
                if (location == null) {
                    AppUtils.showToast(mContext, "未获取到定位");
                    return;
                }

                // newLatLng moves the centre only and keeps the user's current zoom, unlike the
                // first-fix zoom in onEvent.
                LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate l = MapStatusUpdateFactory.newLatLng(center);
                baiduMap.animateMapStatus(l);
                break;
            case R.id.rl_errand:
                // 关联行程
                startActivityForResult(ErrandChoiceActivity.newIntent(mContext, linkedErrand), REQUEST_ERRAND);
                break;
            case R.id.rl_tip:
                // 添加外勤备注
                startActivityForResult(FieldTipActivity.createIntent(mContext, photoPaths, tip), REQUEST_ADD_TIP);
        }
    }

    private void initViews() {
        common_title.setText("外勤签到");

        // The fixed title shows at once and is replaced if the cache emits a configured name for
        // this key.
        AppNameCache.getInstance().getAppNameAsync("kqwq_").subscribe(new RxObserver<String>() {

            @Override
            public void onNext(String name) {
                super.onNext(name);
                common_title.setText(name);

            }

        });

        right.setImageResource(R.drawable.right_menu_icon);
        right.setVisibility(View.VISIBLE);
        // Item 0 is the team footprint entry that loadSignCount enables or disables depending on
        // the user's role.
        popupMenu = new PopupMenu(mContext,
                new PopupMenuView.MenuItem("团队足迹", view -> {
                    startActivity(new Intent(mContext, FieldInfoDistribtionActivity.class));
                    popupMenu.dismiss();
                }, false),
                new PopupMenuView.MenuItem("我的足迹", view -> {
                    startActivity(new Intent(mContext, FieldInfoSelfActivity.class));
                    popupMenu.dismiss();
                }, true)
        );

        // Fills the header with the user's avatar and organisation name.
        UserProfile.loadAvatar(mContext, head_icon);

        tv_org_name.setText(AppEnvironment.getCurrentUser().getMrOrg().getOrg_name_());

        // Shows the guide images for this screen when AppUtils decides they are needed, then shows
        // the help for the same key.
        AppUtils.showGuideIfNeeded(this, new int[]{
                R.drawable.bangzhu_20, R.drawable.bangzhu_22, R.drawable.bangzhu_23
        }, "外勤签到");
        showHelp("外勤签到");
    }

    /**
     * Today's records load right away, independent of the location fix. The errand-config load is
     * deferred to the map-loaded callback.
     */
    private void initMap() {
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        //设置是否显示地图缩放按钮
        mMapView.showZoomControls(false);

        baiduMap.setOnMapLoadedCallback(() -> {
            // linkedErrand is assigned at the end of onCreate, after this callback is registered,
            // so the start-intent errand is picked up here once the map reports it has loaded.
            if (linkedErrand != null) {
                loadCxConfig();
                refreshViews();
            }
        });


        loadTodayRecords();
    }

    /**
     * 加载今日签到历史
     */
    private void loadTodayRecords() {
        // Fetches today's records only; the two null arguments are passed straight through to the
        // fetcher.
        FieldRecordFetcher.fetchRecords(mContext, DateUtils.getCurrentDate(), null, null, new FieldRecordFetcher.RecordCallback() {
            @Override
            public void onRecordsLoaded(FieldRecordResult result) {

                // Removes the old markers before redrawing, so a reload after a sign-in does not
                // leave duplicate numbers on the map.
                for (Marker m : markers) {
                    m.remove();
                }
                markers.clear();
                recordCount = result.getRecords().size();

                // Walks the list backwards so the last element is numbered 1: with three records,
                // i=2 gets 1, i=1 gets 2 and i=0 gets 3.
                for (int i = result.getRecords().size() - 1; i >= 0; i--) {
                    FieldRecord record = result.getRecords().get(i);
                    record.setIndex(result.getRecords().size() - i);
                    // record_site_ holds "longitude,latitude", the format submitSign sends, while
                    // LatLng takes latitude first, hence loc[1] before loc[0].
                    String[] loc = record.getRecord_site_().split(",");
                    LatLng latLng = new LatLng(Double.valueOf(loc[1]), Double.valueOf(loc[0]));
                    addMarker(latLng, createNumberIcon("" + record.getIndex()));
                }
                // On the error path this stays false, so the next successful sign-in reloads the
                // whole list.
                recordsLoaded = true;
            }

            @Override
            public void onRecordsError(String msg) {
                AppUtils.showToast(mContext, "获取当天签到历史失败");
            }

        });

    }

    /**
     * Every marker added here is tracked in markers, so loadTodayRecords can remove it on a
     * reload.
     */
    private Marker addMarker(LatLng latLng, BitmapDescriptor icon) {

        //构建MarkerOption，用于在地图上添加Marker
        final MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .draggable(false)
                .animateType(MarkerOptions.MarkerAnimateType.grow);

        //在地图上添加Marker，并显示
        Marker m = (Marker) baiduMap.addOverlay(option);
        markers.add(m);
        return m;

    }

    /**
     * Reuses the one inflated view, sets its background, number and colour, and renders it to a
     * bitmap at the fixed size passed to getViewBitmap2.
     */
    private BitmapDescriptor createNumberIcon(String s) {
        if (markerView == null) {
            markerView = LayoutInflater.from(mContext).inflate(R.layout.view_mark_with_num, null);
            markerText = (TextView) markerView.findViewById(R.id.tv);
        }

        markerView.setBackgroundResource(R.drawable.loc_icon_self_blue_dark);
        markerText.setText(s);
        markerText.setTextColor(markerTextColor);

        return BitmapDescriptorFactory.fromBitmap(AppUtils.getViewBitmap2(markerView, 84, 106));
    }

    /**
     * Built once and reused; outside touches do not close it, and the negative button opens the
     * user's own footprint screen.
     */
    private void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new AlertDialog.Builder(mContext)
                    .setMessage("外勤签到成功!")
                    .setPositiveButton("确定", null)
                    .setNegativeButton("查看详情", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(mContext, FieldInfoSelfActivity.class));
                        }
                    })
                    .create();
            successDialog.setCanceledOnTouchOutside(false);
        }
        successDialog.show();
    }

    /**
     * signCount is reset to 0 before parsing, so a malformed body shows 0 while signCountLoaded
     * stays true. When haveKqRole is 1, menu item 0 is enabled; otherwise it is enabled only for
     * users with create-or-manager authority.
     */
    private void loadSignCount() {
        showProgress();
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("ms/wq/getTodayKqCount"), null, new ResultCallback() {
            @Override
            public void onError(String errorMsg) {
                dismissProgress();
                AppUtils.showMessage(mContext, errorMsg);
                tvSignTimes.setText("获取签到信息失败,点击重试");
            }

            @Override
            public void onSuccess(String data) {
                dismissProgress();
                ApiResponse response = new ApiResponse(data);
                if (response.isSuccess()) {
                    signCountLoaded = true;
                    signCount = 0;
                    try {
                        JSONObject o = new JSONObject(response.getDataString());
                        signCount = o.getInt("record_count_");

                        if (1 != o.getInt("haveKqRole")) {
                            if (!AppEnvironment.getInstance().getCurrentUser().isHasCreateOrManagerAuthority()) {
                                popupMenu.disableItems(0);
                            } else {
                                popupMenu.enableItems(new int[]{0});
                            }
                        } else {
                            popupMenu.enableItems(new int[]{0});
                        }
                    } catch (JSONException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    updateSignCount(signCount);
                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());

                }
            }
        });

    }

    /**
     * The checks run in order: a location fix, a resolved address, then the errand config when an
     * errand is linked. Each early return dismisses the progress that the compression task may
     * have shown.
     */
    private void submitSign() {

        if (location == null) {
            AppUtils.showToast(mContext, "未获取定位");
            dismissProgress();
            return;
        }

        Map<String, Object> signParams = new HashMap<>();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        String address = location.getAddrStr();
        if (TextUtils.isEmpty(address)) {
            AppUtils.showToast(mContext, "正在获取您的地址信息");
            dismissProgress();
            return;
        }
        signParams.put("org_id_", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        // Sent as "longitude,latitude", the same order loadTodayRecords splits when it redraws the
        // markers.
        signParams.put("record_site_", latLng.longitude + "," + latLng.latitude);
        signParams.put("record_site_name_", address);
        signParams.put("imei_", "A_" + AppEnvironment.getInstance().getDeviceId());

        if (linkedErrand != null) {
            if (fieldConfig == null) {
                // An errand is linked but its config failed or is still loading, so the user is
                // offered a retry and nothing is uploaded.
                showRetryDialog();
                dismissProgress();
                return;
            }
            FieldConfig.CxAddrsBean addrsBean = findNearbyCxAddr(fieldConfig);
            // The matched address fields are added only when the user is inside one of the
            // errand's radii; the errand id and name are sent either way.
            if (addrsBean != null) { // 此处到前台判断距离
                signParams.put("cx_addr_site_", addrsBean.getAddr_site_());
                signParams.put("cx_addr_name_", addrsBean.getAddr_name_());
            }
            signParams.put("cx_id_", linkedErrand.getId_());
            signParams.put("cx_name_", linkedErrand.getMudi_());
        }
        if (tip != null)
            signParams.put("tip_", tip);

        if (photoPaths != null) {
            for (int i = 0; i < photoPaths.size(); i++) {
                signParams.put("wqImgFile", new File(photoPaths.get(i)));
            }
        }

        showProgress();

        HttpManager.getPrimaryService().upload(mContext, UrlConfig.getAppUrl("ms/wq/anon/doSignin"), signParams, new ResultCallback() {
            @Override
            public void onError(String errorMsg) {
                dismissProgress();
                AppUtils.showMessage(mContext, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                dismissProgress();
                ApiResponse response = new ApiResponse(data);
                if (response.isSuccess()) {

                    // Records that never loaded are fetched in full; otherwise one marker is added
                    // at the signed position, numbered recordCount + 1.
                    if (!recordsLoaded) {
                        loadTodayRecords();
                    } else {
                        addMarker(latLng, createNumberIcon("" + (++recordCount)));
                    }

                    // Same idea for the count: increment locally if the server value was shown,
                    // else request it again.
                    if (signCountLoaded) {
                        updateSignCount(++signCount);
                    } else {
                        loadSignCount();
                    }

                    if (linkedErrand != null) {
                        // Posts the errand on the event bus so subscribers elsewhere can react to
                        // a sign-in against it.
                        de.greenrobot.event.EventBus.getDefault().post(new MyErrandHolder(linkedErrand));
                    }

                    // Resets every per-sign input so the next sign-in starts blank; the errand
                    // circles are removed a few lines below.
                    linkedErrand = null;
                    fieldConfig = null;
                    tip = null;
                    photoPaths = null;
                    refreshViews();

                    showSuccessDialog();
                    clearOverlays();
                    // The upload cache is cleared on a plain background thread, after the
                    // parameter map has already been sent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ImagePicker.clearUploadCache();
                        }
                    }).start();

                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
            }
        });

    }

    /**
     * Re-renders the note, thumbnail and errand rows purely from the fields; the thumbnail shows
     * the first photo path.
     */
    private void refreshViews() {
        if (tip == null) {
            tvTip.setText("添加备注");
            tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_light_grey));
        } else {
            tvTip.setText(tip);
            tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey));
        }

        if (photoPaths == null) {
            img_tip.setVisibility(View.INVISIBLE);
        } else {
            img_tip.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(img_tip, "file://" + photoPaths.get(0));
        }

        if (linkedErrand == null) {
            tvErrand.setText("关联出行记录");
            tvErrand.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_light_grey));
        } else {
            tvErrand.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey));
            tvErrand.setText(linkedErrand.getMudi_());
        }

    }

    /**
     * Called only from the permission-granted callback in onCreate.
     */
    private void startLocating() {
        locationManager.startLocating(mContext);
    }


    /**
     * Returns the first address in list order whose distance from the current fix is strictly
     * below hf_distance_, the same value used as the circle radius, not necessarily the nearest
     * one. With a radius of 200, an address 180 away matches and one 200 away does not.
     */
    private FieldConfig.CxAddrsBean findNearbyCxAddr(FieldConfig config) {
        for (FieldConfig.CxAddrsBean addr : fieldConfig.getCx_addrs()) {
            if (DistanceUtil.getDistance(MapTrackOverlays.parseLatLng(addr.getAddr_site_()),
                    new LatLng(location.getLatitude(), location.getLongitude())) < config.getHf_distance_()) {
                return addr;
            }
        }

        return null;
    }

    /**
     * Needs linkedErrand to be non-null. On success it stores the config and redraws one circle
     * per address; on failure it clears the config and offers a retry.
     */
    private void loadCxConfig() {
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("cx_id_", linkedErrand.getId_());
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("ms/wq/getWqSignConfig"),
                params, new ResultCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        dismissProgress();
                        showRetryDialog();
                        fieldConfig = null;
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(data);
                        if (response.isSuccess()) {
                            fieldConfig = response.parseData(FieldConfig.class);
                            // Old circles are removed first, so switching errands never leaves the
                            // previous errand's areas on the map.
                            clearOverlays();
                            for (FieldConfig.CxAddrsBean ca : fieldConfig.getCx_addrs()) {
                                LatLng point = MapTrackOverlays.parseLatLng(ca.getAddr_site_());
                                overlays.add(MapTrackOverlays.addCircle(baiduMap, point, fieldConfig.getHf_distance_()));
                            }
                        } else {
                            fieldConfig = null;
                            showRetryDialog();
                        }
                    }
                });
    }

    /**
     * Retrying reloads the config only if an errand is still linked when the button is pressed.
     */
    private void showRetryDialog() {
        if (retryDialog == null) {
            retryDialog = DefaultAlertDialog.showRetryAlert(this, new DefaultAlertDialog.RetryListener() {
                @Override
                public void onRetry() {
                    if (linkedErrand != null) {
                        loadCxConfig();
                    }
                }
            });
            retryDialog.setMessage("获取出行信息失败,点击重试");
        }
        retryDialog.show();
    }

    /**
     * initActivity binds the views that initViews and initMap use. loadSignCount needs popupMenu
     * from initViews. Denying the location permission closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_field_sign);
        initViews();
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(mContext, savedInstanceState);
        initMap();
        PermissionUtils.requestPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                startLocating();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        loadSignCount();
        // Read after initMap has registered the map-loaded callback, which is where this errand's
        // config is first loaded.
        linkedErrand = getIntent().getParcelableExtra("linkedErrand");

    }

    @Override
    protected void onDestroy() {
        // The map view is torn down through the helper before the activity is destroyed, and
        // locating is stopped afterwards.
        if (mMapView != null) {
            MapTrackOverlays.destroyMapView(mMapView);
        }
        super.onDestroy();
        locationManager.stopLocating(mContext);
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own onPause, mirroring onResume.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    /**
     * Stores the new fix and updates the map before the null check, so a null fix clears location.
     * A PASSIVE event only changes the address text and keeps the last location.
     */
    public void onEvent(LocationEvent event) {

        if (event.getState() == LocationEvent.LocationState.REFRESH) {

            location = event.getLocation();
            LocationHelper.updateTextureMapView(event.getLocation(), mMapView);
            if (location == null)
                return;
            tvAddress.setText(location.getAddrStr());

            if (firstLocate) {
                MapStatusUpdate s = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17);
                baiduMap.animateMapStatus(s);

                firstLocate = false;
                tvAddress.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey));
            }
        } else if (event.getState() == LocationEvent.LocationState.PASSIVE) {
            tvAddress.setText("请开启定位服务");
        }

    }

    /**
     * Removes only the errand circles; record markers stay until loadTodayRecords replaces them.
     */
    public void clearOverlays() {
        for (Overlay o : overlays) {
            o.remove();
        }
        overlays.clear();
    }
}
