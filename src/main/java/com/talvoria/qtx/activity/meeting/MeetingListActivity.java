/*
 * Shows the organisation's meetings, the user's own meetings or the bookable meeting rooms in one
 * list, chosen by the radio group rg. Changing the checked button runs switchListType, which
 * installs a new empty adapter and empty-view text and starts a refresh. registerEventBus requests
 * the newest page and unregisterEventBus requests the page after the last item, each through
 * requestMeetings or requestMyMeetings paired with an observer that merges results according to
 * loadDirection. The adapter, meetingObserver, lastCheckedId and loadDirection are shared by these
 * steps, and each request cancels the previous observer first. Event handlers patch single rows or
 * rebuild the list when meetings change.
 */
package com.talvoria.qtx.activity.meeting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.adapter.MeetingListAdapter;
import com.talvoria.qtx.activity.meeting.adapter.MeetingRoomListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.popup.PopupMenu;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.MeetingEvent;
import com.talvoria.qtx.event.MeetingRefreshEvent;
import com.talvoria.qtx.model.meeting.MeetingListBean;
import com.talvoria.qtx.model.meeting.MeetingPlaceBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {


    /**
     * Swapped by switchListType: a MeetingRoomListAdapter on the room tab and a MeetingListAdapter
     * otherwise; the observers and event handlers check or cast it accordingly.
     */
    BaseQuickAdapter adapter;
    MeetingApi meetingService = RFUtil.initApi(MeetingApi.class, false);
    /**
     * Observer of the latest request; it is replaced on each load and cancelled by cancelRequest
     * before the next load and on destroy.
     */
    RxObserver meetingObserver;
    @BindView(R.id.lv_data)
    CusRecyclerViewData lv_data;
    private ExceptionView mViewCache;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_my)
    RadioButton rb_my;
    @BindView(R.id.rb_book)
    RadioButton rb_book;
    /**
     * Checked button id seen by the last registerEventBus call; a mismatch means the tab changed
     * and the list must load from scratch. It starts at 0 and is forced to -1 by the MeetingEvent
     * handler.
     */
    int lastCheckedId;
    @BindView(R.id.header_view)
    TextView headerView;
    /**
     * Paging mode read by the observers: null replaces the data, "0" prepends earlier meetings and
     * scrolls, and any other value, such as "1", appends.
     */
    String loadDirection;
    private Observable<List<MeetingListBean>> requestMeetings(String action,
                                                             String st_,
                                                             String create_time_) {

        // Lists the meetings of the current user's organisation; action is the paging direction,
        // and st_ and create_time_ are the reference item's times.
        return meetingService.listByOrg(AppEnvironment.getCurrentUser().getMrOrg().getId_(),
                action, st_,
                create_time_)
                .compose(RFUtil.fix2Parser())
                .compose(this.bindToLifecycle())
                .filter(parser -> {
                    // A failed response is reported here and then dropped by the filter, so the
                    // observer's onNext only receives successful lists. The error state is posted
                    // through runOnUiThread so that the view is updated on the main thread.
                    if (!parser.isSuccess()) {
                        AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                        runOnUiThread(() -> {
                            lv_data.setFinishLoadingError();
                        });
                    }
                    return parser.isSuccess();
                })
                .map(parser -> (List<MeetingListBean>) parser.returnObj(new TypeToken<List<MeetingListBean>>() {
                }.getType()));
    }

    private void switchListType(int checkId) {
        // On the room tab the header is hidden, and the room adapter is given the activity
        // context.
        if (checkId == R.id.rb_book) {//预定会议室的查询
            headerView.setVisibility(View.GONE);

            this.adapter = new MeetingRoomListAdapter(R.layout.item_meeting_list_room, new ArrayList<>());
            mViewCache.setHead(mContext.getString(R.string.no_data_head));
            mViewCache.setMessage(mContext.getString(R.string.no_data_body));
            ((MeetingRoomListAdapter) this.adapter).setActivity(mContext);
            lv_data.setAdapter(adapter, mViewCache);
        } else {//普通会议室的查询
            // Status is shown only on the "my meetings" tab; the all-meetings tab uses the same
            // adapter without it.
            this.adapter = new MeetingListAdapter(R.layout.item_meeting_list, new ArrayList<>());
            ((MeetingListAdapter) this.adapter).setShowStatus(R.id.rb_my == checkId);
            mViewCache.setHead("暂无会议");
            mViewCache.setMessage(mContext.getString(R.string.no_date_meeting_body));
            lv_data.setAdapter(adapter, mViewCache);
            headerView.setVisibility(View.VISIBLE);

        }
        // Ends any refresh still running for the previous adapter before a new one is started.
        if (lv_data.isRefreshing())
            lv_data.setFinishLoading(true);
        lv_data.startFresh();
    }

    /**
     * After addData(0, data), the item that was first now sits at index data.size(). It is
     * scrolled to an offset of the screen height minus 180 dp from the top. For example, with 5
     * new items, row 5 lands near the bottom of the screen and the new rows sit above it.
     */
    private void scrollToInsertedPosition(List<MeetingListBean> data) {
        ((LinearLayoutManager) lv_data.getmRecyclerView().getLayoutManager())
                .scrollToPositionWithOffset(data.size(), AppUtils.screenHeight - AppUtils.dpToPx(180.0F));

    }

    private Observable<List<MeetingListBean>> requestMyMeetings(String action, String st_, String create_time_) {
        // Same pipeline as requestMeetings, but for the signed-in member's meetings, so no
        // organisation id is passed.
        return meetingService.listByMember(
                action, st_,
                create_time_)
                .compose(RFUtil.fix2Parser())
                .compose(this.bindToLifecycle())
                .filter(parser -> {
                    if (!parser.isSuccess()) {
                        AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                        runOnUiThread(() -> {
                            lv_data.setFinishLoadingError();
                        });
                    }
                    return parser.isSuccess();
                })
                .map(parser -> (List<MeetingListBean>) parser.returnObj(new TypeToken<List<MeetingListBean>>() {
                }.getType()));
    }

    private void initView() {

        common_title.setText("会议");

        // The title starts with the default text and is replaced when the name for key "hy_"
        // arrives.
        AppNameCache.getInstance().getAppNameAsync("hy_").subscribe(new RxObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                common_title.setText(t);
            }
        });

        mViewCache = ExceptionView.create(mContext, 1);
        right.setImageResource(R.drawable.top_bar_add);
        right.setVisibility(View.VISIBLE);
        lv_data.setOnFreshAndLoadListener(this);
        // Every tab change rebuilds the adapter through switchListType.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switchListType(checkedId);
        });
        // Done after the listener is installed, so that if rb_my was not already checked, the
        // first list is built through switchListType.
        rb_my.setChecked(true);

    }

    @OnClick(R.id.common_right)
    void btn_diy_room(View view) {
        // The popup is built on the first click and reused afterwards.
        if (diyRoomMenu == null) {//定制场地点菜单
            diyRoomMenu = new PopupMenu(mContext, new PopupMenuView.MenuItem("预定会议室", clickedView -> {
                // Checking rb_book fires the radio group listener, which switches to the room
                // list; if rb_book is already checked, only a hint is shown.
                if (rg.getCheckedRadioButtonId() == R.id.rb_book) {
                    AppUtils.showToast(mContext, "您可在当前页面预定会议室");
                }
                else rb_book.setChecked(true);
                diyRoomMenu.dismiss();
            }, true), new PopupMenuView.MenuItem("其他场地会议", clickedView -> {
                startActivity(CreateMeetingActivity.createIntent(mContext));
                diyRoomMenu.dismiss();
            }, true));


        }
        diyRoomMenu.show(view);
    }

    PopupMenu diyRoomMenu;

    /**
     * Cancels the observer of the previous request before a new one is assigned or the activity is
     * destroyed.
     */
    private void cancelRequest() {
        if (meetingObserver != null)
            meetingObserver.cancel();

    }

    /**
     * An empty page shows "no meetings" when the list has no rows, or "no earlier meetings" when
     * prepending, and then calls setFinishLoading(false). A non-empty page replaces, prepends or
     * appends according to loadDirection and then calls setFinishLoading(true).
     */
    private RxObserver<List<MeetingListBean>> createMyMeetingObserver() {
        return new RxObserver<List<MeetingListBean>>() {
            @Override
            public void onNext(List<MeetingListBean> v) {
                AppLog.debug("线程 ID -> " + Thread.currentThread().getId());
                if (AppUtils.isEmpty(v)) {
                    if ((adapter == null || adapter.getData().size() == 0)) {
                        AppUtils.showToast(mContext, "暂无会议");
                    } else if ("0".equals(loadDirection))
                        AppUtils.showToast(mContext, "没有更早的会议了");
                    lv_data.setFinishLoading(false);
                } else {
                    // Gives the adapter an empty list if it has none, before setNewData or addData
                    // runs.
                    if (((MeetingListAdapter) adapter).getData() == null)
                        ((MeetingListAdapter) adapter).setNewData(new ArrayList<>());
                    if (loadDirection == null) {
                        adapter.setNewData(v);

                    } else if ("0".equals(loadDirection)) {
                        // Earlier meetings go in front of the current first item.
                        adapter.addData(0, v);
                        scrollToInsertedPosition(v);
                    } else {
                        adapter.addData(v);

                    }

                    lv_data.setFinishLoading(true);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                lv_data.setFinishLoadingError();

            }
        };
    }

    /**
     * Merges pages the same way as createMyMeetingObserver, but also passes the value to the base
     * onNext and calls setFinishLoading(true) before changing the data.
     */
    private RxObserver<List<MeetingListBean>> createAllMeetingObserver() {
        return new RxObserver<List<MeetingListBean>>() {
            @Override
            public void onNext(List<MeetingListBean> v) {
                super.onNext(v);
                if (AppUtils.isEmpty(v)) {
                    if ((adapter == null || adapter.getData().size() == 0)) {
                        AppUtils.showToast(mContext, "暂无会议");
                    } else if ("0".equals(loadDirection))
                        AppUtils.showToast(mContext, "没有更早的会议了");
                    lv_data.setFinishLoading(false);
                } else {
                    if (((MeetingListAdapter) adapter).getData() == null)
                        ((MeetingListAdapter) adapter).setNewData(new ArrayList<>());

                    if (loadDirection == null) {
                        adapter.setNewData(v);
                        lv_data.setFinishLoading(true);
                    } else if ("0".equals(loadDirection)) {
                        lv_data.setFinishLoading(true);
                        adapter.addData(0, v);
                        scrollToInsertedPosition(v);
                    } else {
                        lv_data.setFinishLoading(true);
                        adapter.addData(v);
                    }
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                lv_data.setFinishLoadingError();
            }
        };
    }


    /**
     * Fetches all places for the organisation on a new thread and delivers the response on the
     * main thread. The room list is not paged; unregisterEventBus returns without a request for
     * this tab.
     */
    private void loadMeetingRooms() {
        meetingObserver = createRoomObserver();

        meetingService.listPlaces(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(meetingObserver);
    }

    private RxObserver<BaseRetrofitBean> createRoomObserver() {
        return new RxObserver<BaseRetrofitBean>() {
            @Override
            public void onNext(BaseRetrofitBean b) {
                super.onNext(b);
                // The raw response is wrapped in a BaseParser in a nested stream. Success replaces
                // the room list, failure shows the server message, and both cases end loading with
                // false.
                Observable.just(b)
                        .map(baseRetrofitBean -> new BaseParser(baseRetrofitBean))
                        .compose(bindToLifecycle())
                        .subscribe(new RxObserver<BaseParser>() {
                            @Override
                            public void onNext(BaseParser p) {
                                super.onNext(p);
                                if (p.isSuccess()) {
                                    List<MeetingPlaceBean> data = (List<MeetingPlaceBean>) p.returnObj(new TypeToken<List<MeetingPlaceBean>>() {
                                    }.getType());
                                    adapter.setNewData(data);
                                    lv_data.setFinishLoading(false);
                                } else {
                                    lv_data.setFinishLoading(false);
                                    AppUtils.showMessage(mContext, p.getBaseRetrofitBean().getMsg());
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                lv_data.setFinishLoadingError();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                lv_data.setFinishLoading(true);
            }
        };
    }

    @Override
    public void registerEventBus() {
        // Builds the newest-page request for the checked tab.
        cancelRequest();

        // Example: on the first call with rb_my checked and lastCheckedId 0, loaded is true, so
        // loadDirection is null, both reference times stay null and the list is replaced. A later
        // call on the same tab uses "0" with the first item's st_ and create_time_, or the current
        // time if the list is empty.
        boolean loaded = rg.getCheckedRadioButtonId() != lastCheckedId;
        lastCheckedId = rg.getCheckedRadioButtonId();
        loadDirection = loaded ? null : "0";
        String createArgs = null, stArgs = null;

        /*
        * 获取最新的一条数据做请求的参数，第一条会议或最后一跳会议都是根据这条数据的时间
        * 分页参考时间
        * */
        if (adapter instanceof MeetingListAdapter) {

            // Reference times come from the first item, and only when the tab is unchanged and the
            // list has rows.
            String stArgs_ = (loaded || adapter.getData().size() == 0) ?
                    null : ((MeetingListBean) ((MeetingListAdapter) adapter).getItem(0)).getSt_();
            String createArgs_ = (loaded || adapter.getData().size() == 0) ?
                    null : ((MeetingListBean) ((MeetingListAdapter) adapter).getItem(0)).getCreate_time_();
            stArgs = stArgs_;
            createArgs = createArgs_;
        }
        /*
        分页参考时间 没有时 取当前时间
        */
        if ("0".equals(loadDirection) && stArgs == null)
            stArgs = DateUtils.getCurrentDateTime();

        Observable<List<MeetingListBean>> observable = null;
        // Each meeting tab pairs its observer with its request. The room tab delegates to
        // loadMeetingRooms and returns before the subscribe below.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb_all://所有会议
                meetingObserver = createAllMeetingObserver();
                observable = requestMeetings(loadDirection, stArgs, createArgs);
                break;
            case R.id.rb_my://我的会议
                meetingObserver = createMyMeetingObserver();
                observable = requestMyMeetings(loadDirection, stArgs, createArgs);
                break;
            case R.id.rb_book://预定会议室
                loadMeetingRooms();
                return;
            default:
                return;
        }
        observable.subscribe(meetingObserver);
    }

    @Override
    public void unregisterEventBus() {
        // Loads the page after the last item; an empty list has nothing to page from, so loading
        // simply finishes with false.
        cancelRequest();

        if (adapter.getData().size() == 0) {
            lv_data.setFinishLoading(false);
            return;
        }

        // Set before the observer runs, so that the result is appended.
        loadDirection = "1";
        Observable<List<MeetingListBean>> observable = null;

        switch (rg.getCheckedRadioButtonId()) {

            case R.id.rb_all://所有会议
                meetingObserver = createAllMeetingObserver();
                // The last item's st_ and create_time_ are the reference for the next page.
                MeetingListBean moduleBean =
                        ((MeetingListBean) ((MeetingListAdapter) adapter).getItem(adapter.getData().size() - 1));
                observable = requestMeetings("1",
                        moduleBean.getSt_(), moduleBean.getCreate_time_());

                break;
            case R.id.rb_my://我的会议
                meetingObserver = createMyMeetingObserver();
                moduleBean =
                        ((MeetingListBean) ((MeetingListAdapter) adapter).getItem(adapter.getData().size() - 1));
                observable = requestMyMeetings(loadDirection, moduleBean.getSt_(), moduleBean.getCreate_time_());
                break;
            case R.id.rb_book://预定会议室
                return;
            default:
                return;
        }
        observable.subscribe(meetingObserver);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the layout first, then the help entry and views, then the guide images under the
        // "会议" key.
        initActivity(R.layout.activity_meeting_list);
        showHelp("会议");
        initView();
        AppUtils.showGuideIfNeeded(this, new int[]{R.drawable.bangzhu_53, R.drawable.bangzhu_52, R.drawable.bangzhu_54}, "会议");
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending observer before the base teardown.
        cancelRequest();
        super.onDestroy();
    }


    /**
     * Updates the row whose id matches the event. An unsigned event copies the status, member
     * status and record id, then stops at the first match. A signed event stamps the current time
     * as the sign time and keeps scanning. Nothing changes while the room adapter is shown.
     */
    public void onEvent(MeetingRefreshEvent event) {
        if (adapter instanceof MeetingListAdapter) {
            List<MeetingListBean> data = ((MeetingListAdapter) adapter).getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {


                MeetingListBean meetingListBean = data.get(i);
                if (meetingListBean.getId_().equals(event.getMeetingId())) {
                    if(!event.isSigned()) {
                        meetingListBean.setStatus_(event.getStatus());
                        meetingListBean.setMtg_m_status_(event.getMemberStatus());
                        meetingListBean.setMtg_r_id_(event.getMtgRId());
                        adapter.notifyItemChanged(i);
                        return;
                    }
                    else {
                        meetingListBean.setSign_time_(DateUtils.dateTimeFormat.format(new Date()));
                        adapter.notifyItemChanged(i);
                    }
                }
            }

        }
    }

    public void onEvent(MeetingEvent event) {
        // While rooms are shown, only MEETINGROOM_MEETING events trigger a rebuild; on the meeting
        // tabs, any event does.
        if (adapter instanceof MeetingRoomListAdapter && event.getType() != MeetingEvent.MeetingType.MEETINGROOM_MEETING) {
            return;
        }
		// The checked id no longer matches -1, so the next registerEventBus loads from scratch
		// instead of prepending.
		lastCheckedId = -1;
        switchListType(rg.getCheckedRadioButtonId());
    }
}
