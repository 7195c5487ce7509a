/*
 * Loads copied-to reports for a holder, either from the start or paged after the last loaded item,
 * and hands the results back to it. load() cancels any in-flight request through the stored
 * Disposable, builds paging arguments from the holder's adapter data, and subscribes a new
 * observer. The observer stores its Disposable on subscribe so the next load can cancel it.
 * Success passes the parsed list, or an empty list when it is null, to onDataLoaded; a server
 * failure shows a toast and then calls onLoadFinished, and an error calls onLoadFinished only.
 */
package com.telbelix.report;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi2;
import com.talvoria.qtx.activity.main.holder.MainMessageReportBaseViewHolder;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.report.MyReportBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainMessageReportPresenter {

    FormApi2 api;
    MainMessageReportBaseViewHolder holder;
    Disposable subscription;

    public MainMessageReportPresenter( final MainMessageReportBaseViewHolder pHolder ){
        this.holder = pHolder;
        api = RFUtil.initApi(FormApi2.class, false);
    }

    private RxObserver<BaseParser> createObserver( final boolean isRefresh ){
        return new RxObserver() {

            public void handleParser(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<MyReportBean> beans = parser.returnObj(new TypeToken<List<MyReportBean>>() {}.getType());
                    // A null body becomes an empty list so the holder never receives null.
                    if( beans == null ) {
                        beans = new ArrayList<MyReportBean>();
                    }
                    MainMessageReportPresenter.this.holder.onDataLoaded(isRefresh, beans);
                } else {
                    AppUtils.showToast(MainMessageReportPresenter.this.holder.activity, parser.getBaseRetrofitBean().getMsg());
                    MainMessageReportPresenter.this.holder.onLoadFinished(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MainMessageReportPresenter.this.holder.onLoadFinished(isRefresh);
            }

            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept so the next load() can dispose this request before starting another.
                MainMessageReportPresenter.this.subscription = d;
            }
        };
    }

    private RxObserver<BaseParser> observer;
    // 刷新或者加载更多
    public void load(final boolean isRefresh)  {
        if( this.subscription != null ){
            subscription.dispose();
        }

        String pageFlag = "";
        String time_ = "";
        // A page load sends the last item's creation time as the cursor and "0" as pageFlag; with
        // an empty adapter the time stays empty. A refresh sends both as empty strings.
        if (!isRefresh) {
            List<MyReportBean> reports = holder.adapter.getData();
            if (reports.size() > 0) {
                time_ =  String.valueOf(reports.get(reports.size() - 1).getCreate_time_());
            }
            pageFlag = "0";
        }

         observer = createObserver(isRefresh);
            api.getCopytoMemberReports(pageFlag, time_, null, null, null, null, "0").compose(RFUtil.<BaseParser> fix2Parser())
                    .subscribe(observer);
    }
}
