/*
 * Shows news channels as tabs over a ViewPager, with one page per channel through
 * NewsPagerAdapter. The "type" extra, read in onCreate, picks where the channel list comes from.
 * Type 1, the default, fetches the organisation's channels from the server, and type 2 uses the
 * list that newIntent placed in the intent. Both paths end by setting a new adapter and attaching
 * the tab strip to the pager. A search icon in the top bar opens NewsSearchActivity.
 */
package com.talvoria.qtx.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.adapter.NewsPagerAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.model.news.NewsTypeBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadlinesActivity extends BaseActivity {
    /**
     * 1 means fetch the channels from the server and 2 means use the list from the intent;
     * onCreate loads nothing for any other value.
     */
    private int openType = 1;
    /**
     * Set only when openType is 2.
     */
    private ArrayList<NewsTypeBean> intentNewsTypes;
    /**
     * The channel list currently shown, replaced by whichever loading path runs.
     */
    List<NewsTypeBean> newsTypes;


    @BindView(R.id.common_top)
    CusTopBar cusTopBar;


    @BindView(R.id.viewpager_news)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    CusPagerSlidingTabStrip tabs;

    /**
     * Sets type 2 so that the started activity skips the network request and shows the given
     * channels directly.
     */
    public static Intent newIntent(Context context, ArrayList<NewsTypeBean> newsTypes) {
        Intent intent = new Intent(context, HeadlinesActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("list", newsTypes);
        return intent;
    }


    private void readIntentExtras() {
        // A missing extra gives 1, so a plain start fetches the channels from the server.
        openType = getIntent().getIntExtra("type", 1);
        if (openType == 2) {
            // Read back from the extras and cast without a check, so the list must hold
            // NewsTypeBean items.
            intentNewsTypes = (ArrayList<NewsTypeBean>) getIntent().getExtras().get("list");
        }
    }

    /**
     * 设置 ViewPager
     */
    public void setupViewPager() {
        newsTypes = intentNewsTypes;
        viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager(), newsTypes));
        // On both paths the strip is attached only after the pager has its adapter, so it links to
        // a pager that already has its pages.
        tabs.setViewPager(viewPager);
    }

    public void loadChannels() {
        //获取新闻类型
        showProgress();
        // The request sends the current user's organisation id and m=1.
        Map<String, String> data = new HashMap<>();
        data.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        data.put("m", "1");
        String url = UrlConfig.getAppUrl("ms/news/v2/getNewsChannel");
        // The progress shown above is dismissed on both outcomes; if the call succeeds but the
        // response is not a success, no message is shown and the pager keeps its previous state.
        HttpManager.getPrimaryService().request(mContext, url, data, new ResultCallback() {
            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String json) {
                dismissProgress();
                ApiResponse response = new ApiResponse(json);
                if (response.isSuccess()) {
                    // TypeToken gives Gson the full generic type, so the data is parsed as a list
                    // of NewsTypeBean rather than raw maps.
                    newsTypes = (List<NewsTypeBean>) response.parseData(new TypeToken<ArrayList<NewsTypeBean>>() {
                    }.getType());
                    viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager(), newsTypes));
                    tabs.setViewPager(viewPager);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the flag already holds false while the base class runs its
        // creation steps.
        needFixActivityHeight = false;
        super.onCreate(bundle);
        initActivity(R.layout.activity_headlines, false);
        // Must run before the openType branch below, which would otherwise always see the default
        // value 1.
        readIntentExtras();

        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        showHelp("头条");

        tabs.setMode(CusPagerSlidingTabStrip.MODE_EXPAND);
        // The tab underline is fixed at 66 dp, converted to pixels for the strip.
        tabs.setAbsoluteLineWidth(AppUtils.dpToPx(66.0F));

        cusTopBar.setMenuIcon(true, R.drawable.activity_focus_search_white, v -> {
            NewsSearchActivity.start(mContext);
        });

        if (openType == 1) {
            loadChannels();
        } else if (openType == 2) {
            setupViewPager();
        }


    }

}
