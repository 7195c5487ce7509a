/*
 * Shows the currently selected people, lets the user untick them and writes the result back to
 * PeopleChoiceState. initList gathers openids from the excluded ids when limitType is 1 and from
 * the keys of selectedNodes. loadMembers fetches their details ten at a time through
 * queryMembersByOpenids, with offset as the paging cursor. Row taps only flip each
 * DeptMemberForSelect's checked flag and recount. Nothing changes in selectedNodes until the
 * confirm text is tapped, which removes unticked members, posts SelectionChangedEvent and closes
 * the screen.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MemberSelectApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.DeptMemberForSelect;
import com.talvoria.qtx.activity.sys.peoplechoice.adapter.CommonPeopleChoiceSelectedListAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用人员选择,已选列表
 **/
public class CommonPeopleChoiceSelectedListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.lv_data)
    CusRecyclerViewData lv_data;
    @BindView(R.id.tv_selectedpeople)
    TextView tv_selectedpeople;
    private CommonPeopleChoiceSelectedListAdapter adapter;
    /**
     * 人员openId列表
     */
    private List<String> selectedOpenids;
    /**
     * 人员列表
     */
    private List<DeptMemberForSelect> selectedMembers;

    private MemberSelectApi api = RFUtil.initApi(MemberSelectApi.class, false);
    /**
     * Index into selectedOpenids of the next id to request. It is reset to 0 on refresh and
     * advanced before each reply arrives.
     */
    private int offset = 0;

    public static Intent newIntent(Context context) {
        return new Intent(context, CommonPeopleChoiceSelectedListActivity.class);
    }

    /**
     * Reloads from the first page.
     */
    @Override
    public void registerEventBus() {
        loadMembers(true);
    }

    /**
     * Loads the next page of ten, starting at offset.
     */
    @Override
    public void unregisterEventBus() {
        loadMembers(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_common_people_choice_selected_list);
        initViews();
        initList();
    }

    private void initViews() {
        common_title.setText("已选列表");
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("确定");
        lv_data.setOnFreshAndLoadListener(this);
    }

    /**
     * 加载人员信息
     */
    private void loadMembers(boolean isRefresh) {
        // With 23 ids, a refresh requests ids 0 to 9 and sets offset to 10. Later calls request 10
        // to 19, then 20 to 22. setFinishLoading receives false once loadedEnd reaches the end,
        // and true while ids remain.
        if (isRefresh) {
            offset = 0;
        }
        int loadedEnd = offset + 10 > selectedOpenids.size() ? selectedOpenids.size() : offset + 10;
        // subList is a view of selectedOpenids. The ids are joined with commas and sent together
        // with the organization id.
        List<String> currentLoadIds = selectedOpenids.subList(offset, loadedEnd);
        offset = loadedEnd;
        api.queryMembersByOpenids(PeopleChoiceState.orgInfo.getOrgId(),
                TextUtils.join(",", currentLoadIds.toArray(new String[currentLoadIds.size()])))
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (!parser.isSuccess()) {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            return;
                        }
                        List<DeptMemberForSelect> data = (List<DeptMemberForSelect>) parser.returnObj(new TypeToken<List<DeptMemberForSelect>>() {
                        }.getType());
                        // A refresh refills selectedMembers and rebinds the adapter to it. addData
                        // then appends to that same adapter list, so updateSelectedCount sees
                        // every loaded page.
                        if (isRefresh) {
                            selectedMembers.clear();
                            selectedMembers.addAll(data);
                            adapter.setNewData(selectedMembers);
                        } else {
                            adapter.addData(data);
                        }
                        if (loadedEnd >= selectedOpenids.size()) {
                            lv_data.setFinishLoading(false);
                        } else {
                            lv_data.setFinishLoading(true);
                        }
                        updateSelectedCount();
                    }
                });
    }

    /**
     * When limitType is 1, the excluded ids are listed first, ahead of the selected ids, so they
     * appear in the list too; taps on them are ignored later.
     */
    private void initList() {
        selectedMembers = new ArrayList<>();
        selectedOpenids = new ArrayList<>();
        if (PeopleChoiceState.limitType == 1) {
            for (String openId : PeopleChoiceState.excludedOpenIds) {
                selectedOpenids.add(openId);
            }
        }
        //添加已选人员
        selectedOpenids.addAll(PeopleChoiceState.selectedNodes.keySet());

        adapter = new CommonPeopleChoiceSelectedListAdapter(R.layout.item_contact_listview_check_nohead, selectedMembers);
        lv_data.setItemDecoration(ViewUtils.createItemDecoration(mContext));
        lv_data.setAdapter(adapter);
        lv_data.startFresh();
        lv_data.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Excluded members are matched by openid and left untouched. Any other member has
                // its checked flag flipped and its row rebound with setData before the count is
                // redrawn.
                DeptMemberForSelect data = (DeptMemberForSelect) adapter.getItem(position);
                boolean isDisable = false;
                for (String openId : PeopleChoiceState.excludedOpenIds) {
                    if (openId.equals(data.getOpenid())) {
                        //被排除在外的，不能被选中
                        isDisable = true;
                        break;
                    }
                }
                if (isDisable) {
                    return;
                }
                boolean isChecked = data.isChecked();
                isChecked = !isChecked;
                data.setChecked(isChecked);
                adapter.setData(position, data);
                updateSelectedCount();
            }
        });
    }


    private void updateSelectedCount() {
        // Starts from the excluded count when includeSelected is set, adds every selected node,
        // then subtracts each loaded member left unticked. For example, 2 excluded with
        // includeSelected, 5 selected nodes and 1 unticked row give 2 + 5 - 1 = 6. Members not yet
        // loaded count as selected.
        int existCount = PeopleChoiceState.includeSelected ? PeopleChoiceState.excludedOpenIds.size() : 0;
        existCount = existCount + PeopleChoiceState.selectedNodes.size();
        for (DeptMemberForSelect data : selectedMembers) {
            if (!data.isChecked()) {
                existCount--;
            }
        }
        tv_selectedpeople.setText("已选" + existCount + "人");
        tv_common_right_text.setText(" 确定 ");
    }

    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        //移除取消勾选的人员
        for (DeptMemberForSelect selected : selectedMembers) {
            if (!selected.isChecked()) {
                PeopleChoiceState.selectedNodes.remove(selected.getOpenid());
            }
        }
        de.greenrobot.event.EventBus.getDefault().post(new SelectionChangedEvent());
        finish();
    }
}
