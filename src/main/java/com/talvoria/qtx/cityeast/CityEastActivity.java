/*
 * Shows a district home screen built from one server request: a banner carousel, a grid of
 * function entries and a list of news titles, each opening another screen when tapped. onCreate
 * inflates the layout, starts loadData and then attaches click listeners. The listeners read
 * cityEastBean, which stays null until the request succeeds and assigns it. The grid and news list
 * only get rows once their adapters are set in the success callback, so their click handlers run
 * after the data is present. The "more" label can be tapped at any time, so it checks for null
 * itself.
 */
package com.talvoria.qtx.cityeast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.HeadlinesActivity;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.cityeast.adapter.GridAdapter;
import com.talvoria.qtx.cityeast.adapter.NewsTitleAdapter;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.model.cityeast.CityEastBean;
import com.talvoria.qtx.model.news.LbtDataBean;
import com.talvoria.qtx.model.news.NewsTypeBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityEastActivity extends BaseActivity {
    @BindView(R.id.cd_head_image)
    InfinityViewpager infinityViewpager;
    @BindView(R.id.nlv_news)
    NoScrollListView nlv_news;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_return)
    TextView tv_back;
    @BindView(R.id.gv_function)
    GridView gv_function;
    /**
     * Holds the parsed page payload. It is replaced on each successful load and shared by the
     * carousel, grid and list click handlers.
     */
    CityEastBean cityEastBean;
    GridAdapter gridAdapter;
    NewsTitleAdapter newsTitleAdapter;
    /**
     * Sends every close, including the back label, through returnToMainIfHasNoParentAct from
     * BaseActivity before the normal finish.
     */
    @Override
    public void finish() {
        returnToMainIfHasNoParentAct();
        super.finish();
    }

    public void loadData() {
        // The progress indicator shown here is dismissed first thing in both onError and
        // onSuccess.
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The page is requested for the organisation of the signed-in user, sent as the orgId
        // parameter.
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(
                "custom/chengdong/getNewsIndexPage"), params, new ResultCallback() {
            @Override
            public void onError(String message) {
                dismissProgress();
                AppUtils.showMessage(mContext, message);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse aResponse = new ApiResponse(response);
                // Only a response judged successful by ApiResponse.isSuccess fills the screen;
                // otherwise the views stay empty and no message is shown.
                if (aResponse.isSuccess()) {
                    cityEastBean = aResponse.parseData(new TypeToken<CityEastBean>() {}.getType());
                    gridAdapter=new GridAdapter(mContext,cityEastBean.getCdNc());
                    newsTitleAdapter=new NewsTitleAdapter(mContext,cityEastBean.getNewsData());
                    gv_function.setAdapter(gridAdapter);
                    nlv_news.setAdapter(newsTitleAdapter);
                    // With no banner entries the carousel is hidden rather than started with zero
                    // images.
                    if (cityEastBean.getLbtData().size() == 0) {
                        infinityViewpager.setVisibility(View.GONE);
                    } else {
                        // Image URLs and titles are built in lbtData order, so a click position
                        // maps straight back to its entry: with three entries, tapping position 1
                        // opens the news_id_ of lbtData[1].
                        String[] imageUrls = new String[cityEastBean.getLbtData().size()];
                        for (int i = 0; i < cityEastBean.getLbtData().size(); i++) {
                            imageUrls[i] = UrlConfig.resolveStaticUrl(cityEastBean.getLbtData().get(i).getFile_name_());
                        }
                        List<String> titles = new ArrayList<>();
                        for (LbtDataBean lbtDataBean : cityEastBean.getLbtData()) {
                            titles.add(lbtDataBean.getTitle_());
                        }
                        if (infinityViewpager != null) {
                            infinityViewpager.setImagesWithTitlesAndListener(imageUrls, titles, new InfinityViewpager.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    intent.putExtra("id_", cityEastBean.getLbtData().get(position).getNews_id_());
                                    mContext.startActivity(intent);
                                }
                            });
                            // Auto sliding starts only after the images, titles and click listener
                            // are set.
                            infinityViewpager.startAutoSlide();
                        }
                    }
                }
            }
        });
    }

    public void bindListeners(){
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the headlines screen with the sub-categories of the tapped grid entry; the
                // raw ArrayList cast succeeds only if getNc1Son returns an ArrayList at runtime.
                startActivity(HeadlinesActivity.newIntent(mContext
                        ,(ArrayList) cityEastBean.getCdNc().get(position).getNc1Son()));
            }
        });
        nlv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                int positionHeader = cityEastBean.getLbtData().size();
                intent.putExtra("id_", (cityEastBean.getNewsData().get(position).getId_()));
                // Marking the item read and notifying the adapter redraws the row as read before
                // the detail screen opens.
                cityEastBean.getNewsData().get(position).setIsRead("1");
                newsTitleAdapter.notifyDataSetChanged();
                startActivity(intent);
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first successful load does nothing.
                if (cityEastBean == null) {
                    return;
                }
                ArrayList<NewsTypeBean> newsTypeBeans = new ArrayList<>();
                NewsTypeBean newsTypeBean = new NewsTypeBean();
                // The headlines screen receives a one-element category list built from the page's
                // cdDtnl code and cdDtnlName name.
                newsTypeBean.setCode_(cityEastBean.getCdDtnl());
                newsTypeBean.setName_(cityEastBean.getCdDtnlName());
                newsTypeBeans.add(newsTypeBean);
                startActivity(HeadlinesActivity.newIntent(mContext, newsTypeBeans));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_city_east);
        // loadData only starts the request, so bindListeners runs before the response arrives and
        // the handlers must cope with data not yet loaded.
        loadData();
        bindListeners();
    }
}
