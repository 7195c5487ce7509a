/*
 * Lists the members who have read a meeting summary, whose id is given in the "mtgId" extra.
 * onCreate binds the layout, then initView registers this activity as the list's refresh-and-load
 * listener and starts a refresh. loadReaders does the fetch: a refresh replaces the backing list
 * and adapter. Each successful response then appends its readers and tells the list that loading
 * has finished. A failure shows the server message and marks the load as failed.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.adapter.MeetingSummaryReadAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.meeting.MeetingSummaryReadNumberBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingSummaryReadActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    MeetingApi api = RFUtil.initApi(MeetingApi.class, false);
    String meetingId;

    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;

    MeetingSummaryReadAdapter adapter;

    List<MeetingSummaryReadNumberBean> readers;

    /**
     * Uses the "mtgId" key, which differs from the detail screen's "meetingId"; initView reads
     * this key.
     */
    public static Intent newIntent(Context context, String summary_id) {
        Intent intent = new Intent(context, MeetingSummaryReadActivity.class);
        intent.putExtra("mtgId", summary_id);
        return intent;
    }

    private void initView() {
        common_title.setText("已读人");
        meetingId = getIntent().getStringExtra("mtgId");

        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.startFresh();
    }

    public void loadReaders(boolean refresh) {
        if (refresh) {
            // A refresh creates a fresh list and adapter, so rows from earlier loads are dropped.
            // Without refresh, results are appended to the current adapter.
            readers = new ArrayList<>();
            adapter = new MeetingSummaryReadAdapter(R.layout.item_meeting_summary_read, readers);
            cusRecyclerViewData.setAdapter(adapter, ExceptionView.create(mContext, 1));
        }
        // bindToLifecycle disposes the subscription when the activity reaches the matching
        // lifecycle event, so a late response is not delivered.
        api.readMembers(meetingId,1)
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser o) {
                        super.onNext(o);
                        if (o.isSuccess()) {
                            List<MeetingSummaryReadNumberBean> readNumberBeens = (List<MeetingSummaryReadNumberBean>) o.returnObj(new TypeToken<ArrayList<MeetingSummaryReadNumberBean>>() {
                            }.getType());
                            // A null or empty result adds nothing but still finishes loading
                            // normally.
                            if (readNumberBeens != null && readNumberBeens.size() > 0) {
                                adapter.addData(readNumberBeens);
                            }
                            cusRecyclerViewData.setFinishLoading(false);
                        } else {
                            AppUtils.showToast(mContext, o.getBaseRetrofitBean().getMsg());
                            cusRecyclerViewData.setFinishLoadingError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cusRecyclerViewData.setFinishLoadingError();
                    }
                });
    }

    @Override
    public void registerEventBus() {
        // This override runs a full reload: it rebuilds the adapter and fetches readers again.
        loadReaders(true);
    }

    @Override
    public void unregisterEventBus() {
        cusRecyclerViewData.setFinishLoading(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_summary_read);
        initView();
    }
}
