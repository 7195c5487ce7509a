/*
 * Loads reward tasks for a list activity with cursor paging: either tasks joined, by type, or
 * tasks the user published. Both loaders cancel the pending request, reset the cursor on refresh,
 * and subscribe an observer from createObserver. The observer stores its Disposable, records the
 * last item's index as the next cursor, and passes the list to showRewards. A failed response or a
 * null list shows the server message and closes the activity; an error closes it without a
 * message.
 */
package com.telbelix.reward;

import android.content.Context;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.XsTaskApi;
import com.telbelix.model.RewardListItem;
import com.telbelix.view.reward.RewardListV2Activity;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.List;

public final class RewardListPresenter {
    private final RewardListV2Activity activity;
    private final XsTaskApi api;
    private Disposable disposable;
    /**
     * Paging cursor: the index of the last item received; null means start from the top.
     */
    private String lastId;

    public final RewardListV2Activity getActivity() {
        return this.activity;
    }

    public final void loadByType(String type, boolean isRefresh, String flag) {
        if (this.disposable != null) {
            Disposable current = this.disposable;

            current.dispose();
        }

        // A refresh drops the cursor so the first page is requested; a later non-refresh call
        // reuses the cursor set by the previous response.
        if (isRefresh) {
            this.lastId = null;
        }

        api.getXsTaskListJoin(type, this.lastId, flag).subscribe((Observer) this.createObserver(isRefresh));
    }

    public final void reload(boolean isRefresh, String flag) {
        if (this.disposable != null) {
            Disposable current = this.disposable;

            current.dispose();
        }

        if (isRefresh) {
            this.lastId = null;
        }

        api.getXsTaskListMyPublish(this.lastId, flag).subscribe((Observer) this.createObserver(isRefresh));
    }

    public final RxObserver<BaseParser> createObserver(final boolean isRefresh) {
        return (RxObserver) (new RxObserver() {
            public void handleParser(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List list = parser.returnObj(new RewardListItemListToken().getType());
                    if (list != null) {
                    // An empty page leaves the cursor unchanged, so another load-more repeats the
                    // same request.
                    if (!((Collection) list).isEmpty()) {
                        lastId = ((RewardListItem) list.get(list.size() - 1)).getIndex_();
                    }

                    activity.showRewards(list, isRefresh);
                    return;
                    }
                }
                // Reached on a server failure or when the parsed list is null.
                Context context = activity;
                BaseRetrofitBean baseRetrofitBean = parser.getBaseRetrofitBean();
                AppUtils.showMessage(context, baseRetrofitBean.getMsg());
                activity.close();

            }

            public void onError(Throwable e) {
                super.onError(e);
                activity.close();
            }

            public void onNext(Object o) {
                this.handleParser((BaseParser) o);
            }

            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Lets the next loadByType or reload cancel this request.
                disposable = d;
            }
        });
    }

    public RewardListPresenter(RewardListV2Activity act) {
        activity = act;
        Object o = RFUtil.initApi(XsTaskApi.class, false);
        api = (XsTaskApi) o;
    }

}
