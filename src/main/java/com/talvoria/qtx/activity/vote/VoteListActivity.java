/*
 * Lists votes in two tabs, current and previous, and loads them a page at a time. onCreate sets up
 * the title (filled in later from a cached app name), the list view, the empty view and the tab
 * listener, then starts a delayed refresh. A tab change flips isCurrentVote and refreshes again.
 * loadVoteList fetches a page and appends it to voteList. A tap on a row opens either
 * VoteDetailActivity or a signed web page, depending on the row's status fields. The right title
 * text opens VoteStatisticsActivity, and a FRESH_QUESTION_LIST event refreshes the list.
 */
package com.talvoria.qtx.activity.vote;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.rx.RxObserver;
import com.evroren.safe.MobileSafeTools;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.vote.adapter.VoteListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.event.QuestionEvent;
import com.talvoria.qtx.model.vote.VoteListBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投票问卷
 */
public class VoteListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, CusListviewData.ListCallback {
    @BindView(R.id.clv_vote)
    CusListviewData cusListviewData;
    @BindView(R.id.top_vote)
    RadioGroup rg_vote;
    @BindView(R.id.rb_current_vote)
    CommonRbWithUnderLine rb_current_vote;
    @BindView(R.id.rb_previous_vote)
    CommonRbWithUnderLine rb_previous_vote;

    /**
     * Selects which tab's request loadVoteList builds; true means the current tab, which is where
     * the screen starts.
     */
    boolean isCurrentVote = true;

    /**
     * Replaced by a new list on every fresh load; pages are appended to it, and onItemClick
     * indexes into it by row position.
     */
    List<VoteListBean> voteList;
    VoteListAdapter voteAdapter;
    View emptyView;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_vote_list);

        common_title.setText("");
        // The title starts blank and is set when the app-name lookup emits; onNext casts the
        // emitted object to String.
        AppNameCache.getInstance().getAppNameAsync("").subscribe(new RxObserver() {
            public void showTitle(String title) {
                super.onNext(title);
                common_title.setText(title);
            }

            @Override
            public void onNext(Object o) {
                showTitle((String) o);
            }
        });
        showHelp("");

        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("");

        rg_vote.setOnCheckedChangeListener(this);
        emptyView = ExceptionView.create(this, 1);

        // Gives the list widget this activity as its callback, together with the empty view; its
        // ListView then gets a 1dp divider in the top-line colour and this item listener.
        cusListviewData.init(this, emptyView, null);
        voteAdapter = new VoteListAdapter(voteList, mContext);
        listView = cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));

        listView.setDividerHeight(AppUtils.dpToPx(1f));
        listView.setOnItemClickListener(this);
        cusListviewData.refreshDelayed();

        AppUtils.showGuideIfNeeded(this, new int[]{
                R.drawable.bangzhu_44,
                R.drawable.bangzhu_45,
                R.drawable.bangzhu_46
        }, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_common_right_text)
    void click() {
        startActivity(new Intent(this, VoteStatisticsActivity.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Detaches the old adapter at once, so rows from the previous tab are neither shown nor
        // tapped while the delayed refresh loads the other tab.
        listView.setAdapter(null);
        isCurrentVote = checkedId == R.id.rb_current_vote;
        cusListviewData.refreshDelayed();
    }

    /**
     * Builds the same signed URL as the detail screen, taking the vote id and question id from the
     * tapped row.
     */
    private void openVoteWebView(int position){
        HashMap<String, String> map = new HashMap<>();
        String orgID = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        String openid = AppEnvironment.getInstance().getOpenId();
        String id_ = voteList.get(position).getId_();
        String tpqiID = voteList.get(position).getTp_qi_id_();

        map.put("orgId",orgID);
        map.put("openId",openid);
        map.put("" ,id_);
        map.put("",tpqiID);
        map.put("type" ,"1");
        startActivity(WebViewContainerActivity.getStartIntent(this,
                "" ,
                UrlConfig.fileUrl("" + openid +
                        "&orgId=" + orgID+
                        "" + id_+
                        "" +tpqiID+
                        "" + MobileSafeTools.signParams(map)+
                        "" + System.currentTimeMillis())));
    }

    /**
     * 加载问卷列表
     *
     * @param fresh 为 true 时清空列表重新加载
     */
    public void loadVoteList(final boolean fresh) {
        HashMap map = new HashMap<>();
        map.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        map.put("", "1");

        // Paging cursor from the last loaded row: its index_ and end time, or 0 and null when
        // voteList is null or empty. Both are read before a fresh load replaces the list.
        int index = !AppUtils.isEmpty(voteList) ? voteList.get(voteList.size()-1).getIndex_():0;
        String updateTP = (AppUtils.isEmpty(voteList)) ? null : voteList.get(voteList.size()-1).getEt_();

        if (isCurrentVote)
        {
            map.put("type", "1");                     //传1:进行中
            map.put("", updateTP);       //结束时间
        } else {
            map.put("type", "2");                 //传2:已结束
        }

        // Only the previous tab sends the index cursor, and only when appending rather than
        // refreshing.
        if (!isCurrentVote && !fresh) {
            map.put("index", index);
            map.put("", updateTP);
        }

        // A fresh load creates a new list and adapter and binds them to the ListView at once, so
        // the list shows empty until the response arrives.
        if (fresh) {
            voteList = new ArrayList<>();
            voteAdapter = new VoteListAdapter(voteList, mContext);
            listView.setAdapter(voteAdapter);
        }
        // The list this page belongs to; a tab switch or refresh meanwhile replaces voteList.
        final List<VoteListBean> pageList = voteList;

        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(""), map, new ResultCallback() {
            @Override
            public void onError(String msg) {
                dismissProgress();
                AppUtils.showMessage(mContext, msg);
                cusListviewData.finishLoading();
                cusListviewData.enableLoadMore();
            }

            @Override
            public void onSuccess(String result) {
                // Example: the user switches tab while page A is still loading; the switch's fresh
                // load assigns a new voteList, so when A's response arrives pageList no longer
                // matches and A is dropped rather than appended to the other tab's list.
                if (pageList != voteList) return;
                ApiResponse mApiResponse = new ApiResponse(result);
                if (mApiResponse.isSuccess()) {
                        List<VoteListBean> voteList_ = (List<VoteListBean>) mApiResponse.parseData(new TypeToken<List<VoteListBean>>() {
                        }.getType());
                        // A null or empty page ends paging: it calls enableLoadMore as the error
                        // paths do, while a non-empty page only calls finishLoading.
                        if (voteList_ != null && voteList_.size() > 0) {
                            voteList.addAll(voteList_);
                            voteAdapter.notifyDataSetChanged();
                            cusListviewData.finishLoading();
                        } else {
                            //已加载完所有数据
                            cusListviewData.finishLoading();
                            cusListviewData.enableLoadMore();
                        }
                } else {
                    AppUtils.showToast(mContext, mApiResponse.getBean().getMsg());
                    cusListviewData.finishLoading();
                    cusListviewData.enableLoadMore();
                }
            }
        });
    }


    @Override
    public void registerEventBus() {
        // Both branches start a fresh load, so either tab goes back to its first page.
        if (isCurrentVote)
            loadVoteList(true);
        else
            loadVoteList(true);
    }

    @Override
    public void unregisterEventBus() {
        // The current tab does no further paging here and only ends the loading state; the
        // previous tab appends the next page using the last row's cursor.
        if (isCurrentVote) {
            cusListviewData.finishLoading();
            cusListviewData.enableLoadMore();
        } else
            loadVoteList(false);
    }

    // 收到QuestionEvent事件后刷新列表
    public void onEvent(QuestionEvent event) {
        if (event.getAction() == QuestionEvent.QuestionAction.FRESH_QUESTION_LIST) {
            cusListviewData.refreshDelayed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // isStarted holds for rows with zt_ 1 whose isCanyu_ is "1"; a manager here is a user with
        // manager or create authority.
        boolean isStarted = 1 == voteList.get(position).getZt_()
                && voteList.get(position).getIsCanyu_().equals("1");
        // 权限控制
        final boolean isManagerAuthority = AppEnvironment.getCurrentUser().isHasManagerAuthority() ||
                AppEnvironment.getCurrentUser().isHasCreateAuthority();
        // Rows with zt_ 0, or with zt_ 1 and isCanyu_ "0", open the detail screen with the whole
        // bean and its id as extras; every other row goes through the checks below.
        if ((voteList.get(position).getZt_() == 1
                && voteList.get(position).getIsCanyu_().equals("0")) ||
                (voteList.get(position).getZt_() == 0)){
            Intent intent = new Intent(this, VoteDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("VoteListBean", voteList.get(position));
            intent.putExtras(bundle);
            intent.putExtra("", voteList.get(position).getId_());
            startActivity(intent);
        }else {  //不进入投票

        // The web page opens when result_is_show_ is "1" and the row has zt_ 2 or isStarted; when
        // a manager taps a zt_ 2 or isStarted row; or when result_is_show_ is "2" and the user is
        // not a manager. Example: a row with zt_ 2 and result_is_show_ "0" tapped by a non-manager
        // matches no branch, so nothing happens.
        if ((voteList.get(position).getZt_() == 2
                && voteList.get(position).getResult_is_show_().equals("1"))
                || (voteList.get(position).getZt_() == 2 && isManagerAuthority)
                ||  isStarted &&   voteList.get(position).getResult_is_show_().equals("1")
                || isStarted && isManagerAuthority
                || voteList.get(position).getResult_is_show_().equals("2") && !isManagerAuthority
                )
        {
                  openVoteWebView(position);
                }
              }

    }
}
