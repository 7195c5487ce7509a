/*
 * Shows the team's third-party apps as a list of up to two titled groups, added and not added,
 * plus a disclaimer overlay. onCreate sets the layout, builds the API client and configures the
 * list and its adapter, then shows the disclaimer automatically on first launch. loadApps fetches
 * the app list, splits it into groups and hands them to the shared adapter. The grid cells reach
 * back into loadApps after an app is added or removed. The title's right text opens the disclaimer
 * mask and the agree button closes it.
 */
package com.talvoria.qtx.activity.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.DiyAppApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.thirdparty.adapter.ThirdPartyListViewAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.thirdparty.AppListBean;

import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队应用列表
 */
public class CusThirdPartyActivity extends BaseActivity implements CusListviewData.ListCallback {

    /**
     * Custom list wrapper whose inner ListView holds one row per group; loadApps reports the end
     * of each load to it through setFinishLoading.
     */
    @BindView(R.id.more_cus_lv)
    CusListviewData more_cus_lv;

    /**
     * Overlay holding the disclaimer: VISIBLE shows it and GONE hides it.
     */
    @BindView(R.id.rl_mask)
    RelativeLayout rl_mask;

    @BindView(R.id.tv_disclaimer_content)
    TextView tv_disclaimer_content;

    /**
     * Null until onCreate assigns it, and loadApps dereferences it.
     */
    DiyAppApi apiService;
    /**
     * Shared with the list wrapper; loadApps replaces its groups after each fetch.
     */
    private ThirdPartyListViewAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CusThirdPartyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_cus_third_party);
        apiService = RFUtil.initApi(DiyAppApi.class,false);
        showHelp("团队应用");
        // setupViews creates the adapter and fills the title before initDisclaimer may show the
        // mask, and both use views from the layout set above.
        setupViews();
        initDisclaimer();
    }

    private void setupViews() {
        common_title.setText("团队应用");
        // The adapter starts with null groups, so its count is 0 until the first loadApps result
        // arrives; the ExceptionView is handed to the list wrapper together with the adapter.
        final ExceptionView emptyView = ExceptionView.create(mContext, 1);
        adapter = new ThirdPartyListViewAdapter(mContext, more_cus_lv.getListView(), null);
        more_cus_lv.init(this, emptyView, adapter);
        // Zero divider height keeps group rows flush, whatever drawable is set.
        more_cus_lv.getListView().setDividerHeight(0);
        more_cus_lv.getListView().setDivider(new ColorDrawable(0xffffffff));
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("免责声明");
        // The disclaimer text is formatted from a string resource with the current user's
        // organisation short name, so the current user and its organisation must be non-null here.
        tv_disclaimer_content.setText(getString(R.string.third_disclaimer, AppEnvironment.getCurrentUser().getMrOrg().getShort_name_()));
    }

    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        // Also called directly by initDisclaimer on first launch.
        rl_mask.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_agree)
    void btn_agree() {
        rl_mask.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the list wrapper for a delayed refresh each time the screen returns to the
        // foreground.
        more_cus_lv.refreshDelayed();
    }

    public static void start(Context context) {
        context.startActivity(getStartIntent(context));
    }


    private void initDisclaimer() {
        // getPreferences is scoped to this activity class, so the isShow flag is kept apart from
        // other screens' preferences.
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        boolean isShow = sharedPreferences.getBoolean("isShow", false);
        if (isShow) return;
        // The flag is written synchronously with commit before the mask is shown, so the
        // disclaimer appears automatically only on the first launch; after that it is reached only
        // through the title's right text.
        sharedPreferences.edit().putBoolean("isShow", true).commit();
        tv_common_right_text();
    }


    public void loadApps(boolean isRefresh) {
        // Because observeOn comes before both map steps, the parsing lambda and the observer run
        // on the Android main thread, while subscribeOn starts the request on a new thread.
        apiService.getDiyAppList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .map(BaseParser::new)
                .map(baseParser -> {
                    List<ThirdPartyListViewAdapter.Group> groups = new ArrayList<>();
                    // On a failed response the server message is shown and an empty list is
                    // returned, which clears the adapter instead of keeping the old groups.
                    if (!baseParser.isSuccess()) {
                        AppUtils.showMessage(mContext, baseParser.getBaseRetrofitBean().getMsg());
                        return groups;
                    }
                    //解析数据
                    AppListBean appListBean = (AppListBean) baseParser.returnObj(new TypeToken<AppListBean>() {
                    }.getType());
                    if (appListBean == null) return groups;
                    appListBean.fixData();
                    // A group is added only for a non-empty list, so the result holds zero, one or
                    // two groups; for example, 3 added apps and 0 not-added apps yield a single
                    // 已添加 group.
                    if(appListBean.getDyAppList() != null && appListBean.getDyAppList().size()>0){
                        groups.add(new ThirdPartyListViewAdapter.Group("已添加", appListBean.getDyAppList()));
                    }
                    if(appListBean.getUnDyAppList() != null && appListBean.getUnDyAppList().size()>0){
                        groups.add(new ThirdPartyListViewAdapter.Group("未添加", appListBean.getUnDyAppList()));
                    }
                    return groups;
                }).subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleGroups((List<ThirdPartyListViewAdapter.Group>) o);
            }

            // Replaces the adapter's groups, redraws the list and marks loading as finished.
            protected void handleGroups(List<ThirdPartyListViewAdapter.Group> groups){
                super.onNext(groups);
                adapter.setGroups(groups);
                adapter.notifyDataSetChanged();
                more_cus_lv.setFinishLoading(true);
            }

            @Override
            public void onError(Throwable e) {
                // The list wrapper gets setFinishLoading on both success and failure.
                super.onError(e);
                more_cus_lv.setFinishLoading(true);
            }
        });
    }




    /**
     * Left empty; this screen subscribes to no events here.
     */
    @Override
    public void unregisterEventBus() {

    }

    /**
     * Loads the app list whenever the base class calls registerEventBus.
     */
    @Override
    public void registerEventBus() {
        loadApps(true);
    }
}
