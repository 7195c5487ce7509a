/*
 * Loads the notice list for AfficheListActivity from NoticeApi and hands the result back to the
 * view. refresh asks for the current list, while loadMore pages through history using the create
 * time of the last shown item as a cursor. Both build a fresh observer, store it in the shared
 * observer field and bind the request to the activity lifecycle, so delivery stops when that
 * lifecycle ends. The isRefresh flag is passed unchanged to setListData or setLoadState.
 */
package com.telbelix.c.affiche;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.NoticeApi;
import com.telbelix.model.AfficheListBean;
import com.telbelix.view.affiche.AfficheListActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AfficheListPresenter {
    AfficheListActivity view;
    NoticeApi api = RFUtil.initApi(NoticeApi.class, false);
    RxObserver<BaseParser> observer;

    public AfficheListPresenter(AfficheListActivity view) {
        this.view = view;
    }

    private RxObserver<BaseParser> createRefreshObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                if (o.isSuccess()) {
                    List<AfficheListBean> list = o.returnObj(new TypeToken<List<AfficheListBean>>() {}.getType());
                    // A null payload becomes an empty list, so setListData never receives null.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.setListData(isRefresh, list);
                } else {
                    // On a failed response the server message is toasted and only setLoadState
                    // runs, so the list already shown is left as it was.
                    AppUtils.showToast(view, o.getBaseRetrofitBean().getMsg());
                    view.setLoadState(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors leave the list untouched and only call setLoadState for this mode.
                view.setLoadState(isRefresh);
            }
        };
    }

    private RxObserver<BaseParser> createLoadMoreObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser o) {
                super.onNext(o);
                if (o.isSuccess()) {
                    List<AfficheListBean> list = o.returnObj(new TypeToken<List<AfficheListBean>>() {}.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.setListData(isRefresh, list);
                } else {
                    AppUtils.showToast(view, o.getBaseRetrofitBean().getMsg());
                    view.setLoadState(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setLoadState(isRefresh);
            }
        };
    }

    public void refresh(final boolean isRefresh) {
        observer = createRefreshObserver(isRefresh);
        api.getNoticeList().compose(view.bindToLifecycle()).subscribe(observer);
    }

    public void loadMore(final boolean isRefresh) {
        // The cursor stays null for a refresh or an empty adapter, which requests the first page.
        // Otherwise it is the last item's create_time_: an adapter ending at 5000 calls
        // getNoticeHistory(5000).
        Long last = null;
        if (!isRefresh) {
            List<AfficheListBean> list = view.getAdapter2().getData();
            if (list.size() > 0) {
                last = list.get(list.size() - 1).getCreate_time_();
            }
        }
        observer = createLoadMoreObserver(isRefresh);
        api.getNoticeHistory(last).compose(view.bindToLifecycle()).subscribe(observer);
    }
}
