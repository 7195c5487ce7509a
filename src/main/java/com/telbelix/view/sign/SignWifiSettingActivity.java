/*
 * Lists the office places of the current user's organisation for Wi-Fi setup in a refreshable
 * recycler view. onCreate inflates the layout, and initViews registers this activity as the list's
 * refresh listener and starts a refresh. registerEventBus rebuilds the list and adapter before
 * fetching, while unregisterEventBus fetches and appends to the existing adapter. loadPlaces
 * shares wifiPlaces with onActivityResult, which swaps in an edited place returned from another
 * screen.
 */
package com.telbelix.view.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AttendanceApi;
import com.telbelix.model.OfficePlaceInfoBean;
import com.telbelix.view.sign.adapter.SignWifiSettingAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.List;

public class SignWifiSettingActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener{
    @BindView(R.id.cusTopbar)
    CusTopBar cusTopBar;
    @BindView(R.id.cusrecyclerview)
    CusRecyclerViewData recyclerViewData;

    SignWifiSettingAdapter adapter;
    /**
     * Null until loadPlaces(true) creates it and hands it to the adapter. onActivityResult
     * replaces entries here by id and then calls notifyDataSetChanged.
     */
    List<OfficePlaceInfoBean> wifiPlaces;
    AttendanceApi api = RFUtil.initApi(AttendanceApi.class, false);

    private void initViews() {
        View view = findViewById(R.id.v_status_bg);
        view.getLayoutParams().height = getStatusBarHeight();
        view.requestLayout();

        cusTopBar.setTitle("办公地点Wifi设置");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.BLACK);
        recyclerViewData.setOnFreshAndLoadListener(this);
        recyclerViewData.startFresh();
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, SignWifiSettingActivity.class));
    }

    /**
     * With isInit true, a new list and adapter are installed first, so the fetch fills an empty
     * list. With false, the results are added to whatever the adapter already shows.
     */
    private void loadPlaces(boolean isInit) {
        if (isInit) {
            wifiPlaces = new ArrayList<>();
            adapter = new SignWifiSettingAdapter(R.layout.item_sign_wifi_list, wifiPlaces);
            recyclerViewData.setAdapter(adapter, ExceptionView.create(mContext, 1));
        }
        api.getOfficePlaces(AppEnvironment.getCurrentUser().getMrOrg().getId_()).compose(RFUtil.fix2Parser()).subscribe(new RxObserver() {
            public void handleParser(BaseParser pl) {
                super.onNext(pl);
                if (pl.isSuccess()) {
                    List<OfficePlaceInfoBean> l = (List<OfficePlaceInfoBean>) pl.returnObj(new TypeToken<ArrayList<OfficePlaceInfoBean>>() {
                    }.getType());
                    // A null or empty result adds nothing, but the loading state still ends with
                    // setFinishLoading(false).
                    if (l != null && l.size() > 0) {
                        adapter.addData(l);
                    }
                    recyclerViewData.setFinishLoading(false);

                } else {
                    // A failed response shows the server message and marks the load as failed. A
                    // network error in onError instead ends loading with setFinishLoading(false)
                    // and shows no message.
                    AppUtils.showToast(mContext, pl.getBaseRetrofitBean().getMsg());
                    recyclerViewData.setFinishLoadingError();
                }
            }

            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                recyclerViewData.setFinishLoading(false);
            }
        });
    }

    @Override
    public void registerEventBus() {
        loadPlaces(true);
    }

    @Override
    public void unregisterEventBus() {
        loadPlaces(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 257 that carry data are handled. The returned "bean" extra
        // replaces the first place whose id_ equals its own; a bean with no matching id changes
        // nothing. wifiPlaces must already exist, which loadPlaces(true) ensures.
        if (requestCode == 257 && data != null) {
            OfficePlaceInfoBean bean = data.getParcelableExtra("bean");
            for (int i = 0; i < wifiPlaces.size(); i++) {
                if (wifiPlaces.get(i).getId_().equals(bean.getId_())) {
                    wifiPlaces.set(i, bean);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_wifi);
        initViews();
    }
}
