/*
 * Shows the current user's assistant messages in a paged RecyclerView, filtered by an organization
 * and a message type picked from one shared dropdown popup. Pages come from the local store
 * through SecretaryMsgDb.queryMsgPage and, when that runs dry, from the server through
 * SecretaryMsgSync.fetchMessages. The fetch callbacks send results either to setListData, which
 * appends at the end, or to appendMsgs, which prepends at the head. orgId and ywTypes hold the
 * active filter, and each popup selection that sets one calls resetFilter to clear the list. Each
 * EventX that reaches onEvent starts a debounced server fetch for messages newer than the newest
 * stored one.
 */
package com.talvoria.qtx.activity.secretary;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.secretary.adapter.SecretaryMsgRecyclerAdapter;
import com.talvoria.qtx.activity.secretary.adapter.SecretaryPopAdapter;
import com.talvoria.qtx.activity.secretary.message.SecretaryMsgDb;
import com.talvoria.qtx.activity.secretary.message.SecretaryMsgSync;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.MsgTypeRegistry;
import com.talvoria.qtx.event.EventAk;
import com.talvoria.qtx.event.EventX;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.recycler.noswipe.CusRecyclerViewNoSwipe;
import com.talvoria.qtx.custom.widget.recycler.noswipe.LoadMoreAdapter;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.secretary.MsgType;
import com.talvoria.qtx.model.secretary.SecretaryBean.SecretaryMsgBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小秘书列表
 */

public class SecretaryListActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener {

    @BindView(R.id.ll_org)
    LinearLayout llOrg;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.help)
    LinearLayout help;
    @BindView(R.id.work)
    LinearLayout work;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.view_black)
    View view_black;
    @BindView(R.id.pop_lv)
    NoScrollListView popLv;
    @BindView(R.id.pop_sv)
    ScrollView popSv;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.cus_lv)
    CusRecyclerViewNoSwipe cus_rv;

    RecyclerView recyclerView;

    @BindDrawable(R.drawable.arrow_grey_down)
    Drawable arrowDown;
    @BindDrawable(R.drawable.arrow_grey_up)
    Drawable arrowUp;
    /**
     * Cap on the popup's height, computed in initLayout; for example, a 1920 px screen with 100 dp
     * = 300 px gives (1920 - 300) / 5 * 4 = 1296 px.
     */
    int maxPopHeight;

    SecretaryPopAdapter orgPopAdapter;
    SecretaryPopAdapter typePopAdapter;

    SecretaryMsgRecyclerAdapter adapter;
    Gson httpClient = new GsonBuilder().setDateFormat("").create();
    OrgInfoCache cacheManager;


    /**
     * Set by onPause and cleared by onResume; while it is true, setListData still appends but
     * shows no tip.
     */
    boolean paused;

    String uid;

    /**
     * Number of rows asked of the local store per page query.
     */
    int pageSize = 30;
    /**
     * Organization filter; null means every organization, which is what the popup's leading
     * placeholder entry selects.
     */
    private String orgId;
    /**
     * Type filter, taken from the tag of the clicked type row's text view; null means no type
     * filter. setListData tests membership by looking for a bean's type string anywhere inside
     * this string.
     */
    private String ywTypes;

    Animation moveUp, dropDown, fadeIn, fadeOut;
    /**
     * Last chosen row of each popup, restored into the adapter each time that popup is reopened.
     */
    int orgPos, typePos;


    /**
     * True until the first non-empty prepend has scrolled the list to its last item; resetFilter
     * sets it again so a new filter also starts at the bottom.
     */
    boolean firstLoad = true;


    /**
     * Static, so every instance shares it; it covers setListData and the scheduling in appendMsgs,
     * but not the delayed Runnable that appendMsgs posts.
     */
    static Object lock = new Object();

    /**
     * 显示加载结果提示
     *
     * @param totalload 总共条数
     * @param curLoad   当前条数
     * @param hasMore   是否已滚动到底部
     */
    private void showTip(int totalload, int curLoad, boolean hasMore) {

        // No filter is active. hasMore is the scrolledToEnd flag from setListData, so a page that
        // made the list jump to the bottom shows no toast.
        if (orgId == null && ywTypes == null) {
            if (hasMore) {
                return;
            }
            AppUtils.showToast(mContext, "");

        } else {
            // Builds a label from whichever filters are set; each part is chosen by whether orgId
            // and ywTypes are null.
            String s = "" + (orgId == null ? "" : "") + ((orgId == null || ywTypes == null) ? "" : "") + ((ywTypes == null) ? "" : "");
            // curLoad is the number of filtered matches and totalload the page size. For example,
            // a page of 30 messages with 0 matches takes this branch even if the list scrolled.
            if (curLoad == 0) {
                AppUtils.showToast(mContext, "" + s + "");
            } else if (curLoad == totalload) {
                if (hasMore) {
                    return;
                }
                AppUtils.showToast(mContext, "");
            } else {
                if (hasMore) {
                    return;
                }
                AppUtils.showToast(mContext, "");
            }
        }

    }

    /**
     * Makes the dim overlay and the popup visible first, because the popup must be visible before
     * its content can be measured.
     */
    private void showPopup(View anchor) {

        view_black.setVisibility(View.VISIBLE);
        popSv.setVisibility(View.VISIBLE);

        int h = AppUtils.measureHeight(popSv);
        // 设置scroller view高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popSv.getLayoutParams();
        // Clamps the measured height; for example, with a cap of 1296, a measured 2000 becomes
        // 1296, while 400 stays 400.
        lp.height = h > maxPopHeight ? maxPopHeight : h;
        popSv.setLayoutParams(lp);

        popSv.setVisibility(View.VISIBLE);
        // The animations are loaded on first use and reused on later calls.
        if (dropDown == null) {
            dropDown = AnimationUtils.loadAnimation(mContext, R.anim.drop_down);
        }
        popSv.startAnimation(dropDown);

        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        }
        view_black.startAnimation(fadeIn);

    }

    /**
     * Both popups share popLv, so every call swaps in the given adapter and a new click listener
     * that captures which header opened it.
     */
    private void setupPopup(View anchor, SecretaryPopAdapter adapter) {

        final boolean isOrgLayout = anchor == llOrg;
        popLv.setAdapter(adapter);

        popLv.setOnItemClickListener((parent, view, position, id) -> {

            TextView tv;
            if (isOrgLayout) {
                tv = tvOrg;
                orgPos = position;
            } else {
                tv = tvType;
                typePos = position;
            }

            // The highlight is stored in the adapter, so reopening the popup shows the same row
            // selected.
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();

            Object obj = adapter.getItem(position);
            String tvText;
            if (obj instanceof OrgInfo) {
                OrgInfo orgInfo = (OrgInfo) obj;
                // The placeholder entry that onClick puts first carries the same name string, so
                // picking it clears orgId to null instead of filtering by its empty id.
                orgId = "".equals(orgInfo.getOrg_name_()) ? null : orgInfo.getOrgId();

                tvText = orgInfo.getOrg_name_();
                tv.setText(tvText);

                resetFilter();

            } else if (obj instanceof HashMap) {
                // Type rows are maps, so the filter value is read from the row view holder's tag
                // rather than from the map.
                SecretaryPopAdapter.ViewHolder holder = (SecretaryPopAdapter.ViewHolder) view.getTag();
                ywTypes = (String) holder.tv.getTag();

                tvText = holder.tv.getText().toString();
                tv.setText(tvText);

                resetFilter();

            } else {
                // Any other item only clears the label; the filter is left as it was and the list
                // is not reset.
                tv.setText("");

            }

            hidePopup();
        });

        showPopup(anchor);

        // 切换箭头
        tvOrg.setCompoundDrawables(null, null, isOrgLayout ? arrowUp : arrowDown, null);
        tvType.setCompoundDrawables(null, null, isOrgLayout ? arrowDown : arrowUp, null);

        // 切换tag
        llOrg.setTag(isOrgLayout ? 0 : null);
        llType.setTag(isOrgLayout ? null : 0);
    }

    /**
     * Dismisses the progress indicator, shows the error and refreshes the empty view; the caller
     * decides how paging continues.
     */
    private void onLoadError(String errMsg) {
        dismissProgress();

        AppUtils.showMessage(mContext, errMsg);
        cus_rv.updateEmptyView();
    }

    /**
     * Called from onEmpty with isTop as newestInDb. A null date leaves the paging state as it is.
     */
    private void refreshWithDb(Date date, boolean newestInDb) {

        if (date != null) {
            if (!newestInDb) {
                AppLog.error("数据库中存在数据,但没有更新的网络数据,停止刷新");
                // Turns off both refresh and load-more, which ends the loading indicator on the
                // next notify.
                adapter.setPagingEnabled(false, false);
                adapter.notifyDataSetChanged(); // 停止刷新

            } else {
                AppLog.verbose("数据库中存在数据,但没有更新的网络数据,保持刷新状态");
                adapter.setPagingEnabled(adapter.isRefreshEnabled(), false);
            }
        }
    }

    /**
     * 从服务端获取消息
     */
    private void loadMsgs(Date date, boolean isTop, boolean showProgress) {

        // Each callback sends its result into the list: loaded pages go to onMsgsLoaded, while
        // errors and refreshes fall back to the local store through loadOlderMsgs.
        SecretaryMsgSync.fetchMessages(mContext, uid, date, isTop, showProgress, new SecretaryMsgSync.SyncCallback() {
            @Override
            public void onLoaded(List<SecretaryMsgBean> msgs, Date date, boolean isTop, boolean showProgress) {
                onMsgsLoaded(msgs, showProgress);
            }

            @Override
            public void onEmpty(Date date, boolean isTop, boolean showProgress) {
                refreshWithDb(date, isTop);
            }

            @Override
            public void onError(String errMsg) {
                SecretaryListActivity.this.onLoadError(errMsg);
                adapter.setPagingEnabled(adapter.isRefreshEnabled(), false);

                // Even after a server error, whatever the local store holds is still shown.
                loadOlderMsgs(showProgress, isTop, date);
            }

            @Override
            public void onRefreshed(List<SecretaryMsgBean> msgs, Date date, boolean isTop, boolean showProgress) {
                loadOlderMsgs(showProgress, isTop, date);
            }
        });
    }

    /**
     * Appends a server page at the end after applying the active filter; the three filtered
     * branches differ only in their match test.
     */
    private void setListData(List<SecretaryMsgBean> list) {

        synchronized (lock) {
            adapter.setLoadMoreEnabled(true);

            // count is the full page size; curSize counts only the filtered matches and stays 0
            // when no filter is set.
            int count = list.size();
            int curSize = 0;
            if (orgId != null && ywTypes == null) {
                List<SecretaryMsgBean> matching = new ArrayList<>();
                for (SecretaryMsgBean bean : list) {
                    if (bean.getOrg_id_().equals(orgId)) {
                        matching.add(bean);
                    }
                }
                curSize = matching.size();
                adapter.appendData(matching);
            } else if (orgId == null && ywTypes != null) {
                List<SecretaryMsgBean> matching = new ArrayList<>();
                for (SecretaryMsgBean bean : list) {
                    if (ywTypes.indexOf(bean.getYw_type_()) >= 0) {
                        matching.add(bean);
                    }
                }
                curSize = matching.size();
                adapter.appendData(matching);
            } else if (orgId != null && ywTypes != null) {
                List<SecretaryMsgBean> matching = new ArrayList<>();
                for (SecretaryMsgBean bean : list) {
                    if (bean.getOrg_id_().equals(orgId) && ywTypes.indexOf(bean.getYw_type_()) >= 0) {
                        matching.add(bean);
                    }
                }
                curSize = matching.size();
                adapter.appendData(matching);
            } else {
                adapter.appendData(list);
            }

            boolean scrolledToEnd = false;
            // canScrollVertically(1) is false when the list is already at its bottom, so the view
            // follows the new rows down and the tip is suppressed.
            if (!recyclerView.canScrollVertically(1)) {
                scrollToEnd();
                scrolledToEnd = true;
            }

            // Returning here also releases the lock, so no tip is shown while the activity is
            // paused.
            if (paused) {
                return;
            }

            if (!AppUtils.isEmpty(list)) {
                showTip(count, curSize, scrolledToEnd);
            }
        }

    }

    /**
     * In this class only msgHandler calls loadMsgs with showProgress true, so only fetches started
     * by EventX are appended here.
     */
    private void onMsgsLoaded(List<SecretaryMsgBean> lists, boolean isToScrollEnd) {

        AppLog.verbose("1");

        if (isToScrollEnd) {
            setListData(lists);
        }
    }

    /**
     * Runs only for fetches made with showProgress false. It reads a page from the local store and
     * prepends it, or stops paging when that page is empty.
     */
    private void loadOlderMsgs(boolean showProgress, boolean isTop, Date date) {

        if (!showProgress) {
            AppLog.verbose("如果是获取最新的数据就是首次加载数据库数据,否则是获取更早的数据查询追加到头部");
            Date olddate = date;

            // 获取列表头部的内容作为参照
            if (adapter.getItemCount() > (adapter.isLoading() ? 1 : 0)) {
                // The first slot of the adapter data can hold null, in which case the second
                // entry's time is the reference.
                if (adapter.getData().get(0) == null) {
                    olddate = ((SecretaryMsgBean) adapter.getData().get(1)).getCreate_time_();
                } else {
                    olddate = ((SecretaryMsgBean) adapter.getData().get(0)).getCreate_time_();
                }
            }

            // A fetch for newer messages queries with a null date; otherwise the query is anchored
            // at the time of the current head entry.
            List<SecretaryMsgBean> listRight = SecretaryMsgDb.queryMsgPage(uid, isTop ? null : olddate, orgId, ywTypes, pageSize);

            if (AppUtils.isEmpty(listRight)) {
                adapter.stopPaging();
                adapter.notifyDataSetChanged();
            } else {
                appendMsgs(listRight, true);
            }
        }
        cus_rv.updateEmptyView();
    }

    /**
     * Posts the prepend 100 ms later, so the lock covers only the scheduling step.
     */
    private void appendMsgs(List list, boolean isFromDb) {

        synchronized (lock) {

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isEmpty(list)) {
                        // An empty page turns refresh off but keeps the current load-more setting.
                        adapter.setPagingEnabled(false, adapter.isLoadMoreEnabled());
                    } else {
                        // 添加数据到头部
                        adapter.prependData(list);

                        // Refresh stays enabled only for pages read from the local store.
                        adapter.setPagingEnabled(isFromDb, adapter.isLoadMoreEnabled());

                        if (firstLoad) {
                            // Jumps to the last item once, after the first page of a load or of a
                            // filter change.
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                            firstLoad = false;
                        }
                    }

                    cus_rv.updateEmptyView();
                }
            }, 100);
        }
    }

    private void initLayout() {
        // Integer division runs before the multiplication, so a remainder is dropped; for example,
        // (1621 / 5) * 4 = 324 * 4 = 1296.
        maxPopHeight = (AppUtils.screenHeight - AppUtils.dpToPx(100)) / 5 * 4;
        // setCompoundDrawables uses each drawable's existing bounds, so they are set once here
        // before the arrows are swapped.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
    }

    /**
     * Clears the adapter's list in place and re-enables both paging directions before adding the
     * bottom loading row, so the list reloads under the new filter.
     */
    private void resetFilter() {
        firstLoad = true;

        adapter.setLoadMoreEnabled(true);
        adapter.setRefreshEnabled(true);

        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        adapter.addLoadingBottom();
    }

    private void hidePopup() {
        // The end listener is attached only once, when the animation is first created; it hides
        // the views, resets both arrows and clears both open tags after the slide finishes.
        if (moveUp == null) {
            moveUp = AnimationUtils.loadAnimation(mContext, R.anim.move_up);
            moveUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    view_black.setVisibility(View.GONE);
                    popSv.setVisibility(View.GONE);

                    tvOrg.setCompoundDrawables(null, null, arrowDown, null);
                    tvType.setCompoundDrawables(null, null, arrowDown, null);

                    // 切换tag
                    llOrg.setTag(null);
                    llType.setTag(null);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (fadeOut == null) {
            fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        }

        view_black.startAnimation(fadeOut);
        popSv.startAnimation(moveUp);
    }

    private void scrollToEnd() {
        // Scrolls only when the adapter holds more than one item.
        if (adapter.getItemCount() > 1) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onTopLoad() {
        // Waits 400 ms, then takes the time of the entry at index 1 and reads the page of older
        // messages before it from the local store.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Date date = null;

                if (adapter.getData().size() > 1 && adapter.getData().get(1) != null) {
                    SecretaryMsgBean msgBean = (SecretaryMsgBean) adapter.getData().get(1);
                    if (msgBean != null) {
                        date = msgBean.getCreate_time_();
                    }
                }

                List listRight = SecretaryMsgDb.queryMsgPage(uid, date, orgId, ywTypes, pageSize);

                if (AppUtils.isEmpty(listRight)) {
                    // When the local store has nothing older, asks the server for messages before
                    // the oldest stored time, or with a null date when the store is empty.
                    SecretaryMsgBean bean = SecretaryMsgDb.getOldestMsg(uid);

                    // 取数据库中最早一条消息的时间
                    if (bean != null) {
                        date = bean.getCreate_time_();
                    }

                    loadMsgs(date, false, false);

                } else {
                    appendMsgs(listRight, true);
                }
            }
        }, 400);
    }

    @Override
    public void onBottomLoad() {

        // 获取最新一条消息
        SecretaryMsgBean bean = SecretaryMsgDb.getNewestMsg(uid);

        // The newest stored message sets the lower bound of the server fetch; with an empty store
        // the fetch has no date at all.
        if (bean == null) {
            // 如果数据库没有任何数据,那么完全是从服务端获取
            loadMsgs(null, false, false);

        } else {
            // 如果bean不为空,那么从服务器尝试获取更新的内容
            loadMsgs(bean.getCreate_time_(), true, false);

        }
    }

    @OnClick(R.id.work)
    void getWorkMsgs() {
        startActivity(new Intent(mContext, SecretaryWorkActivity.class));
    }

    Prefs prefStore;


    @OnClick(R.id.help)
    void help() {
        startActivity(WebViewContainerActivity.getStartIntent(mContext, "", UrlConfig.getMessageFiveUrl()));
    }

    @Override
    public void onBackPressed() {

        // Saves the newest stored message's time, or the current time when nothing is stored,
        // under the shared preference key, then posts EventAk.
        SecretaryMsgBean bean = SecretaryMsgDb.findNewestMsg(uid);
        long msgdate = new Date().getTime();

        if (bean != null) {
            msgdate = bean.getCreate_time_().getTime();
        }
        prefStore.putLong("LAST_UNREAD_TIME_LONG", msgdate);

        de.greenrobot.event.EventBus.getDefault().post(new EventAk());

        super.onBackPressed();
    }

    @OnClick({R.id.ll_org, R.id.ll_type})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_org:
                // A null tag means this popup is closed, so the click opens it; otherwise the
                // click closes it.
                if (llOrg.getTag() == null) {
                    List listOrgs = new ArrayList<>();
                    OrgInfo orgInfo = new OrgInfo();
                    orgInfo.setOrg_name_("");
                    listOrgs.add(orgInfo);
                    listOrgs.addAll(AppEnvironment.getCurrentUser().getOrgInfo());
                    if (orgPopAdapter == null) {
                        orgPopAdapter = new SecretaryPopAdapter(mContext, listOrgs);
                    }
                    orgPopAdapter.setSelectedPosition(orgPos);
                    setupPopup(view, orgPopAdapter);
                } else {
                    hidePopup();
                }

                break;

            case R.id.ll_type:

                if (llType.getTag() == null) {
                    if (typePopAdapter == null) {
                        List listTyps = new ArrayList<>();
                        Map<String, MsgType> toAllMtypes = new HashMap<>();
                        // The all-types entry is a map, like the grouped types, so the click
                        // handler's HashMap branch handles it too.
                        toAllMtypes.put("所有类型消息", new MsgType("所有类型消息", "所有类型消息", "所有类型消息"));
                        listTyps.add(toAllMtypes);
                        listTyps.addAll(MsgTypeRegistry.groupedTypes);
                        typePopAdapter = new SecretaryPopAdapter(mContext, listTyps);
                    }
                    typePopAdapter.setSelectedPosition(typePos);

                    setupPopup(view, typePopAdapter);
                } else {
                    hidePopup();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActivity(R.layout.activity_secretary);


        uid = AppEnvironment.getCurrentUser().getUid();
        common_title.setText("");
        showHelp("");

        initLayout();
        // recyclerView must be set before any load, because setListData, appendMsgs and the paging
        // callbacks all use it.
        recyclerView = cus_rv.getRecyclerView();

        cacheManager = OrgInfoCache.getInstance();
        adapter = new SecretaryMsgRecyclerAdapter(this, null, cacheManager);

        // Registers this activity as the load-more listener, so onTopLoad and onBottomLoad drive
        // the paging.
        cus_rv.setAdapter(adapter, this);

        prefStore = Prefs.get(mContext, "wrok_task");

        AppUtils.showGuideIfNeeded(this, new int[]{
                R.drawable.bangzhu_08,
                R.drawable.bangzhu_09
        }, "");

        // Static flag, true from the end of onCreate until onDestroy, that other classes can read.
        isAlive = true;
    }

    public static boolean isAlive;

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }



    /**
     * Cancels any fetch that is still waiting and schedules a new one 200 ms later, so a burst of
     * events leads to a single fetch.
     */
    public void onEvent(EventX event) {
        AppLog.verbose("获取最新的滔小秘");
        msgHandler.removeCallbacksAndMessages(null);
        msgHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Created with no Looper, so it runs on the thread that builds the activity; message 1 fetches
     * server messages newer than the newest stored one.
     */
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // 从数据库中查询最近的一条消息是什么时间
                SecretaryMsgBean bean = SecretaryMsgDb.getNewestMsg(uid);
                Date date = null;
                if (bean != null) {
                    date = bean.getCreate_time_();
                }
                // isTop and showProgress are both true, so the result is appended through
                // onMsgsLoaded and the local-store fallback is skipped.
                loadMsgs(date, true, true);
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @OnClick(R.id.view_black)
    void view_block() {
        hidePopup();
    }
}
