/*
 * Drives a leave-request detail screen. bind stores the leave, button holder and pager adapter,
 * then scheduleLoad posts a debounced fetch whose result fills detail and refreshes the menu,
 * buttons and pages. withdraw, approve and sendReminder each show progress, call the leave API and
 * dismiss progress on a reply or an error. A successful approval fetches the next pending approval
 * by detail's bpm id; if one comes back, its id is handed to the activity to rebuild, otherwise
 * the screen closes. bind must run before the other calls, because they use leaveId and
 * refreshViews uses buttonHolder and adapter.
 */
package com.telbelix.leave.presenter;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.LeaveApi;
import com.telbelix.holder.ErrandDetailParams;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.telbelix.view.apply.leave.adapter.LeaveDetailPagerAdapter;
import com.telbelix.view.apply.leave.holder.LeaveButtonHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.LeaveSpDetail;
import com.talvoria.qtx.model.apply.MyLeave;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class LeaveDetailPresenter {

    LeaveApi api = RFUtil.initApi(LeaveApi.class, false);
    /**
     * Null until the first successful loadDetail; loadNextTask reads its bpm id, so approve's
     * success path needs a completed load first.
     */
    LeaveSpDetail detail;
    LeaveDetailActivity activity;
    MyLeave leave;
    /**
     * Bound to the activity's main looper, so the delayed load runs on the UI thread and pending
     * loads can be cancelled as a group.
     */
    Handler handler;
    String leaveId;
    LeaveButtonHolder buttonHolder;
    LeaveDetailPagerAdapter adapter;
    /**
     * Built on the first showRejectDialog call and reused afterwards.
     */
    AlertDialog dialog;

    public LeaveDetailPresenter(LeaveDetailActivity activity) {
        this.activity = activity;
        handler = new Handler(this.activity.getMainLooper());
    }

    public LeaveSpDetail getDetail() {
        return detail;
    }

    /**
     * Success stores the parsed detail and redraws; a failed parse shows the server message; a
     * transport error only clears the progress indicator.
     */
    private void loadDetail() {
        activity.showProgress();
        api.getMySpQjDetail(leaveId, "1").compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        BaseParser parser = (BaseParser) o;
                        activity.dismissProgress();
                        if (parser.isSuccess()) {
                            // Gson reads the payload as a LeaveSpDetail through the anonymous
                            // TypeToken, which keeps the generic type at runtime.
                            detail = parser.returnObj(new TypeToken<LeaveSpDetail>() {
                            }.getType());
                            refreshViews();
                        } else
                            AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress();
                    }
                });
    }

    private void refreshViews() {
        // The menu is added only when the detail belongs to the current user.
        if (detail.isMy())
            activity.initMenu();
        // The holder's page is reset to -1 before buttons are chosen for the visible page.
        buttonHolder.setCurrentPage(-1);
        ViewPager vp = activity.findViewById(R.id.vp);
        // Page 0 maps to the form buttons and page 1 to the flow buttons; any other index leaves
        // the buttons as they are.
        switch (vp.getCurrentItem()) {
            case 0:
                buttonHolder.updateButtons(detail, R.id.page_form);
                break;

            case 1:
                buttonHolder.updateButtons(detail, R.id.page_flow);
                break;
        }
        // Pages are redrawn with the new detail before the more-hint is hidden and then shown
        // again after a delay.
        adapter.notifyDataChanged();
        activity.hideMoreHint(false);
        activity.showMoreHintDelayed();
    }

    public void bind(MyLeave l, LeaveButtonHolder buttonHolder, LeaveDetailPagerAdapter adapter) {
        leave = l;
        this.buttonHolder = buttonHolder;
        // Every later API call uses this id, so the leave passed in must carry one.
        leaveId = leave.getId_();
        this.adapter = adapter;
        scheduleLoad();
    }

    public void withdraw(String spyj) {
        activity.showProgress();
        // On success the activity is finished and an ErrandDetailParams event is posted so other
        // subscribers can refresh; on failure the server message is shown and the screen stays
        // open.
        api.terminateLeave(leaveId, spyj).compose(RFUtil.fix2Parser()).subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                BaseParser parser = (BaseParser) o;
                activity.dismissProgress();
                if (parser.isSuccess()) {
                    TraceManager.getInstance().attach(activity);
                    activity.finish();
                    EventBus.getDefault().post(new ErrandDetailParams());
                } else
                    AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.dismissProgress();
            }
        });
    }

    //spjg  1 同意 2 拒绝
    public void approve(String spjg, String spyj) {
        activity.showProgress();
        // onNext casts the value and delegates to handleResponse, which runs the base onNext
        // first.
        api.approveLeave(leaveId, spjg, spyj).compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver() {
                    public void handleResponse(BaseParser parser) {
                        super.onNext(parser);
                        activity.dismissProgress();
                        if (parser.isSuccess()) {
                            AppUtils.showToast(activity, "操作成功，正在进入下一条待审");
                            // loadDetail's progress is dismissed just above and is shown again at
                            // once by the next-task request.
                            loadNextTask();
                        } else
                            AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseParser) o);
                    }
                });
    }

    public void scheduleLoad() {
        // Passing null clears every pending post, so calls within 300 ms collapse into one fetch;
        // for example, bind followed by a quick reminder success sends one request.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> loadDetail(), 300);
    }

    public void sendReminder(String userIds, String remark) {
        activity.showProgress();
        // Bound to the activity lifecycle instead of the fix2Parser transform; onNext still casts
        // each value to BaseParser.
        api.createCopyMembers(userIds, remark).compose(activity.<BaseParser>bindToLifecycle())
                .subscribe(new RxObserver() {

                    public void handleResponse(BaseParser parser) {
                        super.onNext(parser);
                        activity.dismissProgress();
                        if (parser.isSuccess()) {
                            AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                            // A successful reminder reloads the detail so the screen shows the new
                            // state.
                            scheduleLoad();
                        } else
                            AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseParser) o);
                    }
                });
    }

    public void agree() {
        // Approves with code "1" and an empty opinion.
        approve("1", "");
    }

    public void showRejectDialog() {
        if (dialog == null) {
            dialog = DefaultAlertDialog.buildEditAlert(activity, "请填写拒绝理由", "确定", "取消", 0,
                    null, "（必填）", new DefaultAlertDialog.ButtonListener() {
                        @Override
                        public void onNegative() {

                        }

                        @Override
                        public void onPositive(String content) {
                            // An empty reason shows a message and returns, so no request is sent;
                            // any other text is submitted with code "2".
                            if (TextUtils.isEmpty(content)) {
                                AppUtils.showMessage(activity, "请输入拒绝理由");
                                return;
                            }
                            approve("2", content);
                        }
                    });
        }
        dialog.show();
    }

    private void loadNextTask() {
        activity.showProgress();
        api.getNextSp(detail.getBpm_id_()).compose(RFUtil.fix2Parser()).subscribe(nextTaskObserver());
    }

    /**
     * A non-null "yw_id_" in the returned map becomes a new MyLeave that carries only that id, and
     * initViews rebuilds the screen for it. A null map or a missing key means nothing is left, and
     * a failed parse also closes the screen; every onNext branch posts ErrandDetailParams.
     */
    private RxObserver<BaseParser> nextTaskObserver() {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                BaseParser baseParser = (BaseParser) o;
                if (baseParser.isSuccess()) {
                    HashMap<String, String> map = baseParser.returnObj(new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    if (map != null && map.get("yw_id_") != null) {
                        MyLeave leave = new MyLeave();
                        leave.setId_(map.get("yw_id_"));
                        activity.leave = leave;
                        activity.initViews();
                        EventBus.getDefault().post(new ErrandDetailParams());
                    } else {
                        AppUtils.showToast(activity, "全部审批处理完成");
                        activity.finish();
                        EventBus.getDefault().post(new ErrandDetailParams());
                    }
                } else {
                    AppUtils.showToast(activity, "获取下一条审批失败");
                    activity.finish();
                    EventBus.getDefault().post(new ErrandDetailParams());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
    }
}
