/*
 * Loads approval form lists for ApprovalListActivity from FormApi in three query variants. Each
 * pages by a cursor taken from the last item already in the adapter. Every observer saves its
 * Disposable on subscribe, and each load method disposes the previous one first, so only the most
 * recent request can still deliver to the view. Requests pass through RFUtil.fix2Parser and are
 * bound until the activity's DESTROY event. Success hands a non-null list to onDataLoaded, while
 * failures show the message and call finishLoading with the same isRefresh flag.
 */
package com.telbelix.c.approval;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.telbelix.api.FormApi;
import com.telbelix.model.ApprovalBean;
import com.telbelix.view.apply.approval.ApprovalListActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListPresenter {
    ApprovalListActivity view;
    /**
     * Holds the subscription of the latest request. It is overwritten in onSubscribe and disposed
     * at the start of each load.
     */
    Disposable disposable;
    RxObserver<BaseParser> observer;
    FormApi api = RFUtil.initApi(FormApi.class, false);

    public ApprovalListPresenter(ApprovalListActivity view) {
        this.view = view;
    }

    /**
     * Builds the observer used by loadByTime. Null payloads become empty lists, and the Disposable
     * is kept so that a later load can cancel this one.
     */
    private RxObserver<BaseParser> createListObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                if (o.isSuccess()) {
                    List<ApprovalBean> list = o.returnObj(new TypeToken<List<ApprovalBean>>() {}.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.onDataLoaded(isRefresh, list);
                } else {
                    AppUtils.showMessage(view, o.getBaseRetrofitBean().getMsg());
                    view.finishLoading(isRefresh);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Saving d here is what lets the next refresh or load cancel a request still in
                // flight.
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors call finishLoading for this mode without touching the adapter data.
                view.finishLoading(isRefresh);
            }
        };
    }

    private RxObserver<BaseParser> createRefreshObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                if (o.isSuccess()) {
                    List<ApprovalBean> list = o.returnObj(new TypeToken<List<ApprovalBean>>() {}.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.onDataLoaded(isRefresh, list);
                } else {
                    AppUtils.showMessage(view, o.getBaseRetrofitBean().getMsg());
                    view.finishLoading(isRefresh);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(isRefresh);
            }
        };
    }

    private RxObserver<BaseParser> createLoadMoreObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                if (o.isSuccess()) {
                    List<ApprovalBean> list = o.returnObj(new TypeToken<List<ApprovalBean>>() {}.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.onDataLoaded(isRefresh, list);
                } else {
                    AppUtils.showMessage(view, o.getBaseRetrofitBean().getMsg());
                    view.finishLoading(isRefresh);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(isRefresh);
            }
        };
    }

    public void refresh(final boolean isRefresh) {
        // Cancels any pending list request so that a slow older response cannot arrive after this
        // one.
        if (disposable != null) {
            disposable.dispose();
        }
        // The cursor is the last item's create_time_ string when appending, and null for a refresh
        // or an empty adapter. The trailing nulls pass no value for the remaining arguments.
        String last = null;
        if (!isRefresh) {
            List<ApprovalBean> list = view.getAdapter3().getData();
            if (list.size() > 0) {
                last = list.get(list.size() - 1).getCreate_time_();
            }
        }
        observer = createLoadMoreObserver(isRefresh);
        api.getCopiedToFormDataList(last, null, null, null, null, null).compose(RFUtil.<BaseParser>fix2Parser()).compose(view.<BaseParser>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(observer);
    }

    public void loadByTime(final boolean isRefresh, String bpmId) {
        if (disposable != null) {
            disposable.dispose();
        }
        // Here the cursor is the numeric time_ of the last item: an adapter ending at time_ 800
        // requests getMyFormDataList(800, null, bpmId, ...), with bpmId in the third argument.
        Long last = null;
        if (!isRefresh) {
            List<ApprovalBean> list = view.getAdapter3().getData();
            if (list.size() > 0) {
                last = list.get(list.size() - 1).getTime_();
            }
        }
        observer = createListObserver(isRefresh);
        api.getMyFormDataList(last, null, bpmId, null, null, null).compose(RFUtil.<BaseParser>fix2Parser()).compose(view.<BaseParser>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(observer);
    }

    public void loadByBpmId(final boolean isRefresh, String bpmId) {
        if (disposable != null) {
            disposable.dispose();
        }
        // This variant pages by the last item's bpm_id_ and sends bpmId as the first argument,
        // ahead of the cursor.
        String last = null;
        if (!isRefresh) {
            List<ApprovalBean> list = view.getAdapter3().getData();
            if (list.size() > 0) {
                last = list.get(list.size() - 1).getBpm_id_();
            }
        }
        observer = createRefreshObserver(isRefresh);
        api.getSpFormDataList(bpmId, last, null, null, null, null, null).compose(RFUtil.<BaseParser>fix2Parser()).compose(view.<BaseParser>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(observer);
    }
}
