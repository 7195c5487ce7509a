/*
 * Loads a reward ranking for the current user's organization and reshapes it into display rows.
 * loadRank and loadRankAll differ only in the endpoint they call. Each cancels the pending request
 * and subscribes a new observer, which stores its Disposable. On success every item is tagged with
 * the activity's current tab index, then grouped into rows: with more than three items, the first
 * three share one row and each remaining item gets its own row. A failed response or a null list
 * shows the server message and exits the page; an error exits without a message.
 */
package com.telbelix.reward;

import android.content.Context;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.XsTaskApi;
import com.telbelix.model.RewardListRankFormBean;
import com.telbelix.model.RewardListRankItem;
import com.telbelix.view.reward.RewardRankingListActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.CompanyBean;
import com.talvoria.qtx.model.LoginUserBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RewardRankPresenter   {
    private final RewardRankingListActivity activity;
    private final XsTaskApi api;
    private Disposable disposable;

    public final RewardRankingListActivity getActivity() {
        return this.activity;
    }

    public final void loadRank(boolean isRefresh) {
        if (this.disposable != null) {
            Disposable current = this.disposable;

            current.dispose();
        }
        XsTaskApi api = this.api;
        // Requires a logged-in user with an organization set; that organization's id selects the
        // ranking.
        LoginUserBean  currentUser = AppEnvironment.getCurrentUser();
        CompanyBean orgBean = currentUser.getMrOrg();
        api.joinXsRank(orgBean.getId_()).subscribe((Observer) this.createObserver(isRefresh));
    }

    public final void loadRankAll(boolean isRefresh) {
        if (this.disposable != null) {
            Disposable current = this.disposable;

            current.dispose();
        }
        XsTaskApi api = this.api;
        LoginUserBean  currentUser = AppEnvironment.getCurrentUser();
        CompanyBean orgBean = currentUser.getMrOrg();
        api.getXsRankBidder(orgBean.getId_()).subscribe((Observer) this.createObserver(isRefresh));
    }

    public final RxObserver<BaseParser> createObserver(final boolean isRefresh) {
        return (RxObserver) (new RxObserver() {
            public void handleParser(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<RewardListRankFormBean> list = (List) (new ArrayList());
                    List rankList = parser.returnObj(new RewardRankItemListToken().getType());
                    if (rankList != null) {

                        Iterator iterator = ((List<RewardListRankItem>)rankList).iterator();

                        while(iterator.hasNext()) {
                            RewardListRankItem item = (RewardListRankItem)iterator.next();
                            // The tab index is read when the response arrives, so it reflects the
                            // tab active at that moment rather than at request time.
                            item.setFlag(getActivity().getTabIndex());
                        }

                        // 超过三项时前三名合成一行
                        if (rankList.size() > 3) {
                            list.add(new RewardListRankFormBean((RewardListRankItem)rankList.get(0), (RewardListRankItem)rankList.get(1), (RewardListRankItem)rankList.get(2)));
                        }

                        // Example: 5 items give the rows [0,1,2], [3] and [4]; exactly 3 items
                        // give three single rows, because the combined top row needs more than
                        // three; 0 items give an empty list.
                        int startIdx = 0;
                        if (rankList.size() > 3) {
                            startIdx = 3;
                        } else {
                            startIdx = 0;
                        }

                        int endIdx = rankList.size();

                        for(int i = startIdx; i < endIdx; ++i) {
                            // Single-item rows pass null for the other two slots.
                            list.add(new RewardListRankFormBean((RewardListRankItem)rankList.get(i),null,null));
                        }

                        activity.showRanking(list, isRefresh);
                        return;
                    }
                }
                // Reached on a server failure or when the parsed list is null.
                Context context = activity;
                BaseRetrofitBean baseRetrofitBean = parser.getBaseRetrofitBean();
                AppUtils.showMessage(context, baseRetrofitBean.getMsg());
                activity.exitPage();
            }

            public void onError(Throwable e) {
                super.onError(e);
                activity.exitPage();
            }

            public void onNext(Object o) {
                this.handleParser((BaseParser) o);
            }

            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Lets the next loadRank or loadRankAll cancel this request.
                disposable = d;
            }
        });
    }

    public RewardRankPresenter(RewardRankingListActivity act) {
        activity = act;
        Object o = RFUtil.initApi(XsTaskApi.class, false);
        api = (XsTaskApi) o;
    }

}
