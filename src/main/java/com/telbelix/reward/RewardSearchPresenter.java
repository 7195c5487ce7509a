/*
 * Runs the same loading flow as RewardListPresenter for the search activity: joined tasks by type,
 * or the user's published tasks, paged by the last item's index. Each loader disposes the pending
 * request, clears the cursor on refresh, and subscribes the observer. The observer saves its
 * Disposable, moves the cursor forward on a non-empty page, and calls showRewards. A server
 * failure or a null list shows the message and closes the activity; an error closes it without a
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
import com.telbelix.view.reward.RewardListV2SearchActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.List;

public final class RewardSearchPresenter {
    private final RewardListV2SearchActivity activity;
    private final XsTaskApi api;
    private Disposable disposable;
    /**
     * Cursor for the next page; null requests the first page.
     */
    private String lastId;

    public final RewardListV2SearchActivity getActivity() {
        return this.activity;
    }

    public final void loadByType(String type, boolean isRefresh, String flag) {
        if (this.disposable != null) {
            Disposable current = this.disposable;

            current.dispose();
        }

        if (isRefresh) {
            this.lastId = null;
        }

        // The type and flag are passed through unchanged; after a refresh the cursor is null.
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
                    List list = parser.returnObj(new RewardSearchItemListToken().getType());
                    if (list != null) {
                        // Only a non-empty page moves the cursor, so the next load-more starts
                        // after the last item's index; an empty page repeats the same cursor.
                        if (!((Collection) list).isEmpty()) {
                            lastId = ((RewardListItem) list.get(list.size() - 1)).getIndex_();
                        }
                        activity.showRewards(list, isRefresh);
                        return;
                    }
                }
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

    public RewardSearchPresenter(RewardListV2SearchActivity act) {
        activity = act;
        Object o = RFUtil.initApi(XsTaskApi.class, false);
        api = (XsTaskApi) o;
    }

}
