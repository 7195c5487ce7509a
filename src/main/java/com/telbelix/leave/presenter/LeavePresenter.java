/*
 * Drives the new-leave screen. loadLeaveConfig fetches the company's leave types and approval-flow
 * settings into leaveFlow. It then picks one of three flows: an online-chosen flow, a custom
 * member flow, or the default flow. loadFlowDetail loads the nodes of the chosen flow. Both submit
 * methods first run validateForm, which copies the form values from AddLeaveActivity into the
 * request fields, and then call createLeave. Because validateForm reads leaveFlow and
 * defaultProcDefId, submitting can only pass after loadLeaveConfig has succeeded. A successful
 * submit remembers the chosen flow id in Prefs for the next visit.
 */
package com.telbelix.leave.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.LeaveApi;
import com.telbelix.holder.ErrandDetailParams;
import com.telbelix.view.apply.leave.AddLeaveActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.LeaveDefaultFlow;
import com.talvoria.qtx.model.apply.LeaveFlow;
import com.talvoria.qtx.model.apply.Member;
import com.talvoria.qtx.model.flow.FlowItem;

import java.util.ArrayList;
import java.util.List;

public class LeavePresenter {

    /**
     * Network interface built once per presenter; every request below goes through it and is
     * mapped to a BaseParser by fix2Parser.
     */
    LeaveApi api = RFUtil.initApi(LeaveApi.class, false);
    /**
     * Guards against double submission: either submit method sets it on entry and clears it on
     * every exit path (validation failure, server reply and network error).
     */
    boolean submitting = false;
    AddLeaveActivity view;


    /**
     * defaultProcDefId starts as the server default, then the remembered flow id and each
     * successful loadFlowDetail overwrite it, so in choose mode it holds the flow that
     * validateForm submits. selectedProcName and selectedProcDefId keep the last loadFlowDetail
     * arguments for its retry dialog.
     */
    String defaultProcDefId, selectedProcDefId, selectedProcName;
    LeaveFlow leaveFlow;
    Dialog dialog;
    /**
     * Holds the last submitted flow id per user under "lfi_" plus the open id, in a preferences
     * file named after AddLeaveActivity.
     */
    Prefs prefs;


    /**
     * Each dialog is built on the first failure of its request and reused on later failures.
     */
    private AlertDialog reloadDialog;
    private AlertDialog retryDialog;

    public LeaveFlow getLeaveFlow() {
        return leaveFlow;
    }

    public LeavePresenter(AddLeaveActivity view) {
        this.view = view;
        prefs = Prefs.get(view, AddLeaveActivity.class.getSimpleName());
    }

    /**
     * Shown when the company has no usable leave flow; it cannot be cancelled, and its only button
     * closes the screen.
     */
    private void showNoFlowDialog() {
        AlertDialog alertDialog = DefaultAlertDialog.buildDefaultAlert(view, "您的企业暂未设定请假流程，请联系管理员添加设置", "确定", null, new DefaultAlertDialog.ButtonListener() {
            @Override
            public void onPositive(String edit) {
                view.finish();
            }

            @Override
            public void onNegative() {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * 提交编辑内容
     */
    public void submitLeave(String procDefId) {
        if (submitting) {
            return;
        }
        submitting = true;

        // The flag must be cleared here, because no request is sent and so no callback would reset
        // it.
        if (!validateForm()) {
            submitting = false;
            return;
        }

        view.showProgress();
        // procDefId is sent with the fields collected by validateForm; submitDiyLeave makes the
        // same call with a null procDefId.
        api.createLeave(procDefId, AppEnvironment.getCurrentUser().getMrOrg().getId_(), userId,
                userName, startTime, endTime, leaveType, reason, contact, location,
                selectedFlowId, memberList, remark).compose(RFUtil.<BaseParser>fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {

                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        view.dismissProgress();
                        if (parser.isSuccess()) {
                            // Only a non-empty flow id is stored. A custom-flow submit, where
                            // validateForm cleared selectedFlowId, leaves the earlier remembered
                            // choice in Prefs.
                            if (!TextUtils.isEmpty(selectedFlowId)) {
                                prefs.putString("lfi_" + AppEnvironment.getInstance().getOpenId(), selectedFlowId);
                            }
                            AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                            de.greenrobot.event.EventBus.getDefault().post(new ErrandDetailParams());
                            view.finish();
                        } else {
                            AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                        }

                        submitting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error the screen stays open with its form filled, so the
                        // user can submit again.
                        view.dismissProgress();

                        submitting = false;
                    }
                });
    }

    /**
     * 加载企业设置的假期类型列表
     */
    public void loadLeaveConfig() {
        view.showProgress();
        api.toCreateLeave().compose(RFUtil.<BaseParser>fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {

                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        view.dismissProgress();

                        if (parser.isSuccess()) {
                            // leaveFlow is kept for validateForm and getLeaveFlow; a null result
                            // stops here with nothing else set.
                            leaveFlow = parser.returnObj(new TypeToken<LeaveFlow>() {}.getType());

                            if (leaveFlow == null) {
                                AppUtils.showToast(view, "数据异常");
                            } else {
                                // 假期类型
                                view.getIndustries().addAll(leaveFlow.getQjTypeList());
                                // The picker is created only after the types are added to the
                                // view's list; getDialog hands it out.
                                dialog = view.createTypePicker();

                                defaultProcDefId = leaveFlow.getDefaultProcDefId();

                                // && binds tighter than ||, so the screen is blocked either when
                                // there are no leave types, or when there is no default flow,
                                // showDiy is "0" and online choice is off or has no flows.
                                // Example: types present, empty default id, showDiy "0",
                                // showChoose "1" with two flows passes, since the user can still
                                // choose.
                                if (AppUtils.isEmpty(leaveFlow.getQjTypeList())
                                        || TextUtils.isEmpty(defaultProcDefId)
                                        && "0".equals(leaveFlow.getShowDiy())
                                        && ("0".equals(leaveFlow.getShowChoose()) || AppUtils.isEmpty(leaveFlow.getProcDefIdList()))) {
                                    // 没有合法的流程
                                    showNoFlowDialog();
                                    return;
                                }

                                // Records whether a flow is already on screen, so the default flow
                                // is loaded only as a fallback.
                                boolean setSuccessful = false;
                                // 显示在线选择流程; with showDiy "1" the custom flow wins, as in validateForm
                                if ("1".equals(leaveFlow.getShowChoose()) && !"1".equals(leaveFlow.getShowDiy())) {
                                    view.setFlow(null, null);
                                    // The flow id remembered from the last successful submit takes
                                    // priority over the server default.
                                    defaultProcDefId = prefs.getString("lfi_" + AppEnvironment.getInstance().getOpenId(), defaultProcDefId);

                                    if (!TextUtils.isEmpty(defaultProcDefId)) {
                                        // The remembered id is used only while it still appears in
                                        // procDefIdList. Example: stored id B with list [A, B]
                                        // loads B's nodes; with list [A] defaultProcDefId falls
                                        // back to the server default.
                                        for (LeaveDefaultFlow item : leaveFlow.getProcDefIdList()) {
                                            if (item.getProcDefId().equals(defaultProcDefId)) {
                                                loadFlowDetail(item.getProcName(), item.getProcDefId());
                                                setSuccessful = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!setSuccessful) {
                                        defaultProcDefId = leaveFlow.getDefaultProcDefId();
                                    }
                                }
                                // Custom flow mode counts as set, so no default flow detail is
                                // loaded for it.
                                if ("1".equals(leaveFlow.getShowDiy())) {
                                    // 自定义流程
                                    view.showCustomFlow();
                                    setSuccessful = true;
                                }

                                // Fallback for choose mode without a matching remembered id and
                                // for plain default mode; loadFlowDetail ignores an empty id.
                                if (defaultProcDefId != null && !setSuccessful) {
                                    loadFlowDetail("默认流程", leaveFlow.getDefaultProcDefId());
                                }
                            }

                        } else {
                            AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();
                        // Retry reruns the whole configuration load; cancel closes the screen,
                        // since validateForm cannot pass without leaveFlow.
                        if (reloadDialog == null) {
                            reloadDialog = DefaultAlertDialog.buildDefaultAlert(view, "新建请假配置信息加载失败", "重试", "取消", new DefaultAlertDialog.ButtonListener() {
                                @Override
                                public void onPositive(String edit) {
                                    loadLeaveConfig();
                                }

                                @Override
                                public void onNegative() {
                                    view.finish();
                                }
                            });
                        }
                        reloadDialog.show();
                    }
                });
    }


    /**
     * Request values filled by validateForm and read by both submit methods; they keep their last
     * values between attempts.
     */
    String selectedFlowId;
    String userId;
    String userName;
    String startTime;
    String endTime;
    String leaveType;
    String reason;
    String contact;
    String location;
    String memberList;
    String remark;

    /**
     * @return 表单校验
     */
    public boolean validateForm() {
        // Required values are read from the view in this order, and the method returns false at
        // the first null, leaving the earlier fields already assigned.
        userId = view.getReason();
        if (userId == null) {
            return false;
        }
        userName = view.getType();
        if (userName == null) {
            return false;
        }

        startTime = view.getStartTime();
        if (startTime == null) {
            return false;
        }
        endTime = view.getEndTime();
        if (endTime == null) {
            return false;
        }
        reason = view.getHours();
        if (reason == null) {
            return false;
        }

        if (leaveFlow == null) {
            return false;
        }

        // In choose mode the submitted flow is whatever defaultProcDefId holds at this point: the
        // remembered, default or last loaded flow. checkFlowEmpty runs on the view before an empty
        // id fails validation.
        if ("1".equals(leaveFlow.getShowChoose()) && !"1".equals(leaveFlow.getShowDiy())) {
            // 在线选择流程
            view.checkFlowEmpty();
            if (TextUtils.isEmpty(defaultProcDefId)) {
                return false;
            }
            selectedFlowId = defaultProcDefId;
        }

        // When both flags are "1" the custom flow wins: the choice block is skipped and
        // selectedFlowId is cleared.
        if ("1".equals(leaveFlow.getShowDiy())) {
            // 自定义流程
            List<Member> customFlow = view.getFlowMembers();
            // A custom flow needs at least one member; the members go into memberList as JSON.
            if (AppUtils.isEmpty(customFlow)) {
                return false;
            }

            selectedFlowId = null;
            memberList = AppUtils.dateFormatter.toJson(customFlow);
        }

        // The remaining fields are read only once checkTipValid passes.
        if (!view.checkTipValid()) {
            return false;
        }

        leaveType = view.getTip();
        contact = view.getWelfareId();
        location = view.getWelfareValue();
        remark = view.getMemberIds();


        return true;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void loadFlowDetail(final String procName, final String procDefId) {
        // An empty id returns before the progress indicator or the stored retry arguments are
        // touched.
        if (TextUtils.isEmpty(procDefId)) {
            return;
        }

        view.showProgress();
        // The arguments are saved before the request so that the retry dialog repeats the latest
        // call.
        selectedProcName = procName;
        selectedProcDefId = procDefId;

        api.getProcDefNodeInfo(procDefId).compose(RFUtil.<BaseParser>fix2Parser()).subscribe(new RxObserver<BaseParser>() {

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                view.dismissProgress();
                if (parser.isSuccess()) {
                    List<FlowItem> source = parser.returnObj(new TypeToken<ArrayList<FlowItem>>() {
                    }.getType());
                    if (source == null) {
                        AppUtils.showToast(view, "流程详情加载失败");
                    } else {
                        view.setFlow(procName, source);
                        // defaultProcDefId changes only after the nodes load, so a failed load
                        // keeps the earlier selection for validateForm.
                        defaultProcDefId = procDefId;
                    }
                } else {
                    AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismissProgress();
                // The retry button reads selectedProcName and selectedProcDefId when pressed, so
                // the reused dialog retries the most recent flow.
                if (retryDialog == null) {
                    retryDialog = DefaultAlertDialog.buildDefaultAlert(view, "流程详情加载失败", "重试", null, new DefaultAlertDialog.ButtonListener() {
                        @Override
                        public void onPositive(String edit) {
                            loadFlowDetail(selectedProcName, selectedProcDefId);
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                }
                retryDialog.show();
            }
        });
    }

    /**
     * 提交自定义的流程
     */
    public void submitDiyLeave() {
        if (submitting) {
            return;
        }
        submitting = true;

        if (!validateForm()) {
            submitting = false;
            return;
        }

        // Same path as submitLeave except for the null procDefId; the flow comes from memberList
        // and selectedFlowId set by validateForm.
        view.showProgress();
        api.createLeave(null, AppEnvironment.getCurrentUser().getMrOrg().getId_(), userId,
                userName, startTime, endTime, leaveType, reason, contact, location,
                selectedFlowId, memberList, remark).compose(RFUtil.<BaseParser>fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {

                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        view.dismissProgress();
                        if (parser.isSuccess()) {
                            if (!TextUtils.isEmpty(selectedFlowId)) {
                                prefs.putString("lfi_" + AppEnvironment.getInstance().getOpenId(), selectedFlowId);
                            }
                            AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                            de.greenrobot.event.EventBus.getDefault().post(new ErrandDetailParams());
                            view.finish();
                        } else {
                            AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                        }

                        submitting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissProgress();

                        submitting = false;
                    }
                });
    }
}
