/*
 * Fetches pages of approval items from FormApi for a message view holder and reports each outcome
 * back to it. loadApprovals first cancels any request still in flight. Unless refreshing, it takes
 * a paging cursor from the adapter's last item, then subscribes an observer that carries the
 * refresh flag. Success delivers a list that is never null through onDataLoaded, while a failed
 * response or a stream error ends with onLoadFinished.
 */
package com.telbelix.main.tabs;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi;
import com.telbelix.model.ApprovalBean;
import com.talvoria.qtx.activity.main.holder.MainMessageSecondBaseViewHolder;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListPresenter {

    MainMessageSecondBaseViewHolder view;
    FormApi api = RFUtil.initApi(FormApi.class, false);
    /**
     * Subscription of the latest request, captured in onSubscribe so the next load can cancel it.
     */
    Disposable disposable;

    public ApprovalListPresenter(MainMessageSecondBaseViewHolder view) {
        this.view = view;
    }

    /**
     * The refresh flag is captured so every callback tells the view whether the result belongs to
     * a refresh or to a next-page load.
     */
    private RxObserver<BaseParser> createObserver(final boolean refresh) {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((BaseParser) o);
            }

            public void handleResult(BaseParser t) {
                super.onNext(t);
                if (t.isSuccess()) {
                    List<ApprovalBean> feeds = (List<ApprovalBean>) t.returnObj(new TypeToken<List<ApprovalBean>>() {
                    }.getType());
                    // A missing body becomes an empty list so onDataLoaded never receives null.
                    if (feeds == null) feeds = new ArrayList<>();
                    view.onDataLoaded(refresh, feeds);
                } else {
                    AppUtils.showMessage(view.context, t.getBaseRetrofitBean().getMsg());
                    view.onLoadFinished(refresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onLoadFinished(refresh);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        };
    }

    /**
     * 审批列表
     *
     * @param refresh
     * @param appname 现在流程管理的应用名称
     */
    public void loadApprovals(boolean refresh, String appname) {
        // Cancelling first keeps a slower earlier response from reaching the list after a newer
        // load has started.
        if (disposable != null) disposable.dispose();

        // Stays null on refresh or when the adapter is empty; otherwise, with 20 loaded items for
        // example, the 20th item's bpm id is sent as the point to continue from.
        String lastId = null;
        if (!refresh) {
            List<ApprovalBean> datas = view.adapter.getData();
            if (datas.size() > 0) {
                lastId = datas.get(datas.size() - 1).getBpm_id_();
            }
        }

        RxObserver<BaseParser> observer = createObserver(refresh);
        api.getSpFormDataList(appname, lastId, null, null, null, null, null)
                .compose(RFUtil.fix2Parser())
                .subscribe(observer);
    }

}
