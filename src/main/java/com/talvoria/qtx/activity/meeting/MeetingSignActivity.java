/*
 * Shows a meeting's sign-in list and lets users sign. onCreate reads the creator and admin flags
 * and the meeting id, sets up the list and starts locating. loadSignList fills a list that the
 * adapter shares. Creators and admins see a sign-all action and a button that opens the meeting QR
 * code; other members get a sign or signed button, chosen from their own entry in the list. Every
 * sign call goes through runRequest, which shows the server message and, on success, reloads the
 * list and posts a MeetingRefreshEvent.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.adapter.MeetingSignListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.LocationEvent;
import com.talvoria.qtx.event.MeetingRefreshEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MeetingSignActivity extends BaseActivity implements CusListviewData.ListCallback{

    @BindView(R.id.cus_lv_data)
    protected CusListviewData cusListviewData;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.btn_sign)
    Button btn_sign;

    /**
     * Set in initViews, which always starts locating, so onDestroy stops it.
     */
    LocationHelper locationHelper;
    /**
     * Latest REFRESH fix; the member sign button does nothing while it is null.
     */
    BDLocation location;

    private MeetingSignListAdapter adapter;
    /**
     * Same instance the adapter holds, so loadSignList can change it in place and only notify.
     */
    private List<com.talvoria.qtx.model.meeting.MeetingSignBean> signList;
    private String  meetingId ;
    private boolean isCreator = false;
    private boolean isAdmin = false;
    MeetingApi meetingApi = RFUtil.initApi(MeetingApi.class,false);

    /**
     * Empty, so this screen does nothing in the base class's unregister step.
     */
    @Override
    public void unregisterEventBus() {
    }
    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text(){
        // Reached only by creators and admins, who see the right text; confirming sends the
        // sign-all request through runRequest.
        android.app.AlertDialog dialog = DefaultAlertDialog.buildDefaultAlert(mContext,
            "确认所有人都参与会议了吗？", "确定", "再看看", new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onPositive(String inputContent) {
                    runRequest(meetingApi.signMeeting(meetingId,"1",null,null,null,null,"1"));
                }

                @Override
                public void onNegative() {

                }
            });

        dialog.show();
    }

    @OnClick(R.id.btn_sign)
    void btn_sign(){

        // The button's label doubles as its state: initViews and loadSignList set it, and each
        // case must match those strings exactly.
        switch (btn_sign.getText().toString()){
            case "会议签到二维码":
                MeetingSignQRCodeActivity.start(mContext,meetingId);
                break;
            case "签到":

                // Without a fix yet, the tap is silently ignored.
                if (null != location){

                    String coords = location.getLongitude()+","+location.getLatitude();
                    String localtion = location.getAddrStr();

                    // Signs the current user by open id, with coordinates as longitude,latitude
                    // and the fix's address.
                    submitSign("2", AppEnvironment.getInstance().getOpenId(),coords,localtion,null);
                }

                break;
            case "已签到":
                btn_sign.setFocusable(false);
                btn_sign.setClickable(false);
                break;
            default:
                break;
        }

    }
    /**
     * 接口-会议签到管理
     */
    private void runRequest(Observable<BaseRetrofitBean> observable){

        showProgress();

        // The request runs on a new thread, while the map step runs on the main thread so it can
        // show messages and touch the list.
        observable
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(bean -> {
                BaseParser parser = new BaseParser(bean);
                // The server message is shown whether the call failed or succeeded.
                AppUtils.showMessage(mContext,parser.getBaseRetrofitBean().getMsg());

                if (parser.isSuccess()) {
                    // Success reloads the list and posts a MeetingRefreshEvent for this meeting on
                    // the default EventBus.
                    cusListviewData.loadData(false);
                    MeetingRefreshEvent refreshEvent = new MeetingRefreshEvent(meetingId,true);
                    de.greenrobot.event.EventBus.getDefault().post(refreshEvent);
                }
                return new Object();
            })
            .subscribe(new RxObserver<Object>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Both outcomes dismiss the progress shown at the start.
                    dismissProgress();
                }

                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    dismissProgress();
                }
            });
    }
    private void readIntentExtras() {

        isCreator = getIntent().getBooleanExtra("isCreator",false);
        isAdmin = getIntent().getBooleanExtra("isAdmin",false);
        // Null when the extra is absent; both flags default to false.
        meetingId = getIntent().getStringExtra("meetingId");
    }
    private void loadSignList(boolean isFinishRefresh){
        meetingApi
            .signMembers(meetingId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(signBean -> new BaseParser(signBean))
            .map(parser -> {

                // On failure the list is left untouched and only the message is shown.
                if (!parser.isSuccess()){
                    AppUtils.showMessage(mContext,parser.getBaseRetrofitBean().getMsg());
                    return new Object();
                }

                List<com.talvoria.qtx.model.meeting.MeetingSignBean> mSignList =
                    (List<com.talvoria.qtx.model.meeting.MeetingSignBean>)parser.returnObj(
                        new TypeToken<ArrayList<com.talvoria.qtx.model.meeting.MeetingSignBean>>(){}.getType());

                // Returning null from an RxJava 2 map makes the stream signal onError, and that
                // handler still ends the loading state.
                if(null == mSignList){
                    return mSignList;
                }

                // A full refresh replaces the list; otherwise the new page is appended.
                if (isFinishRefresh) {
                    signList.clear();
                }
                signList.addAll(mSignList);

                // Scans the whole list for the current user's row, and the first row matching the
                // open id decides the button. For example, a row with no sign time shows 签到, while
                // one with a time shows a greyed 已签到. Creators and admins skip both branches and
                // keep the QR button.
                for(int i =0;i<signList.size();i++){

                    // 列表中有自己，并且没签到，则需要显示签到按钮
                    if (!isCreator && !isAdmin && signList.get(i).getMem_id_().equals(AppEnvironment.getInstance().getOpenId())
                        && TextUtils.isEmpty(signList.get(i).getSign_time_())) {
                        btn_sign.setVisibility(View.VISIBLE);
                        btn_sign.setText("签到");
                        break;

                    } else if (!isCreator && !isAdmin && signList.get(i).getMem_id_().equals(AppEnvironment.getInstance().getOpenId())
                        && !TextUtils.isEmpty(signList.get(i).getSign_time_())) {
                        btn_sign.setVisibility(View.VISIBLE);
                        btn_sign.setText("已签到");
                        btn_sign.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_unclick));
                        break;
                    }
                }

                adapter.notifyDataSetChanged();

                return new Object();
            })
            .subscribe(new RxObserver<Object>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                    // Both outcomes re-enable loading more and finish the loading state.
                    cusListviewData.enableLoadMore();
                    cusListviewData.finishLoading();
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);

                    cusListviewData.enableLoadMore();
                    cusListviewData.finishLoading();
                }
            });
    }
    private void initViews() {

        common_title.setText("签到表");

        // Managers get the sign-all action, the tip and the QR button; a member's button stays as
        // laid out until loadSignList finds their row.
        if (isCreator || isAdmin){
            tv_common_right_text.setText("全部签到");
            tv_common_right_text.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            btn_sign.setVisibility(View.VISIBLE);
            btn_sign.setText("会议签到二维码");
        }else{

            tv_tip.setVisibility(View.GONE);
        }

        // Created before the adapter, which must receive this same instance.
        signList = new ArrayList<com.talvoria.qtx.model.meeting.MeetingSignBean>();

        adapter = new MeetingSignListAdapter(mContext, signList,isCreator,isAdmin);
        ExceptionView exceptionView = ExceptionView.create(this, 1);

        cusListviewData.init(this, exceptionView,adapter);

        locationHelper = LocationHelper.getInstance();
        locationHelper.startLocating(mContext);
    }
    /**
     * 接口-会议签到
     * @param type 签到类型
     * @param signUserId 签到人ID
     * @param coords 经纬度
     * @param location 地址
     * @param reason 事由
     */
    public void submitSign(String type,String signUserId,String coords,String location,String reason) {

        runRequest(meetingApi
            .signMeeting(meetingId, type, signUserId, coords, location, null, reason));
    }
    @Override
    public void registerEventBus() {

        // The base registration hook also triggers the first full list load.
        loadSignList(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActivity(R.layout.activity_metting_sign);

        /**
         * 获取Intent传递的参数
         */
        readIntentExtras();

        initViews();
    }
    public static Intent newIntent(Context context,boolean isCreator,boolean isAdmin,String meetingId){

        Intent intent = new Intent(context, MeetingSignActivity.class);
        intent.putExtra("isCreator",isCreator);
        intent.putExtra("isAdmin",isAdmin);
        intent.putExtra("meetingId",meetingId);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != locationHelper) {
            LocationHelper.getInstance().stopLocating(mContext);
        }
    }

    /**
     * REFRESH keeps the latest fix for the sign button; PASSIVE only asks the user to enable
     * location; other states are ignored.
     */
    public void onEvent(LocationEvent locationEvent) {

        if (locationEvent.getState() == LocationEvent.LocationState.REFRESH) {
            location = locationEvent.getLocation();

        } else if (locationEvent.getState() == LocationEvent.LocationState.PASSIVE) {
            AppUtils.showToast(mContext, "请开启定位服务");
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the list to refresh each time the screen returns to the front.
        cusListviewData.refreshDelayed();
    }
}
