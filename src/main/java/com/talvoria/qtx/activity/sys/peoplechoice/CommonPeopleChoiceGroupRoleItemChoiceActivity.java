/*
 * Lists the members of one group or member-nature entry and lets the user check them into the
 * shared people-choice selection. It reads the type, the entry id and the entry name from the
 * intent, then queries members with the "group"/"nature" key, the entry id and the current
 * selection mode's type. Each row's checked flag is recomputed from
 * PeopleChoiceState.selectedNodes by openid on load, after a tap and on SelectionChangedEvent, so
 * the shared map decides what appears checked. Tapping the breadcrumb, or receiving a close or
 * finish event, finishes the screen.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.talvoria.qtx.activity.sys.peoplechoice.adapter.CommonPeopleChoiceGroupRoleItemAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusBreadcrumbView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.ChoiceFinishEvent;
import com.talvoria.qtx.event.CloseAllEvent;
import com.talvoria.qtx.event.SelectionChangedEvent;
import com.talvoria.qtx.model.sys.CusBreadcrumbNode;

import java.util.ArrayList;
import java.util.List;

public class CommonPeopleChoiceGroupRoleItemChoiceActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cus_breadview)
    CusBreadcrumbView cus_breadview;

    @BindView(R.id.cus_common_peoplechoice_bottom)
    CommonPeopleChoiceBottom cus_common_peoplechoice_bottom;

    @BindView(R.id.lv_data)
    CusRecyclerViewData lv_data;

    /**
     * This is the list the adapter is built on; a refresh clears and refills it in place.
     */
    private List<DeptMemberForSelect> members;
    private CommonPeopleChoiceGroupRoleItemAdapter adapter;
    private MemberSelectApi apiService = RFUtil.initApi(MemberSelectApi.class, false);

    private int type;
    /**
     * The entry id and name are null when the intent lacks the "id_" or "name_" extra.
     */
    private String id;
    private String name;

    public static Intent newIntent(Context context, int type, String id, String name) {
        Intent intent;
        intent = new Intent(context, CommonPeopleChoiceGroupRoleItemChoiceActivity.class);
        intent.putExtra("type", type);
        // The "id_" and "name_" keys must match the ones readArguments reads.
        intent.putExtra("id_", id);
        intent.putExtra("name_", name);

        return intent;
    }

    private void readArguments() {
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id_");
        name = getIntent().getStringExtra("name_");
    }

    private void loadMembers(boolean refresh) {
        // The selection mode's type is sent along with the entry id, so the member list can vary
        // by mode.
        apiService.selectMembersByType(PeopleChoiceState.currentOpenId, PeopleChoiceState.orgInfo.getOrgId(), type == 0 ? "group" : "nature", id, PeopleChoiceState.selectionMode.getType())
                .subscribe(new RxObserver() {
                    public void handleResult(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            List<DeptMemberForSelect> memberForSelects = (List<DeptMemberForSelect>) parser.returnObj(new TypeToken<List<DeptMemberForSelect>>() {
                            }.getType());
                            // Members already in selectedNodes arrive checked, so returning to an
                            // entry shows the earlier choices.
                            for (DeptMemberForSelect deptMemberForSelect : memberForSelects) {
                                deptMemberForSelect.setChecked(PeopleChoiceState.selectedNodes.containsKey(deptMemberForSelect.getOpenid()));
                            }
                            if (refresh) {
                                // A refresh empties the shared list and refills it before handing
                                // it to the adapter; any other load appends the new page through
                                // the adapter.
                                members.clear();
                                members.addAll(memberForSelects);
                                adapter.setNewData(members);
                            } else {
                                adapter.addData(memberForSelects);
                            }
                            lv_data.setFinishLoading(false);
                            cus_common_peoplechoice_bottom.updateSummary(null);
                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseParser) o);
                    }
                });
    }

    private void setupBreadcrumb() {
        common_title.setText(PeopleChoiceState.title);
        lv_data.setOnFreshAndLoadListener(this);
        CusBreadcrumbNode rootNode = new CusBreadcrumbNode();
        rootNode.setId("");
        rootNode.setNodeName(type == 0 ? "团队自定义组" : "团队人员性质");
        cus_breadview.setRoot(rootNode);
        // The entry is pushed under the root with id "1" and the entry's name, so the breadcrumb
        // reads root then entry.
        CusBreadcrumbNode node = new CusBreadcrumbNode();
        node.setId("1");
        node.setNodeName(name);
        cus_breadview.push(node);
        // A click on any breadcrumb node finishes this screen and returns to the group list.
        cus_breadview.setOnTreeNodeClickListener((sender, index, update) -> finish());
    }

    private void setupList() {
        members = new ArrayList<>();
        adapter = new CommonPeopleChoiceGroupRoleItemAdapter(R.layout.item_contact_listview_check_nohead, members);
        lv_data.setAdapter(adapter);

        lv_data.startFresh();
        lv_data.setItemDecoration(ViewUtils.createItemDecoration(mContext));
        lv_data.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DeptMemberForSelect data = (DeptMemberForSelect) baseQuickAdapter.getItem(i);
                // members that may not be toggled here
                for (String excludedId : PeopleChoiceState.excludedOpenIds) {
                    if (excludedId.equals(data.getOpenid())) {
                        return;
                    }
                }
                // The row is toggled and then sent to addMembers as a one-element list.
                data.setChecked(!data.isChecked());
                List<DeptMemberForSelect> members = new ArrayList<>();
                members.add(data);
                PeopleChoiceLauncher.addMembers(mContext, members);

                // The loop goes over the activity's field, not the local list above, and resets
                // every flag from selectedNodes. Whatever addMembers did to the shared map, not
                // the toggle, is what the rows show.
                for (DeptMemberForSelect deptMemberForSelect : CommonPeopleChoiceGroupRoleItemChoiceActivity.this.members) {
                    deptMemberForSelect.setChecked(PeopleChoiceState.selectedNodes.containsKey(deptMemberForSelect.getOpenid()));
                }
                baseQuickAdapter.notifyDataSetChanged();
                cus_common_peoplechoice_bottom.updateSummary(null);
            }
        });
    }

    @Override
    public void registerEventBus() {
        loadMembers(true);
    }

    @OnClick(R.id.btn_choiceall)
    void btn_choiceall() {
        // Every loaded member is marked checked and the whole list is passed to addMembers in one
        // call.
        for (DeptMemberForSelect deptMemberForSelect : members) {
            deptMemberForSelect.setChecked(true);
        }

        PeopleChoiceLauncher.addMembers(mContext, members);
        cus_common_peoplechoice_bottom.updateSummary(null);
        // The list is then reloaded from the server, and each reloaded row is checked by its
        // presence in selectedNodes.
        lv_data.startFresh();
    }

    @Override
    public void unregisterEventBus() {
        loadMembers(false);

    }

    @OnClick(R.id.closeCurrentAct)
    void closeAll() {
        // tells every open people-choice screen to close
        de.greenrobot.event.EventBus.getDefault().post(new CloseAllEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_common_people_choice_grouprole_item_choice);
        readArguments();
        setupBreadcrumb();
        setupList();
    }

    /**
     * Selection changes made elsewhere are mirrored here by recomputing every row from
     * selectedNodes and redrawing the list and summary.
     */
    public void onEvent(SelectionChangedEvent selectionChangedEvent) {
        for (DeptMemberForSelect deptMemberForSelect : members) {
            deptMemberForSelect.setChecked(PeopleChoiceState.selectedNodes.containsKey(deptMemberForSelect.getOpenid()));
        }
        adapter.notifyDataSetChanged();
        cus_common_peoplechoice_bottom.updateSummary(null);
    }

    public void onEvent(CloseAllEvent closeAllEvent) {
        finish();
    }

    public void onEvent(ChoiceFinishEvent choiceFinishEvent) {
        finish();
    }

}
