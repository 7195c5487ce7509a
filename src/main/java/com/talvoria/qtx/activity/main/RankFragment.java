/*
 * Shows a news ranking list for the current user's organisation. onActivityCreated sets up the
 * list with an adapter that starts without data and asks the list to refresh. registerEventBus
 * posts the ranking request, and on success the adapter's list is refilled in place with two
 * ranked groups, each led by a header item. Tapping a row opens its news detail and updates that
 * row's click count and read flag locally.
 */
package com.talvoria.qtx.activity.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.activity.news.adapter.RankAdapter;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.news.NewsDataBean;
import com.talvoria.qtx.model.news.RankBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排名
 */
public class RankFragment extends BaseFragment implements CusListviewData.ListCallback {

    @BindView(R.id.lv_rank)
    CusListviewData lv_rank;
    View rootView;
    /**
     * Built in onCreateView and passed to lv_rank.init in onActivityCreated, so it exists before
     * init needs it.
     */
    View loadingView;
    RankAdapter adapter;

    public void autoRegisterEventBus() {

        Map<String, String> map = new HashMap<>();
        // The request is scoped by the id of the current user's organisation, so a current user
        // must be set before this runs.
        map.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        HttpManager.getPrimaryService().request(getActivity(), UrlConfig.getAppUrl("ms/news/v2/getNewsPhb"), map, new ResultCallback() {
            @Override
            public void onError(String message) {
                lv_rank.finishLoading();
                AppUtils.showMessage(getActivity(), message);
            }

            @Override
            public void onSuccess(String response) {
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    RankBean rankBean = (RankBean) apiResponse.parseData(new com.google.gson.reflect.TypeToken<RankBean>() {
                    }.getType());
                    // The adapter's own list is reused and cleared instead of replaced, so the
                    // adapter keeps the same list object; the list is null only on the first
                    // successful load, because the adapter is created with null.
                    List<NewsDataBean> newsDataBeens = adapter.getNewsList();
                    if (newsDataBeens == null) {
                        newsDataBeens = new ArrayList<>();
                        adapter.setNewsList(newsDataBeens);
                    } else {
                        newsDataBeens.clear();
                    }
                    // Each group is skipped when empty; otherwise its first item gets a header
                    // text and the show flag so it starts a section. For example, rm of 3 and rp
                    // of 2 give five rows with headers on rows 0 and 3.
                    if (!AppUtils.isEmpty(rankBean.getRm())) {
                        rankBean.getRm().get(0).setHeader("月榜");
                        rankBean.getRm().get(0).setShow(true);
                        newsDataBeens.addAll(rankBean.getRm());
                    }
                    if (!AppUtils.isEmpty(rankBean.getRp())) {
                        rankBean.getRp().get(0).setHeader("热评");
                        rankBean.getRp().get(0).setShow(true);
                        newsDataBeens.addAll(rankBean.getRp());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(getActivity(), "加载失败");
                }
                // These run even when isSuccess is false, so loading always ends.
                // A message is shown in that case as well as in onError.
                lv_rank.finishLoading();
                lv_rank.enableLoadMore();
            }
        });
    }

    @Override
    public void registerEventBus() {
        autoRegisterEventBus();
    }

    /**
     * Nothing is undone on unregister; a request sent from registerEventBus is not cancelled here.
     */
    @Override
    public void unregisterEventBus() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the fragment container are not
        // applied to the root.
        rootView = inflater.inflate(R.layout.fragment_news_rank, null, false);
        ButterKnife.bind(this, rootView);
        loadingView = ExceptionView.create(getActivity(), 1);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new RankAdapter(getActivity(), null);
        // init takes this fragment as callback, the loading view and the adapter, so the adapter
        // is created just before it.
        lv_rank.init(this, loadingView, adapter);
        ListView listView = lv_rank.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.common_top_line)));
        listView.setDividerHeight(0);
        lv_rank.refreshDelayed();
        lv_rank.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // position is used directly as an index into the adapter's list.
                intent.putExtra("id_", adapter.getNewsList().get(position).getId_());
                // click_num_ must be a numeric string: it is parsed, increased by one and stored
                // back, so "12" becomes "13"; a non-numeric value makes Integer.parseInt throw.
                adapter.getNewsList().get(position).setClick_num_(Integer.parseInt(adapter.getNewsList().get(position).getClick_num_()) + 1 + "");
                adapter.getNewsList().get(position).setIsRead("1");
                // The row is redrawn with its new count and read flag before the detail screen
                // starts.
                adapter.notifyDataSetChanged();
                startActivity(intent);
            }
        });
    }
}
