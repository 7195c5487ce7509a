/*
 * Loads the task list shown in a main-page message view holder and passes results to that holder.
 * loadTasks cancels any request still in flight through the stored Disposable. It then builds a
 * fresh observer that remembers whether this load is a refresh, and calls goingPartRenwu. The
 * observer saves its Disposable in onSubscribe so the next call can cancel it.
 */
package com.telbelix.presenter.task;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.RenwuTaskApi;
import com.telbelix.model.TaskListBean;
import com.talvoria.qtx.activity.main.holder.MainMessageTaskBaseViewHolder;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainTaskPresenter {

    RenwuTaskApi taskApi;

    MainMessageTaskBaseViewHolder holder;

    public MainTaskPresenter(MainMessageTaskBaseViewHolder holder) {
        this.holder = holder;
        taskApi = RFUtil.initApi(RenwuTaskApi.class, false);
    }

    private RxObserver<BaseParser> observer;

    /**
     * Set by the latest observer's onSubscribe. Disposing it keeps callbacks from an older, slower
     * request from reaching the holder after a newer one starts.
     */
    Disposable disposable;

    private RxObserver<BaseParser> newRefreshObserver(final boolean refresh) {
        return new RxObserver<BaseParser>() {
            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<TaskListBean> beans = (List<TaskListBean>) parser.returnObj(new TypeToken<List<TaskListBean>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so onDataLoaded always receives a
                    // list.
                    if (beans == null) beans = new ArrayList<>();
                    holder.onDataLoaded(refresh, beans);
                } else {
                    // A non-success result toasts the server message and only ends the holder's
                    // loading state. An error ends it without a message.
                    AppUtils.showToast(holder.activity, parser.getBaseRetrofitBean().getMsg());
                    holder.onLoadFinished(refresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                holder.onLoadFinished(refresh);
            }

            @Override
            public void onNext(BaseParser parser) {
                handleResult(parser);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

        };
    }

    /**
     * The refresh flag does not change the request, whose arguments are fixed. It is only passed
     * through to the holder callbacks.
     */
    public void loadTasks(boolean refresh) {
        if (disposable != null) disposable.dispose();
        observer = newRefreshObserver(refresh);
        taskApi.goingPartRenwu(null, "time_", "1")
                .subscribe(observer);
    }

}
