/*
 * Shows the copy recipients of one meeting in a list widget and opens a member's company profile
 * when a row is tapped. onCreate reads the meeting id from the launching intent and sets up the
 * list view. onResume asks the widget for a delayed refresh. registerEventBus starts
 * loadMembers(true), which swaps in a fresh list and adapter before fetching. The fetch callback
 * appends results to meetingMembers, the same list the adapter and onItemClick read, and then
 * resets the widget's loading state.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.meeting.adapter.CopyMemberAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.meeting.MeetingMember;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CopyMemberActivity extends BaseActivity implements ListView.OnItemClickListener,CusListviewData.ListCallback{
    @BindView(R.id.cusListview)
    CusListviewData cusListviewData;
    CopyMemberAdapter adapter;
    View emptyView;
    MeetingApi api = RFUtil.initApi(MeetingApi.class,false);

    ListView listView;
    List<MeetingMember> meetingMembers;
    String meetingId;
    /**
     * Builds the launch intent. The meeting id travels under the "id" extra that onCreate reads
     * back, so the two keys must match.
     */
    public static Intent newIntent(Context context,String id){
        Intent intent=new Intent(context,CopyMemberActivity.class);
        intent.putExtra("id",id);
        return intent;
    }
    /**
     * With isFirst true, replaces the backing list and adapter so the request starts from an empty
     * list. With false, results are appended to whatever is already shown, because the request
     * sends only the meeting id and no page marker.
     */
    private void loadMembers(boolean isFirst) {
        if(isFirst){
            meetingMembers=new ArrayList<>();
            adapter=new CopyMemberAdapter(mContext,meetingMembers);
            listView.setAdapter(adapter);
        }
        // The request runs on a new thread and its result is delivered on the main thread. Because
        // map follows observeOn, the BaseParser is also built on the main thread, where the
        // adapter and widget may be touched.
        api.copyMeetingMembers(meetingId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .subscribe(new RxObserver() {
                    public void handleResult(BaseParser base) {
                        super.onNext(base);
                        if (base.isSuccess()) {
                            // The TypeToken carries the generic ArrayList<MeetingMember> type so
                            // the parser can build typed members.
                            List<MeetingMember> data = (List<MeetingMember>) base.returnObj(new TypeToken<ArrayList<MeetingMember>>(){}.getType());
                            // A null or empty payload adds nothing and leaves the current list as
                            // it was.
                            if (data != null&&data.size()>0) {
                                meetingMembers.addAll(data);
                                adapter.notifyDataSetChanged();
                                cusListviewData.finishLoading();
                            }else{
                                cusListviewData.finishLoading();
                                cusListviewData.enableLoadMore();
                            }
                        } else {
                            AppUtils.showToast(mContext, base.getBaseRetrofitBean().getMsg());
                            cusListviewData.finishLoading();
                            cusListviewData.enableLoadMore();
                        }

                        // Whichever branch ran, the widget ends with load-more enabled and loading
                        // finished.
                        cusListviewData.enableLoadMore();
                        cusListviewData.finishLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cusListviewData.enableLoadMore();
                        cusListviewData.finishLoading();
                    }

                    @Override
                    public void onNext(Object base) {
                        // RxObserver hands over untyped items; the map step above makes each one a
                        // BaseParser, so the cast holds.
                        handleResult((BaseParser) base);
                    }
                });
    }

    // Reloads the member list from the start
    @Override
    public void registerEventBus() {
        loadMembers(true);
    }

    @Override
    public void unregisterEventBus() {
        cusListviewData.finishLoading();
        cusListviewData.enableLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_copy_member);
        common_title.setText("抄送人员");
        meetingId = getIntent().getStringExtra("id");
        emptyView= ExceptionView.create(this, 1);
        cusListviewData.init(this,emptyView,null);
        // meetingMembers is still null at this point. loadMembers(true) later replaces this
        // adapter with one bound to a real list and sets that one on the list view.
        adapter=new CopyMemberAdapter(mContext,meetingMembers);
        listView=cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1.0F));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes meetingMembers, the same list the adapter displays.
    CompanyUserInfoActivity.startForOpenId(meetingMembers.get(position).getMem_id_(),mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the widget's delayed refresh each time the screen returns to the foreground.
        cusListviewData.refreshDelayed();
    }
}
