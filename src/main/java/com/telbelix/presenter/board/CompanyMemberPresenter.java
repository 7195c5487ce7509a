/*
 * Loads a paged list of company members for CompanyMemberActivity through
 * OrgMemberApi.joinOrQuitMember, keyed by the current user's organization id. Each load first
 * disposes the previous request's Disposable. The observer built by createObserver stores that
 * Disposable in onSubscribe, so only the latest request can still deliver results. On success the
 * observer hands a non-null list to showMembers. On a server failure or an error it calls
 * setLoadResult. Both callbacks pass along the isRefresh flag given to the load.
 */
package com.telbelix.presenter.board;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.OrgMemberApi;
import com.telbelix.model.CompanyMemberBean;
import com.telbelix.view.board.CompanyMemberActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CompanyMemberPresenter
{
    OrgMemberApi api = RFUtil.initApi(OrgMemberApi.class, false);
    CompanyMemberActivity view;
    RxObserver<BaseParser> observer;
    /**
     * Handle of the most recent request, set in onSubscribe; loadMembers and refreshMembers
     * dispose it before starting another one.
     */
    Disposable disposable;

    public CompanyMemberPresenter(CompanyMemberActivity view)
    {
        this.view = view;
    }

    /**
     * isRefresh is captured once, so every callback of this observer reports with the same flag
     * the load was started with.
     */
    private RxObserver<BaseParser> createObserver(final boolean isRefresh)
    {
        RxObserver<BaseParser> obs = new RxObserver<BaseParser>() {
            @Override
            public void onSubscribe(Disposable disposable)
            {
                super.onSubscribe(disposable);
                CompanyMemberPresenter.this.disposable = disposable;
            }

            @Override
            public void onNext(BaseParser baseParser)
            {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<CompanyMemberBean> list = baseParser.returnObj(new TypeToken<List<CompanyMemberBean>>() {
                    }.getType());
                    // A null parse result is replaced by an empty list, so showMembers never
                    // receives null.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    view.showMembers(isRefresh, list);
                } else {
                    // Failure body: the server's message is toasted and setLoadResult is called
                    // with the same isRefresh flag as in onError.
                    AppUtils.showToast(view, baseParser.getBaseRetrofitBean().getMsg());
                    view.setLoadResult(isRefresh);
                }

            }

            @Override
            public void onError(Throwable throwable)
            {
                super.onError(throwable);
                view.setLoadResult(isRefresh);
            }
        };
        return obs;
    }


    /**
     * page is sent to the API as given; isRefresh only decides which flag the observer reports
     * back to the view. The request is tied to the activity lifecycle through
     * compose(view.bindToLifecycle()).
     */
    public void loadMembers(boolean isRefresh, int page)
    {
        if (disposable != null) {
            disposable.dispose();
        }
        if (!isRefresh) {
            view.getAdapter7().getData();
        }
        observer = createObserver(isRefresh);
        api.joinOrQuitMember(AppEnvironment.getCurrentUser().getMrOrg().getId_(), page).compose(view.bindToLifecycle()).subscribe(observer);
    }

    /**
     * Same steps and same request as loadMembers, including disposing the previous request first.
     */
    public void refreshMembers(boolean isRefresh, int page)
    {
        if (disposable != null) {
            disposable.dispose();
        }
        if (!isRefresh) {
            view.getAdapter7().getData();
        }
        observer = createObserver(isRefresh);
        api.joinOrQuitMember(AppEnvironment.getCurrentUser().getMrOrg().getId_(), page).compose(view.bindToLifecycle()).subscribe(observer);
    }
}
