/*
 * Screen that lists company members under two tabs, new and resigned, through a paged recycler
 * backed by CompanyMemberAdapter. The "flag" extra and the tab listener set memberType, which
 * chooses both the adapter's view type and which presenter call loadMembers makes. The presenter
 * delivers pages back through showMembers and setLoadResult, which push data into the adapter and
 * end the refresh or load-more state.
 */
package com.telbelix.view.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telbelix.model.CompanyMemberBean;
import com.telbelix.presenter.board.CompanyMemberPresenter;
import com.telbelix.view.board.adapter.CompanyMemberAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CompanyMemberActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener{
    @BindView(R.id.cusRecyclerViewData) CusRecyclerViewData cusRecyclerViewData;
    @BindView(R.id.cusTopBar) CusTopBar cusTopBar;
    @BindView(R.id.top) CusTabView top;
    @BindView(R.id.topView) RelativeLayout topView;
    CompanyMemberAdapter adapter;
    RecyclerView recyclerView;
    CompanyMemberPresenter presenter;

    LinkedHashMap<String, List<String>> tabs = new LinkedHashMap<>();
    int memberType = 0;
    /*0 新成员
    * 1 离职成员*/
    public static Intent newIntent(Context context, int memberType) {
        Intent intent = new Intent(context, CompanyMemberActivity.class);
        // Read back in initViews under the same "flag" key; a missing extra defaults to 0.
        intent.putExtra("flag", memberType);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_company_info, true);
        initViews();
    }

    private void loadMembers(boolean refresh) {
        // Both presenter calls receive the refresh flag unchanged, so a refresh replaces rows and
        // a load-more appends them, as showMembers handles.
        if (memberType == 0)
            /*新成员*/
            presenter.loadMembers(refresh, 1);
        else
            /*离职成员*/
        presenter.refreshMembers(refresh, 0);
    }

    private void initViews() {
        cusTopBar.setTitle("企业人员");
        // memberType must be read before setViewType below, which styles the rows by it.
        memberType = getIntent().getIntExtra("flag", 0);
        presenter = new CompanyMemberPresenter(this);
        recyclerView = cusRecyclerViewData.getmRecyclerView();
        // The divider drawable is fully transparent, so only its 5.3 dp size shows, as spacing
        // between items.
        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(mContext, 1, new ColorDrawable(0x00000000), AppUtils.dpToPx(5.3f)));
        adapter=new CompanyMemberAdapter(R.layout.item_company_member,new ArrayList<>());
        adapter.openLoadAnimation(3);
        ExceptionView exceptionView = ExceptionView.create(mContext, 1);
        // The LinkedHashMap's insertion order fixes the tab order; these keys must match the
        // titles compared in tabChangeListener.
        tabs.put("新成员",null);
        tabs.put("离职成员",null);
        top.setTabStyle(CusTabView.TabStyle.GREY);
        top.setTabs(tabs);
        adapter.setViewType(memberType);
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter,exceptionView);
        top.setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
        top.setOnTabChangeListener(tabChangeListener);
        // Starts the first refresh only after the listener, adapter and tabs are in place.
        cusRecyclerViewData.startFresh();
    }
    /**
     * Returns null until initViews has created the adapter.
     */
    public CompanyMemberAdapter getAdapter7() {
        if (adapter != null) {
            return adapter;
        }
        return null;
    }
    /**
     * true ends loading normally; false puts the list into its load-error state.
     */
    public void setLoadResult(boolean result) {
        if (result) {
            cusRecyclerViewData.setFinishLoading(true);
        } else {
            cusRecyclerViewData.setFinishLoadingError();
        }
    }
    /**
     * 显示企业人员
     */
    public void showMembers(boolean refresh, List<CompanyMemberBean> memberBeanList) {
        if (refresh) {
            adapter.setNewData(memberBeanList);
        } else {
            adapter.addData(memberBeanList);
        }
        // The same call ends both refresh and load-more; the finish flag is false when the page is
        // empty.
        cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(memberBeanList));
    }

    @Override
    public void registerEventBus() {
        // This override starts a refresh load for the current memberType rather than registering
        // anything.
        loadMembers(true);
    }

    @Override
    public void unregisterEventBus() {
        // This override only ends the list's loading state with false.
        cusRecyclerViewData.setFinishLoading(false);
    }
    CusTabView.OnTabChangeListener tabChangeListener=new CusTabView.OnTabChangeListener() {
        @Override
        public void onTabChanged(String title, String subTitle) {
            // A title that matches neither tab leaves memberType unchanged, but the view type is
            // still reapplied and the list refreshed.
            switch (title){
                case "新成员":
                    memberType=0;
                    break;
                case "离职成员":
                    memberType=1;
                    break;
            }
            adapter.setViewType(memberType);
            // Restarts from the first page so the other tab's rows replace the current ones.
            cusRecyclerViewData.startFresh();
        }
    };

}
