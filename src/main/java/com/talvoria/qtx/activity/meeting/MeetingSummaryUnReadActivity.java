/*
 * Lists the members of one meeting who have not read its summary and lets the user remind them.
 * The meeting id arrives in the intent, and loadData fetches members into a list shared with the
 * inner adapter. Each row's checkbox adds or removes its member in selectedMembers, which drives
 * the title's right-hand label. remind() turns that selection into a comma-joined id string for
 * the remind request. The adapter reads the activity's fields directly, so members,
 * selectedMembers and the list view must exist before any row is drawn.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.meeting.MeetingSummaryReadNumberBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingSummaryUnReadActivity
        extends BaseActivity
        implements AdapterView.OnItemClickListener, CusListviewData.ListCallback {

    View emptyView;
    @BindView(R.id.cusRecyclerViewData)
    CusListviewData cusListviewData;
    ListView listView;
    String meetingId;
    /**
     * Built once per activity instance; both network calls below go through it.
     */
    MeetingApi api = RFUtil.initApi(MeetingApi.class, false);
    /**
     * The same list object is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is how fetched rows appear.
     */
    List<MeetingSummaryReadNumberBean> members;
    /**
     * Filled only by the row checkbox listener; it is the selection that remind() sends.
     */
    List<MeetingSummaryReadNumberBean> selectedMembers;
    List<String> selectedIds;
    MeetingSummaryUnReadAdapter adapter;

    /**
     * initView reads the same mtgId key, so the key here and there must change together.
     */
    public static Intent newIntent(Context context, String meetingId) {
        return new Intent(context, MeetingSummaryUnReadActivity.class)
                .putExtra("mtgId", meetingId);
    }

    @Override
    public void registerEventBus() {
        // Always a full reload: the list and adapter are replaced before fetching.
        loadData(true);
    }

    @Override
    public void unregisterEventBus() {

        // Stops the list widget's loading indicator and re-allows pull-up loading, the same reset
        // done after each fetch.
        cusListviewData.finishLoading();
        cusListviewData.enableLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_summary_unread);

        initView();
    }

    private void initView() {
        common_title.setText("未读人");
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("催读全部");
        // A missing extra leaves meetingId null, and it is passed as-is to both API calls.
        meetingId = getIntent().getStringExtra("mtgId");

        emptyView = ExceptionView.create(MeetingSummaryUnReadActivity.this, 1);
        cusListviewData.init(MeetingSummaryUnReadActivity.this, emptyView, null);
        listView = cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1.0F));
        listView.setOnItemClickListener(MeetingSummaryUnReadActivity.this);

        // Created here and only here, so the selection outlives reloads; rows are re-checked by id
        // matching in getView.
        selectedMembers = new ArrayList<>();
        selectedIds = new ArrayList<>();
        cusListviewData.refreshDelayed();
    }

    public void loadData(boolean isFlage) {
        // With true, a fresh list and adapter replace the old ones; with false, fetched members
        // are appended to the current list.
        if (isFlage) {
            members = new ArrayList<>();
            adapter = new MeetingSummaryUnReadAdapter(mContext, members);
            listView.setAdapter(adapter);
        }
        // Always requests page 0; bindToLifecycle ties the subscription to the activity's
        // lifecycle.
        api.readMembers(meetingId, 0)
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void onResult(BaseParser parser) {
                        super.onNext(parser);

                        if (parser.isSuccess()) {
                            List<MeetingSummaryReadNumberBean> members =
                                    parser.returnObj(new TypeToken<ArrayList<MeetingSummaryReadNumberBean>>() {
                                    }.getType());

                            // A null or empty result leaves the list and adapter untouched.
                            if (members != null && members.size() > 0) {

                                MeetingSummaryUnReadActivity.this.members.addAll(members);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                        // Runs after both successful and failed responses so the loading indicator
                        // is reset either way; onError does the same for transport errors.
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();//加载完毕后解禁上拉
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();//加载完毕后解禁上拉
                    }

                    @Override
                    public void onNext(Object result) {
                        // Each emitted item is cast to BaseParser and routed to onResult, where
                        // the real handling lives.
                        onResult((BaseParser) result);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the tapped member's profile, looked up by list position in members and identified
        // by openid.
        CompanyUserInfoActivity.startForOpenId(members.get(position).getOpenid(), mContext);
    }

    @OnClick(R.id.tv_common_right_text)
    void remind(View view){
        // The progress dialog opened here is dismissed in both onResult and onError.
        showProgress();
        // collect the ids of the currently checked members
        selectedIds.clear();
        for (MeetingSummaryReadNumberBean member : selectedMembers) {
            selectedIds.add(member.getId_());
        }
        // Ids are joined with commas; with nothing checked the id list is empty, which is the
        // state in which the button shows its remind-all label.
        api.hurryReport(meetingId, TextUtils.join(",", selectedIds))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void onResult(BaseParser parser) {
                        super.onNext(parser);

                        dismissProgress();
                        AppUtils.showToast(parser.isSuccess() ? mContext
                                : mContext, parser.getBaseRetrofitBean().getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        dismissProgress();
                    }

                    @Override
                    public void onNext(Object result) {
                        onResult((BaseParser) result);
                    }
                });
    }

    public class MeetingSummaryUnReadAdapter extends BaseAdapter {

        Context context;
        List<MeetingSummaryReadNumberBean> beans;

        public MeetingSummaryUnReadAdapter(Context context, List<MeetingSummaryReadNumberBean> beans) {

            this.context = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // A list that AppUtils.isEmpty reports as empty yields zero rows.
            return AppUtils.isEmpty(beans) ? 0 : beans.size();
        }

        @Override
        public Object getItem(int i) {
            return AppUtils.isEmpty(beans) ? null : beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // Rows are recycled: a view is inflated and bound only when none is passed in, and its
            // holder rides along in the view's tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_meeting_summary_read, null);
                holder = new ViewHolder();
                ButterKnife.bind(holder, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            MeetingSummaryReadNumberBean bean = beans.get(i);

            holder.cb.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(bean.getHead_pic_()), holder.img);
            holder.name.setText(bean.getMemname());
            holder.position.setText(bean.getZhiwei_());
            // Each lambda captures this row's bean, and the listeners are replaced on every call,
            // so a recycled view acts for its current member rather than its previous one.
            holder.chat.setOnClickListener(click -> AppUtils.showFeatureUnderDevelopment(mContext, bean.getOpenid(), bean.getIm_()));
            holder.phone.setOnClickListener(click -> AppUtils.showCallDialog(mContext, bean.getIs_open_contact_(), bean.getPhone_()));
            holder.message.setOnClickListener(click -> AppUtils.sendSms(mContext, bean.getIs_open_contact_(), bean.getPhone_()));

            // Attached before setChecked below, so that call runs this listener for the current
            // row, though only when the recycled box actually changes state.
            holder.cb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    if (!selectedMembers.contains(beans.get(i))) {
                        selectedMembers.add(beans.get(i));
                    }
                } else {
                    selectedMembers.remove(beans.get(i));
                }

                // The right title text switches between the remind-all and remind-selected labels
                // as the selection empties or fills.
                tv_common_right_text.setText(AppUtils.isEmpty(selectedMembers) ? "催读全部" : "催读已选");

            });

            // Checked state is rederived from selectedMembers by id, so the box follows the
            // selection rather than the recycled view; with members A and B and only B selected,
            // row 0 comes out unchecked and row 1 checked.
            boolean checked = false;
            for (int j = 0; j < selectedMembers.size(); j++) {
                selectedIds.add(selectedMembers.get(j).getId_());

                if (selectedMembers.get(j).getId_().equals(members.get(i).getId_())){
                    checked = true;
                }

            }
            holder.cb.setChecked(checked);

            return view;
        }


        /**
         * Fields are filled by the ViewHolder binding through ButterKnife.bind, which needs them
         * non-private.
         */
        class ViewHolder {
            @BindView(R.id.cb_choose)
            CheckBox cb;
            @BindView(R.id.member_img)
            RoundedImageView img;
            @BindView(R.id.contact_listview_message)
            ImageView message;
            @BindView(R.id.contact_listview_phone)
            ImageView phone;
            @BindView(R.id.contact_listview_chat)
            ImageView chat;
            @BindView(R.id.contact_name)
            TextView name;
            @BindView(R.id.contact_position)
            TextView position;
        }
    }
}
