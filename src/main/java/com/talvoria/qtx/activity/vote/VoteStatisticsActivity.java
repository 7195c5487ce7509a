/*
 * Shows the votes of the current user's organization in a paged list and opens a web page with a
 * vote's statistics when a row is tapped. onCreate sets up the list widget, its divider and the
 * click handler, then asks the widget to refresh. loadData(true) replaces the list and adapter
 * with new empty ones, while loadData(false) asks for more items keyed on the last loaded item's
 * index and end time. Both calls post to the app server and append any parsed VoteListBean items
 * to the shared voteList that the adapter reads. openStatistics builds a signed URL from the
 * organization id, the open id and the chosen vote's ids.
 */
package com.talvoria.qtx.activity.vote;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.evroren.safe.MobileSafeTools;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.vote.adapter.VoteStatisticsAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.vote.VoteListBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to cusListviewData.init as the list callback; the widget supplies the ListView
 * that the adapter is attached to.
 */
public class VoteStatisticsActivity extends BaseActivity implements CusListviewData.ListCallback {
    @BindView(R.id.lv_vote_statistics)
    CusListviewData cusListviewData;
    /**
     * Backing list shared with the adapter; it is null until loadData(true) assigns a new list,
     * and row clicks and appends read it by position.
     */
    List<VoteListBean> voteList;
    View emptyView;
    ListView listView;
    VoteStatisticsAdapter adapter;

    /**
     * Builds a parameter map, signs it with MobileSafeTools.signParams, and appends the signature
     * and the current time in milliseconds to a URL that also carries the org id, open id and the
     * vote's two ids; position must be a valid index into voteList.
     */
    private void openStatistics(int position) {
        Map<String, String> params = new HashMap<>();
        String orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        String openId = AppEnvironment.getInstance().getOpenId();
        String id = voteList.get(position).getId_();
        String tpQiId = voteList.get(position).getTp_qi_id_();
        params.put("orgId", orgId);
        params.put("openId", openId);
        params.put("", id);
        params.put("", tpQiId);
        params.put("type", "1");

        // Build the signed statistics page URL
        startActivity(WebViewContainerActivity.getStartIntent(VoteStatisticsActivity.this, "", UrlConfig.fileUrl("" + openId
                + "&orgId=" + orgId + ""
                + id + "" + tpQiId + ""
                + MobileSafeTools.signParams(params) + "" + System.currentTimeMillis())));
    }

    /**
     * With clear true the list restarts empty; with clear false the request continues after the
     * last loaded item, and each successful non-empty response is appended rather than replacing
     * rows.
     */
    public void loadData(boolean clear) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("", "1");
        // A new list and a new adapter are installed before the request, so old rows disappear at
        // once and the response fills the fresh list.
        if (clear) {
            voteList = new ArrayList<>();
            adapter = new VoteStatisticsAdapter(voteList, mContext);
            listView.setAdapter(adapter);
        }
        if (!clear) {
            // Cursor for the next page: if the list is empty, the end time is null and the index
            // is 0; otherwise both come from the last item, so a last item with index 20 sends
            // index 20 and its et_ value.
            String endTime = AppUtils.isEmpty(voteList) ?
                    null : voteList.get(voteList.size() - 1).getEt_();
            params.put("index", AppUtils.isEmpty(voteList) ? 0 :
                    voteList.get(voteList.size() - 1).getIndex_());
            params.put("", endTime);
        }
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl("")
                , params, new ResultCallback() {
                    @Override
                    public void onError(String e) {
                        AppUtils.showMessage(mContext, e);
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }

                    @Override
                    public void onSuccess(String response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            Type listType = new TypeToken<List<VoteListBean>>() {
                            }.getType();
                            // The TypeToken keeps the generic element type, so the parsed data
                            // comes back as a list of VoteListBean; the cast is unchecked.
                            List<VoteListBean> list = (List<VoteListBean>) apiResponse.parseData(listType);
                            // Only a non-empty page appends, refreshes the adapter and returns
                            // early without calling enableLoadMore; a null or empty list falls
                            // through to the shared ending below.
                            if (list != null && list.size() > 0) {
                                voteList.addAll(list);
                                adapter.notifyDataSetChanged();
                                cusListviewData.finishLoading();
                                return;
                            }
                        } else {
                            // On a server-side failure, the message from the response bean is
                            // shown as a toast before the shared ending.
                            AppUtils.showToast(mContext, apiResponse.getBean().getMsg());

                        }
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cusListviewData is used on the next lines, so the layout and its bindings must be set up
        // by initActivity first.
        initActivity(R.layout.activity_vote_statistics);
        common_title.setText("");
        emptyView = ExceptionView.create(this, 1);
        cusListviewData.init(this, emptyView, null);
        // This adapter gets voteList while it is still null and is not attached to the ListView;
        // loadData(true) replaces it with one that wraps a real list.
        adapter = new VoteStatisticsAdapter(voteList, mContext);
        listView = cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1f));
        // Starts the widget's refresh after a delay rather than loading directly here.
        cusListviewData.refreshDelayed();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // True when the user has either manager or create authority.
                boolean ishashuamanage = false;
                if (AppEnvironment.getCurrentUser().isHasManagerAuthority() || AppEnvironment.getCurrentUser().isHasCreateAuthority()) {
                    ishashuamanage = true;
                }
                // Open the result depending on its visibility setting and the user's authority
                if ((voteList.get(position).getResult_is_show_().equals("1") ||
                        ishashuamanage) || voteList.get(position).getResult_is_show_().equals("2")
                        && !ishashuamanage) {
                    // Reached when result_is_show_ is "1", when the user has either authority, or
                    // when it is "2" and the user has neither; any other value opens only for an
                    // authorized user.
                    openStatistics(position);
                }
            }
        });
    }

    @Override
    public void registerEventBus() {
        // Clearing load: resets the list and adapter, then fetches from the start.
        loadData(true);
    }

    @Override
    public void unregisterEventBus() {
        // Appending load: fetches the items after the last one already in voteList.
        loadData(false);
    }
}
