package com.talvoria.qtx.activity.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.orm.query.Select;
import com.orm.query.Condition;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.adapter.PoiAddressAdapter;
import com.talvoria.qtx.activity.colleague.adapter.SearchAddressAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.event.LocationEvent;
import com.talvoria.qtx.model.errand.ErrandLocHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * ChooseLocationActivity 选择位置
 */

public class ChooseLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
    /**
     * Static and set by start(). returnPoi only uses its class to build the result intent, and the
     * reference is held until the next start().
     */
    public static Activity callerActivity;
    LatLng searchCenter;
    Handler handler = new Handler();
    LocationHelper locationHelper;
    PoiInfo selectedPoi;
    boolean hasNoLoc;
    boolean useHistory;
    boolean isSearchSelect;
    PoiAddressAdapter poiAdapter;
    SearchAddressAdapter searchAdapter;
    GeoCoder geoCoder;
    SuggestionSearch suggestionSearch;
    BDLocation location;
    List<PoiInfo> historyPois = new ArrayList<>();

    // 初始化定位只获取一次定位地址
    boolean locating = true;
    /**
     * Set to false by a PASSIVE location event, which stops the 5-second timeout from showing its
     * toast.
     */
    boolean waitingLocation = true;
    @BindView(R.id.query)
    EditText query;
    @BindView(R.id.search_clear)
    ImageButton clearSearch;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_choose_location);
        selectedPoi = getIntent().getParcelableExtra("poiInfo");
        // Defaults to true when the extra is missing, as it is from the two-argument start().
        hasNoLoc = getIntent().getBooleanExtra("hasNoLoc", true);
        // When this is null, the device's own location is used as the search center.
        searchCenter = getIntent().getParcelableExtra("searchCenter");
        initViews();
        // Search objects are only created once permission is granted. On denial they stay null,
        // which is why onDestroy checks them.
        PermissionUtils.requestPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                startLocate();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * There are two paths: locate the device with a timeout, or reverse-geocode the given center.
     * In the second case locating is set to false so later location events do not geocode again.
     */
    private void startLocate() {
        showProgress();
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 经纬度为空则表示当前位置
        if (searchCenter == null) {
            startLocationTimeout();
        } else {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(searchCenter));
            isSearchSelect = false;
            locating = false;
        }
    }

    /**
     * Request code 2451. Without extras the screen uses hasNoLoc=true and useHistory=false.
     */
    public static void start(Activity activity, PoiInfo selectedPoi) {
        callerActivity = activity;
        Intent intent = new Intent(activity, ChooseLocationActivity.class);
        if (selectedPoi != null) {
            intent.putExtra("poiInfo", selectedPoi);
        }
        activity.startActivityForResult(intent, 2451);
    }

    public static void start(Activity activity, PoiInfo selectedPoi, boolean hasNoLoc, LatLng searchCenter,
                             String title, boolean useHistory) {
        callerActivity = activity;
        Intent intent = new Intent(activity, ChooseLocationActivity.class);
        if (selectedPoi != null) {
            intent.putExtra("poiInfo", selectedPoi);
        }
        intent.putExtra("hasNoLoc", hasNoLoc);
        intent.putExtra("searchCenter", searchCenter);
        intent.putExtra("title", title);
        intent.putExtra("useHistory", useHistory);
        activity.startActivityForResult(intent, 2451);
    }

    /**
     * Replies with result code 2449 and a new PoiInfo built from the given fields, then closes the
     * screen.
     */
    private void returnPoi(String address, String name, LatLng location, String city) {
        Intent intent = new Intent(mContext, callerActivity.getClass());
        PoiInfo poi = new PoiInfo();
        poi.address = address;
        poi.name = name;
        poi.location = location;
        poi.city = city;
        intent.putExtra("poiInfo", poi);
        setResult(2449, intent);
        finish();
    }

    private void startLocationTimeout() {
        locationHelper = LocationHelper.getInstance();
        locationHelper.startLocating(mContext);
        // If there is still no fix after 5000 ms and no PASSIVE event has arrived, the progress is
        // hidden and a toast is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (location == null && waitingLocation) {
                    dismissProgress();
                    AppUtils.showToast(mContext, "无法获取您的位置");
                }
            }
        }, 5000L);
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        useHistory = getIntent().getBooleanExtra("useHistory", false);
        if (TextUtils.isEmpty(title)) {
            common_title.setText("选择地点");
        } else {
            common_title.setText(title);
        }
        query.setHint("搜索附近位置");

        // 提示
        View v = ExceptionView.create(mContext, 1);
        TextView tv1 = (TextView) v.findViewById(R.id.msg_tv_bg);
        TextView tv2 = (TextView) v.findViewById(R.id.msg_tv_small);
        tv1.setText("");
        tv2.setText("无搜索结果");
        v.setLayoutParams(lv.getLayoutParams());
        v.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(v);
        lv.setEmptyView(v);

        // 搜索输入框
        query.setOnEditorActionListener(this);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(query.getText().toString())) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                    // 再次显示地址列表
                    boolean isBack = lv.getAdapter() instanceof SearchAddressAdapter;
                    if (isBack) {
                        query.clearFocus();
                        lv.requestFocus();
                        lv.setAdapter(poiAdapter);
                        common_title.setText("所在位置");
                    }
                }
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query.getText().clear();
                AppUtils.getDeviceId2(mContext);
            }
        });

        // 搜索结果列表
        searchAdapter = new SearchAddressAdapter(mContext, null);

        // 查找历史, 最近6条
        Select s = Select.from(ErrandLocHistory.class)
                .where(Condition.prop("OPEN_ID").eq(AppEnvironment.getInstance().getOpenId()))
                .limit("6").orderBy("ID DESC");
        // Loads history only when useHistory is set: at most 6 rows for the current open id,
        // newest first. The location is stored as "lat,lng", e.g. "31.2,121.4" becomes
        // LatLng(31.2, 121.4).
        if (useHistory) {
            for (ErrandLocHistory history : (List<ErrandLocHistory>) s.list()) {
                PoiInfo p = new PoiInfo();
                p.city = history.city;
                p.name = history.name;
                p.address = history.address;
                String[] loc = history.getLocation().split(",");
                p.location = new LatLng(Double.valueOf(loc[0]), Double.valueOf(loc[1]));
                historyPois.add(p);
            }
        }

        // 显示当前位置
        poiAdapter = new PoiAddressAdapter(mContext, new ArrayList<PoiInfo>(), hasNoLoc);
        // History rows come first, and setHistoryCount tells the adapter how many leading rows are
        // history.
        poiAdapter.getPois().addAll(historyPois); // 历史记录
        poiAdapter.setHistoryCount(historyPois != null ? historyPois.size() : 0);
        lv.setAdapter(poiAdapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * The first back press leaves the search results. A back press on the POI list finishes the
     * screen with result code 2450.
     */
    @Override
    public void onBackPressed() {
        boolean isBack = lv.getAdapter() instanceof SearchAddressAdapter;
        if (isBack) {
            query.setText("");
            query.clearFocus();
            lv.requestFocus();
            lv.setAdapter(poiAdapter);
            common_title.setText("所在位置");
        } else {
            setResult(2450);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationHelper != null) {
            locationHelper.stopLocating(mContext);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the search and done keys start a search. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            String keyword = query.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                AppUtils.showToast(mContext, "请输入关键字");
            } else {
                String city = null;
                // The suggestion search is limited to the city of the device fix, so searching
                // waits until a fix with a city has arrived.
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                    city = location.getCity();
                }
                if (TextUtils.isEmpty(city)) {
                    AppUtils.showToast(mContext, "正在为您定位请稍候");
                } else {
                    showProgress();
                    SuggestionSearchOption option = new SuggestionSearchOption();
                    option.keyword(keyword);
                    option.city(city);
                    suggestionSearch.requestSuggestion(option);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 地址获取
     */
    public void onEvent(LocationEvent update) {
        // REFRESH always updates the stored location, but only the first fix, while locating is
        // true, triggers a reverse geocode.
        if (update.getState() == LocationEvent.LocationState.REFRESH) { // 位置刷新
            this.location = update.getLocation();
            if (this.location != null && locating) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(),
                        location.getLongitude())));
                isSearchSelect = false;
                locating = false;
            }
        } else if (update.getState() == LocationEvent.LocationState.PASSIVE) {
            dismissProgress();
            waitingLocation = false;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        dismissProgress();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            AppUtils.showToast(mContext, "网络异常");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // This handles two cases. If a suggestion was picked, it returns at once; otherwise it
        // rebuilds the POI list and marks the current selection.
        dismissProgress();
        List<PoiInfo> pois;
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            pois = result.getPoiList();
        } else {
            AppUtils.showToast(mContext, "网络异常");
            return;
        }

        lv.setAdapter(poiAdapter);
        if (AppUtils.isEmpty(pois)) {
            AppUtils.showToast(mContext, "没有搜索结果");
            poiAdapter.setPois(new ArrayList<>(historyPois));
        }
        if (isSearchSelect) {
            // The suggestion key becomes the name. The city is empty when the address detail is
            // missing.
            returnPoi(result.getAddress(), searchAdapter.getSuggestion(searchAdapter.getSelectedPos()).key,
                    result.getLocation(), result.getAddressDetail() != null ? result.getAddressDetail().city : "");
        } else {
            boolean matchSelected = false;
            if (selectedPoi == null || TextUtils.isEmpty(selectedPoi.name)) {
                // With hasNoLoc the adapter has a leading header row, so index 0 is that row.
                // Otherwise -1 selects nothing.
                poiAdapter.setSelectedPos(hasNoLoc ? 0 : -1);
            } else {
                for (int i = 0; pois != null && i < pois.size(); i++) {
                    if (pois.get(i).name.equals(selectedPoi.name)) {
                        // The header shifts the index: a match at i=2 is selected at 3 when
                        // hasNoLoc is set.
                        poiAdapter.setSelectedPos(hasNoLoc ? i + 1 : i);
                        matchSelected = true;
                        break;
                    }
                }
                if (!matchSelected) {
                    if (pois == null) {
                        pois = new ArrayList<>();
                    }
                    // A previous choice that is not among the results is put first so it stays
                    // visible and selected.
                    pois.add(0, selectedPoi);
                    poiAdapter.setSelectedPos(hasNoLoc ? 1 : 0);
                }
            }

            // The list is rebuilt with history first, only when useHistory is set, and then the
            // geocode results.
            poiAdapter.getPois().clear();
            // 历史记录
            if (useHistory) {
                poiAdapter.getPois().addAll(historyPois);
                poiAdapter.setHistoryCount(historyPois != null ? historyPois.size() : 0);
            }

            if (pois != null) {
                poiAdapter.getPois().addAll(pois);
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        dismissProgress();
        if (result == null || result.getAllSuggestions() == null) {
            searchAdapter.setSuggestions(null);
            lv.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
            AppUtils.showToast(mContext, "未能找到结果");
            return;
        }

        lv.setAdapter(searchAdapter);
        common_title.setText("搜索结果");
        List<SuggestionResult.SuggestionInfo> suggestionInfos = result.getAllSuggestions();
        // 去除空指针异常
        for (int i = 0; i < suggestionInfos.size(); i++) {
            if (suggestionInfos.get(i).pt == null) {
                suggestionInfos.remove(i);
                i--;
            }
        }
        searchAdapter.setSuggestions(suggestionInfos);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * In search mode, the chosen suggestion is reverse-geocoded and the callback returns it. In
     * POI mode, row 0 of a one-header adapter closes with result code 2448.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lv.getAdapter() instanceof SearchAddressAdapter) {
            searchAdapter.setSelectedPos(position);
            showProgress();
            isSearchSelect = true;
            LatLng ll = searchAdapter.getSuggestion(searchAdapter.getSelectedPos()).pt;
            if (ll == null) {
                AppUtils.showToast(mContext, "此地点不可用");
                dismissProgress();
            } else {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
        } else if (lv.getAdapter() instanceof PoiAddressAdapter) {
            if (position == 0 && poiAdapter.getHeaderCount() == 1) {
                setResult(2448);
                finish();
                return;
            }
            PoiInfo item = poiAdapter.getPoi(position);
            returnPoi(item.address, item.name, item.location, item.city);
        }
    }
}
