/*
 * Runs a global search from the search bar and shows grouped results in a recycler list. Each text
 * change updates keyword, and pressing search starts a list refresh. registerEventBus calls
 * search, which either sends keyword to AiSearchApi or, when keyword is empty, just clears the
 * results. createObserver turns a successful reply into one flat list of header rows and item rows
 * for MainSearchAdapter, while a failed reply or stream error closes the screen.
 */
package com.talvoria.qtx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AiSearchApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.activity.main.adapter.MainSearchAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.im.GroupChatBean;
import com.talvoria.qtx.model.main.MainSearchBean;
import com.talvoria.qtx.model.main.MainSearchBeanForInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面的搜索功能
 */

public class MainSearchActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {


    /**
     * Shown by the adapter when there are no result rows; its heading is rewritten by each search
     * that finds nothing.
     */
    private ExceptionView emptyView;

    /**
     * 搜索关键词
     */
    private String keyword;

    @BindView(R.id.search_topbar)
    CusSearchBar cusSearchBar;
    @BindView(R.id.clv_report)
    CusRecyclerViewData clv_report;


    /**
     * Created once with the activity and reused for every search.
     */
    private AiSearchApi api = RFUtil.initApi(AiSearchApi.class, false);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_main_search);
        initView();
    }

    @Override
    public void registerEventBus() {

        search();
    }

    @Override
    public void unregisterEventBus() {

    }


    /**
     * 创建该Activity的Intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MainSearchActivity.class);
    }


    /**
     * Sets up the search bar callbacks and the result list, then starts one refresh straight away.
     */
    private void initView() {
        emptyView = ExceptionView.create(mContext, 1);
        cusSearchBar.setHint("搜索");


        cusSearchBar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAfterTextChanged(Editable s) {
                super.onAfterTextChanged(s);
                // Trimmed on every edit, so input made only of spaces counts as empty in search.
                keyword = s.toString().trim();
            }

            @Override
            public void onSearch(String searchWord) {
                // The word passed in is not used; the refresh relies on keyword, which
                // onAfterTextChanged keeps in sync.
                clv_report.startFresh();
            }
        });


        clv_report.setOnFreshAndLoadListener(this);

        //初始化搜索选项列表
        searchResults = new ArrayList<>();
        // The adapter starts with an empty list; each reply hands it a new list through
        // setNewData.
        adapter = new MainSearchAdapter(searchResults);
        clv_report.setAdapter(adapter, null);
        clv_report.startFresh();//自动开始刷新一次
    }

    MainSearchAdapter adapter;

    List<MainSearchBean> searchResults;

    /**
     * 搜索全局信息
     */
    private void search() {

        // An empty or null keyword sends no request: the list is emptied and loading ends.
        if (TextUtils.isEmpty(keyword)) {
            searchResults.clear();
            adapter.setNewData(searchResults);
            clv_report.setFinishLoading(false);
            return;
        }

        api.search(keyword).subscribe(createObserver());
    }


    /**
     * 创建观察者
     */
    private RxObserver<BaseParser> createObserver() {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser baseParser) {
                super.onNext(baseParser);
                // A reply with a failure status shows its message and closes the activity, the
                // same as onError.
                if (!baseParser.isSuccess()) {
                    AppUtils.showToast(mContext, baseParser.getBaseRetrofitBean().getMsg());
                    finish();
                    return;
                }

                MainSearchBeanForInterface beanForInterface = (MainSearchBeanForInterface) baseParser.returnObj(new TypeToken<MainSearchBeanForInterface>() {
                }.getType());

                // A new list is built for each reply and replaces the previous results in the
                // adapter.
                searchResults = new ArrayList<>();

                // The organization header row is added if contacts or IM groups are non-empty; each
                // list adds its own section below it.
                if (beanForInterface.getTxl() != null && beanForInterface.getTxl().size() > 0 || beanForInterface.getImGroup() != null && beanForInterface.getImGroup().size() > 0) {
                    MainSearchBean bean = new MainSearchBean(null, AppEnvironment.getCurrentUser().getMrOrg().getShort_name_(), null, null, null);
                    searchResults.add(bean);
                }

                // Only the first three contacts get rows, because the loop stops once count
                // reaches 3; with more than three, a "txl_more" row carrying the keyword follows.
                // With five contacts: a section header, three member rows and one more row.
                if (beanForInterface.getTxl() != null && beanForInterface.getTxl().size() > 0) {
                    MainSearchBean bean = new MainSearchBean("联系人", null, null, null, null);
                    searchResults.add(bean);
                    int count = 0;
                    for (DeptMember deptMember : beanForInterface.getTxl()) {
                        if (count > 2) {
                            break;
                        }
                        MainSearchBean b = new MainSearchBean(null, null, null, deptMember, null);
                        searchResults.add(b);
                        count++;
                    }

                    if (beanForInterface.getTxl().size() > 3) {
                        MainSearchBean b = new MainSearchBean(null, null, "txl_more", null, null);
                        b.setSearchStr(keyword);
                        searchResults.add(b);
                    }
                }

                // Every group gets a row; unlike contacts, groups are not capped.
                if (beanForInterface.getImGroup() != null && beanForInterface.getImGroup().size() > 0) {
                    searchResults.add(new MainSearchBean("群聊", null, null, null, null));
                    for (GroupChatBean groupChatBean : beanForInterface.getImGroup()) {
                        searchResults.add(new MainSearchBean(null, null, null, null, groupChatBean));
                    }
                }

                // Only the empty case rewrites emptyView. The heading quotes the text in the
                // search box, or shows a general empty message when the box is blank, and the
                // message line is cleared.
                if (searchResults.size() == 0) {
                    if (!TextUtils.isEmpty(cusSearchBar.getEditSearch().getText().toString())) {
                        emptyView.setHead("未搜到''" + cusSearchBar.getEditSearch().getText().toString() + "''的相关结果");
                    } else {
                        emptyView.setHead("搜索结果空空如也");
                    }
                    emptyView.setMessage(null);
                }
                adapter.setNewData(searchResults);
                adapter.setEmptyView(emptyView);
                clv_report.setFinishLoading(false);


            }

            @Override
            public void onError(Throwable e) {
                // Any error in the stream closes the screen after the base handling.
                super.onError(e);
                finish();
            }
        };
    }
}
