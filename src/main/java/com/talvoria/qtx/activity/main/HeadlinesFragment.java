/*
 * Shows a paged list of news items, with an optional carousel header, for the news type passed in
 * the fragment arguments. onCreateView reads the type and the filter title, builds newsList with
 * two empty lists, hands both lists to HeadlinesAdapter and starts a delayed refresh on the list
 * widget. registerEventBus reloads from the start and unregisterEventBus loads the page after the
 * last item. Both go through loadNews, which posts the org id, type code, index_ cursor and title,
 * then merges the reply into newsList. When GlobalFlags.flag is set, each merged reply also sends
 * detail requests for its items, and tapping a row opens NewsDetailActivity and marks the row as
 * read on screen.
 */
package com.talvoria.qtx.activity.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.activity.news.adapter.HeadlinesAdapter;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.event.NewsRefreshEvent;
import com.talvoria.qtx.model.GlobalFlags;
import com.talvoria.qtx.model.headlines.MyFragmentData;
import com.talvoria.qtx.model.news.LbtDataBean;
import com.talvoria.qtx.model.news.NewsDataBean;
import com.talvoria.qtx.model.news.NewsListBean;
import com.talvoria.qtx.model.news.NewsTypeBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新闻列表界面 newsType传入新闻模块的详细类型
 */
public class HeadlinesFragment extends BaseFragment implements CusListviewData.ListCallback {

    /**
     * Assigned from R.id.lv_headlines when ButterKnife.bind runs in onCreateView and null before
     * that, so every method that touches it needs the view to exist.
     */
    @BindView(R.id.lv_headlines)
    CusListviewData cusListviewData;

    /**
     * Read from the "news" argument; its code_ is sent as nc on every list request.
     */
    NewsTypeBean newsType;
    MyFragmentData myFragment;
    HeadlinesAdapter adapter;
    /**
     * Holds the loaded carousel and news items; both lists are created once in onCreateView and
     * afterwards only cleared or appended to, never replaced.
     */
    NewsListBean newsList;
    /**
     * Paging cursor sent as index_: "-1" asks for the first page, otherwise it holds the index_ of
     * the last loaded news item.
     */
    private String lastIndex = "-1";// 最后一条数据的index
    Parcelable listState;
    View emptyView;// 空页面显示
    View rootView;
    /**
     * Sent as the title filter on each request; setTitle changes it and starts a refresh.
     */
    String title = "";//List筛选标题，默认为空

    /**
     * 请求每条新闻的详细内容（新闻列表中跳过已读的）
     */
    private void fetchNewsDetails(NewsListBean bean) {
        // A null bean or null list is skipped. Each unread news item (isRead other than "1") and
        // every carousel entry gets its own detail request, posted with a NewsRefreshEvent and no
        // callback, so three unread items and two carousel entries mean five requests.
        if (bean != null && bean.getNewsData() != null) {
            for (NewsDataBean news : bean.getNewsData()) {
                if (news.getIsRead().equals("1")) {
                    continue;
                }
                Map<String, String> params = new HashMap<>();
                params.put("newsId", news.getId_());
                HttpManager.getPrimaryService().post(
                        new NewsRefreshEvent(),
                        UrlConfig.getAppUrl("ms/news/getNewsDetail"),//请求地址
                        params, null);
            }
        }
        if (bean != null && bean.getLbtData() != null) {
            for (LbtDataBean lbtData : bean.getLbtData()) {
                Map<String, String> params = new HashMap<>();
                params.put("newsId", lbtData.getNews_id_());
                HttpManager.getPrimaryService().post(
                        new NewsRefreshEvent(),
                        UrlConfig.getAppUrl("ms/news/getNewsDetail"),//请求地址
                        params, null);
            }
        }
    }

    /**
     * Calls the bound list widget, so it must not run before onCreateView.
     */
    public void setTitle(String title) {
        this.title = title;
        cusListviewData.refreshDelayed();
    }

    /**
     * With refresh true the cursor resets to "-1"; otherwise it becomes the last news item's
     * index_, so newsData must be non-empty, which unregisterEventBus checks first. Example: if
     * the last item has index_ 40, the request carries index_ "40".
     */
    public void loadNews(final boolean refresh) {
        if (refresh) {
            lastIndex = "-1";
        } else {
            lastIndex = newsList.getNewsData().get(newsList.getNewsData().size() - 1)
                    .getIndex_() + "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("nc", newsType.getCode_());
        params.put("index_", lastIndex);
        params.put("title", title == null ? "" : title);
        HttpManager.getPrimaryService().post(getActivity(),
                UrlConfig.getAppUrl("ms/news/v2/getNewsList"), params, new ResultCallback() {
                    @Override
                    public void onError(String errMsg) {
                        // The loading state is ended before the message is shown, so the list does
                        // not stay stuck loading after an error.
                        cusListviewData.finishLoading();
                        AppUtils.showMessage(getActivity(), errMsg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        ApiResponse response = new ApiResponse(json);
                        if (response.isSuccess()) {
                            Type type = new TypeToken<NewsListBean>() {
                            }.getType();
                            NewsListBean bean = (NewsListBean) response.parseData(type);
                            // When UrlConfig.envIndex is 2, the carousel part of the reply is
                            // dropped before merging.
                            if (UrlConfig.envIndex == 2) {
                                bean.setLbtData(null);
                            }
                            // A refresh empties both lists only after a successful reply, so a
                            // failed refresh leaves the old items on screen.
                            if (refresh) {
                                newsList.getNewsData().clear();
                                newsList.getLbtData().clear();
                            }
                            if (bean.getLbtData() != null) {//添加轮播图数据
                                newsList.getLbtData().addAll(bean.getLbtData());
                                if (GlobalFlags.flag) {
                                    fetchNewsDetails(bean);
                                }
                            }
                            if (bean.getNewsData() != null) {//添加新闻数据
                                newsList.getNewsData().addAll(bean.getNewsData());
                                if (GlobalFlags.flag) {
                                    fetchNewsDetails(bean);
                                }
                            }
                            // An empty or missing news page tells the list widget that the end of
                            // the data was reached.
                            if (bean.getNewsData() == null
                                    || bean.getNewsData().size() == 0) {
                                // 加载更多禁用
                                cusListviewData.enableLoadMore();

                            }
                            // 停止刷新
                            cusListviewData.finishLoading();
                            // The adapter is notified only once both lists hold their new
                            // contents.
                            adapter.notifyDataSetChanged();
                        } else {
                            // A reply with a failure status shows the server's message and keeps
                            // the current items.
                            cusListviewData.finishLoading();
                            AppUtils.showMessage(getActivity(), response.getBean().getMsg());
                        }
                    }
                });
    }

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding has to come before any use of cusListviewData; the arguments must carry a
        // Serializable NewsTypeBean under "news", and the title defaults to empty.
        rootView = inflater.inflate(R.layout.fragment_headlines, container, false);
        ButterKnife.bind(this, rootView);
        // 取出传入本Fragment的数据
        newsType = (NewsTypeBean) getArguments().getSerializable("news");
        title = getArguments().getString("title", "");

        emptyView = ExceptionView.create(getActivity(), 1);
        myFragment = MyFragmentData.getMyFragment();
        // 初始化list数据，用于listview适配器
        newsList = new NewsListBean();
        newsList.setLbtData(new ArrayList<LbtDataBean>());
        newsList.setNewsData(new ArrayList<NewsDataBean>());
        // The adapter gets the same two list objects that loadNews later clears and fills.
        adapter = new HeadlinesAdapter(getActivity(), newsList.getNewsData(),
                newsList.getLbtData());
        cusListviewData.init(this, emptyView, adapter);
        cusListviewData.refreshDelayed();//自动刷新一次
        ListView listView = cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.common_top_line)));
        // The divider colour is set, but a height of 0 means no divider line shows.
        listView.setDividerHeight(0);
        // When carousel data exists, row 0 is the carousel and is ignored, and each later position
        // is shifted down by one to index newsData; for example, tapping position 3 opens news
        // item 2.
        cusListviewData.getListView().setOnItemClickListener((parent, view, position, id) -> {
            // 轮播图ID不用处理
            if (newsList.getLbtData().size() > 0 && position == 0) {
                return;
            }
            Intent intent = new Intent(getActivity(),
                    NewsDetailActivity.class);

            if (newsList.getLbtData().size() > 0)
                position--;
            // The detail screen gets the item id under "id_". The local click count is then raised
            // by one, which needs click_num_ to be a decimal integer string; for example, "12"
            // becomes "13".
            intent.putExtra("id_", newsList
                    .getNewsData().get(position).getId_());
            // 将阅读量加一
            newsList
                    .getNewsData()
                    .get(position)
                    .setClick_num_(
                            Integer.parseInt(newsList
                                    .getNewsData()
                                    .get(position)
                                    .getClick_num_()) + 1 + "");
            // The tapped row's title turns light grey and loses its fake bold, so it looks read
            // without a reload.
            TextView itemTitle = (TextView) view.findViewById(R.id.news_title);
            itemTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_light_grey));
            itemTitle.getPaint().setFakeBoldText(false);
            startActivity(intent);

        });
        return rootView;
    }

    /**
     * Restores listState when it is non-null, then reloads from the first page.
     */
    @Override
    public void registerEventBus() {
        // 刷新ListView
        if (listState != null) {
            cusListviewData.getListView().onRestoreInstanceState(listState);
        }
        loadNews(true);
    }

    /**
     * Loads the page after the last item. With no news loaded there is none, so loading just ends.
     */
    @Override
    public void unregisterEventBus() {
        if (newsList.getNewsData().isEmpty()) {
            cusListviewData.finishLoading();
            return;
        }
        loadNews(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 收到事件后刷新列表
     **/
    public void onEvent(NewsRefreshEvent event) {
        cusListviewData.refreshDelayed();
    }


    @Override
    public void onPause() {

        super.onPause();

    }

}
