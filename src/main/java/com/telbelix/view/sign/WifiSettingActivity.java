/*
 * Lets the user edit the Wi-Fi list of one office place and saves only the difference to the
 * server. start launches the screen for a result with the place bean. onCreate builds the views
 * and adapter, then fetchWifiList loads the place, copies its Wi-Fi entries into wifiList for the
 * adapter and keeps the server list in serverWifiList. Tapping save compares the two lists and
 * sends additions as JSON and removals as comma-joined ids. On success it returns the updated bean
 * with result code 0x101 and finishes.
 */
package com.telbelix.view.sign;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import android.support.v4.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AttendanceApi;
import com.telbelix.model.OfficePlaceInfoBean;
import com.telbelix.model.WifiBean;
import com.telbelix.view.sign.adapter.WifiSettingAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingActivity  extends BaseActivity{
    @BindView(R.id.common_back)
    TextView commonBack;
    @BindView(R.id.common_menu_tv2)
    TextView commonMenuTv2;
    @BindView(R.id.cusTopbar)
    CusTopBar cusTopBar;
    WifiSettingAdapter adapter;
    WifiManager wifiManager;
    AttendanceApi api = RFUtil.initApi(AttendanceApi.class,false);
    /**
     * Serialises the added entries in save, writing any Date fields as yyyy-MM-dd HH:mm:ss.
     */
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Editable list shared with the adapter. It is filled by addAll, so adding or removing items
     * here does not change the list held in serverWifiList.
     */
    List<WifiBean>wifiList;
    /**
     * Server snapshot from the last successful fetch. It stays null until then, and while it is
     * null save returns without sending a request.
     */
    List<WifiBean>serverWifiList;
    String placeId;
    String placeName;
    OfficePlaceInfoBean placeInfo;
    @BindView(R.id.listview)
    ListView listView;
    void initViews(){
        View statusBg = this.findViewById(R.id.v_status_bg);
        statusBg.getLayoutParams().height = getStatusBarHeight();
        statusBg.requestLayout();

        // The caller must pass the place under the key "bean", as start does, because its id and
        // name are read right after.
        placeInfo = this.getIntent().getParcelableExtra("bean");

        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        placeId = placeInfo.getId_();
        placeName = placeInfo.getName_();

        cusTopBar.setTitle(placeName);
        commonBack.setCompoundDrawables(null,null,null,null);
        commonBack.setText("取消");
        commonBack.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_light_grey));

        commonMenuTv2.setVisibility(View.VISIBLE);
        commonMenuTv2.setText("保存");
        commonMenuTv2.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_blue_light));

        wifiList = new ArrayList<>();
        // Created here, before fetchWifiList runs, because the fetch callback clears and refills
        // wifiList and then notifies this adapter.
        adapter = new WifiSettingAdapter(this,wifiList,placeInfo);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_wifi_setting,true);

        initViews();
        fetchWifiList();

    }
    public static void start(Activity from, OfficePlaceInfoBean bean){
        // Request code 0x101 pairs with the result code 0x101 that is set after a successful save.
        from.startActivityForResult(new Intent(from,WifiSettingActivity.class).putExtra("bean",bean),0x101);
    }
    private void fetchWifiList(){
        showProgress();
        api.getOfficePlaceInfo(placeId).compose(RFUtil.fix2Parser()).subscribe(new RxObserver(){
            public void onParsed(BaseParser parser) {
                super.onNext(parser);
                dismissProgress();
                if (parser.isSuccess()){
                    // The parsed bean replaces the one from the intent, so a later successful save
                    // returns the server's version carrying the edited list.
                    placeInfo = (OfficePlaceInfoBean) parser.returnObj(new TypeToken<OfficePlaceInfoBean>(){
                    }.getType());
                    if (placeInfo!=null){
                        // A null parse result leaves both lists as they were.
                        wifiList.clear();
                        wifiList.addAll(placeInfo.getWifi_());
                        serverWifiList = placeInfo.getWifi_();
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    AppUtils.showToast(mContext,parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                AppUtils.showToast(mContext,"");
            }

            @Override
            public void onNext(Object o) {
                onParsed((BaseParser) o);
            }
        });
    }
    @OnClick(R.id.common_menu_tv2)
    void safe(View v){
        List<WifiBean>addList =new ArrayList<>();
        List<String>removeIds =new ArrayList<>();
        if (serverWifiList==null){
            return;
        }
        // Entries in the local list that the server list lacks are additions, matched through
        // WifiBean equality via indexOf. For example, server [A, B] and local [B, C] give addList
        // [C].
        for (int i=0;i<wifiList.size();i++){
            WifiBean bean = wifiList.get(i);
            int idx = serverWifiList.indexOf(bean);
            if (idx==-1){// added locally, not yet on the server
                addList.add(bean);
            }
        }

        // Server entries that are no longer in the local list are removals, sent by id. In the
        // same example removeIds holds A's id; two ids such as 7 and 9 would be joined as "7,9".
        for (int i=0;i<serverWifiList.size();i++){
            WifiBean bean = serverWifiList.get(i);
            int idx = wifiList.indexOf(bean);
            if (idx==-1){
                removeIds.add(bean.getId_());
            }
        }
        showProgress();
        api.updateOfficePlaceWifi(placeId,gson.toJson(addList),TextUtils.join(",",removeIds),null).compose(RFUtil.fix2Parser()).subscribe(new RxObserver(){
            public void onParsed(BaseParser parser) {
                super.onNext(parser);
                dismissProgress();
                if (parser.isSuccess()){
                    // The returned bean carries the edited local list, so the caller can refresh
                    // without fetching again.
                    placeInfo.setWifi_(wifiList);
                    Intent i = new Intent();
                    i.putExtra("bean",placeInfo);
                    setResult(0x101,i);
                    finish();
                    AppUtils.showToast(mContext,TextUtils.isEmpty(parser.getBaseRetrofitBean().getMsg()) ? "操作成功":parser.getBaseRetrofitBean().getMsg());
                }else{
                    AppUtils.showToast(mContext,parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
                AppUtils.showToast(mContext,"");
            }

            @Override
            public void onNext(Object o) {
                onParsed((BaseParser) o);
            }
        });
    }
}
