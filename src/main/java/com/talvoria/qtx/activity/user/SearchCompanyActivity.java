/*
 * Lets the user search organizations by name, page through the results, and open or join one.
 * Submitting a query sets orgName and refreshes the list. registerEventBus then restarts paging
 * from lastId "-1" and replaces the rows, while unregisterEventBus appends the next page using the
 * orgid of the last company received. Both write into the shared companies list that the adapter
 * displays, so onCreate builds that list and adapter before any load. The static joinCompany and
 * applyToJoin can be called from other screens: joinCompany goes through a license screen when
 * needed, and applyToJoin posts a BoolEvent with the outcome and may open the waiting screen.
 */
package com.talvoria.qtx.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.google.gson.reflect.TypeToken;
import com.telbelix.view.user.CompanyInfoForInviteActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.CompanyProtocalActivity;
import com.talvoria.qtx.adapter.SearchCompanyListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.event.BoolEvent;
import com.talvoria.qtx.model.BaseInterBean;
import com.talvoria.qtx.model.CompanyInfo;
import com.talvoria.qtx.parse.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查找团队
 */
public class SearchCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener, CusListviewData.ListCallback {
    /**
     * Static, so every instance shares it, and it keeps the last value readIntentExtras wrote even
     * after this screen closes.
     */
    public static boolean isFromMain = false;//是否从主页面跳转到此页面
    private SearchCompanyListAdapter adapter;
    private List<CompanyInfo> companies;
    /**
     * Paging cursor sent as lastId: it is set to "-1" for a fresh load, then to the orgid of the
     * last company in each non-empty page.
     */
    private String lastOrgId;
    /**
     * The flag travels under the extra "fromMain" and is read back in readIntentExtras, which
     * defaults it to false.
     */
    public static Intent createIntent(Context context, boolean isFromMain) {
        Intent intent = new Intent(context, SearchCompanyActivity.class);
        intent.putExtra("fromMain", isFromMain);
        return intent;
    }

    /**
     * Example: an info whose is_license_ is "1" opens the protocol screen first, while "0", null
     * or any other value sends the join request at once.
     */
    public static void joinCompany(BaseActivity activity, CompanyInfo info) {
        // 判断该组织是否需要协议校验，传0不需要校验，传1有协议需要校验
        if ("1".equals(info.getIs_license_())) {
            activity.startActivity(CompanyProtocalActivity.newIntentForCompany(activity, info));
        } else {
            applyToJoin(activity, info);
        }
    }

    /**
     * reset true replaces the rows and false appends them. The caller must set lastOrgId first,
     * since it is sent as it stands.
     */
    private void loadCompanies(final boolean reset) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgName", orgName);
        params.put("lastId", lastOrgId);
        HttpManager.getPrimaryService().requestPage(selfActivity, UrlConfig.getAppUrl("searchOrg"), params, new ResultCallback() {
            @Override
            public void onError(String errorMesg) {
                AppUtils.showToast(selfActivity, errorMesg);
                if (cusListviewData != null) cusListviewData.finishLoading();
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse dto = new ApiResponse(result);
                // The "alreadyJoin" reply only shows the server message; the list and lastOrgId
                // are left unchanged.
                if ("alreadyJoin".equals(dto.getDataString())) {
                    //已经加入同一个公司的申请
                    AppUtils.showToast(selfActivity, dto.getBean().getMsg());
                } else {
                    List<CompanyInfo> list = (List<CompanyInfo>) dto.parseData(new TypeToken<List<CompanyInfo>>() {
                    }.getType());

                    // The list is cleared only after a successful reply, so a failed refresh keeps
                    // the old rows on screen.
                    if (reset) {
                        companies.clear();
                    }
                    //最后一个orgid作为分页加载的参数lastId
                    if (list.size() != 0) lastOrgId = list.get(list.size() - 1).getOrgid();
                    else {
                        // Reached on an empty page; lastOrgId keeps its old value, so a further
                        // load asks again from the same point.
                        cusListviewData.enableLoadMore();
                    }
                    // Example: with 20 companies returned, the orgid at index 19 has just become
                    // lastOrgId and is the lastId of the next load-more request.
                    companies.addAll(list);
                    adapter.notifyDataSetChanged();
                    if (cusListviewData != null) cusListviewData.finishLoading();
                }
            }
        });
    }

    /**
     * Shows progress until the reply or error arrives, then tells subscribers the outcome:
     * BoolEvent(false) on error or refusal, BoolEvent(true) on acceptance.
     */
    public static void applyToJoin(final BaseActivity activity, final CompanyInfo info) {
        activity.showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", info.getOrgid());
        AppEnvironment.getInstance();
        params.put("userId", AppEnvironment.getCurrentUser().getUid());
        HttpManager.getPrimaryService().request(activity, UrlConfig.getAppUrl("applyJoinOrg"), params, new ResultCallback() {
            @Override
            public void onError(String errorMesg) {
                EventBus.getDefault().post(new BoolEvent(false));
                activity.dismissProgress();
                AppUtils.showToast(activity, errorMesg);
            }

            @Override
            public void onSuccess(String result) {
                activity.dismissProgress();
                ApiResponse dto = new ApiResponse(result);
                if (!dto.isSuccess()) {
                    //申请提交失败
                    AppUtils.showMessage(activity, dto.getBean().getMsg());
                    EventBus.getDefault().post(new BoolEvent(false));
                } else {
                    BaseInterBean bean = dto.getBean();
                    AppUtils.showToast(activity, bean.getMsg());
                    EventBus.getDefault().post(new BoolEvent(true));
                    //跳转到等待页面
                    if (AppEnvironment.getCurrentUser().getOrgInfo().size() <= 0) {
                        // Only a user whose org list is empty goes to the waiting screen; a user
                        // already in some organization stays put after the toast.
                        activity.startActivity(WaitingAddActivity.createIntent(activity, info.getOrgname(), info.getOrgid(),info.getLogo()));
                    }
                }
            }
        });
    }

    /**
     * Empty means no active query; registerEventBus and unregisterEventBus then make no network
     * call.
     */
    private String orgName = ""; //模糊截取字符串

    private void readIntentExtras() {
        isFromMain = getIntent().getBooleanExtra("fromMain", false);
    }

    @BindView(R.id.search_top_bar)
    CusSearchBar topSearchBar;
    @BindView(R.id.search_listview)
    protected CusListviewData cusListviewData;
    /**
     * Lets the anonymous callbacks below reach the activity, since inside them this means the
     * callback.
     */
    private SearchCompanyActivity selfActivity = this;

    private void initSearchBar() {
        topSearchBar.setHint("\u641c\u7d22\u56e2\u961f\u540d\u79f0");
        topSearchBar.setSearchBarCallBack(searchBarCallback);

    }

    CusSearchBar.SearchBarCallback searchBarCallback = new CusSearchBar.SearchBarCallback() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onAfterTextChanged(Editable s) {
            super.onAfterTextChanged(s);
            // Clearing the text drops the query, so the following refresh empties the list instead
            // of searching.
            if (TextUtils.isEmpty(s)) {
                orgName = "";
                ExceptionView exceptionView = ExceptionView.create(mContext, 5);
                cusListviewData.setEmptyView(exceptionView);
                cusListviewData.refreshDelayed();
            }
        }

        @Override
        public void onSearch(String searchContent) {
            orgName = searchContent;
            AppUtils.getDeviceId2(mContext);
            // A different empty view (4) from the one used for cleared text and at startup (5); it
            // is shown if the searched list comes back empty.
            ExceptionView exceptionView = ExceptionView.create(mContext, 4);
            cusListviewData.setEmptyView(exceptionView);
            cusListviewData.refreshDelayed();
        }
    };

    @Override
    public void registerEventBus() {
        //加载（下拉）
        if (orgName == null || "".equals(orgName)) {
            // With no query, the list is cleared locally and the loading indicator is stopped
            // after 100 ms, without calling the server.
            companies.clear();
            adapter.notifyDataSetChanged();
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cusListviewData.finishLoading();
                }
            }, 100);
        } else {
            // Paging restarts from "-1", so the first page is requested and replaces the old rows.
            lastOrgId = "-1";
            loadCompanies(true);
        }
    }

    @Override
    public void unregisterEventBus() {
        //上拉加载
        if (orgName != null && !"".equals(orgName)) {
            // Appends the page after lastOrgId; with no query, nothing is requested.
            loadCompanies(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_search_company);
        readIntentExtras();
        initSearchBar();
        // The list and adapter must exist before the list widget is initialized and refreshed,
        // because every load writes into this same list object.
        companies = new ArrayList<>();
        adapter = new SearchCompanyListAdapter(selfActivity, companies);
        ExceptionView exceptionView = ExceptionView.create(this, 5);
        cusListviewData.init(this,exceptionView, adapter);
        cusListviewData.setDividerStyle(ContextCompat.getColor(mContext, R.color.common_main_top_bg), AppUtils.dpToPx(6.0F));
        cusListviewData.refreshDelayed();
        cusListviewData.getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(mContext,"search_company_show_company_info");//显示单位信息次数
        // position indexes straight into companies, the same list the adapter shows.
        CompanyInfo info = companies.get(position);
        CompanyInfoForInviteActivity.start(mContext,null,info.getOrgid());
    }
}
