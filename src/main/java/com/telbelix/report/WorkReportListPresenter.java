/*
 * Drives an activity's report list through two request paths: refresh() fetches member reports and
 * loadMore() fetches copied-to reports. Each path either starts from the beginning or pages after
 * the last item. Both methods share one Disposable field, so starting either one cancels whichever
 * request is still pending. Each builds a cursor from the activity's adapter data, creates its
 * observer and subscribes. The observers pass parsed lists to onDataLoaded and call finishLoading
 * on a server failure or an error, forwarding the same flag they were created with.
 */
package com.telbelix.report;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi2;
import com.telbelix.view.apply.report.WorkReportListActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.report.MyReportBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WorkReportListPresenter {

    FormApi2 api;
    WorkReportListActivity activity;
    /**
     * Set by whichever observer subscribed most recently, and disposed at the start of each
     * request.
     */
    Disposable subscription;

    public WorkReportListPresenter(WorkReportListActivity activity) {
        api = RFUtil.initApi(FormApi2.class, false);
        this.activity = activity;
    }

    /**
     * The flag is passed unchanged to onDataLoaded and finishLoading, so the activity decides what
     * it means.
     */
    private RxObserver<BaseParser> createRefreshObserver(final boolean isRefresh) {
        return new RxObserver() {

            public void handleParser(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<MyReportBean> beans = parser.returnObj(new TypeToken<List<MyReportBean>>() {
                    }.getType());
                    if (beans == null) {
                        beans = new ArrayList<MyReportBean>();
                    }
                    activity.onDataLoaded(isRefresh, beans);
                } else {
                    AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                    activity.finishLoading(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.finishLoading(isRefresh);
            }

            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                subscription = d;
            }
        };
    }
    RxObserver<BaseParser> observer;

    /**
     * Handles responses the same way as the refresh observer; only the name of the forwarded flag
     * differs.
     */
    private RxObserver<BaseParser> createLoadMoreObserver(final boolean isLoadMore) {
        return new RxObserver() {

            public void handleParser(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<MyReportBean> beans = parser.returnObj(new TypeToken<List<MyReportBean>>() {
                    }.getType());
                    if (beans == null) {
                        beans = new ArrayList<MyReportBean>();
                    }
                    activity.onDataLoaded(isLoadMore, beans);
                } else {
                    AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                    activity.finishLoading(isLoadMore);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.finishLoading(isLoadMore);
            }

            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                subscription = d;
            }
        };
    }

    public void refresh(final boolean isRefresh) {
        // 取消上次未完成的请求
        if (this.subscription != null) {
            subscription.dispose();
        }

        String pageFlag = "";
        String time_ = "";
        // When the flag is false, the last item's getTime_ value becomes the cursor and pageFlag
        // is "0". For example, with three items the third item's time is sent. An empty adapter
        // leaves time_ empty.
        if (!isRefresh) {
            List<MyReportBean> reports = activity.getAdapter().getData();
            if (reports.size() > 0) {
                time_ = String.valueOf(reports.get(reports.size() - 1).getTime_());
            }
            pageFlag = "0";
        }
        observer = createRefreshObserver(isRefresh);
        // Member reports request; fix2Parser is applied before subscribing so the stream emits the
        // BaseParser values that the observer casts in onNext.
        api.getMemberReports(pageFlag, time_, null, null, null, null).compose(RFUtil.<BaseParser>fix2Parser()).subscribe(observer);

    }


    public void loadMore( final boolean isLoadMore ){
        // 取消上次未完成的请求
        if( this.subscription != null ){
            subscription.dispose();
        }

        String pageFlag = "";
        String time_ = "";
        // Unlike refresh(), this path uses the last item's creation time as the cursor.
        if (!isLoadMore) {
            List<MyReportBean> reports = activity.getAdapter().getData();
            if (reports.size() > 0) {
                time_ =  String.valueOf(reports.get(reports.size() - 1).getCreate_time_());
            }
            pageFlag = "0";
        }

        observer = createLoadMoreObserver(isLoadMore);
        // Copied-to reports request; unlike the holder presenter, the last argument here is null.
        api.getCopytoMemberReports(pageFlag, time_, null, null, null, null, null).compose(RFUtil.<BaseParser> fix2Parser())
                .subscribe(observer);
    }
}
