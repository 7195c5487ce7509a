/*
 * Loads the errand lists shown by ErrandListActivity, with one load method per list endpoint. Each
 * load cancels the request still running. When loading more rather than refreshing, it takes the
 * paging values from the last row of the adapter. It then subscribes a fresh observer built for
 * that endpoint. Every observer stores its Disposable in the shared disposable field, which lets
 * the next load cancel it. Every observer passes rows to bindData or calls finishLoading with the
 * same refresh flag.
 */
package com.telbelix.presenter.errand;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ChuxingApi;
import com.telbelix.view.apply.errand.ErrandListActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.apply.MyErrand;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ErrandListPresenter {

    RxObserver<BaseParser> observer;
    /**
     * Subscription of the latest request, written by each observer in onSubscribe; every load
     * disposes it first, so at most one list request stays active.
     */
    Disposable disposable;

    ChuxingApi api = RFUtil.initApi(ChuxingApi.class, false);

    ErrandListActivity view;


    public ErrandListPresenter(ErrandListActivity view) {
        this.view = view;
    }

    /**
     * isRefresh is passed unchanged to bindData and finishLoading, whichever the response leads
     * to.
     */
    private RxObserver<BaseParser> buildCreateTimeObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                ErrandListPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<MyErrand> data = parser.returnObj(new TypeToken<List<MyErrand>>() {}.getType());
                    // A null body becomes an empty list, so bindData always receives a non-null
                    // list.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    view.bindData(isRefresh, data);
                } else {
                    // On a server failure the message is shown, and finishLoading still receives
                    // the refresh flag so the view can end the load.
                    AppUtils.showMessage(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error only ends the load here; any further reporting is left to
                // RxObserver.
                view.finishLoading(isRefresh);
            }
        };
    }

    /**
     * Same handling as buildCreateTimeObserver; the builders differ only in which load method uses
     * them.
     */
    private RxObserver<BaseParser> buildBpmObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                ErrandListPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<MyErrand> data = parser.returnObj(new TypeToken<List<MyErrand>>() {}.getType());
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    view.bindData(isRefresh, data);
                } else {
                    AppUtils.showMessage(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(isRefresh);
            }
        };
    }

    /**
     * Same handling as buildCreateTimeObserver, used by loadOrgErrands.
     */
    private RxObserver<BaseParser> buildOrgObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                ErrandListPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<MyErrand> data = parser.returnObj(new TypeToken<List<MyErrand>>() {}.getType());
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    view.bindData(isRefresh, data);
                } else {
                    AppUtils.showMessage(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(isRefresh);
            }
        };
    }

    /**
     * Same handling as buildCreateTimeObserver, used by loadCpErrands.
     */
    private RxObserver<BaseParser> buildCpTimeObserver(final boolean isRefresh) {
        return new RxObserver<BaseParser>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                ErrandListPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<MyErrand> data = parser.returnObj(new TypeToken<List<MyErrand>>() {}.getType());
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    view.bindData(isRefresh, data);
                } else {
                    AppUtils.showMessage(view, parser.getBaseRetrofitBean().getMsg());
                    view.finishLoading(isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading(isRefresh);
            }
        };
    }

    public void loadErrands(boolean isRefresh){
        // Disposing first drops any earlier request's response, so an older page is not bound
        // after this one.
        if(disposable != null) disposable.dispose();
        String createTime = null;
        // Loading more sends the last row's create time; with 20 rows loaded, that is row 20's
        // create_time_. A refresh or an empty list sends null.
        if(!isRefresh) {
            List<MyErrand> data = view.getAdapter4().getData();
            if(data.size() > 0) {
                createTime = data.get(data.size() - 1).getCreate_time_();
            }
        }

        observer = buildCreateTimeObserver(isRefresh);
        api.getMyCxList(null, null, createTime, null, null, null, null, null)
                .compose(RFUtil.fix2Parser()).subscribe(observer);

    }

    public void loadBpmErrands(boolean isRefresh) {
        if(disposable != null) disposable.dispose();
        String bpmId = null, spStatus = null;
        // Paging here uses two values from the last row, its Bpm_id_ and SpStatus; both are null
        // on refresh or when the list is empty.
        if(!isRefresh) {
            List<MyErrand> data = view.getAdapter4().getData();
            bpmId = data.size() > 0 ? data.get(data.size() - 1).getBpm_id_() : null;
            spStatus = data.size() > 0 ? data.get(data.size() - 1).getSpStatus() : null;
        }

        observer = buildBpmObserver(isRefresh);
        api.getAllMySpCxList(null, bpmId, null, null, null, null, null,
                spStatus).compose(RFUtil.fix2Parser()).subscribe(observer);
    }

    public void loadOrgErrands(boolean isRefresh) {
        if(disposable != null) disposable.dispose();
        String createTime = null;
        if(!isRefresh) {
            List<MyErrand> data = view.getAdapter4().getData();
            if(data.size() > 0) {
                createTime = data.get(data.size() - 1).getCreate_time_();
            }
        }

        observer = buildOrgObserver(isRefresh);
        // Same create-time paging as loadErrands, with the current user's organisation id as the
        // second argument.
        api.getOrgCxList(null, AppEnvironment.getCurrentUser().getMrOrg().getId_(), createTime,
                null, null, null, null, null).compose(RFUtil.fix2Parser()).subscribe(observer);
    }

    public void loadCpErrands(boolean isRefresh) {
        if(disposable != null) disposable.dispose();
        String cpTime = null, spStatus = null;
        if(!isRefresh) {
            List<MyErrand> data = view.getAdapter4().getData();
            // Uses the last row's Cp_time_ and SpStatus, as loadBpmErrands does with its bpm id;
            // both are null on refresh or an empty list.
            cpTime = data.size() > 0 ? data.get(data.size() - 1).getCp_time_() : null;
            spStatus = data.size() > 0 ? data.get(data.size() - 1).getSpStatus() : null;
        }

        observer = buildCpTimeObserver(isRefresh);
        api.listMembers(cpTime, null, null, null, null, null, spStatus)
                .compose(RFUtil.fix2Parser()).subscribe(observer);
    }
}
