/*
 * Drives the work-adjustment screen: it loads the adjustment detail and the group list, then
 * validates the screen's input and submits it. loadAdjustDetail must succeed before submit,
 * because validateInput reads the rule and schedule ids from adjustDetail. The isSubmitting flag
 * stops a second submit while one is running.
 */
package com.telbelix.sign.presenter;

import android.text.TextUtils;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AttendanceApi;
import com.telbelix.model.AdjustDetailbean;
import com.telbelix.model.GroupListBean;
import com.telbelix.view.sign.WorkAdjustActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkAdjustPresenter {
    AttendanceApi signApi = RFUtil.initApi(AttendanceApi.class, false);
    /**
     * Set while a submission runs; cleared on every failure path but not on success, since the
     * screen finishes then.
     */
    boolean isSubmitting = false;

    WorkAdjustActivity activity;

    public WorkAdjustPresenter(WorkAdjustActivity activity) {
        this.activity = activity;
    }
    AdjustDetailbean adjustDetail;
    List<GroupListBean> groupList;
    public AdjustDetailbean getAdjustDetail() {
        return adjustDetail;
    }
    /**
     * Progress is dismissed on both outcomes. A failed or errored load closes the screen, and an
     * empty server message is replaced by a generic failure toast.
     */
    public void loadAdjustDetail(String busiId) {
        activity.showProgress();
        signApi.getKqGroupInfo(busiId).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser baseParser) {
                super.onNext(baseParser);

                activity.dismissProgress();
                if (baseParser.isSuccess()) {
                    adjustDetail = (AdjustDetailbean) baseParser.returnObj(new TypeToken<AdjustDetailbean>() {
                    }.getType());
                    activity.showTimeSettings();
                } else {
                    AppUtils.showToast(activity, TextUtils.isEmpty(baseParser.getBaseRetrofitBean().getMsg()) ? "操作失败" : baseParser.getBaseRetrofitBean().getMsg());
                    activity.close();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.dismissProgress();
                activity.close();
            }
        });
    }

    /**
     * Stores the parsed groups and hands them to the picker; a failure only shows the server
     * message, and errors go only to the base observer.
     */
    public void loadGroups(){
        signApi.listKqGroupMembers().subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser baseParser) {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    groupList = (List<GroupListBean>) baseParser.returnObj(new TypeToken<ArrayList<GroupListBean>>() {
                    }.getType());
                    activity.showGroupPicker(groupList);
                } else {
                   AppUtils.showToast(activity, baseParser.getBaseRetrofitBean().getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Request parameters filled by validateInput just before each submit.
     */
    String startTime ;
    String endTime ;
    String kqRuleId;
    String kqScheduleId;
    String shiftId;
    String remark;
    public void submit(){
        // A repeat call while a request is pending is ignored.
        if(isSubmitting){
            return;
        }
        isSubmitting = true;
        if (!validateInput()) {
            // Resetting the flag on a validation failure lets the user try again.
            isSubmitting = false;
            return;
        }
        activity.showProgress();

        signApi.arrangeKqGroups(startTime,endTime,kqRuleId,kqScheduleId,shiftId,remark).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser baseParser) {
                super.onNext(baseParser);
                activity.dismissProgress();
                if (baseParser.isSuccess()) {
                    AppUtils.showToast(activity, TextUtils.isEmpty(baseParser.getBaseRetrofitBean().getMsg()) ? "操作成功" : baseParser.getBaseRetrofitBean().getMsg());
                    activity.finish();
                } else {
                    AppUtils.showToast(activity, TextUtils.isEmpty(baseParser.getBaseRetrofitBean().getMsg()) ? "操作失败" : baseParser.getBaseRetrofitBean().getMsg());
                    isSubmitting = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.dismissProgress();
                isSubmitting = false;
            }
        });
    }

    /**
     * Reads values from the screen in order and stops at the first null result, leaving the later
     * fields as an earlier call set them. validateGroup's result is stored in endTime,
     * validateMember's in startTime and validateTime's in remark, and an empty shift id shows a
     * toast and fails.
     */
    public boolean validateInput(){
        endTime = activity.validateGroup();
        if(endTime == null) return false;
        startTime = activity.validateMember();
        if(startTime == null) return false;

        remark = activity.validateTime();
        if(remark  == null) return false;
        kqRuleId = adjustDetail.getKqRuleId();
        kqScheduleId = adjustDetail.getKqScheduleId();

        shiftId = activity.getSelectedTimeId();
        if(TextUtils.isEmpty(shiftId)){
            AppUtils.showToast(activity,"请选择班次");
            return false;
        }
        return true;
    }
}
