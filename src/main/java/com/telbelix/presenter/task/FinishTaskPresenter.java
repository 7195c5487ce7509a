/*
 * Sends one deleteAnonFj request for a task id and a second id, and reports the outcome on a
 * BaseActivity. finishTask shows progress and subscribes the observer built by newFinishObserver.
 * That observer toasts the server message, dismisses progress, and posts ErrandAttachParams and
 * ErrandAuditParams on EventBus only when the result succeeded. A network error instead shows a
 * fixed toast and finishes the activity.
 */
package com.telbelix.presenter.task;


import de.greenrobot.event.EventBus;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.RenwuTaskApi;
import com.telbelix.holder.ErrandAttachParams;
import com.telbelix.holder.ErrandAuditParams;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.Observer;

public final class FinishTaskPresenter {

    private final RenwuTaskApi taskApi;
    private final BaseActivity activity;

    /**
     * The server message is shown and progress is dismissed on both outcomes. Events are posted
     * only on success.
     */
    public final RxObserver<BaseParser> newFinishObserver() {
        // A raw RxObserver is cast to the parameterized type, and onNext casts each item back to
        // BaseParser before handling it.
        return (RxObserver)(new RxObserver() {
            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                BaseRetrofitBean e = parser.getBaseRetrofitBean();
                AppUtils.showToast(FinishTaskPresenter.this.getActivity(), e.getMsg());
                FinishTaskPresenter.this.getActivity().dismissProgress();
                if(parser.isSuccess()) {
                    EventBus.getDefault().post(new ErrandAttachParams());
                    EventBus.getDefault().post(new ErrandAuditParams());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error path finishes the activity instead of calling dismissProgress.
                AppUtils.showToast(FinishTaskPresenter.this.getActivity(), "系统异常，请稍候再试");
                FinishTaskPresenter.this.getActivity().finish();
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseParser) o);
            }
        });
    }

    /**
     * Progress is shown before subscribing so the observer's dismissProgress has an indicator to
     * close when a result arrives.
     */
    public final void finishTask(String taskId, String taskfjId) {
        this.activity.showProgress();
        this.taskApi.deleteAnonFj(taskId, taskfjId).subscribe((Observer)this.newFinishObserver());
    }

    public final BaseActivity getActivity() {
        return this.activity;
    }

    public FinishTaskPresenter(BaseActivity act) {
        this.activity = act;
        Object api = RFUtil.initApi(RenwuTaskApi.class, false);
        this.taskApi = (RenwuTaskApi)api;
    }
}
