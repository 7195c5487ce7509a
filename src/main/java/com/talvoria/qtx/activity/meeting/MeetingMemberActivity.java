/*
 * Shows the members of one meeting on three tabs: accepted, rejected and waiting.
 * MeetingApi.listCanyuMembers fills one MeetingMemberBean, and its three lists back three
 * adapters. The RadioGroup switches tabs, which swaps the ListView adapter and decides whether the
 * single action button is shown. The button's current label chooses what a click does: remind
 * everyone still waiting, start picking a new meeting admin among accepted members, or confirm
 * that pick through grantMtgAdmin. The creator and admin ids start from the Intent built by
 * createIntent and are replaced by each successful response, while isStart stays as passed.
 */
package com.talvoria.qtx.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.meeting.adapter.AgreeAdapter;
import com.talvoria.qtx.activity.meeting.adapter.NotAgreeAdapter;
import com.talvoria.qtx.activity.meeting.adapter.WaitAgreeAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.MeetingAdminGrantedEvent;
import com.talvoria.qtx.model.meeting.MeetingMember;
import com.talvoria.qtx.model.meeting.MeetingMemberBean;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议参与人员
 */
public class MeetingMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, CusListviewData.ListCallback {
    /**
     * The RadioGroup id comes from com.evroren.rxutil.R, while the other views use the app's own R.
     */
    @BindView(com.evroren.rxutil.R.id.top)
    RadioGroup top;
    @BindView(R.id.rb_wait_agree)
    CommonRbWithUnderLine rb_wait_agree;
    @BindView(R.id.rb_agree)
    CommonRbWithUnderLine rb_agree;
    @BindView(R.id.rb_not_agree)
    CommonRbWithUnderLine rb_not_agree;
    @BindView(R.id.cusListviewData)
    CusListviewData cusListviewData;
    @BindView(R.id.btn_remind)
    Button remind;
    /**
     * Placeholder view shown by cusListviewData when the current adapter has no rows.
     */
    View emptyView;
    /**
     * One adapter per tab, each built in onCreate over the matching list of memberBean.
     */
    WaitAgreeAdapter waitAgreeAdapter;
    AgreeAdapter agreeAdapter;
    NotAgreeAdapter notAgreeAdapter;
    int currentTab = 1;// 1.同意 2.拒绝 3.待确认
    String meetingId;
    /**
     * Holds the three member lists for the activity's life; each load changes these lists in place
     * rather than replacing them.
     */
    MeetingMemberBean memberBean;
    ListView listView;
    String creatorId;// 发起人ID
    String adminId;// 会议管理员ID
    String currentUserId;// 当前用户ID
    boolean isStart;// 会议是否已经开始,用于判断是否显示催全部按钮
    /**
     * 会议管理权限授权tip*/
    public String authorizeTip = "您可将会议管理，签到权限授权给同意参会的成员，且授权后将无法收回；如该成员拒绝参会，您可继续将管理权限授权给其他人";
    /**
     * Shared by every request made from this screen: the member list, the reminder and the admin
     * grant.
     */
    MeetingApi api = RFUtil.initApi(MeetingApi.class, false);

    /**
     * Packs the extras that onCreate reads back, so the keys "mtgId", "creatorId", "admin" and
     * "isStart" must match those reads; isStart falls back to false when absent.
     */
    public static Intent createIntent(Context context, String mtgId, String creatorId, String admin, boolean isStart) {
        Intent intent = new Intent(context, MeetingMemberActivity.class);
        intent.putExtra("mtgId", mtgId);
        intent.putExtra("creatorId", creatorId);
        intent.putExtra("admin", admin);
        intent.putExtra("isStart", isStart);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_meeting_member);
        common_title.setText("参会人员");
        // The creator and admin ids read here are only starting values; loadMembers overwrites
        // both with the server's values.
        if (memberBean == null) {
            creatorId = getIntent().getStringExtra("creatorId");
            adminId = getIntent().getStringExtra("admin");
        } else {
            creatorId = memberBean.getCreator_();
            adminId = memberBean.getAdmin_();
        }
        meetingId = getIntent().getStringExtra("mtgId");
        isStart = getIntent().getBooleanExtra("isStart", false);
        currentUserId = AppEnvironment.getInstance().getOpenId();
        // Since currentTab starts at 1, the button starts hidden; loadMembers and onCheckedChanged
        // work out its real state later.
        if (currentUserId.equals(creatorId) && !isStart && currentTab == 3) {
            remind.setVisibility(View.VISIBLE);
            remind.setText("催全部");
        } else {
            remind.setVisibility(View.GONE);
        }
        emptyView = ExceptionView.create(this, 1);
        // The three lists are created empty, and these same list objects are handed to the
        // adapters just below.
        memberBean = new MeetingMemberBean();
        memberBean.setMtg_m_wait_(new ArrayList());
        memberBean.setMtg_m_accept_(new ArrayList());
        memberBean.setMtg_m_reject_(new ArrayList());
        waitAgreeAdapter = new WaitAgreeAdapter(mContext, memberBean.getMtg_m_wait_());
        agreeAdapter = new AgreeAdapter(mContext, memberBean.getMtg_m_accept_());
        notAgreeAdapter = new NotAgreeAdapter(mContext, memberBean.getMtg_m_reject_());
        // The list view is first bound to the adapter for currentTab, which is 1 (accepted) at
        // this point.
        if (currentTab == 1) {
            cusListviewData.init(this, emptyView, agreeAdapter);
        } else if (currentTab == 2) {
            cusListviewData.init(this, emptyView, notAgreeAdapter);
        } else if (currentTab == 3) {
            cusListviewData.init(this, emptyView, waitAgreeAdapter);
        }
        listView = cusListviewData.getListView();
        // One-pixel-dp divider lines in the common_top_line colour between member rows.
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1.0F));
        listView.setOnItemClickListener(this);
        top.setOnCheckedChangeListener(this);
    }

    /**
     * Fetches all three member lists in one call. With refresh true the current lists are emptied
     * first and admin-selection mode is left; with false the response is appended to what is
     * already there. On success it updates the creator and admin ids, the action button, the
     * visible adapter, the initiator and manager markers and the tab counts.
     */
    private void loadMembers(final boolean refresh) {
        api.listCanyuMembers(meetingId)
                .compose(RFUtil.<MeetingMemberBean>fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            MeetingMemberBean bean = parser.returnObj(new TypeToken<MeetingMemberBean>() {
                            }.getType());
                            if (refresh) {
                                memberBean.getMtg_m_wait_().clear();
                                memberBean.getMtg_m_accept_().clear();
                                memberBean.getMtg_m_reject_().clear();
                                if (agreeAdapter.isCheckMode()) {
                                    agreeAdapter.setCheckMode(false);
                                    agreeAdapter.notifyDataSetChanged();
                                }
                            }
                            // A null list in the response is skipped, so after a refresh that tab
                            // simply stays empty.
                            if (bean.getMtg_m_wait_() != null) {
                                memberBean.getMtg_m_wait_().addAll(bean.getMtg_m_wait_());
                            }
                            if (bean.getMtg_m_accept_() != null) {
                                memberBean.getMtg_m_accept_().addAll(bean.getMtg_m_accept_());
                            }
                            if (bean.getMtg_m_reject_() != null) {
                                memberBean.getMtg_m_reject_().addAll(bean.getMtg_m_reject_());
                            }
                            creatorId = bean.getCreator_();
                            adminId = bean.getAdmin_();
                            // The creator sees "催全部" on the waiting tab until the meeting starts.
                            // The admin sees "授权会议管理员" on the accepted tab only when this response
                            // holds more than one accepted member: 1 accepted (the admin alone)
                            // keeps it hidden, 2 shows it.
                            if (currentUserId.equals(creatorId) && !isStart && currentTab == 3) {
                                remind.setVisibility(View.VISIBLE);
                                remind.setText("催全部");
                            } else if (currentUserId.equals(adminId) && currentTab == 1 && bean.getMtg_m_accept_() != null && bean.getMtg_m_accept_().size() > 1) {
                                remind.setVisibility(View.VISIBLE);
                                remind.setText("授权会议管理员");
                            } else {
                                remind.setVisibility(View.GONE);
                            }
                            // Re-attaches the adapter of the visible tab so the refilled list is
                            // drawn.
                            if (currentTab == 1) {
                                listView.setAdapter(agreeAdapter);
                                agreeAdapter.notifyDataSetChanged();
                            } else if (currentTab == 2) {
                                listView.setAdapter(notAgreeAdapter);
                                notAgreeAdapter.notifyDataSetChanged();
                            } else if (currentTab == 3) {
                                listView.setAdapter(waitAgreeAdapter);
                                waitAgreeAdapter.notifyDataSetChanged();
                            }
                            // For each accepted member, the creator id goes to the adapter as
                            // initiator when the viewer is the creator or that member is the
                            // creator; the admin id goes in as manager the same way. So with a
                            // non-empty accepted list, a viewer who is the creator always gets the
                            // marker. Nothing is set when the list is null or empty.
                            for (int i = 0; bean.getMtg_m_accept_() != null && i < bean.getMtg_m_accept_().size(); i++) {
                                if (currentUserId.equals(bean.getCreator_()) || bean.getMtg_m_accept_().get(i).getMem_id_().equals(bean.getCreator_())) {
                                    agreeAdapter.setInitiatorId(bean.getCreator_());
                                    agreeAdapter.notifyDataSetChanged();
                                }
                                if (currentUserId.equals(bean.getAdmin_()) || bean.getMtg_m_accept_().get(i).getMem_id_().equals(bean.getAdmin_())) {
                                    agreeAdapter.setManagerId(bean.getAdmin_());
                                    agreeAdapter.notifyDataSetChanged();
                                }
                            }
                            // Tab titles use the merged lists, e.g. 2 waiting members give
                            // "待确认(2)".
                            rb_wait_agree.setText("待确认(" + memberBean.getMtg_m_wait_().size() + ")");
                            rb_agree.setText("同意参会(" + memberBean.getMtg_m_accept_().size() + ")");
                            rb_not_agree.setText("拒绝参会(" + memberBean.getMtg_m_reject_().size() + ")");
                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                        // Loading ends and load-more is re-enabled after both success and server
                        // failure; onError does the same.
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }
                });
    }

    /**
     * currentTab only ever holds 1, 2 or 3 in this class, so every call reloads the members with
     * refresh.
     */
    @Override
    public void registerEventBus() {
        if (currentTab == 1 || currentTab == 2 || currentTab == 3) {
            loadMembers(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back into view, the list is asked to refresh after a delay.
        cusListviewData.refreshDelayed();
    }

    @Override
    public void unregisterEventBus() {
        cusListviewData.finishLoading();
        cusListviewData.enableLoadMore();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Detaches the old adapter first; each branch then sets and notifies the adapter for the
        // chosen tab.
        listView.setAdapter(null);
        if (checkedId == R.id.rb_agree) {
            currentTab = 1;
            // Here the admin rule counts the merged accepted list, with the same more-than-one
            // threshold as loadMembers.
            if (AppEnvironment.getInstance().getOpenId().equals(adminId) && memberBean.getMtg_m_accept_().size() > 1) {
                remind.setVisibility(View.VISIBLE);
                remind.setText("授权会议管理员");
            } else {
                remind.setVisibility(View.GONE);
            }
            listView.setAdapter(agreeAdapter);
            agreeAdapter.notifyDataSetChanged();
        } else if (checkedId == R.id.rb_not_agree) {
            currentTab = 2;
            // Leaving the accepted tab drops selection mode, so a pick in progress is lost and the
            // tab opens as a plain list on return.
            if (agreeAdapter.isCheckMode()) {
                agreeAdapter.setCheckMode(false);
                agreeAdapter.notifyDataSetChanged();
            }
            remind.setVisibility(View.GONE);
            listView.setAdapter(notAgreeAdapter);
            notAgreeAdapter.notifyDataSetChanged();
        } else if (checkedId == R.id.rb_wait_agree) {
            currentTab = 3;
            if (agreeAdapter.isCheckMode()) {
                agreeAdapter.setCheckMode(false);
                agreeAdapter.notifyDataSetChanged();
            }
            // Shows the reminder button only to the creator, and only before the meeting has
            // started.
            if (creatorId.equals(AppEnvironment.getInstance().getOpenId()) && !isStart) {
                remind.setVisibility(View.VISIBLE);
                remind.setText("催全部");
            } else {
                remind.setVisibility(View.GONE);
            }
            listView.setAdapter(waitAgreeAdapter);
            waitAgreeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position indexes the list of the current tab.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<MeetingMember> meetingMembers = null;
        if (currentTab == 1) {
            // In selection mode a click picks the admin candidate instead of opening a profile.
            // The initiator cannot be picked, and a later pick overwrites the deputy id that "确认"
            // will send.
            if (agreeAdapter.isCheckMode()) {
                MeetingMember member = memberBean.getMtg_m_accept_().get(position);
                if (member.getMem_id_().equals(agreeAdapter.getInitiatorId())) {
                    return;
                }
                agreeAdapter.setSelectedIndex(position);
                agreeAdapter.setDeputyId(member.getMem_id_());
                agreeAdapter.notifyDataSetChanged();
                return;
            }
            meetingMembers = memberBean.getMtg_m_accept_();
        } else if (currentTab == 2) {
            meetingMembers = memberBean.getMtg_m_reject_();
        } else if (currentTab == 3) {
            meetingMembers = memberBean.getMtg_m_wait_();
        } else {
            return;
        }
        // Outside selection mode, a click opens the profile of the member at the clicked position.
        CompanyUserInfoActivity.startForOpenId(meetingMembers.get(position).getMem_id_(), mContext);
    }

    /**
     * The action depends on the button's label, so the labels set elsewhere in this class act as
     * its state. "催全部" sends the reminder, "授权会议管理员" opens the confirmation dialog and "确认" grants
     * admin to the picked member; any other label does nothing.
     */
    @OnClick(R.id.btn_remind)
    void remind(View view) {
        String btn_text = remind.getText().toString();
        Observable<BaseParser> observable = null;
        RxObserver<BaseParser> subscriber = null;
        switch (btn_text) {
            case "催全部":
                showProgress();
                observable = api.hurryMeeting(meetingId)
                        .compose(RFUtil.<String>fix2Parser());
                subscriber = new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        dismissProgress();
                        if (parser.isSuccess()) {
                            // After a successful reminder the screen closes, and the server's
                            // message is toasted through mContext.
                            finish();
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }
                };
                break;
            case "授权会议管理员":
                // No request is made on this path, so it returns before the shared subscribe.
                // Choosing "去授权" turns on selection mode and relabels the button "确认", so the next
                // click sends the grant.
                DefaultAlertDialog.buildDefaultAlert(mContext, authorizeTip, "去授权", "暂不授权", new DefaultAlertDialog.ButtonListener() {
                    @Override
                    public void onPositive(String text) {
                        agreeAdapter.setCheckMode(true);
                        agreeAdapter.notifyDataSetChanged();
                        remind.setText("确认");
                    }

                    @Override
                    public void onNegative() {
                        agreeAdapter.setCheckMode(false);
                        agreeAdapter.notifyDataSetChanged();
                    }
                }).show();
                return;
            case "确认":
                // If no member has been picked yet, a toast asks for one and no request is sent.
                if (agreeAdapter.getDeputyId() == null) {
                    AppUtils.showToast(mContext, "请选择要授权的成员");
                    return;
                }
                showProgress();
                observable = api.grantMtgAdmin(meetingId, agreeAdapter.getDeputyId())
                        .compose(RFUtil.<String>fix2Parser());
                subscriber = new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        dismissProgress();
                        if (parser.isSuccess()) {
                            // On success the list is refreshed and MeetingAdminGrantedEvent is
                            // posted on the default EventBus for any subscribers.
                            cusListviewData.refreshDelayed();
                            EventBus.getDefault().post(new MeetingAdminGrantedEvent());
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }
                };
                break;
            default:
                return;
        }
        // Only the reminder and grant cases reach this line, and each has set both observable and
        // subscriber.
        observable.subscribe(subscriber);
    }
}
