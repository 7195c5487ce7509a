package com.talvoria.qtx.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.evroren.rxutil.net.RFUtil;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ActivityApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.activity.adapter.ActivityMemberAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.activity.ActivityMemberBean;
import com.talvoria.qtx.model.activity.PageData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 活动服务人员: the members who joined an activity (ActivityApi.getActivityMembers), the creator marked.
 * Written from its caller (ActivityDetailsActivity) and ActivityMemberAdapter.
 */
public class ActivityMemberActivity extends BaseActivity {
    List<PageData> members = new ArrayList<>();

    public static Intent newIntent(Context context, String activityId) {
        return new Intent(context, ActivityMemberActivity.class).putExtra("activityId", activityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_activity_member);
        common_title.setText("活动成员");
        ListView lv = findViewById(R.id.lv_member);
        ActivityMemberAdapter adapter = new ActivityMemberAdapter(members, mContext);
        lv.setAdapter(adapter);
        RFUtil.initApi(ActivityApi.class, false).getActivityMembers(getIntent().getStringExtra("activityId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        ActivityMemberBean bean = parser.isSuccess() ? (ActivityMemberBean) parser.returnObj(
                                new TypeToken<ActivityMemberBean>() {}.getType()) : null;
                        if (bean == null) {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            return;
                        }
                        common_title.setText("活动成员(" + bean.getJoinNum() + ")");
                        adapter.setCreatorId(bean.getCreator_());
                        if (bean.getPageData() != null) members.addAll(bean.getPageData());
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
