/*
 * Loads pages of pending items for WaitDealActivity from OrgMemberApi.inviteMember, keyed by the
 * current user's organization id. loadDeals and refreshDeals each dispose the previous request and
 * subscribe an observer bound to the activity lifecycle. When isRefresh is false, they first build
 * a cursor from the last item already in the adapter. The observers from createObserver and
 * createRefreshObserver behave alike. They store the new Disposable, pass a non-null list to
 * showData on success, and call showFinishLoading on a server failure or an error.
 */
package com.telbelix.presenter.board;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.OrgMemberApi;
import com.telbelix.model.WaitDealBean;
import com.telbelix.view.board.WaitDealActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WaitDealPresenter
{
    OrgMemberApi api = RFUtil.initApi(OrgMemberApi.class, false);
    WaitDealActivity view;
    RxObserver<BaseParser> observer;
    /**
     * Set in each observer's onSubscribe, so the next load can dispose a request that is still in
     * flight.
     */
    Disposable disposable;

    public WaitDealPresenter(WaitDealActivity view)
    {
        this.view = view;
    }

    /**
     * isRefresh is captured, so each callback tells the view which kind of load it answers.
     */
    private RxObserver<BaseParser> createObserver(final boolean isRefresh)
    {
        RxObserver<BaseParser> obs = new RxObserver<BaseParser>() {
            @Override
            public void onSubscribe(Disposable disposable)
            {
                super.onSubscribe(disposable);
                WaitDealPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser baseParser)
            {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<WaitDealBean> list = baseParser.returnObj(new TypeToken<List<WaitDealBean>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so showData never receives null.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.showData(isRefresh, list);
                } else {
                    // The server's message is toasted, and showFinishLoading is called with the
                    // same isRefresh flag used in onError.
                    AppUtils.showToast(view, baseParser.getBaseRetrofitBean().getMsg());
                    view.showFinishLoading(isRefresh);
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                super.onError(throwable);
                view.showFinishLoading(isRefresh);
            }
        };
        return obs;
    }

    /**
     * Same callbacks as createObserver; only refreshDeals uses it.
     */
    private RxObserver<BaseParser> createRefreshObserver(final boolean isRefresh)
    {
        RxObserver<BaseParser> obs = new RxObserver<BaseParser>() {
            @Override
            public void onSubscribe(Disposable disposable)
            {
                super.onSubscribe(disposable);
                WaitDealPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser baseParser)
            {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<WaitDealBean> list = baseParser.returnObj(new TypeToken<List<WaitDealBean>>() {
                    }.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.showData(isRefresh, list);
                } else {
                    AppUtils.showToast(view, baseParser.getBaseRetrofitBean().getMsg());
                    view.showFinishLoading(isRefresh);
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                super.onError(throwable);
                view.showFinishLoading(isRefresh);
            }
        };
        return obs;
    }

    public void loadDeals(boolean isRefresh, int page)
    {
        if (disposable != null) {
            disposable.dispose();
        }
        // Both cursor values stay null on a refresh, and also on a next-page load when the adapter
        // is empty.
        String this_time = null;
        String this_userid = null;
        if (!isRefresh) {
            // The last adapter item is the cursor: with three items loaded, the third item's time_
            // and userid are sent along with page.
            List<WaitDealBean> data = view.getAdapter8().getData();
            this_time  = data.size() > 0 ? data.get(data.size() - 1).getTime_() : null;
            this_userid = data.size() > 0 ? data.get(data.size() - 1).getUserid() : null;
        }
        observer = createObserver(isRefresh);
        api.inviteMember(AppEnvironment.getCurrentUser().getMrOrg().getId_(), page, this_time, this_userid).compose(view.bindToLifecycle()).subscribe(observer);
    }

    /**
     * Identical to loadDeals except that the observer comes from createRefreshObserver.
     */
    public void refreshDeals(boolean isRefresh, int page)
    {
        if (disposable != null) {
            disposable.dispose();
        }
        String this_time = null;
        String this_userid = null;
        if (!isRefresh) {
            List<WaitDealBean> data = view.getAdapter8().getData();
            this_time  = data.size() > 0 ? data.get(data.size() - 1).getTime_() : null;
            this_userid = data.size() > 0 ? data.get(data.size() - 1).getUserid() : null;
        }
        observer = createRefreshObserver(isRefresh);
        api.inviteMember(AppEnvironment.getCurrentUser().getMrOrg().getId_(), page, this_time, this_userid).compose(view.bindToLifecycle()).subscribe(observer);
    }
}
