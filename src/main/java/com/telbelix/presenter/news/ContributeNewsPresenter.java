/*
 * Loads contributed news lists for ContributeNewsListActivity from NewsApi in three variants.
 * loadNews calls listMySubmits, searchNews calls listMySp with the organization id and a title,
 * and loadOrgNews calls listRevoked with the organization id. Each variant first disposes the
 * previous request and subscribes an observer bound to the activity lifecycle. For a next-page
 * load, it takes index_ of the last adapter item as the cursor. Both observer factories store the
 * Disposable, give onDataLoaded a non-null list on success and call setRefreshFinished on failure
 * or error.
 */
package com.telbelix.presenter.news;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.NewsApi;
import com.telbelix.model.ContributeListBean;
import com.telbelix.view.news.ContributeNewsListActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ContributeNewsPresenter
{
    NewsApi api = RFUtil.initApi(NewsApi.class, false);
    ContributeNewsListActivity view;
    RxObserver<BaseParser> observer;
    /**
     * Shared by all three loads, so starting any of them cancels whichever request of this
     * presenter is still running.
     */
    Disposable disposable;

    public ContributeNewsPresenter(ContributeNewsListActivity view)
    {
        this.view = view;
    }

    /**
     * Used by loadNews and loadOrgNews; isRefresh is captured for every view callback.
     */
    private RxObserver<BaseParser> createObserver(final boolean isRefresh)
    {
        RxObserver<BaseParser> obs = new RxObserver<BaseParser>() {
            @Override
            public void onSubscribe(Disposable disposable)
            {
                super.onSubscribe(disposable);
                ContributeNewsPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser baseParser)
            {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<ContributeListBean> list = baseParser.returnObj(new TypeToken<List<ContributeListBean>>() {
                    }.getType());
                    // An empty list replaces a null parse result before it reaches onDataLoaded.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.onDataLoaded(isRefresh, list);
                } else {
                    // Server-side failure: the response's message is toasted and
                    // setRefreshFinished is called just as in onError.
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

    /**
     * Same callbacks as createObserver; only searchNews uses it.
     */
    private RxObserver<BaseParser> createOrgObserver(final boolean isRefresh)
    {
        RxObserver<BaseParser> obs = new RxObserver<BaseParser>() {
            @Override
            public void onSubscribe(Disposable disposable)
            {
                super.onSubscribe(disposable);
                ContributeNewsPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser baseParser)
            {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<ContributeListBean> list = baseParser.returnObj(new TypeToken<List<ContributeListBean>>() {
                    }.getType());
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


    public void loadNews(boolean isRefresh)
    {
        if (disposable != null) {
            disposable.dispose();
        }
        // Null on a refresh or when the adapter is empty; otherwise, if the last loaded item has
        // index_ 20, 20 is sent.
        Integer this_index = null;
        if (!isRefresh) {
            List<ContributeListBean> data = view.getAdapter().getData();
            this_index  = data.size() > 0 ? data.get(data.size() - 1).getIndex_() : null;
        }
        observer = createObserver(isRefresh);
        // HistoryNewsPresenter sends "0" in this same position of listMySubmits.
        api.listMySubmits(this_index, "1").compose(view.bindToLifecycle()).subscribe(observer);
    }

    /**
     * title is passed through unchanged, so an empty or null title reaches listMySp as it is.
     */
    public void searchNews(boolean isRefresh, String title)
    {
        if (disposable != null) {
            disposable.dispose();
        }
        Integer this_index = null;
        if (!isRefresh) {
            List<ContributeListBean> data = view.getAdapter().getData();
            this_index  = data.size() > 0 ? data.get(data.size() - 1).getIndex_() : null;
        }
        observer = createOrgObserver(isRefresh);
        api.listMySp(AppEnvironment.getCurrentUser().getMrOrg().getId_(), title, this_index).compose(view.bindToLifecycle()).subscribe(observer);
    }

    /**
     * Calls listRevoked with the current organization's id and the cursor, and reuses
     * createObserver.
     */
    public void loadOrgNews(boolean isRefresh)
    {

        if (disposable != null) {
            disposable.dispose();
        }
        Integer this_index = null;
        if (!isRefresh) {
            List<ContributeListBean> data = view.getAdapter().getData();
            this_index  = data.size() > 0 ? data.get(data.size() - 1).getIndex_() : null;
        }
        observer = createObserver(isRefresh);
        api.listRevoked(AppEnvironment.getCurrentUser().getMrOrg().getId_(), this_index).compose(view.bindToLifecycle()).subscribe(observer);
    }
}
