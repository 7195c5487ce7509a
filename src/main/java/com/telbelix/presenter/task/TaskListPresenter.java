/*
 * Loads task lists for TaskListActivity in four ways: two time-paged loads (finishPartRenwu,
 * finishPublishRenwu) and two keyword searches (goingPartRenwu, goingPublishRenwu). Every public
 * method first disposes the previous request through the one shared disposable field. Each then
 * builds an observer that captures the refresh flag and hands results to showData or
 * finishLoading. Requests are composed with the activity's bindToLifecycle, so their delivery is
 * tied to that activity's lifecycle.
 */
package com.telbelix.presenter.task;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.RenwuTaskApi;
import com.telbelix.model.TaskListBean;
import com.telbelix.view.task.TaskListActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TaskListPresenter {

    RenwuTaskApi taskApi;
    TaskListActivity view;

    public TaskListPresenter(TaskListActivity view) {
        taskApi = RFUtil.initApi(RenwuTaskApi.class, false);
        this.view = view;
    }

    /**
     * Holds the observer of the most recent request and is replaced by every load or search call.
     */
    RxObserver<BaseParser> observer;

    public void loadTasks(boolean refresh) {

        // Because all four calls share one disposable, cancelling here means only the latest call,
        // of whatever kind, can deliver results.
        if (disposable != null) disposable.dispose();

        // A null anchor requests the first page, either on refresh or when the adapter is empty.
        // When loading more, the anchor is the time of the last loaded item. With loaded times
        // 300, 200 and 100, the next request passes 100.
        Long anchor = null;
        if (!refresh) {
            List<TaskListBean> old = view.getAdapter().getData();
            if (old.size() > 0)
                anchor = old.get(old.size() - 1).getTime_();
        }
        observer = newTimeObserver(refresh);
        taskApi.finishPartRenwu(null, anchor)
                .compose(view.bindToLifecycle())
                .subscribe(observer);
    }


    private RxObserver<BaseParser> newTimeObserver(final boolean refresh) {
        return new RxObserver<BaseParser>() {
            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    // A null parse result becomes an empty list, so showData always receives a
                    // list along with the unchanged refresh flag.
                    List<TaskListBean> beans = (List<TaskListBean>) parser.returnObj(new TypeToken<List<TaskListBean>>() {
                    }.getType());
                    if (beans == null) beans = new ArrayList<>();
                    view.showData(refresh, beans);
                } else {
                    // A non-success result toasts the server message and calls finishLoading
                    // without passing data.
                    AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(refresh);
                }
            }

            @Override
            public void onNext(BaseParser parser) {
                handleResult(parser);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stores this request's handle so the next load or search can cancel it.
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(refresh);
            }
        };
    }

    /**
     * No time anchor is computed here. The keyword goes in the second argument and the third is
     * fixed at "1", so the refresh flag only reaches the view callbacks.
     */
    public void searchTasks(boolean refresh, String keyword) {

        if (disposable != null) disposable.dispose();
        observer = newKeywordObserver(refresh);
        taskApi.goingPartRenwu(null, keyword, "1")
                .compose(view.bindToLifecycle())
                .subscribe(observer);
    }

    private RxObserver<BaseParser> newKeywordObserver(final boolean refresh) {
        return new RxObserver<BaseParser>() {

            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<TaskListBean> beans = (List<TaskListBean>) parser.returnObj(new TypeToken<List<TaskListBean>>() {
                    }.getType());
                    if (beans == null) beans = new ArrayList<>();
                    view.showData(refresh, beans);
                } else {
                    AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(refresh);
                }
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

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(refresh);
            }
        };
    }

    /**
     * Same cancel, anchor and observer steps as loadTasks, but against finishPublishRenwu.
     */
    public void loadTasksAlt(boolean refresh) {

        if (disposable != null) disposable.dispose();

        Long anchor = null;
        if (!refresh) {
            List<TaskListBean> old = view.getAdapter().getData();
            if (old.size() > 0)
                anchor = old.get(old.size() - 1).getTime_();
        }
        observer = newTimeAltObserver(refresh);
        taskApi.finishPublishRenwu(null, anchor)
                .compose(view.bindToLifecycle())
                .subscribe(observer);
    }


    private RxObserver<BaseParser> newTimeAltObserver(final boolean refresh) {
        return new RxObserver<BaseParser>() {
            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<TaskListBean> beans = (List<TaskListBean>) parser.returnObj(new TypeToken<List<TaskListBean>>() {
                    }.getType());
                    if (beans == null) beans = new ArrayList<>();
                    // Results from the publish endpoint reach the same showData and finishLoading
                    // callbacks as the other three observers.
                    view.showData(refresh, beans);
                } else {
                    AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(refresh);
                }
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

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(refresh);
            }
        };
    }

    /**
     * Keyword search against goingPublishRenwu, with the same cancel-then-subscribe order as
     * searchTasks.
     */
    public void searchTasksAlt(boolean refresh, String keyword) {

        if (disposable != null) disposable.dispose();
        observer = newKeywordAltObserver(refresh);
        taskApi.goingPublishRenwu(null, keyword, "1")
                .compose(view.bindToLifecycle())
                .subscribe(observer);
    }

    private RxObserver<BaseParser> newKeywordAltObserver(final boolean refresh) {
        return new RxObserver<BaseParser>() {

            public void handleResult(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<TaskListBean> beans = (List<TaskListBean>) parser.returnObj(new TypeToken<List<TaskListBean>>() {
                    }.getType());
                    if (beans == null) beans = new ArrayList<>();
                    view.showData(refresh, beans);
                } else {
                    AppUtils.showToast(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(refresh);
                }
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

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(refresh);
            }
        };
    }

    /**
     * The single cancel handle written by all four observers' onSubscribe and disposed at the
     * start of every public method.
     */
    Disposable disposable;
}
