/*
 * Shows a paged list of notices for one notice tag. onCreateView binds the recycler, reads the tag
 * from the "notice" argument and starts a refresh. loadNotices either rebuilds the list and
 * adapter (fresh) or continues after the last loaded item, requests the next page for the tag id,
 * and appends the result. The noticeList field is the list handed to the adapter; loadNotices also
 * reads it for the paging cursor, and onEvent reads it to mark a notice as read by id.
 */
package com.talvoria.qtx.activity.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.NoticeApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.notice.adapter.NoticeListAdapter;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.TextEvent;
import com.talvoria.qtx.model.NoticeList;
import com.talvoria.qtx.model.NoticeTagBean;
import com.talvoria.qtx.model.NoticesData;
import com.talvoria.qtx.model.headlines.MyFragmentData;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.recylerview)
    CusRecyclerViewData recyclerViewData;
    View rootView;
    NoticeListAdapter adapter;
    List<NoticeList> noticeList;
    NoticeApi2 api = RFUtil.initApi(NoticeApi2.class,false);
    NoticeTagBean noticeTag;
    MyFragmentData myFragmentData;

    //显示数据
    private void loadNotices(boolean isFresh) {
        //判断是上拉刷新数据还是加载更多的数据
        int index = -1;
        // With no cursor the request goes out with index -1 and an empty flag; a load-more on an
        // empty list keeps these defaults.
        String flag = "";
        if (isFresh) {
            // A fresh load replaces both the list and the adapter instead of clearing them, and
            // hands the recycler a new exception view together with the adapter.
            noticeList = new ArrayList<>();
            adapter = new NoticeListAdapter(R.layout.item_notice_list,noticeList);
            recyclerViewData.setAdapter(adapter, ExceptionView.create(getContext(), 1));
        } else {
            // The cursor is taken from the last notice in noticeList; for example, if that item
            // has index_ 40, the next request is sent with index 40 and that item's flag.
            if (noticeList.size()>0)
            index = noticeList.get(noticeList.size() - 1).getIndex_();
            if (noticeList.size()>0)
            flag = noticeList.get(noticeList.size() - 1).getFlag();
        }
        //接口返回的数据放入到view中

        api.listNotices(index,flag,null,noticeTag.getId_()).compose(RFUtil.fix2Parser()).subscribe(new RxObserver() {
            public void handleParser(BaseParser baseRetrofitBean) {
                super.onNext(baseRetrofitBean);
                if (baseRetrofitBean.isSuccess()) {
                    NoticesData noticesData = (NoticesData) baseRetrofitBean.returnObj(new com.google.gson.reflect.TypeToken<NoticesData>() {
                    }.getType());
                    List<NoticeList> list =  noticesData.getNoticeList();
                    if (noticeTag.getName_().equals("全部")){
                        adapter.setShowTag(true);
                    }else {
                        adapter.setShowTag(false);
                    }
                    //判断list是否有数据
                    if (list != null && list.size() > 0) {
                        adapter.addData(list);
                        recyclerViewData.setFinishLoading(true);
                    } else {
                        recyclerViewData.setFinishLoading(false);
                    }
                } else {
                    AppUtils.showToast(getContext(), baseRetrofitBean.getBaseRetrofitBean().getMsg());
                    recyclerViewData.setFinishLoadingError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerViewData.setFinishLoadingError();
            }

            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }
        });

    }

    /**
     * These base-class hooks only start loads: registering triggers a fresh load and unregistering
     * triggers a load of the next page.
     */
    @Override
    public void registerEventBus() {
        loadNotices(true);
    }

    @Override
    public void unregisterEventBus() {
        loadNotices(false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notice,container,false);
        ButterKnife.bind(this,rootView);
        // noticeTag is set before startFresh because every request built in loadNotices reads its
        // id.
        noticeTag = (NoticeTagBean) getArguments().getSerializable("notice");
        myFragmentData = MyFragmentData.getMyFragment();
        recyclerViewData.setOnFreshAndLoadListener(this);
        recyclerViewData.startFresh();
        return rootView;
    }

    /**
     * Marks the first notice whose id_ equals the event text as read with flag "Y", then redraws;
     * a null event is ignored, and an id with no match only causes a redraw.
     */
    public void onEvent(TextEvent event) {
        if (event == null)
            return;
        for (NoticeList list : noticeList)
        {
            if (list.getId_().equals(event.getText())){
                list.setReadflag("Y");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


}
