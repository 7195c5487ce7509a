/*
 * Loads pages of leave records into the list activity in four modes: by creation time, by approval
 * status, by organization, and by cp time. Each loadBy method first disposes the previous
 * request's subscription, then builds a cursor from the adapter's last item when appending, or a
 * start value when refreshing or the list is empty, and subscribes a new observer. The observers
 * parse the reply into MyLeave items, turn a null list into an empty one and pass it to updateData
 * with the isRefresh flag. A failure shows the server message and an error only ends loading, both
 * through setLoadingFinished.
 */
package com.telbelix.leave.presenter;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.LeaveApi;
import com.telbelix.view.apply.leave.LeaveListActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.apply.MyLeave;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LeaveListPresenter {

    LeaveListActivity activity;
    LeaveApi api = RFUtil.initApi(LeaveApi.class, false);
    /**
     * Holds the latest subscription, set in each observer's onSubscribe and disposed at the start
     * of every load, so a reply for an older request is not delivered after a new load begins.
     */
    Disposable disposable;
    RxObserver<BaseParser> observer;


    public LeaveListPresenter(LeaveListActivity activity) {
        this.activity = activity;
    }

    /**
     * isRefresh is captured so the reply tells the activity whether to replace the list or append
     * to it.
     */
    private RxObserver<BaseParser> createListObserver(boolean isRefresh) {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseParser) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.setLoadingFinished(isRefresh);
            }

            public void handleResponse(BaseParser baseParser) {
                // The base onNext runs before the reply is handled.
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<MyLeave> data = baseParser.returnObj(new TypeToken<List<MyLeave>>() {
                    }.getType());
                    // updateData always receives a list; an append that finds no more records
                    // passes an empty one.
                    if (data == null) data = new ArrayList<>();
                    activity.updateData(isRefresh, data);
                } else {
                    AppUtils.showToast(activity, baseParser.getBaseRetrofitBean().getMsg());
                    activity.setLoadingFinished(isRefresh);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        };
    }

    /**
     * Same handling as createListObserver; it is used by loadByBpmStatus.
     */
    private RxObserver<BaseParser> createPagingObserver(boolean isRefresh) {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseParser) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.setLoadingFinished(isRefresh);
            }

            public void handleResponse(BaseParser baseParser) {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<MyLeave> data = baseParser.returnObj(new TypeToken<List<MyLeave>>() {
                    }.getType());
                    if (data == null) data = new ArrayList<>();
                    activity.updateData(isRefresh, data);
                } else {
                    AppUtils.showToast(activity, baseParser.getBaseRetrofitBean().getMsg());
                    activity.setLoadingFinished(isRefresh);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        };
    }

    /**
     * Reads the payload as an ArrayList; it is used by loadByOrg.
     */
    private RxObserver<BaseParser> createArrayObserver(boolean isRefresh) {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseParser) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.setLoadingFinished(isRefresh);
            }

            public void handleResponse(BaseParser baseParser) {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<MyLeave> data = baseParser.returnObj(new TypeToken<ArrayList<MyLeave>>() {
                    }.getType());
                    if (data == null) data = new ArrayList<>();
                    activity.updateData(isRefresh, data);
                } else {
                    AppUtils.showToast(activity, baseParser.getBaseRetrofitBean().getMsg());
                    activity.setLoadingFinished(isRefresh);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        };
    }

    /**
     * Same handling as createArrayObserver; it is used by loadByCpTime.
     */
    private RxObserver<BaseParser> createRefreshObserver(boolean isRefresh) {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseParser) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.setLoadingFinished(isRefresh);
            }

            public void handleResponse(BaseParser baseParser) {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<MyLeave> data = baseParser.returnObj(new TypeToken<ArrayList<MyLeave>>() {
                    }.getType());
                    if (data == null) data = new ArrayList<>();
                    activity.updateData(isRefresh, data);
                } else {
                    AppUtils.showToast(activity, baseParser.getBaseRetrofitBean().getMsg());
                    activity.setLoadingFinished(isRefresh);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        };
    }

    public void loadByTime(boolean isRefresh) {
        // Cancelling first stops an earlier request, including one in another mode, from writing
        // into the list.
        if (disposable != null) disposable.dispose();
        String create_time_ = "";
        if (!isRefresh) {
            List<MyLeave> data = activity.getAdapter5().getData();
            // The cursor is the create time of the last loaded item; a refresh or an empty list
            // sends "".
            create_time_ = data.size() > 0 ? data.get(data.size() - 1).getCreate_time_() : "";
        }

        observer = createListObserver(isRefresh);
        api.listMyLeaves(create_time_, null, null, null, null)
                .compose(RFUtil.fix2Parser())
                .subscribe(observer);

    }

    public void loadByBpmStatus(boolean isRefresh) {
        if (disposable != null) disposable.dispose();
        String bpm_status_ = "", bpm_create_time_ = "";
        if (!isRefresh) {
            List<MyLeave> data = activity.getAdapter5().getData();
            // The two-part cursor comes from the same last item: its status and its bpm create
            // time; both are "" on a refresh or an empty list.
            bpm_status_ = data.size() > 0 ? data.get(data.size() - 1).getBpm_status_() : "";
            bpm_create_time_ = data.size() > 0 ? data.get(data.size() - 1).getBpm_create_time_() : "";
        }

        observer = createPagingObserver(isRefresh);
        api.listMySpLeaves(bpm_status_, bpm_create_time_, null, null, null, null)
                .compose(RFUtil.fix2Parser())
                .subscribe(observer);

    }

    public void loadByOrg(boolean isRefresh) {
        if (disposable != null) disposable.dispose();
        // "-1" is the start cursor for a refresh or an empty list; otherwise the last item's id is
        // sent.
        String id_ = "-1";
        // The organization id is read from the current user on every call, for both refresh and
        // append.
        String org_id = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        if (!isRefresh) {
            List<MyLeave> data = activity.getAdapter5().getData();
            id_ = data.size() > 0 ? data.get(data.size() - 1).getId_() : "-1";
        }

        observer = createArrayObserver(isRefresh);
        api.listOrgLeaves(id_, org_id, null, null, null, null)
                .compose(RFUtil.fix2Parser())
                .subscribe(observer);

    }

    public void loadByCpTime(boolean isRefresh) {
        if (disposable != null) disposable.dispose();
        String cp_time_ = "";
        if (!isRefresh) {
            List<MyLeave> data = activity.getAdapter5().getData();
            // The cursor is the last item's cp time, or "" on a refresh or an empty list.
            cp_time_ = data.size() > 0 ? data.get(data.size() - 1).getCp_time_() : "";
        }

        observer = createRefreshObserver(isRefresh);
        api.listLeaveMembers(cp_time_, null, null, null, null)
                .compose(RFUtil.fix2Parser())
                .subscribe(observer);

    }
}
