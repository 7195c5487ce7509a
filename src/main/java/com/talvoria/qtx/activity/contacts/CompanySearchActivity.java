/*
 * Searches the company's members by keyword and lists the matches; tapping a match opens that
 * person's details. The search bar callback keeps query in step with the typed text, and
 * submitting a search calls searchMembers(true), which replaces the contents of members. The
 * adapter was built around that same members list, so notifying it is enough to show the results.
 * An optional defaultSearch extra is typed into the box shortly after creation and triggers a
 * refresh.
 */
package com.talvoria.qtx.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MemberSelectApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.adapter.MemberAdapter;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.event.FinishActivityEvent;
import com.talvoria.qtx.model.OrgInfo;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CusListviewData.ListCallback {
    private MemberAdapter adapter;
    /**
     * Passed to ExceptionView.create to choose which exception view the list shows.
     */
    private final int pageType = 1;

    OrgInfo orgInfo;
    private CompanySearchActivity activity = this;

    /**
     * Starts empty, so a search run before anything is typed sends an empty keyword.
     */
    private String query = "";
    private String defaultSearch = "";

    @BindView(R.id.contacts_topbar)
    CusSearchBar cusSearchBar;
    @BindView(R.id.company_search_listview)
    protected CusListviewData cusListviewData;

    public static Intent createIntent(Context context, String defaultSearch) {
        Intent intent = new Intent(context, CompanySearchActivity.class);
        intent.putExtra("defaultSearch", defaultSearch);
        return intent;
    }

    private void setupSearchBar() {
        cusSearchBar.setHint("搜索员工");
        cusSearchBar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAfterTextChanged(Editable s) {
                super.onAfterTextChanged(s);
                // Tracks the trimmed text on every edit, so a search started by the list uses what
                // is currently typed.
                query = s.toString().trim();
            }

            @Override
            public void onSearch(String query) {
                // A submitted search uses the submitted text, trimmed, instead of the tracked
                // copy.
                CompanySearchActivity.this.query = query.trim();
                searchMembers(true);
            }
        });
    }

    private MemberSelectApi memberSelectApi = RFUtil.initApi(MemberSelectApi.class, false);

    /**
     * When reset is true, earlier results are cleared before the new ones are added; when false,
     * new results are appended to the existing list.
     */
    private void searchMembers(boolean reset) {
        showProgress();
        memberSelectApi.searchMember(query).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                // A failed response stops the loading state and closes the screen after showing
                // the server message.
                if (!parser.isSuccess()) {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                    cusListviewData.finishLoading();
                    dismissProgress();
                    finish();
                } else {
                    List<DeptMember> list = (List<DeptMember>) parser.returnObj(new TypeToken<List<DeptMember>>() {
                    }.getType());
                    // The clear is skipped when the list is already empty, which gives the same
                    // result.
                    if (reset && members != null && members.size() != 0) {
                        members.clear(); // 清空数据
                    }
                    // A null result adds nothing, but the adapter is still notified and loading
                    // still ends.
                    if (list != null) {
                        members.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    cusListviewData.finishLoading();
                    // Load-more is switched back on after each successful search.
                    cusListviewData.enableLoadMore();
                    dismissProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }
        });
    }

    @Override
    public void registerEventBus() {
        // This override runs a fresh search with the current query.
        searchMembers(true);
    }

    @Override
    public void unregisterEventBus() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_company_contact_search);
        // Created before the adapter so that the adapter and searchMembers share one list.
        members = new ArrayList<>();
        adapter = new MemberAdapter(activity, members);
        ExceptionView exceptionView = ExceptionView.create(this, pageType);
        cusListviewData.init(this, exceptionView, adapter);
        ListView lvDept = cusListviewData.getListView(); // 获得listview
        lvDept.setOnItemClickListener(this);
        // Sets the gap between rows to 5.3 dp, converted to pixels.
        lvDept.setDividerHeight(AppUtils.dpToPx(5.3f));
        setupSearchBar();
        orgInfo = getIntent().getParcelableExtra("OrgInfo");
        defaultSearch = getIntent().getStringExtra("defaultSearch");
        if (!TextUtils.isEmpty(defaultSearch)) {
            // Waits 100 ms before typing the default keyword and refreshing, so the list is set up
            // before the search starts.
            new Handler().postDelayed(() -> {
                cusSearchBar.getEditSearch().setText(defaultSearch);
                cusListviewData.refreshDelayed();
            }, 100);
        }
    }

    public void onEvent(FinishActivityEvent event) {
        finish();
    }

    private List<DeptMember> members; // 存放成员列表
    /**
     * Message what 1 ends the list's loading state; all other messages are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    cusListviewData.finishLoading();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Position i indexes members, the same list the adapter displays.
        CompanyUserInfoActivity.startForOpenId(members.get(i).getOpenid(), this);
    }
}
