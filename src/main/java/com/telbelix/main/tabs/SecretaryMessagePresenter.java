/*
 * Loads to-do counts for the first tab of the message page and opens the matching screen for a
 * tapped section. loadUnreadCounts sends, for every org of the current user, the last-read time
 * kept in preferences. The observer passes the response to handleCountResult, which keeps only the
 * entry for the user's main org and only six count types before calling setData. A failed response
 * or an empty result ends in showNoData, while a stream error ends in showEmpty.
 */
package com.telbelix.main.tabs;

import android.content.Intent;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.TodoApi;
import com.telbelix.view.affiche.AfficheListActivity;
import com.telbelix.view.news.HistoryNewsActivity;
import com.talvoria.qtx.activity.main.holder.MainMessageFirstPage;
import com.talvoria.qtx.activity.meeting.MeetingListActivity;
import com.talvoria.qtx.activity.secretary.SecretarySubListActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.main.MainMessageFirstTabBean;
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecretaryMessagePresenter {

    TodoApi api = RFUtil.initApi(TodoApi.class, false);
    MainMessageFirstPage view;

    public SecretaryMessagePresenter(MainMessageFirstPage view) {
        this.view = view;
    }

    public RxObserver<BaseParser> createObserver() {
        return new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((BaseParser) o);
            }

            public void handleResult(BaseParser t) {
                super.onNext(t);
                handleCountResult(t);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showEmpty();
            }
        };
    }

    private void handleCountResult(BaseParser t) {
        // If the user is gone by the time the response arrives, the result is dropped without
        // touching the view.
        if (AppEnvironment.getCurrentUser() == null) {
            return;
        }
        if (t.isSuccess()) {
            List<SecretaryWorkMsg> feeds = (List<SecretaryWorkMsg>) t.returnObj(new TypeToken<List<SecretaryWorkMsg>>() {
            }.getType());
            List<SecretaryWorkMsg.CountListBean> count_list_ = null;
            // Counts for every org come back, but only the first entry matching the current main
            // org is used.
            for (SecretaryWorkMsg msg : feeds) {
                if (msg.getOrg_id_().equals(AppEnvironment.getCurrentUser().getMrOrg().getId_())) {
                    count_list_ = msg.getCount_list_();
                    break;
                }
            }

            if (count_list_ != null && count_list_.size() > 0) {
                List<MainMessageFirstTabBean> data = new ArrayList<>();
                for (SecretaryWorkMsg.CountListBean tempData : count_list_) {

                    // Other types are dropped; counts for tz, renwu and mtg, for example, give two
                    // beans.
                    switch (tempData.getYw_type_()) {
                        case "tz":
                        case "chuxing_sp":
                        case "qingjia_sp":
                        case "mtg":
                        case "gonggao":
                        case "xw_sp":
                            data.add(new MainMessageFirstTabBean(tempData));
                            break;
                    }
                }
                // When nothing survives the filter, showNoData is called and setData still
                // receives the empty list.
                if (data.isEmpty()) {
                    view.showNoData();
                }
                view.setData(data);
            } else {
                view.showNoData();
            }
        } else {
            view.showNoData();
        }

    }


    // 加载最后阅读时间并请求所有组织的待办数量
    public void loadUnreadCounts() {
        List<Map<String, String>> params = new ArrayList<>();
        for (OrgInfo orgInfo : AppEnvironment.getCurrentUser().getOrgInfo()) {
            // Each org's time is stored under lastTime_ plus the org's openId in the colleague
            // preferences, and is empty when never recorded.
            String lastTime = Prefs.get(view.context, "colleague").
                    getString("lastTime_" + orgInfo.getOpenId(), "");
            Map<String, String> param = new HashMap<>();
            param.put("org_id_", orgInfo.getOrgId());
            param.put("time", lastTime);
            params.add(param);
        }

        // Sent as a JSON array with one object per org holding org_id_ and time.
        api.getTodoCount(AppEnvironment.getCurrentUser().getUid(), AppUtils.dateFormatter.toJson(params))
                .subscribe(createObserver());
    }

    public void openSection(String section) {
        // xw_sp and gonggao match exactly, and any section starting with mtg opens the meeting
        // list. Every other value opens the sub-list for that section in the main org, and section
        // must not be null.
        if ("xw_sp".equals(section)) {
            HistoryNewsActivity.start(view.context, 1);
        } else if ("gonggao".equals(section)) {
            view.context.startActivity(AfficheListActivity.createIntent(view.context, "1"));
        } else if (section.startsWith("mtg")) {
            view.context.startActivity(new Intent(view.context, MeetingListActivity.class));
        } else {
            view.context.startActivity(SecretarySubListActivity.createIntent(view.context
                    , AppEnvironment.getCurrentUser().getMrOrg().getId_(), AppEnvironment.getInstance().getOpenId(), section));
        }
    }
}
