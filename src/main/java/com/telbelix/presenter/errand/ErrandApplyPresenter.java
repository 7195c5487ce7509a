/*
 * Backs the new-errand form: it loads the server's errand configuration, picks how the approval
 * flow is chosen, loads that flow's nodes, checks the form and submits it. loadLeaveConfig must
 * finish first, because it sets flow, and validateInput and submit both read flow. The flow mode
 * is read as choose-from-list first, then custom members, then the default flow id. That order
 * holds in both loadLeaveConfig and validateInput. validateInput copies the form values into
 * fields, and submit then sends those fields with createCx. On success the submit handler reads
 * them again to save the location history and the last used flow id.
 */
package com.telbelix.presenter.errand;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.orm.SugarRecord;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ChuxingApi;
import com.telbelix.holder.ErrandListParams;
import com.telbelix.view.apply.errand.AddErrandActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.common.table.row.LocChooseHelper;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.ErrandUploadLocItem;
import com.talvoria.qtx.model.apply.LeaveDefaultFlow;
import com.talvoria.qtx.model.apply.LeaveFlow;
import com.talvoria.qtx.model.errand.ErrandLocHistory;
import com.talvoria.qtx.model.flow.FlowItem;
import com.talvoria.qtx.parse.ApiResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ErrandApplyPresenter{
    AddErrandActivity view;
    ChuxingApi errandApi;
    /**
     * Parsed configuration from toCreateCx. It stays null until loadLeaveConfig succeeds, and
     * validateInput and submit dereference it.
     */
    LeaveFlow flow;
    List<LocChooseHelper.LocationItem> locationItems;
    /**
     * JSON array of the chosen destinations, rebuilt by each validateInput call.
     */
    String locationsJson;
    String userId;
    String startTime;
    String endTime;
    String remark;
    String needJk;
    Prefs preferences;
    long durationMillis;
    String flowId;
    String membersJson;

    /**
     * Flow id that the form will submit. loadLeaveConfig seeds it from the configuration or from
     * preferences, and loadFlowDetail replaces it only after a successful detail load.
     */
    String procDefId;
    private AlertDialog loadFailDialog;
    private AlertDialog noFlowDialog;
    String procName;
    /**
     * Last flow id requested by loadFlowDetail, whether or not the load worked, so the retry
     * dialog asks for the same flow again.
     */
    String selectedProcDefId;
    /**
     * Blocks a second submit while one is in flight. Every path that ends the attempt sets it back
     * to false: failed validation, onError and each onNext branch.
     */
    boolean submitting=false;
    public ErrandApplyPresenter(AddErrandActivity view) {
        this.view = view;
        errandApi = RFUtil.initApi(ChuxingApi.class, false);
        // Preferences are scoped by the activity's simple class name, and that scope holds the
        // per-user last flow id.
        preferences = Prefs.get(view, AddErrandActivity.class.getSimpleName());
    }

    /**
     * Builds a fresh non-cancelable dialog on each call, and its only button closes the screen,
     * since the form cannot be submitted without a flow.
     */
    private void showNoFlowDialog(){
        AlertDialog dialog = DefaultAlertDialog.buildDefaultAlert(view,"您的企业暂未设定出行流程，请联系管理员添加设置","确定",null,
                new DefaultAlertDialog.ButtonListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive(String content) {
                        view.finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    public LeaveFlow getFlow(){
        return flow;
    }

    /**
     * An empty id is ignored with no request. procName and selectedProcDefId are stored before the
     * call, so the retry button repeats exactly this request.
     */
    public void loadFlowDetail(final String procName,final String procDefId) {
        if (TextUtils.isEmpty(procDefId))
            return;
        view.showProgress();
        this.procName = procName;
        this.selectedProcDefId = procDefId;
        errandApi.getProcDefNodeInfo(null, procDefId)
                .subscribe(new RxObserver<BaseParser>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                        // The dialog is built once and then reused. Its retry reads the current
                        // fields instead of captured values, so it always retries the latest
                        // requested flow.
                        if (noFlowDialog==null){
                            noFlowDialog = DefaultAlertDialog.buildDefaultAlert(view,"流程详情加载失败", "重试", null,
                                    new DefaultAlertDialog.ButtonListener() {
                                        @Override
                                        public void onNegative() {
                                        }

                                        @Override
                                        public void onPositive(String content) {
                                            loadFlowDetail(ErrandApplyPresenter.this.procName,ErrandApplyPresenter.this.selectedProcDefId);
                                        }
                                    });
                        }
                        noFlowDialog.show();
                    }

                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (!parser.isSuccess()){
                            AppUtils.showToast(view,parser.getBaseRetrofitBean().getMsg());
                            view.dismissProgress();
                            return;
                        }else {
                            List<FlowItem> flowItems = (List<FlowItem>) parser.returnObj(
                                    new TypeToken<ArrayList<FlowItem>>(){}.getType());
                            if (flowItems==null){
                                AppUtils.showToast(view,"流程详情加载失败");
                            }else {
                                view.showFlowList(procName,flowItems);
                                // Committed only here. A failed or empty load keeps the earlier
                                // procDefId, so validateInput still submits the previous flow.
                                ErrandApplyPresenter.this.procDefId = procDefId;
                            }
                        }
                        view.dismissProgress();
                    }
                });
    }

    /**
     * Parses both strings with DateUtils.minuteFormat and returns end minus start in milliseconds.
     * Two times 90 minutes apart give 5,400,000. It returns 0 when either string is empty or fails
     * to parse, and a negative value when end is before start.
     */
    public long computeDurationMillis(String startTime,String endTime){
        if (TextUtils.isEmpty(startTime)){
            return 0;
        }else if (TextUtils.isEmpty(endTime)){
            return 0;
        }else {
            long t1,t2;
            try {
                Date t1d = DateUtils.minuteFormat.parse(startTime);
                Date t2d = DateUtils.minuteFormat.parse(endTime);
                t1 = t1d.getTime();
                t2 = t2d.getTime();
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
                return 0;
            }
            return t2-t1;
        }
    }

    /**
     * 加载出行模块配置信息
     */
    public void loadLeaveConfig() {
        view.showProgress();
        errandApi.toCreateCx(null)
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                        if (loadFailDialog==null){
                            loadFailDialog = DefaultAlertDialog.buildDefaultAlert(view, "新建出行配置信息加载失败", "重试", "取消",
                                    new DefaultAlertDialog.ButtonListener() {
                                        @Override
                                        public void onNegative() {
                                            view.finish();
                                        }

                                        @Override
                                        public void onPositive(String content) {
                                            loadLeaveConfig();
                                        }
                                    });
                        }
                        loadFailDialog.show();
                    }

                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            flow = (LeaveFlow) parser.returnObj(new TypeToken<LeaveFlow>() {
                            }.getType());
                            if (flow == null) {
                                AppUtils.showMessage(view, "数据异常");
                                view.dismissProgress();
                                return;
                            }else {
                                view.setTraceTipVisible(flow.getNeed_jk_());
                                boolean isFlowShowed = false;
                                // Starts from the server default id, which the branches below may
                                // replace with the stored per-user id.
                                procDefId= flow.getDefaultProcDefId();
                                // No flow can be reached when there is no default id, custom
                                // members are off, and list choice is either off or has no
                                // entries.
                                if (TextUtils.isEmpty(procDefId)&&"0".equals(flow.getShowDiy())
                                        &&("0".equals(flow.getShowChoose())||AppUtils.isEmpty(flow.getProcDefIdList()))){
                                    showNoFlowDialog();
                                    return;
                                }else {
                                    // Choose mode shows an empty flow row first, then tries the
                                    // stored id, falling back to the default. Details load only if
                                    // that id is still in the server list.
                                    if ("1".equals(flow.getShowChoose())){
                                        view.showFlowList(null,null);
                                        // last used flow id is stored per user
                                        procDefId = preferences.getString("lfi_" + AppEnvironment.getInstance().getOpenId(), procDefId);
                                        if (!TextUtils.isEmpty(procDefId)){
                                            for (LeaveDefaultFlow item:flow.getProcDefIdList()){
                                                if (item.getProcDefId().equals(procDefId)){
                                                    loadFlowDetail(item.getProcName(),item.getProcDefId());
                                                    isFlowShowed=true;
                                                    break;
                                                }
                                            }
                                        }
                                    }else if ("1".equals(flow.getShowDiy())){
                                        view.showCustomFlowRow();
                                        isFlowShowed = true;
                                    }
                                    // Covers the default mode and a stored id that is no longer
                                    // listed. In both cases the default flow's details load, for
                                    // example a stored id "B" with list ["A"] loads the default
                                    // id, and procDefId becomes that id once the load succeeds.
                                    if (!TextUtils.isEmpty(procDefId)&&!isFlowShowed){
                                        loadFlowDetail("默认流程",flow.getDefaultProcDefId());
                                    }
                                }
                            }
                        } else {
                            String msg = parser.getBaseRetrofitBean().getMsg();
                            AppUtils.showMessage(view, msg);
                        }
                        view.dismissProgress();
                    }
                });
    }

    /**
     * validateInput fills the request fields, so it must run before createCx builds its arguments.
     */
    public void submit() {
        if (submitting)
            return;
        submitting = true;
        if (!validateInput()) {
            submitting = false;
            return;
        }
        view.showProgress();
        errandApi.createCx(null,userId,null,
                locationsJson, "", startTime, endTime, needJk, flowId, membersJson,flow.getNeed_jk_(),remark)
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                        submitting = false;
                    }

                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        view.dismissProgress();
                        // This check comes before isSuccess, so a success code whose data is
                        // "needRefash" reloads the configuration and keeps the screen open instead
                        // of finishing.
                        if (ApiResponse.successCode==parser.getBaseRetrofitBean().getCode()
                                &&"needRefash".equals(parser.getBaseRetrofitBean().getData().toString())){
                            AppUtils.showToast(view,""+parser.getBaseRetrofitBean().getMsg());
                            loadLeaveConfig();
                        }else if (parser.isSuccess()) {
                            // In custom mode flowId is null, so the stored last flow id is left
                            // unchanged.
                            if (!TextUtils.isEmpty(flowId)) {
                                preferences.putString("lfi_" + AppEnvironment.getInstance().getOpenId(),
                                        flowId);
                            }
                            AppUtils.showToast(view,"操作成功");
                            // Each submitted location is saved locally with the coordinates as
                            // "latitude,longitude", the reverse of the order used in the upload
                            // JSON.
                            for (LocChooseHelper.LocationItem locationItem:locationItems){
                                PoiInfo poiInfo = locationItem.getPoi();
                                 SugarRecord.save(new ErrandLocHistory(poiInfo.name,poiInfo.address,poiInfo.city,
                                        poiInfo.location.latitude+","+poiInfo.location.longitude,AppEnvironment.getInstance().getOpenId()));
                            }
                            TraceManager.getInstance().attach(view);
                            // Posts an ErrandListParams event on the default EventBus before
                            // finish.
                            EventBus.getDefault().post(new ErrandListParams());
                            view.finish();
                        } else {
                            String msg = parser.getBaseRetrofitBean().getMsg();
                            AppUtils.showToast(view, TextUtils.isEmpty(msg)? "数据异常": msg);
                        }
                        submitting = false;
                    }
                });
    }

    /**
     * Reads the view getters in order and stops at the first null or empty result. Fields set
     * before that point keep their new values even when it returns false.
     */
    public boolean validateInput(){
        userId = view.getPurpose();
        if (userId==null){
            return false;
        }
        startTime = view.getStartTime();
        if (startTime==null){
            return false;
        }
        endTime = view.getEndTime();
        if (endTime==null){
            return false;
        }
        durationMillis = computeDurationMillis(startTime, endTime);
        locationItems = view.getAddressList();
        if (AppUtils.isEmpty(locationItems)){
            return false;
        }else {
            List<ErrandUploadLocItem> itemList = new ArrayList<>();
            for (int i = 0; i< locationItems.size(); i++){
                PoiInfo poiInfo = locationItems.get(i).getPoi();
                // Coordinates are sent as "longitude,latitude", each paired with the item's
                // description set through setMudi_.
                ErrandUploadLocItem item = new ErrandUploadLocItem(poiInfo.address, poiInfo.location.longitude + ","
                        + poiInfo.location.latitude);
                item.setMudi_(locationItems.get(i).getDescription());
                itemList.add(item);
            }
            locationsJson = AppUtils.dateFormatter.toJson(itemList).toString();
        }
        // Same mode priority as loadLeaveConfig. In choose mode the form is valid only if a flow
        // id has been set.
        if ("1".equals(flow.getShowChoose())){
            view.isFlowEmpty();
            if (TextUtils.isEmpty(procDefId)){
                return false;
            }
            flowId = procDefId;
        }else if ("1".equals(flow.getShowDiy())){
            List<com.talvoria.qtx.model.apply.Member> members = view.getFlowMembers();
            if (AppUtils.isEmpty(members)){
                return false;
            }else {
                // Custom mode sends the member list as JSON and no flow id.
                flowId= null;
                membersJson = AppUtils.dateFormatter.toJson(members);
            }
        }else {
            // Default mode with no id shows the no-flow dialog that closes the screen.
            if (TextUtils.isEmpty(procDefId)){
                showNoFlowDialog();
                return false;
            }
            flowId = procDefId;
        }

        // validateTogether runs before needJk and remark are read, so those are set only for a
        // form that passes.
        if (!view.validateTogether()){
            return false;
        }
        needJk = view.getTogether();
        remark = view.getMemberIds();
        return true;
    }
}
