/*
 * Loads the member's attendance rules, flattens them into list rows for the screen and saves which
 * rule is the default. loadRules fills ruleList and then calls buildAdapterItems, which copies the
 * rule flagged as default into both defaultRuleId and originRuleId. The screen changes
 * defaultRuleId as the user picks. onSaveClick and saveRule compare it with originRuleId to choose
 * the server call, and the save observer either commits the pick into originRuleId or, on a
 * network error, rolls defaultRuleId back. The attendance API client is created lazily on first
 * use.
 */
package com.telbelix.sign.presenter;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.AttendanceApi;
import com.telbelix.model.ScheduleInfo;
import com.telbelix.model.SignRuleForSettingDefault;
import com.telbelix.model.TimeSettingsItem;
import com.telbelix.view.sign.SetDefaultSignRuleActivity;
import com.telbelix.view.sign.adapter.SignRuleListAdapter;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SetDefaultSignRulePresenter {
    private final SetDefaultSignRuleActivity activity;
    /**
     * Rule currently chosen on screen; onSaveClick and saveRule treat null as no default selected.
     */
    private String defaultRuleId;
    /**
     * Rule that was default when the list was built, replaced after a successful save; saveRule
     * sends it with "0" when defaultRuleId is null.
     */
    private String originRuleId;
    private final ArrayList<SignRuleForSettingDefault> ruleList = new ArrayList<>();

    public final SetDefaultSignRuleActivity getActivity() {
        return this.activity;
    }

    public final String getDefaultRuleId() {
        return this.defaultRuleId;
    }

    public final void setDefaultRuleId(String defaultRuleId) {
        this.defaultRuleId = defaultRuleId;
    }

    public final String getOriginRuleId() {
        return this.originRuleId;
    }

    public final void setOriginRuleId(String originRuleId) {
        this.originRuleId = originRuleId;
    }

    public final ArrayList<SignRuleForSettingDefault> getRuleList() {
        return this.ruleList;
    }

    /**
     * A successful reply with an empty or missing list closes the screen with a message; otherwise
     * the list replaces ruleList and the rows are rebuilt before the data is shown.
     */
    public final void loadRules() {
        signApi.getValue().listKqRuleMembers().subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser t) {
                super.onNext(t);
                if (t.isSuccess()) {
                    // SignRuleTypeToken supplies the generic ArrayList type so the response body
                    // is parsed into a list of rules.
                    Object result = t.returnObj((new SignRuleTypeToken()).getType());
                    final ArrayList list = (ArrayList) result;
                    if (list == null || list.isEmpty()) {
                        SetDefaultSignRulePresenter.this.getActivity().finishWithMessage("考勤规则列表为空，请稍候再试");
                    } else {
                        // Clearing first keeps a repeated load from duplicating rules.
                        SetDefaultSignRulePresenter.this.getRuleList().clear();
                        SetDefaultSignRulePresenter.this.getRuleList().addAll(list);
                        SetDefaultSignRulePresenter.this.buildAdapterItems();
                        SetDefaultSignRulePresenter.this.getActivity().showLoadedData();
                    }
                } else {
                    SetDefaultSignRulePresenter.this.getActivity().onLoadFailed();
                }

                // Runs after every parsed reply, whichever branch was taken; onError below only
                // calls onLoadFailed.
                SetDefaultSignRulePresenter.this.getActivity().dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SetDefaultSignRulePresenter.this.getActivity().onLoadFailed();
            }
        });
    }

    private final List<SignRuleListAdapter.RuleItem> adapterItems = new ArrayList<>();

    public final List<SignRuleListAdapter.RuleItem> getAdapterItems() {
        return this.adapterItems;
    }

    /**
     * Rebuilds the rows as one no-argument item first, then for each rule a rule item followed by
     * one item per time setting of its schedule. Example: rule A with two time settings and rule B
     * with no schedule give 1 + (1 + 2) + 1 = 5 items.
     */
    public final List<SignRuleListAdapter.RuleItem> buildAdapterItems() {
        this.adapterItems.clear();
        this.adapterItems.add(new SignRuleListAdapter.RuleItem());
        for (SignRuleForSettingDefault rule : this.ruleList) {
            this.adapterItems.add(new SignRuleListAdapter.RuleItem(rule));
            // A rule whose default flag is "1" becomes both the chosen and the original rule. If
            // several are flagged the last one wins; if none is flagged both ids keep their
            // previous values.
            if ("1".equals(rule.getDefault())) {
                this.defaultRuleId = rule.getRuleId();
                this.originRuleId = rule.getRuleId();
            }
            if (rule != null) {
                ScheduleInfo scheduleInfo = rule.getScheduleInfo();
                if (scheduleInfo != null) {
                    List<TimeSettingsItem> timeSettings = scheduleInfo.getTimeSettings();
                    if (timeSettings != null) {
                        for (TimeSettingsItem item : timeSettings) {
                            this.adapterItems.add(new SignRuleListAdapter.RuleItem(rule.getScheduleInfo(), item));
                        }
                    }
                }
            }
        }
        return this.adapterItems;
    }

    /**
     * With no rule chosen the user must confirm in a dialog before saving; cancelling does nothing
     * and leaves the choice as it is.
     */
    public final void onSaveClick() {
        if (this.defaultRuleId == null) {
            DefaultAlertDialog.buildDefaultAlert(this.activity, "当您选择“无默认考勤”后，将无法为您提供自动签到和考勤提醒服务，是否确定？", "确定", "取消", new DefaultAlertDialog.ButtonListener() {
                @Override
                public void onPositive(String s) {
                    SetDefaultSignRulePresenter.this.saveRule();
                }

                @Override
                public void onNegative() {
                }
            }).show();
        } else {
            this.saveRule();
        }

    }

    /**
     * Three outcomes. Nothing chosen before or now needs no request and just closes the screen. A
     * previous default with no current one sends the old id with "0". Any chosen rule is sent with
     * "1", even when it equals the original.
     */
    public final void saveRule() {
        if (this.defaultRuleId == null && this.originRuleId == null) {
            this.activity.refreshRuleList();
            AppUtils.showToast(this.activity, "保存成功");
            this.activity.finish();
        } else {
            Observable<BaseParser> observable;
            RxObserver<BaseParser> observer;
            if (this.defaultRuleId == null) {
                observable = this.signApi.getValue().setDefaultRule(this.originRuleId, "0");
                observer = this.createSaveObserver();
                observable.subscribe((Observer)observer);
            } else {
                observable = this.signApi.getValue().setDefaultRule(this.defaultRuleId, "1");
                observer = this.createSaveObserver();
                observable.subscribe((Observer)observer);
            }

        }
    }

    /**
     * On success the chosen id becomes the new original before the screen finishes. A failure
     * reported by the server shows its message and redraws without changing defaultRuleId. A
     * network error restores defaultRuleId from originRuleId before redrawing.
     */
    public final RxObserver<BaseParser> createSaveObserver() {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser t) {
                super.onNext(t);
                BaseRetrofitBean baseRetrofitBean = t.getBaseRetrofitBean();
                if (baseRetrofitBean.isSuccess()) {
                    SetDefaultSignRulePresenter.this.getActivity().refreshRuleList();
                    SetDefaultSignRulePresenter.this.setOriginRuleId(SetDefaultSignRulePresenter.this.getDefaultRuleId());
                    AppUtils.showToast(SetDefaultSignRulePresenter.this.getActivity(), "操作成功");
                    SetDefaultSignRulePresenter.this.getActivity().finish();
                } else {
                    AppUtils.showToast(SetDefaultSignRulePresenter.this.getActivity(), t.getBaseRetrofitBean().getMsg());
                    SetDefaultSignRulePresenter.this.getActivity().refreshAdapter();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SetDefaultSignRulePresenter.this.setDefaultRuleId(SetDefaultSignRulePresenter.this.getOriginRuleId());
                AppUtils.showToast(SetDefaultSignRulePresenter.this.getActivity(), "操作失败");
                SetDefaultSignRulePresenter.this.getActivity().refreshAdapter();
            }
        };
    }

    // 考勤接口在首次使用时才创建
    private final Lazy<AttendanceApi> signApi = LazyKt.lazy(SignApiProvider.INSTANCE);

    /**
     * signApi above is a lazy field set up before this body runs; no client is built until
     * loadRules or saveRule calls getValue.
     */
    public SetDefaultSignRulePresenter(SetDefaultSignRuleActivity mActivity) {
        super();
        this.activity = mActivity;
    }
}
