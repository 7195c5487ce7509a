/*
 * Loads lists of ContributeListBean for HistoryNewsActivity and chooses the NewsApi call by the
 * view's type field: 0 calls listMySubmits and 1 calls listMySp with the organization id. Both
 * calls go through one observer. On success it passes a non-null list to onDataLoaded, and on
 * failure or error it calls setRefreshFinished.
 */
package com.telbelix.presenter.news;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.NewsApi;
import com.telbelix.model.ContributeListBean;
import com.telbelix.view.news.HistoryNewsActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HistoryNewsPresenter
{
    NewsApi api = RFUtil.initApi(NewsApi.class, false);
    HistoryNewsActivity view;
    RxObserver<BaseParser> observer;

    public HistoryNewsPresenter(HistoryNewsActivity view)
    {
        this.view = view;
    }


    /**
     * No onSubscribe override: the subscription is not stored here, and only RxObserver's own
     * handling applies to it.
     */
    private RxObserver<BaseParser> createObserver(final boolean isRefresh)
    {
        RxObserver<BaseParser> obs = new RxObserver<BaseParser>() {

            @Override
            public void onNext(BaseParser baseParser)
            {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<ContributeListBean> list = baseParser.returnObj(new TypeToken<List<ContributeListBean>>() {
                    }.getType());
                    // Null parse results become an empty list for onDataLoaded.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.onDataLoaded(isRefresh, list);
                } else {
                    AppUtils.showToast(view, baseParser.getBaseRetrofitBean().getMsg());
                    view.setRefreshFinished(isRefresh);
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                super.onError(throwable);
                view.setRefreshFinished(isRefresh);
            }
        };
        return obs;
    }


    public void loadHistory(boolean isRefresh)
    {
        // The cursor is index_ of the last adapter item on a next-page load; it is null on a
        // refresh or when the adapter is empty.
        Integer this_index = null;
        if (!isRefresh) {
            List<ContributeListBean> data = view.getAdapter().getData();
            this_index  = data.size() > 0 ? data.get(data.size() - 1).getIndex_() : null;
        }
        observer = createObserver(isRefresh);
        Observable<BaseParser> observable = null;
        if (view.type == 0) {
            // Sends "0" where ContributeNewsPresenter.loadNews sends "1".
            observable = api.listMySubmits(this_index, "0");
        } else if (view.type == 1) {
            // "0" takes the position of the title argument that ContributeNewsPresenter.searchNews
            // passes.
            observable = api.listMySp(AppEnvironment.getCurrentUser().getMrOrg().getId_(), "0", this_index);
        } else {
            // Any other type ends here with no request, so neither onDataLoaded nor
            // setRefreshFinished is called for this load.
            return;
        }
        observable.compose(view.bindToLifecycle()).subscribe(observer);
    }


}
